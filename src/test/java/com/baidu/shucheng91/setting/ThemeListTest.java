/*
 * Checks that ThemeManager looks themes up by code and that a theme's type decides what
 * parseMatrix returns: 20 values for a matrix theme and null for a drawable one. normalizeCode
 * returns a known code unchanged and maps an unknown one to "default".
 */
package com.baidu.shucheng91.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.shucheng91.setting.theme.ThemeItem;
import com.baidu.shucheng91.setting.theme.ThemeManager;
import com.baidu.shucheng91.setting.theme.ThemeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    @Test
    public void themesComeFromTheRawThemeFile() {
        ThemeManager themes = ThemeManager.getInstance();
        ThemeItem sepia = themes.getTheme("sepia");
        assertEquals(ThemeType.matrix, sepia.type);
        // The first of the 20 parsed values is compared with a 1e-6 tolerance because it is a
        // parsed float.
        assertEquals(20, sepia.parseMatrix().length);
        assertEquals(0.393f, sepia.parseMatrix()[0], 1e-6);
        assertEquals(ThemeType.drawable, themes.getTheme("paper").type);
        assertNull(themes.getTheme("paper").parseMatrix());
        assertEquals(ThemeType.custom, themes.getTheme("default").type);
        // Unknown codes fall back to "default", while "night" is kept as given.
        assertEquals("default", themes.normalizeCode("no-such-theme"));
        assertEquals("night", themes.normalizeCode("night"));
    }
}
