package com.baidu.shucheng91.bookread.text;

/** A saved reading place: paragraph offset (location), section and offset inside the paragraph. */
class HistoryRecord {
    final String path;
    final long location;
    final int section;
    final int offset;

    HistoryRecord(String path, long location, int section, int offset) {
        this.path = path;
        this.location = location;
        this.section = section;
        this.offset = offset;
    }
}
