/*
 * Lazily creates one ThemeManager that reads each item element of the raw theme XML into a map
 * keyed by code, in file order. Lookups give null, or fall back to the code "default", when the
 * map is empty or lacks the code.
 */
package com.baidu.shucheng91.setting.theme;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;
import com.nd.android.pandareaderlib.util.XmlUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ThemeManager {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile ThemeManager instance;

	public static ThemeManager getInstance() {
		if (instance == null) {
			synchronized (ThemeManager.class) {
				if (instance == null) {
					instance = new ThemeManager();
				}
			}
		}
		return instance;
	}

	private LinkedHashMap<String, ThemeItem> themes = new LinkedHashMap<>();

	private ThemeManager() {
		// Runs once, inside the first getInstance call, and needs ApplicationInit.appContext set
		// by then.
		loadThemes();
	}

	public ThemeItem getTheme(String code) {
		return isEmpty() ? null : themes.get(code);
	}

	public boolean isEmpty() {
		return themes == null || themes.isEmpty();
	}
	
	public String normalizeCode(String code) {
		// Only presence is checked: "default" is returned even if no theme has that code, and then
		// getTheme("default") gives null.
		return isEmpty() || !themes.containsKey(code) ? "default" : code;
	}

	private void loadThemes() {
		Document doc = XmlUtils.parse(ApplicationInit.appContext.getResources().openRawResource(R.raw.theme));
		if (doc == null) {
			return;
		}
		List<Element> nodes = XmlUtils.getElements(doc.getDocumentElement(), "item");
		if (nodes == null || nodes.isEmpty()) {
			return;
		}
		for (Element item : nodes) {
			if (item == null) {
				continue;
			}
			ThemeItem theme = new ThemeItem();
			String type = XmlUtils.getValue(item, "type");
			theme.type = ThemeType.fromString(type);
			theme.code = XmlUtils.getValue(item, "code");
			theme.title = XmlUtils.getValue(item, "title");
			theme.iconPath = XmlUtils.getValue(item, "icon");
			theme.preview = XmlUtils.getValue(item, "preview");
			theme.data = XmlUtils.getValue(item, "data");
			theme.description = XmlUtils.getValue(item, "description");
			// A repeated code replaces the earlier item but keeps its original position in the
			// LinkedHashMap order.
			themes.put(theme.code, theme);
		}
	}
}
