/*
 * Gives each test a fresh example host, which is stopped after the test. The plug-in's files sit
 * in a temporary folder, and the helpers read and write the DerEconomy subfolder. run feeds
 * console lines and returns only what those lines printed.
 */
package com.brilevan.dereconomy;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Enables Main on the example host, in a data folder of its own, and runs host lines.
 */
abstract class HostTest {
    /**
     * JUnit makes a new empty folder for each test; restart keeps it, so files written between the
     * two runs survive.
     */
    @TempDir
    File plugins;
    /**
     * Collects all the host prints, since the host's stream writes into this buffer with autoflush
     * on.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ExampleHost host;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        host = new ExampleHost(plugins, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * Disables the plug-in and builds a new host and server over the same folder, the way a server
     * restart would.
     */
    void restart() throws ReflectiveOperationException {
        stop();
        start();
    }

    /** @return what the host printed for the lines */
    String run(final String... lines) {
        // Clears earlier output so the result holds only what these lines printed.
        output.reset();
        for (final String line : lines) {
            host.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    File file(final String name) {
        return new File(plugins, "DerEconomy/" + name);
    }

    YamlConfiguration yaml(final String name) {
        return YamlConfiguration.loadConfiguration(file(name));
    }

    static UUID uuid(final String name) {
        return new Player(name, List.of()).getUniqueId();
    }

    void write(final String name, final String text) throws IOException {
        Files.writeString(file(name).toPath(), text);
    }
}
