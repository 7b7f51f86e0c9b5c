/*
 * Drives the typesetting settings screen and checks that each control writes its value to
 * AppSettings or SettingContent and that the demo panel follows it. Indent, empty-line and
 * paragraph-distance controls are rows of gears whose child index picks a value. layoutLines(600)
 * returns the demo's laid-out lines as strings, so indents, empty lines and gaps can be checked
 * directly.
 */
package com.baidu.shucheng91.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;
import com.baidu.shucheng91.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypesetScreenTest {
    @Test
    public void gearsMarginsAndPageTurnGoToTheReaderAndTheDemo() {
        SettingTypeSet a = Robolectric.buildActivity(SettingTypeSet.class).setup().get();
        TextDemoPanel demo = a.demoPanel;
        // the stored two-char indent is the selected gear and starts the demo's paragraphs
        ViewGroup indent = a.findViewById(R.id.scale_indent);
        assertTrue(indent.getChildAt(2).isSelected());
        // Two ideographic spaces (U+3000) start the first line while the indent gear at index 2 is
        // selected.
        assertTrue(demo.layoutLines(600).get(0).startsWith("\u3000\u3000"));

        // Child 0 of the indent row sets the indent to 0, and the first line then has no leading
        // ideographic space.
        indent.getChildAt(0).performClick();
        assertEquals(0, AppSettings.getInstance().getFirstLineIndent());
        assertFalse(demo.layoutLines(600).get(0).startsWith("\u3000"));

        ((ViewGroup) a.findViewById(R.id.scale_empty)).getChildAt(2).performClick();
        ((ViewGroup) a.findViewById(R.id.scale_paragrah_distance)).getChildAt(3).performClick();
        // Child 2 of the empty-line row gives mode 2, and child 3 of the paragraph-distance row
        // gives a distance of 2.5.
        assertEquals(2, AppSettings.getInstance().getEmptyLineMode());
        assertEquals(2.5f, AppSettings.getInstance().getParagraphDistance(), 0f);
        List<String> lines = demo.layoutLines(600);
        // With these settings the lines hold no empty string but do hold at least one null entry.
        assertFalse(lines.contains(""));
        assertTrue(lines.contains(null));

        ((SeekBar) a.findViewById(R.id.seekbar_padding_left)).setProgress(30);
        assertEquals(30, AppSettings.getInstance().getLeftPadding());
        assertEquals(a.getString(R.string.margin_setting_left) + 30,
                ((TextView) a.findViewById(R.id.label_padding_left)).getText().toString());
        // The seek bar stores 30 as given, the label appends it to the left-margin text, and the
        // demo's margin at index 0 is that value converted with DensityUtil.dipToPx.
        assertEquals(DensityUtil.dipToPx(30), demo.getMargins()[0]);

        // Choosing the up-down turn sets turn mode 2 and page-turn mode 0 together, and the demo
        // switches to draw mode 17 with all four margins at 0.
        a.findViewById(R.id.btn_turn_page_ud).performClick();
        assertEquals(2, SettingContent.getInstance().getTurnPageMode());
        assertEquals(0, SettingContent.getInstance().getPageTurnMode());
        assertTrue(a.findViewById(R.id.btn_turn_page_ud).isSelected());
        assertEquals(17, demo.getDrawMode());
        assertArrayEquals(new int[] {0, 0, 0, 0}, demo.getMargins());
    }
}
