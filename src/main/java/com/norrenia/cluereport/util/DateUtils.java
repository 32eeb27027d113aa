package com.norrenia.cluereport.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Formats a time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getFileLastModifyTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Whole minutes from startMs to endMs. */
    public static long calculateDifferentMinute(long startMs, long endMs) {
        return (endMs - startMs) / 60000L;
    }
}
