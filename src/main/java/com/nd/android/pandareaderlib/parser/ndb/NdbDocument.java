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
}
