// Stand-in for Bukkit's Listener: a class whose @EventHandler methods the plug-in manager calls.
package org.bukkit.event;

public interface Listener {
}
