// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run and completed by its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(final String name) {
        super(name);
    }

    public void setExecutor(final CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(final TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(final CommandSender sender, final String[] args) {
        return executor.onCommand(sender, this, getName(), args);
    }

    public List<String> tabComplete(final CommandSender sender, final String[] args) {
        return tabCompleter.onTabComplete(sender, this, getName(), args);
    }
}
