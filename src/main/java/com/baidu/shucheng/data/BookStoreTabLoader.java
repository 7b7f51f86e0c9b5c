/*
 * Stores the book store's tab list as Gson JSON in its own preferences file and reads it back.
 * When the saved list is empty or unreadable, loadTabs builds the tabs from resource arrays,
 * writes them and returns them. Callers of loadTabs therefore always get a list whose tab list is
 * not null.
 */
package com.baidu.shucheng.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.baidu.shucheng.ui.bookstore.BookStoreTab;
import com.baidu.shucheng.ui.bookstore.BookStoreTabList;
import com.baidu.shucheng91.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/** The book store's tabs: the list saved from the server, else the default tabs. */
public class BookStoreTabLoader {
    private static final String KEY_TABS = "tabs";
    private final Context context;
    private final SharedPreferences prefs;

    public BookStoreTabLoader(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("bookstore_tabs", Context.MODE_PRIVATE);
    }

    /** The saved list; empty, never null, when nothing (or nothing readable) is saved. */
    public BookStoreTabList getCachedTabs() {
        BookStoreTabList list = null;
        String json = prefs.getString(KEY_TABS, null);
        if (json != null) {
            try {
                // Only a JsonParseException is caught; it and a null result both fall back to an
                // empty list.
                list = BookStoreTabList.parse(json);
            } catch (JsonParseException e) {
                list = null;
            }
        }
        if (list == null) {
            list = new BookStoreTabList();
        }
        // A parsed object can lack its tab array, so an empty list is set to keep getTabs non-null
        // for loadTabs.
        if (list.getTabs() == null) {
            list.setTabs(new ArrayList<BookStoreTab>());
        }
        return list;
    }

    /** Saves and returns the default tabs (arrays bookstore_tab_titles / bookstore_tab_urls). */
    public BookStoreTabList initDefaultTabs() {
        Resources res = context.getResources();
        String[] titles = res.getStringArray(R.array.bookstore_tab_titles);
        String[] urls = res.getStringArray(R.array.bookstore_tab_urls);
        ArrayList<BookStoreTab> tabs = new ArrayList<BookStoreTab>();
        // Titles and urls are paired by index, so urls must hold at least as many items as titles.
        for (int i = 0; i < titles.length; i++) {
            BookStoreTab tab = new BookStoreTab();
            tab.setTitle(titles[i]);
            tab.setUrl(urls[i]);
            tabs.add(tab);
        }
        BookStoreTabList list = new BookStoreTabList();
        list.setTabs(tabs);
        saveTabs(list);
        return list;
    }

    public void saveTabs(BookStoreTabList list) {
        // Only getTabs() is serialized, so the stored JSON is the tab array itself.
        prefs.edit().putString(KEY_TABS, new Gson().toJson(list.getTabs())).apply();
    }

    public BookStoreTabList loadTabs() {
        BookStoreTabList cached = getCachedTabs();
        // An empty saved list counts as nothing saved, so the defaults are rebuilt and written
        // again.
        return cached.getTabs().isEmpty() ? initDefaultTabs() : cached;
    }
}
