package com.baidu.shucheng91.browser.compressfile;

import java.util.ArrayList;

/**
 * A packed book (a comic archive): its entry names, and an entry unpacked to a file.
 */
public interface Archive {

    ArrayList<String> getEntryNames();

    /** The path of the unpacked entry (made again when overwrite), or null when it can't be had. */
    String extract(String name, boolean overwrite);
}
