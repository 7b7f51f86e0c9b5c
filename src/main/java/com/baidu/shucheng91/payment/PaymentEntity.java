package com.baidu.shucheng91.payment;

/**
 * One paid item. id is "&lt;kind&gt;_&lt;bookId&gt;_&lt;chapterId&gt;"; type 6 is a zip unpacked into destDir,
 * other types are handed to the download callback.
 */
public class PaymentEntity {
    private final String id;
    private final int type;
    private final String destDir;

    public PaymentEntity(String id, int type, String destDir) {
        this.id = id;
        this.type = type;
        this.destDir = destDir;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getDestDir() {
        return destDir;
    }

    private String filePath;
    private Object extra;

    /** Where the item is kept, relative to the storage root. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The caller's own data, handed back with the outcome. */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
