package com.nd.android.pandareaderlib.parser.umd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.bookshelf.BookFileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An image (comic) UMD book: a file with the UMD signature whose pages are the JPEG images stored
 * in it, in file order. The whole book is one chapter named after the file.
 */
public class UmdDocument {
    private static final int[] SIGNATURE = {0x89, 0x9B, 0x9A, 0xDE};

    private final String title;
    private final byte[] data;
    private final List<int[]> pages = new ArrayList<int[]>();

    private UmdDocument(String title, byte[] data) {
        this.title = title;
        this.data = data;
        int start = -1;
        for (int i = 0; i + 1 < data.length; i++) {
            int b0 = data[i] & 0xFF, b1 = data[i + 1] & 0xFF;
            if (start < 0 && b0 == 0xFF && b1 == 0xD8 && i + 2 < data.length && (data[i + 2] & 0xFF) == 0xFF) {
                start = i;
            } else if (start >= 0 && b0 == 0xFF && b1 == 0xD9) {
                pages.add(new int[]{start, i + 2 - start});
                start = -1;
                i++;
            }
        }
    }

    /** The book at the path, or null when it can't be read, isn't a UMD file or holds no images. */
    public static UmdDocument open(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException e) {
            return null;
        }
        if (data.length < SIGNATURE.length) {
            return null;
        }
        for (int i = 0; i < SIGNATURE.length; i++) {
            if ((data[i] & 0xFF) != SIGNATURE[i]) {
                return null;
            }
        }
        UmdDocument document = new UmdDocument(BookFileHelper.getTitle(path), data);
        return document.pages.isEmpty() ? null : document;
    }

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pages.size();
    }

    public UmdChapterList getChapters() {
        UmdChapterList chapters = new UmdChapterList();
        chapters.add(new UmdChapterList.Chapter(title));
        return chapters;
    }

    public int[] getSectionOffsets() {
        return new int[]{0};
    }

    /** The page's image, or null outside 0..getPageCount()-1 or when it can't be decoded. */
    public Drawable getPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return null;
        }
        int[] page = pages.get(index);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, page[0], page[1]);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
}
