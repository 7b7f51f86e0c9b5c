package com.baidu.shucheng91.bookshelf;

/** Read state of a shelf book record. */
public enum BookStatus {
    NEW, READ
}
