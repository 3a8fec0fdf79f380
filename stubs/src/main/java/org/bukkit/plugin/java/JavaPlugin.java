// Stand-in for Bukkit's JavaPlugin, with the host's loader: load() reads plugin.yml, makes the main class it names,
// and gives it its data folder and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public static JavaPlugin load(final File pluginsFolder) throws ReflectiveOperationException {
        final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        ((Map<?, ?>) description.get("commands")).keySet().forEach(command -> plugin.commands.put((String) command, new PluginCommand((String) command)));
        return plugin;
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(final String name) {
        return commands.get(name);
    }

    public InputStream getResource(final String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Unlike Bukkit, no defaults from a bundled config.yml are attached, so keys missing
            // from the file read as absent.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
