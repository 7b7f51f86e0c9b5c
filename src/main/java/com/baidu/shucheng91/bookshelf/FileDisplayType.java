package com.baidu.shucheng91.bookshelf;

/** How the shelf treats a file: shown on the shelf, readable but not shown, ignored, or a folder shown by its contents. */
public enum FileDisplayType {
    NeedDisplay, Readable, NoNeed, NoDisplayButInclude
}
