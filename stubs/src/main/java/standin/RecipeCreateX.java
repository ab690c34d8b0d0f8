/* Stand-in for the RecipeCreateX plug-in that ItemMakerX hands off to (see README, "Stand-ins"): not rebuilt, it only answers its command. */
package standin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class RecipeCreateX extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage("RecipeCreateX stand-in: the recipe editor would open here.");
        return true;
    }
}
