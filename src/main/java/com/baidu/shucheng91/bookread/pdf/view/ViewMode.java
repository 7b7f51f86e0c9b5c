package com.baidu.shucheng91.bookread.pdf.view;

/**
 * How the PDF reader lays out pages: one page at a time.
 */
enum ViewMode {
    DEFAULT
}
