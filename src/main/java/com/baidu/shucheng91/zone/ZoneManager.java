package com.baidu.shucheng91.zone;

import android.content.SharedPreferences;

import com.baidu.shucheng91.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Infos of the books that came from the book store (name, author, update time in seconds),
 * kept by book key in the "zone_books" preferences as "name\tauthor\ttime".
 */
public class ZoneManager {
    public interface LoadListener {
        void onLoaded(ZoneManager manager);
    }

    private final Map<String, String[]> zones = new LinkedHashMap<String, String[]>();

    private static SharedPreferences prefs() {
        return DensityUtil.getAppContext().getSharedPreferences("zone_books", 0);
    }

    /** Loads the infos whose key starts with the filter (all for null). */
    public void load(String filter, LoadListener listener) {
        synchronized (zones) {
            zones.clear();
            for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
                if (filter == null || e.getKey().startsWith(filter)) {
                    zones.put(e.getKey(), String.valueOf(e.getValue()).split("\t", -1));
                }
            }
        }
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    public void removeZone(String key) {
        synchronized (zones) {
            zones.remove(key);
        }
        prefs().edit().remove(key).apply();
    }

    public List<String> getZones() {
        synchronized (zones) {
            return new ArrayList<String>(zones.keySet());
        }
    }

    private String field(String key, int i) {
        synchronized (zones) {
            String[] z = zones.get(key);
            return z != null && z.length > i ? z[i] : null;
        }
    }

    public String getName(String key) {
        return field(key, 0);
    }

    public String getAuthor(String key) {
        return field(key, 1);
    }

    public long getTime(String key) {
        String t = field(key, 2);
        try {
            return t == null ? 0 : Long.parseLong(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Leaving the app: nothing of the zone is held between runs but its preferences. */
    public static void release() {
        synchronized (ZoneManager.class) {
            instance = null;
        }
    }

    private static ZoneManager instance;

    public static synchronized ZoneManager getInstance() {
        if (instance == null) {
            instance = new ZoneManager();
        }
        return instance;
    }

    /** Reads all the kept infos. */
    public void loadConfig() {
        load(null, null);
    }
}
