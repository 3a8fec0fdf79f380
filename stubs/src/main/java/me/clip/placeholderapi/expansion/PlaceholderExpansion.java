// Stand-in for PlaceholderAPI's PlaceholderExpansion: register() makes it known by its identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract String onPlaceholderRequest(Player player, String params);

    /**
     * Always true here, unlike PlaceholderAPI, where registering can fail.
     */
    public boolean register() {
        PlaceholderAPI.register(this);
        return true;
    }
}
