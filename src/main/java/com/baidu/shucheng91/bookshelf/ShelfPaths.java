package com.baidu.shucheng91.bookshelf;

import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

/** The shelf's folders: the books lie in the app's root dir, covers in its "cover" folder. */
public final class ShelfPaths {
    private ShelfPaths() {
    }

    public static File getShelfDir() {
        File dir = new File(PathUtils.getRootDir());
        dir.mkdirs();
        return dir;
    }

    /** The other root (private when storage is mounted), or null when it is the same. */
    public static File getRootDir() {
        String other = PathUtils.getRootDir().equals(PathUtils.getSdPath()) ? PathUtils.getPrivatePath() : PathUtils.getSdPath();
        return other == null || other.equals(PathUtils.getRootDir()) ? null : new File(other);
    }

    public static File getCoverDir() {
        return new File(PathUtils.getRootDir(), "cover");
    }
}
