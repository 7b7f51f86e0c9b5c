package com.baidu.shucheng91.bookshelf;

/** How the shelf treats a file: shown on the shelf, readable but not shown, or ignored. */
public enum FileDisplayType {
    NeedDisplay, Readable, NoNeed
}
