// Stand-in for Bukkit's ChatColor: the colour the plug-in names, and the '&' to '§' translation.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GOLD('6');

    private final char code;

    ChatColor(final char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(final char altColorChar, final String text) {
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
