/*
 * Splits a millisecond duration into whole days, hours, minutes and seconds and puts them into the
 * pattern's tokens.
 */
package com.brilevan.util;

/**
 * Writes a duration in a pattern with the tokens {days}, {hours}, {minutes} and {seconds}.
 */
public final class TimeFormatter {
    private final long millis;

    private TimeFormatter(final long millis) {
        this.millis = millis;
    }

    public static TimeFormatter fromMillis(final long millis) {
        return new TimeFormatter(millis);
    }

    public String format(final String pattern) {
        final long seconds = millis / 1000;
        // Each unit keeps only the remainder below the next one: 90061000 ms is 90061 s, which
        // gives 1 day, 1 hour, 1 minute and 1 second; leftover milliseconds are dropped and days
        // have no cap.
        return pattern.replace("{days}", String.valueOf(seconds / 86400))
                .replace("{hours}", String.valueOf(seconds / 3600 % 24))
                .replace("{minutes}", String.valueOf(seconds / 60 % 60))
                .replace("{seconds}", String.valueOf(seconds % 60));
    }
}
