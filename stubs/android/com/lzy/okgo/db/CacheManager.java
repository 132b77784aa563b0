/*
 * Stand-in for OkGo 3's cache store (com.lzy.okgo.db.CacheManager): the last successful body of each
 * request, by cache key (method + URL + fields), kept in memory. The app only clears it at logout.
 */
package com.lzy.okgo.db;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private static final int MAX_ENTRIES = 100;

    private final Map<String, Object> entries = new LinkedHashMap<String, Object>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void replace(String key, Object body) {
        entries.put(key, body);
    }

    public synchronized Object get(String key) {
        return entries.get(key);
    }

    public synchronized boolean remove(String key) {
        return entries.remove(key) != null;
    }

    /** Drops every cached body. */
    public synchronized boolean clear() {
        entries.clear();
        return true;
    }
}
