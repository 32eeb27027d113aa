/*
 * Keeps a process-wide map from column id to the latest column object seen. A later put for the
 * same id replaces the earlier one, and the concurrent map lets any thread read and write.
 */
package com.norrenia.serviceaccounts.manager;

import com.norrenia.serviceaccounts.net.response.ColumnResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service-account columns last loaded from the server, by id.
 */
public class ColumnCacheManager {
    private static final Map<Long, ColumnResponse> columns = new ConcurrentHashMap<>();

    public static void put(ColumnResponse column) {
        // Null is skipped because a ConcurrentHashMap refuses null values.
        if (column != null) columns.put(column.getId(), column);
    }

    public static void putAll(List<ColumnResponse> list) {
        if (list != null) for (ColumnResponse c : list) put(c);
    }

    public static ColumnResponse getColumnById(long id) {
        // Returns null for an id that was never put.
        return columns.get(id);
    }

    public static ColumnResponse findColumn(long id) {
        return getColumnById(id);
    }
}
