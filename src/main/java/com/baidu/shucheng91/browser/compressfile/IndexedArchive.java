package com.baidu.shucheng91.browser.compressfile;

/**
 * An archive whose entries can also be reached by their position (names may repeat).
 */
public interface IndexedArchive extends Archive {

    String extract(String name, int index);
}
