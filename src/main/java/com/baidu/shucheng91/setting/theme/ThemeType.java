/*
 * Maps a theme entry's numeric type text to a constant: 3 is matrix, 2 drawable, 1 custom, any
 * other parsed value unknown; these numbers differ from the ordinals.
 */
package com.baidu.shucheng91.setting.theme;

import com.baidu.shucheng91.util.NumberUtils;

public enum ThemeType {
	unknown,
	matrix,
	drawable,
	custom;
	public static ThemeType fromString(String name) {
		ThemeType type = unknown;
		switch (NumberUtils.parseInt(name, 0)) {
			case 3:	type = matrix; break;
			case 2: type = drawable; break;
			case 1: type = custom; break;
		}
		return type;
	}
}
