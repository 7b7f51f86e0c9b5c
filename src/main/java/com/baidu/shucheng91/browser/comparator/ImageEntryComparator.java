/*
 * Orders comic page entries naturally, so numbered page files sort the way a reader counts them.
 */
package com.baidu.shucheng91.browser.comparator;

import android.content.Context;

import com.baidu.shucheng91.bookread.ndb.ImageEntry;

import java.util.Comparator;

/** Comic pages in name order, ignoring case, with digit runs compared as numbers (2 before 10). */
public class ImageEntryComparator implements Comparator<ImageEntry> {

    public ImageEntryComparator(Context context) {
    }

    @Override
    public int compare(ImageEntry a, ImageEntry b) {
        String x = a.name.toLowerCase(), y = b.name.toLowerCase();
        int i = 0, j = 0;
        while (i < x.length() && j < y.length()) {
            char c = x.charAt(i), d = y.charAt(j);
            if (Character.isDigit(c) && Character.isDigit(d)) {
                int si = i, sj = j;
                while (i < x.length() && Character.isDigit(x.charAt(i))) i++;
                while (j < y.length() && Character.isDigit(y.charAt(j))) j++;
                // Leading zeros are dropped but one digit is kept, so "007" becomes "7" and "000"
                // becomes "0". A shorter run is the smaller number; runs of equal length compare
                // digit by digit. For example, "2" vs "10" gives 1 - 2 = -1.
                String n = x.substring(si, i).replaceFirst("^0+(?=.)", ""), m = y.substring(sj, j).replaceFirst("^0+(?=.)", "");
                int r = n.length() != m.length() ? n.length() - m.length() : n.compareTo(m);
                if (r != 0) {
                    return r;
                }
            } else {
                if (c != d) {
                    return c - d;
                }
                i++;
                j++;
            }
        }
        // When one name runs out first, the name with fewer characters left sorts first: "page" vs
        // "page1" gives 0 - 1 = -1.
        return (x.length() - i) - (y.length() - j);
    }
}
