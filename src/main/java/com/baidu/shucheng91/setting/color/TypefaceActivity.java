/*
 * Shows three check boxes, seeded from SettingContent, and a preview text. Each toggle writes its
 * style straight back and repaints the preview, so there is no separate confirm step.
 */
package com.baidu.shucheng91.setting.color;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.SettingContent;

/** The font type the reader draws with: bold, italic, underline, each on or off. */
public class TypefaceActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private TextView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typeface);
        preview = (TextView) findViewById(R.id.typeface_preview);
        SettingContent settings = SettingContent.getInstance();
        // A style counts as on when its getter returns non-null.
        bind(R.id.typeface_bold, settings.getBoldStyle() != null);
        bind(R.id.typeface_italic, settings.getItalicStyle() != null);
        bind(R.id.typeface_underline, settings.getUnderlineStyle() != null);
        updatePreview();
    }

    /**
     * The checked state is set before the listener is attached, so seeding does not call
     * onCheckedChanged and write the values back.
     */
    private void bind(int id, boolean checked) {
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SettingContent settings = SettingContent.getInstance();
        int id = button.getId();
        if (id == R.id.typeface_bold) {
            settings.setBoldStyle(checked);
        } else if (id == R.id.typeface_italic) {
            settings.setItalicStyle(checked);
        } else if (id == R.id.typeface_underline) {
            settings.setUnderlineStyle(checked);
        }
        // The preview is repainted after any change, even from an id that matched no branch.
        updatePreview();
    }

    private void updatePreview() {
        // Styles are applied to the TextView's own Paint, and invalidate then redraws the preview
        // with them.
        SettingContent.getInstance().applyFontType(preview.getPaint());
        preview.invalidate();
    }
}
