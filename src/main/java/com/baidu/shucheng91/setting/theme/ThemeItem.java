/*
 * Plain holder for one theme entry, filled field by field by ThemeManager.
 */
package com.baidu.shucheng91.setting.theme;

import android.text.TextUtils;

import com.baidu.shucheng91.util.NumberUtils;

public class ThemeItem {
	public ThemeType type;
	public String code;
	public String title;
	public String iconPath;
	public String preview;
	public String data;
	public String description;
	
	/**
	 * Returns null unless the type is matrix and data splits on commas into exactly 20 pieces;
	 * each piece goes through NumberUtils.parseDouble and is narrowed to float.
	 */
	public float[] parseMatrix() {
		if (type != ThemeType.matrix || TextUtils.isEmpty(data)) {
			return null;
		}
		String[] arr = data.split(",");
		if (arr.length != 20) {
			return null;
		}
		float[] mat = new float[20];
		for (int i = 0; i < 20; ++i) {
			mat[i] = (float)NumberUtils.parseDouble(arr[i]);
		}
		return mat;
	}
	
}
