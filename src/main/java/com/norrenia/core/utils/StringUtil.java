package com.norrenia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    /**
     * Formats a millisecond timestamp as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeText(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
