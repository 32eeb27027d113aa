/*
 * Keeps one lazily created PriseToken per content type in a synchronized map. Each token loads its
 * set of read ids from a private preferences file named after the type, and writes the whole set
 * back when a new id is marked read. Callers get a token with getProseToken, then query isRead or
 * report state through updateValuse. Ids are stored as the decimal string of their int value.
 */
package com.norrenia.core.utils.cms;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.core.CoreApp;
import com.norrenia.modulecommon.cms.model.PraistmpType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers, per content type, which item ids were read (kept in preferences).
 */
public class IGetPriseManager {
    private static volatile IGetPriseManager instance;
    private final Map<PraistmpType, PriseToken> tokens = new HashMap<>();

    public static IGetPriseManager getInstance() {
        if (instance == null) {
            synchronized (IGetPriseManager.class) {
                if (instance == null) {
                    instance = new IGetPriseManager();
                }
            }
        }
        return instance;
    }

    public synchronized PriseToken getProseToken(PraistmpType type) {
        PriseToken token = tokens.get(type);
        if (token == null) {
            // The file name comes from the enum constant's name, so renaming a constant starts
            // that type with an empty set.
            token = new PriseToken(type.name());
            tokens.put(type, token);
        }
        return token;
    }

    public static class PriseToken {
        private final SharedPreferences sp;
        private final Set<String> read;

        PriseToken(String name) {
            sp = CoreApp.getAppInstance().getSharedPreferences("prise_" + name, Context.MODE_PRIVATE);
            // The returned set is copied because a set obtained from SharedPreferences must not be
            // modified.
            read = new HashSet<>(sp.getStringSet("read", new HashSet<>()));
        }

        public synchronized boolean isRead(int id) {
            return read.contains(String.valueOf(id));
        }

        /**
         * Only the read state is kept (nothing reads praise or collect states from here).
         */
        public synchronized void updateValuse(long id, boolean isPraised, boolean isCollected, boolean isRead) {
            // The long id is cast to int so it matches the key that isRead builds. add returns
            // false for a repeat id, which skips the write.
            if (isRead && read.add(String.valueOf((int) id))) {
                // A fresh copy is stored so the preferences do not hold the live set that later
                // calls change. apply writes in the background.
                sp.edit().putStringSet("read", new HashSet<>(read)).apply();
            }
        }
    }
}
