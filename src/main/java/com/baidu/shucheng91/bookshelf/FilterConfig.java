package com.baidu.shucheng91.bookshelf;

/** The shelf's file filter, folders always listed and list-file endings, from the resources. */
class FilterConfig {
	final String[] filters;
	final String[] includeFolders;
	final String[] listFiles;

	FilterConfig(String[] filters, String[] includeFolders, String[] listFiles) {
		this.filters = filters;
		this.includeFolders = includeFolders;
		this.listFiles = listFiles;
	}
}
