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

    /** The page shown now. */
    public int pageIndex;

    /** The open layer's place among the current page's hot spots, -1 when the page itself is open. */
    private int layerIndex = -1;

    private String bookId;

    private android.content.Context context;

    public void setContext(android.content.Context context) {
        this.context = context;
    }

    /** Ready once the reader has handed its context over. */
    public boolean isReady() {
        return context != null;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getFilePath() {
        return file.getPath();
    }

    public String getTitle() {
        return file.getName();
    }

    /** The file's name as the shelf shows it, extension included. */
    public String getDisplayName() {
        return new java.io.File(file.getPath()).getName();
    }

    /** The section title of the page when the book has sections, else "page/pages". */
    public String getPageTitle(int index) {
        int[] offsets = getSectionOffsets();
        java.util.List<String> titles = getSectionTitles();
        if (offsets != null && titles != null) {
            for (int i = offsets.length - 1; i >= 0; i--) {
                if (index >= offsets[i] && i < titles.size()) {
                    return titles.get(i);
                }
            }
        }
        return (index + 1) + "/" + getPageCount();
    }

    /** The contents page is marked in the page data, which no decoder here reads: none. */
    public int getCatalogPageIndex() {
        return -1;
    }

    public void gotoPage(int index) {
        if (index < 0 || index >= getPageCount()) {
            throw new IndexOutOfBoundsException("page " + index + " of " + getPageCount());
        }
        pageIndex = index;
        layerIndex = -1;
    }

    public com.nd.android.pandareaderlib.parser.ndb.model.PageLayer getCurrentPage() {
        return getPage(pageIndex);
    }

    public boolean hasNextPage() {
        return pageIndex + 1 < getPageCount();
    }

    public boolean hasPrevPage() {
        return pageIndex > 0;
    }

    public boolean nextPage() {
        if (!hasNextPage()) {
            return false;
        }
        gotoPage(pageIndex + 1);
        return true;
    }

    public boolean prevPage() {
        if (!hasPrevPage()) {
            return false;
        }
        gotoPage(pageIndex - 1);
        return true;
    }

    /** A page can be passed without an effect when it exists. */
    public boolean canSkipToNext() {
        return hasNextPage();
    }

    public boolean canSkipToPrev() {
        return hasPrevPage();
    }

    private java.util.List<com.nd.android.pandareaderlib.parser.ndb.model.LayerRef> refs() {
        com.nd.android.pandareaderlib.parser.ndb.model.PageLayer page = getCurrentPage();
        return page == null ? java.util.Collections.<com.nd.android.pandareaderlib.parser.ndb.model.LayerRef>emptyList() : page.getRefs();
    }

    public boolean hasNextLayer() {
        return layerIndex + 1 < refs().size();
    }

    public boolean hasPrevLayer() {
        return layerIndex > 0;
    }

    public boolean nextLayer() {
        if (!hasNextLayer()) {
            return false;
        }
        layerIndex++;
        return true;
    }

    public boolean prevLayer() {
        if (!hasPrevLayer()) {
            return false;
        }
        layerIndex--;
        return true;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    /** The open layer's place in its page. */
    public int getIndex() throws java.io.IOException {
        return layerIndex;
    }

    /** Back to the page itself. */
    public void resetLayer() {
        layerIndex = -1;
    }

    public com.nd.android.pandareaderlib.parser.ndb.model.Layer getCurrentLayer() {
        java.util.List<com.nd.android.pandareaderlib.parser.ndb.model.LayerRef> refs = refs();
        return layerIndex >= 0 && layerIndex < refs.size() ? findLayer(refs.get(layerIndex)) : null;
    }

    /** The current page's hot spot at the index; an index past the end gives the last one. */
    public com.nd.android.pandareaderlib.parser.ndb.model.LayerRef getLayerRef(int index) {
        java.util.List<com.nd.android.pandareaderlib.parser.ndb.model.LayerRef> refs = refs();
        return refs.isEmpty() || index < 0 ? null : refs.get(Math.min(index, refs.size() - 1));
    }

    /** The layer a hot spot opens (the page itself for a page link); opening one on this page moves the layer cursor to it. */
    public com.nd.android.pandareaderlib.parser.ndb.model.Layer findLayer(com.nd.android.pandareaderlib.parser.ndb.model.LayerRef ref) {
        com.nd.android.pandareaderlib.parser.ndb.model.PageLayer page = getPage(ref.pageIndex);
        if (page == null || ref.layerIndex < 0) {
            return page;
        }
        java.util.List<com.nd.android.pandareaderlib.parser.ndb.model.Layer> layers = page.getChildren();
        if (ref.layerIndex >= layers.size()) {
            return null;
        }
        if (ref.pageIndex == pageIndex) {
            layerIndex = refs().indexOf(ref);
        }
        com.nd.android.pandareaderlib.parser.ndb.model.Layer layer = layers.get(ref.layerIndex);
        layer.setIndex(ref.layerIndex);
        return layer;
    }

    /** Whole mode lays the page's layers out over it: only pages that have layers. */
    public boolean supportsWholeMode() {
        com.nd.android.pandareaderlib.parser.ndb.model.PageLayer page = getCurrentPage();
        return page != null && !page.getChildren().isEmpty();
    }

    /** Each page's picture scaled to the size given (null where a page has none). */
    public android.graphics.drawable.Drawable[] createThumbs(int width, int height) {
        android.graphics.drawable.Drawable[] thumbs = new android.graphics.drawable.Drawable[getPageCount()];
        for (int i = 0; i < thumbs.length; i++) {
            com.nd.android.pandareaderlib.parser.ndb.model.PageBlock page = getPage(i);
            if (page != null && page.getDrawable() != null) {
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
                android.graphics.drawable.Drawable picture = page.getDrawable();
                picture.setBounds(0, 0, width, height);
                picture.draw(new android.graphics.Canvas(bitmap));
                thumbs[i] = new android.graphics.drawable.BitmapDrawable(context == null ? null : context.getResources(), bitmap);
            }
        }
        return thumbs;
    }
}
