package com.baidu.shucheng91.bookread.pdf.view;

import com.baidu.shucheng91.bookread.pdf.PdfParser;

/**
 * What the PDF viewer keeps between its screens: the accepted passwords.
 */
class PdfViewCache {

    /** Forgets it all when the viewer closes. */
    static void release() {
        PdfParser.forgetPasswords();
    }
}
