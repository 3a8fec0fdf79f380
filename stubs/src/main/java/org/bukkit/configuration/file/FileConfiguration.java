// Stand-in for Bukkit's FileConfiguration: a configuration that is saved to a file as YAML (SnakeYAML).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {

    protected FileConfiguration(final Map<String, Object> values) {
        super(values);
    }

    public void save(final File file) throws IOException {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // No parent folders are created here, unlike Bukkit's save, which makes any missing ones
        // first.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
