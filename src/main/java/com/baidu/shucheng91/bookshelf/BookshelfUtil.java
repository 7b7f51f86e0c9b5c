package com.baidu.shucheng91.bookshelf;

import java.io.File;

/** Shelf entry tests. */
public class BookshelfUtil {

	/** An online book is an .ndl link file; with mustExist the file must also be on disk. */
	public static boolean isOnlineBook(String path, boolean mustExist) {
		return path != null && path.toLowerCase().endsWith(".ndl") && (!mustExist || new File(path).exists());
	}
}
