package com.baidu.shucheng91.favorite;

import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Books put on the shelf from outside its folder, by path ("shelf_favorites" preferences). */
public class FavoriteBooks {
    private static final FavoriteBooks instance = new FavoriteBooks();
    private final Set<String> paths = new LinkedHashSet<String>();
    private boolean loaded;

    public static FavoriteBooks getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences("shelf_favorites", 0);
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void load() {
        paths.clear();
        paths.addAll(prefs().getStringSet("paths", new LinkedHashSet<String>()));
        loaded = true;
    }

    /** Forgets the loaded paths; the next use reads them again. */
    public synchronized void clear() {
        paths.clear();
        loaded = false;
    }

    /** Writes the paths back once they were loaded. */
    public synchronized void save() {
        if (loaded) {
            prefs().edit().putStringSet("paths", new LinkedHashSet<String>(paths)).apply();
        }
    }

    /** Puts the book on the list and saves it. */
    public synchronized void add(String path) {
        if (!loaded) {
            load();
        }
        paths.add(path);
        save();
    }

    /** The favourite books that still exist. */
    public synchronized List<File> getFavoriteFiles() {
        List<File> files = new ArrayList<File>();
        for (String path : paths) {
            File f = new File(path);
            if (f.isFile()) {
                files.add(f);
            }
        }
        return files;
    }
}
