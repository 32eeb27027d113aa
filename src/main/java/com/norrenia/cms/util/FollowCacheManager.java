package com.norrenia.cms.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follow states by author id, as the first list row brought them and as changed in this run, so
 * every list row shows the latest one.
 */
public class FollowCacheManager {
    private static final Map<Long, Boolean> FOLLOWED = new ConcurrentHashMap<>();

    public static void cacheFollowSingle(boolean followed, long userId) {
        FOLLOWED.put(userId, followed);
    }

    public static boolean isContain(long userId) {
        return FOLLOWED.containsKey(userId);
    }

    public static boolean getFollowed(long userId) {
        return Boolean.TRUE.equals(FOLLOWED.get(userId));
    }
}
