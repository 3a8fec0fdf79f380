package com.brilevan.dereconomy.timers;

import com.brilevan.dereconomy.main.Main;
import com.brilevan.util.Interval;

/**
 * Saves the data and the online players' files.
 */
public class PeriodicSaveTask extends Interval {

    @Override
    public void run() {
        // How often this runs is set where the task is scheduled, not here.
        Main.getPlugin().getDataLoader().save();
    }
}
