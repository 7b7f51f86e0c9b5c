/*
 * Keeps, in private preferences, one string set of chapter ids per book id.
 */
package com.baidu.shucheng91.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.util.DensityUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The chapters of each book that this device knows were bought. */
public final class PurchaseRecord {
    private PurchaseRecord() {
    }

    private static SharedPreferences prefs() {
        return DensityUtil.getAppContext().getSharedPreferences("purchase_record", Context.MODE_PRIVATE);
    }

    public static synchronized void save(String bookId, String[] chapterIds) {
        // The stored set is copied before it is changed, since a set returned by getStringSet must
        // not be modified; for example, stored {c1} plus [c1, c2] gives {c1, c2}.
        Set<String> ids = new HashSet<>(prefs().getStringSet(bookId, new HashSet<String>()));
        for (String id : chapterIds) {
            ids.add(id);
        }
        // apply() writes asynchronously; synchronized keeps two saves from losing each other's
        // ids.
        prefs().edit().putStringSet(bookId, ids).apply();
    }

    public static void save(String bookId, Collection<String> chapterIds) {
        save(bookId, chapterIds.toArray(new String[0]));
    }

    public static synchronized boolean isPurchased(String bookId, String chapterId) {
        // A null book id, or a book with no record, reads as not bought.
        return bookId != null && prefs().getStringSet(bookId, new HashSet<String>()).contains(chapterId);
    }
}
