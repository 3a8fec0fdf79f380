package com.brilevan.util;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

public final class Formatter {

    private Formatter() {
    }

    /**
     * @return the constant's name in words, such as "Diamond Ore" for DIAMOND_ORE
     */
    public static String formatEnum(final Enum<?> value) {
        return Arrays.stream(value.name().split("_"))
                .map(word -> word.charAt(0) + word.substring(1).toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(" "));
    }
}
