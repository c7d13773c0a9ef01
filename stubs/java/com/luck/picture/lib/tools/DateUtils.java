// Stand-in for PictureSelector 2.x's DateUtils: media durations as text.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {
    /** Milliseconds as "mm:ss", rounded to the nearest second. */
    public static String timeParse(long durationMs) {
        long seconds = Math.round(durationMs / 1000.0);
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
