// Stand-in for Bukkit's YamlConfiguration: loads a YAML file (SnakeYAML); a missing or empty file gives an empty one.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(final Map<String, Object> values) {
        super(values);
    }

    public static YamlConfiguration loadConfiguration(final File file) {
        if (!file.isFile()) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            final Map<String, Object> values = new Yaml().load(reader);
            return new YamlConfiguration(values == null ? new LinkedHashMap<>() : values);
        } catch (IOException e) {
            // This stub throws on an unreadable file, whereas Bukkit logs the error and returns an
            // empty configuration.
            throw new UncheckedIOException(e);
        }
    }
}
