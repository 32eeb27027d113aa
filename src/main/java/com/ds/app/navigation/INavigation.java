package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.modulecommon.navigation.INavigationData;

import java.util.Map;

/**
 * Router of one navigation type; NavigationManager creates it by class name.
 */
public interface INavigation {

    void navigation(Context context, INavigationData data);

    /** The long value of a fields-map entry (a number or a numeric string), 0 when missing. */
    default long getLongInMap(INavigationData data, String key) {
        Map<String, Object> map = data.getFieldsMap();
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : (long) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
