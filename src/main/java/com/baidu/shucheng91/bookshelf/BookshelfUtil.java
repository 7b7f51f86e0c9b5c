package com.baidu.shucheng91.bookshelf;

import java.io.File;

/** Shelf entry tests. */
public class BookshelfUtil {

	private static android.content.SharedPreferences prefs() {
		return com.baidu.shucheng91.ApplicationInit.appContext.getSharedPreferences("setting", 0);
	}

	/** How the shelf starts: 2 asks for the next start to be switched to mode 1. */
	public static int getShelfMode() {
		return prefs().getInt("shelf_mode", 0);
	}

	public static void setShelfMode(int mode) {
		prefs().edit().putInt("shelf_mode", mode).apply();
	}

	/** No shelf type has been chosen yet (the first run). */
	public static boolean needsShelfTypeUpdate() {
		return !prefs().contains("shelf_type");
	}

	/** 1 the cover shelf, 2 the list shelf of versions before 5. */
	public static int getShelfType() {
		return prefs().getInt("shelf_type", 1);
	}

	public static void setShelfType(int type) {
		prefs().edit().putInt("shelf_type", type).apply();
	}

	/** An online book is an .ndl link file; with mustExist the file must also be on disk. */
	public static boolean isOnlineBook(String path, boolean mustExist) {
		return path != null && path.toLowerCase().endsWith(".ndl") && (!mustExist || new File(path).exists());
	}

	/** A book just opened is no longer new on the shelf. */
	public static void recordRecent(String path) {
		if (path != null) {
			BookFileHelper.setStatus(path, BookStatus.READ);
		}
	}
}
