package com.yourname.itemmakerx;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

import standin.Console;

/** Starts the console as the README does, with the plug-in built in target/classes, and gives what it printed. */
final class ConsoleSession {
    private ConsoleSession() {
    }

    static String play(Path folder, String script, String... options) throws Exception {
        return play(folder, script, (Listener) null, options);
    }

    /** As above, with another plug-in's listener, such as a protection rule, registered after the start. */
    static String play(Path folder, String script, Listener other, String... options) throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String[] args = Stream.concat(Stream.of(options), Stream.of("target/classes")).toArray(String[]::new);
        Console console = Console.start(folder.toFile(), new PrintStream(printed, true, UTF_8), args);
        if (other != null) {
            Bukkit.getServer().getPluginManager().registerEvents(other, null);
        }
        console.run(new BufferedReader(new StringReader(script)));
        return printed.toString(UTF_8);
    }

    /** Writes the server operator's config.yml before the start; keys left out take the code's defaults. */
    static void config(Path folder, String yaml) throws IOException {
        Path dataFolder = Files.createDirectories(folder.resolve("plugins/ItemMakerX"));
        Files.writeString(dataFolder.resolve("config.yml"), yaml);
    }
}
