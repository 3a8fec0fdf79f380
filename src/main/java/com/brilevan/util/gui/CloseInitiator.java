package com.brilevan.util.gui;

/**
 * Who closed a GUI.
 */
public enum CloseInitiator {
    PLAYER
}
