package com.baidu.shucheng91.bookshelf;

import java.io.File;

/** What a shelf cell shows: the index in the list, the file and its download key. */
class ItemTag {
	private int index;
	private File file;
	private String key;

	ItemTag(int index, File file, String key) {
		this.index = index;
		this.file = file;
		this.key = key;
	}

	int getIndex() {
		return index;
	}

	File getFile() {
		return file;
	}

	void setIndex(int index) {
		this.index = index;
	}

	void setFile(File file) {
		this.file = file;
	}

	String getKey() {
		return key;
	}

	void setKey(String key) {
		this.key = key;
	}
}
