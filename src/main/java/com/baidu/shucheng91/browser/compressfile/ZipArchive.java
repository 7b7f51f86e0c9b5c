/*
 * Keeps the zip's entry list from construction, including directory entries. Each request extracts
 * one entry into a folder named by the hex hash of the archive path, reopening the zip each time.
 * An extracted file is reused on later calls unless overwrite is set.
 */
package com.baidu.shucheng91.browser.compressfile;

import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip archive whose entries are unpacked on demand into a folder of its own under
 * "/temp/archive" of the app's storage.
 */
class ZipArchive implements IndexedArchive {

    private final String path;

    private final List<ZipEntry> entries = new ArrayList<ZipEntry>();

    ZipArchive(String path) throws IOException {
        this.path = path;
        try (ZipFile zip = new ZipFile(path)) {
            entries.addAll(Collections.list(zip.entries()));
        }
    }

    public ArrayList<String> getEntryNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (ZipEntry entry : entries) {
            names.add(entry.getName());
        }
        return names;
    }

    public String extract(String name, boolean overwrite) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getName().equals(name)) {
                return extract(i, overwrite);
            }
        }
        return null;
    }

    public String extract(String name, int index) {
        if (index < 0 || index >= entries.size() || !entries.get(index).getName().equals(name)) {
            // A stale index is resolved by name, which finds the first entry with that name.
            return extract(name, false);
        }
        return extract(index, false);
    }

    private String extract(int index, boolean overwrite) {
        ZipEntry entry = entries.get(index);
        // Only the base name is kept, prefixed by the entry's position. So "a/01.jpg" at position
        // 4 becomes "4_01.jpg" and does not clash with "b/01.jpg".
        String fileName = new File(entry.getName()).getName();
        File out = new File(PathUtils.getAbsolutePath("/temp/archive/" + Integer.toHexString(path.hashCode())),
                index + "_" + fileName);
        if (out.exists() && !overwrite) {
            return out.getAbsolutePath();
        }
        out.getParentFile().mkdirs();
        try (ZipFile zip = new ZipFile(path); InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Logger.error(e);
            // A half-written file is deleted so a later call does not reuse it as cached.
            out.delete();
            return null;
        }
    }
}
