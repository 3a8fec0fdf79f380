/*
 * Reduces Bukkit's click types to six: constants with the same name map across, and every other
 * click becomes OTHER.
 */
package com.brilevan.util.gui;

import java.util.Arrays;

/**
 * The clicks that a GUI tells apart.
 */
public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT,
    SHIFT_RIGHT,
    MIDDLE,
    OTHER;

    static ClickType of(final org.bukkit.event.inventory.ClickType click) {
        return Arrays.stream(values()).filter(type -> type.name().equals(click.name())).findFirst().orElse(OTHER);
    }
}
