/*
 * Wraps SearchHistoryDb in one-shot calls that each open a fresh helper, do their work and close
 * it. It also turns keyword lists into SearchItem rows of one type.
 */
package com.baidu.shucheng91.zone.search;

import com.nd.android.pandareaderlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

/** Reads and clears the search history, and turns it into rows. */
public class SearchHistoryHelper {

    public static ArrayList<String> queryHistory(String text) {
        SearchHistoryDb db = new SearchHistoryDb();
        try {
            db.open();
            // A null text is searched as empty, which returns the whole history; any failure is
            // logged and yields an empty list.
            return db.query(text == null ? "" : text);
        } catch (Exception e) {
            Logger.error(e);
            return new ArrayList<String>();
        } finally {
            db.close();
        }
    }

    public static void clearHistory() {
        SearchHistoryDb db = new SearchHistoryDb();
        try {
            db.open();
            db.clear();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            db.close();
        }
    }

    public static ArrayList<SearchItem> toItems(int type, List<String> texts) {
        ArrayList<SearchItem> items = new ArrayList<SearchItem>();
        if (texts != null) {
            for (String text : texts) {
                items.add(new SearchItem(type, text));
            }
        }
        return items;
    }

    /** The first max rows at most. */
    public static ArrayList<SearchItem> limitItems(ArrayList<SearchItem> items, int max) {
        if (items == null || max <= 0 || items.size() <= max) {
            return items;
        }
        // Twelve rows with max 10 give a new list of the first ten; in every other case the list
        // passed in comes back as is.
        return new ArrayList<SearchItem>(items.subList(0, max));
    }
}
