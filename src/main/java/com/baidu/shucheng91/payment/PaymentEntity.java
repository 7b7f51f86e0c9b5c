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
}
