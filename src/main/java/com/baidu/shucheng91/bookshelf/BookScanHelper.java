package com.baidu.shucheng91.bookshelf;

import java.io.File;
import java.util.ArrayList;

/**
 * Scan of the shelf folder for books: state 0 not scanned, 1 scanned, 2 scanned elsewhere (the
 * next check only resets it to 1). A storage change asks for a rescan.
 */
public final class BookScanHelper {
    private static volatile int scanState = 0;
    private static volatile boolean rescan = false;

    private BookScanHelper() {
    }

    /** Makes sure the shelf folder exists before the first scan. */
    public static void prepare() {
        ShelfPaths.getShelfDir();
    }

    public static int getScanState() {
        return scanState;
    }

    public static void setScanState(int state) {
        scanState = state;
    }

    public static boolean needsRescan() {
        return rescan || scanState == 0;
    }

    public static void requestRescan() {
        rescan = true;
    }

    /** Records the books of the shelf folder (mode 1) and, for mode 2, of its sub folders too. */
    public static void scan(int mode) {
        ArrayList<BookRecord> records = new ArrayList<BookRecord>();
        collect(ShelfPaths.getShelfDir(), mode > 1, records);
        BookFileHelper.saveRecords(records);
        for (BookRecord record : records) {
            BookFileHelper.setStatus(record.path, record.status);
        }
        rescan = false;
        scanState = 1;
    }

    private static void collect(File dir, boolean deep, ArrayList<BookRecord> records) {
        ArrayList<File> files = BookFileNames.listBooks(dir);
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (f.isFile()) {
                records.add(BookFileHelper.createRecord(f.getAbsolutePath(), now, BookStatus.NEW));
            } else if (deep && !ShelfManager.getInstance().isExcluded(f.getAbsolutePath())) {
                collect(f, true, records);
            }
        }
    }
}
