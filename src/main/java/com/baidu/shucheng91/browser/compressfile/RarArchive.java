/*
 * Lists a rar file's non-directory entries once, at construction. Each request unpacks a single
 * entry into a cache folder named after the hex hash of the archive path, reopening the archive
 * each time. Positions count only file entries, so an index from getEntryNames lines up with the
 * header walk during extraction.
 */
package com.baidu.shucheng91.browser.compressfile;

import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** A rar archive (junrar) whose files are unpacked on demand, as ZipArchive does. */
class RarArchive implements IndexedArchive {

    private final String path;

    private final List<String> names = new ArrayList<String>();

    RarArchive(String path) throws IOException {
        this.path = path;
        try (com.github.junrar.Archive rar = new com.github.junrar.Archive(new File(path))) {
            for (FileHeader header : rar.getFileHeaders()) {
                if (!header.isDirectory()) {
                    names.add(header.getFileName());
                }
            }
        } catch (RarException e) {
            // Junrar errors are rethrown as IOException, which ArchiveFactory turns into null.
            throw new IOException(e);
        }
    }

    public ArrayList<String> getEntryNames() {
        return new ArrayList<String>(names);
    }

    public String extract(String name, boolean overwrite) {
        return extract(name, names.indexOf(name), overwrite);
    }

    public String extract(String name, int index) {
        // A stale or mismatched index falls back to the first entry with that name.
        if (index < 0 || index >= names.size() || !names.get(index).equals(name)) {
            index = names.indexOf(name);
        }
        return extract(name, index, false);
    }

    private String extract(String name, int index, boolean overwrite) {
        if (index < 0) {
            return null;
        }
        // The index prefix keeps equal base names from different folders apart. For example, entry
        // 3 named a\01.jpg becomes "3_01.jpg", because backslashes become slashes first so getName
        // strips the folder.
        File out = new File(PathUtils.getAbsolutePath("/temp/archive/" + Integer.toHexString(path.hashCode())),
                index + "_" + new File(name.replace('\\', '/')).getName());
        if (out.exists() && !overwrite) {
            return out.getAbsolutePath();
        }
        out.getParentFile().mkdirs();
        try (com.github.junrar.Archive rar = new com.github.junrar.Archive(new File(path));
                OutputStream os = new FileOutputStream(out)) {
            int i = 0;
            for (FileHeader header : rar.getFileHeaders()) {
                // i counts file headers the same way the constructor does, so the index-th one is
                // the wanted entry.
                if (!header.isDirectory() && i++ == index) {
                    rar.extractFile(header, os);
                    return out.getAbsolutePath();
                }
            }
        } catch (IOException | RarException e) {
            Logger.error(e);
        }
        // Reached on an error or when no header matches; the empty or partial file is removed so a
        // later call does not take it as cached.
        out.delete();
        return null;
    }
}
