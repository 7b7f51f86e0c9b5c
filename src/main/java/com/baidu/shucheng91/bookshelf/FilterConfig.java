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

	/** Hidden files are left out, an include folder is shown by its contents, other folders but the shelf's own (cover, temp...) and the filter's types are shown. */
	FileDisplayType classify(java.io.File file) {
		String name = file.getName();
		if (name.startsWith(".")) {
			return FileDisplayType.NoNeed;
		}
		if (file.isDirectory()) {
			for (String folder : includeFolders) {
				if (name.equalsIgnoreCase(folder)) {
					return FileDisplayType.NoDisplayButInclude;
				}
			}
			return ShelfManager.getInstance().isExcluded(file.getPath()) ? FileDisplayType.NoNeed : FileDisplayType.NeedDisplay;
		}
		String lower = name.toLowerCase(java.util.Locale.ROOT);
		for (String ending : filters) {
			if (lower.endsWith(ending)) {
				return FileDisplayType.NeedDisplay;
			}
		}
		return FileDisplayType.NoNeed;
	}
}
