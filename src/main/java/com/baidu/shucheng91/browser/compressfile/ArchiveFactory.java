package com.baidu.shucheng91.browser.compressfile;

import java.io.IOException;
import java.util.Locale;

/**
 * Opens a comic archive by its type: zip based ones (.cbz, .zip), rar based ones (.cbr, .rar);
 * others give null.
 */
public class ArchiveFactory {

    public static Archive open(String path) {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".cbz") || lower.endsWith(".zip")) {
            try {
                return new ZipArchive(path);
            } catch (IOException e) {
                return null;
            }
        }
        if (lower.endsWith(".cbr") || lower.endsWith(".rar")) {
            try {
                return new RarArchive(path);
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }
}
