package org.telraria.mc.globalvillages.helpers;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * This helper class formats elapsed times for the log
 */
public class GVTimeHelper {

    private GVTimeHelper() { }

    /**
     * The time between start and end, e.g. "1.234s" or "2m 3.456s".
     */
    public static String getTimeString(LocalDateTime start, LocalDateTime end) {
        long millis = Duration.between(start, end).toMillis();
        long minutes = millis / 60000;
        String seconds = String.format("%d.%03ds", (millis % 60000) / 1000, millis % 1000);
        return minutes > 0 ? minutes + "m " + seconds : seconds;
    }
}
