package com.nd.android.pandareaderlib.parser.ndb;

import java.util.HashMap;
import java.util.Map;

/**
 * An opened NDB book. Documents are cached by path until {@link #clearCache()}.
 */
public class NdbDocument {

    private static final Map<String, NdbDocument> cache = new HashMap<String, NdbDocument>();

    private final NdbFile file;

    private NdbDocument(NdbFile file) {
        this.file = file;
    }

    /** The device id the shop asks for, "-" when the phone gives none. */
    public static String getImei(android.content.Context context) {
        String imei = null;
        try {
            imei = ((android.telephony.TelephonyManager) context
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // no permission or no phone
        }
        return imei == null || imei.length() == 0 ? "-" : imei;
    }

    /** The document at the path, or null for a null path. */
    public static synchronized NdbDocument open(String path) {
        if (path == null) {
            return null;
        }
        NdbDocument document = cache.get(path);
        if (document == null) {
            document = new NdbDocument(new NdbFile(path));
            cache.put(path, document);
        }
        return document;
    }

    public static synchronized void clearCache() {
        cache.clear();
    }

    public boolean isValid() {
        return file.isValid();
    }

    /** The book's licence can't be read without a page decoder, so no book counts as licensed. */
    public boolean isAuthorized(android.app.Activity activity) {
        return false;
    }

    /** The issue: this file as of its last change, the date written in the given format. */
    public com.nd.android.pandareaderlib.parser.ndb.model.NdbDate createDate(String format) {
        return new com.nd.android.pandareaderlib.parser.ndb.model.NdbDate(file.getPath() + "@"
                + new java.text.SimpleDateFormat(format, java.util.Locale.getDefault()).format(new java.util.Date(file.lastModified())));
    }

    public NdbFile getBookInfo() {
        return file;
    }

    /** No page decoder is part of this library: a book has no pages or sections to show. */
    public int getPageCount() {
        return 0;
    }

    public int[] getSectionOffsets() {
        return null;
    }

    public java.util.List<String> getSectionTitles() {
        return null;
    }

    public com.nd.android.pandareaderlib.parser.ndb.model.PageBlock getPage(int index) {
        return null;
    }
}
