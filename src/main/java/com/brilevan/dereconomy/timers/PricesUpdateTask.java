package com.brilevan.dereconomy.timers;

import com.brilevan.dereconomy.api.BlockValue;
import com.brilevan.dereconomy.api.DerEconomyAPI;
import com.brilevan.dereconomy.objects.CraftBlockValue;
import com.brilevan.util.Interval;

/**
 * Takes a snapshot of every price, keeping the current price as the previous one.
 */
public class PricesUpdateTask extends Interval {

    @Override
    public void run() {
        for (final BlockValue value : DerEconomyAPI.getBlocksValues()) {
            final CraftBlockValue blockValue = (CraftBlockValue) value;
            blockValue.setPreviousPrice(blockValue.getCurrentPrice());
            blockValue.createSnapshot();
        }
        CraftBlockValue.LAST_SNAPSHOT = System.currentTimeMillis();
    }
}
