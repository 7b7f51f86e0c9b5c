package com.baidu.shucheng91.browser.compressfile;

import com.baidu.shucheng91.common.ResultMessage;
import com.nd.android.pandareaderlib.util.Logger;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads and unpacks zip files.
 */
public class ZipFileHelper {

    private final String path;

    public ZipFileHelper(String path) {
        this.path = path;
    }

    /** The entry names in the archive's order; none when it can't be read. */
    public List<String> getEntryNames() {
        List<String> names = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(path)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                names.add(entries.nextElement().getName());
            }
        } catch (IOException e) {
            Logger.error(e);
        }
        return names;
    }

    /**
     * Unpacks the zip into saveDir (a folder under the app's storage root; the zip's own folder
     * when null) plus destDir. Entries that would land outside it are refused. Result code 0 on
     * success, -1 when the zip can't be read or written out, -2 for a refused entry.
     */
    public static ResultMessage unzip(String zipPath, String saveDir, String destDir) {
        File target = saveDir == null ? new File(zipPath).getParentFile()
                : new File(PathUtils.getAbsolutePath(saveDir));
        if (destDir != null) {
            target = new File(target, destDir);
        }
        try (ZipFile zip = new ZipFile(zipPath)) {
            String base = target.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    return new ResultMessage(-2);
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return new ResultMessage(0);
        } catch (IOException e) {
            Logger.error(e);
            return new ResultMessage(-1);
        }
    }
}
