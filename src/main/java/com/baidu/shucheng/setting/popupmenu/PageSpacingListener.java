/*
 * Maps the checked spacing preset to a line spacing and a spacing index in AppSettings, resets
 * paragraph spacing, first-line indent and paddings to fixed values, and asks the panel's listener
 * to relayout. The custom option instead restores the saved custom paragraph and line spacing and
 * reports them through onSpacingChanged.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.widget.RadioGroup;

import com.baidu.shucheng91.R;

class PageSpacingListener implements RadioGroup.OnCheckedChangeListener {



    private final ReaderSettingsPopupMenu menu;

    PageSpacingListener(ReaderSettingsPopupMenu paramReaderSettingsPP) {
		this.menu = paramReaderSettingsPP;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
        int width = 4;

        int lineSpace;
        switch (checkedId) {
            // Any id not listed below keeps index 4 with line spacing 26.
            default:
                lineSpace = 26;
                break;
            case R.id.spacing_compact:
                width = 0;
                lineSpace = 68;
                break;
            case R.id.spacing_sparse:
                width = 1;
                lineSpace = 60;
                break;
            case R.id.spacing_normal:
                width = 2;
                lineSpace = 50;
                break;
            case R.id.spacing_spacious:
                width = 3;
                lineSpace = 36;
                break;
            case R.id.more_spacing:
                // restore the user's custom spacing
                int left = menu.settings.getCustomParagraphSpacing();
                int right = menu.settings.getCustomLineSpacing();
                menu.settings.setParagraphSpacing(left);
                menu.settings.setLineSpacing(right);
                if (menu.listener != null) {
                    menu.listener.onSpacingChanged(left, right);
                }
                // Returns early so none of the preset values below overwrite the restored custom
                // spacing.
                return;
        }
        // The index is the radio child position ReaderSettingsPopupMenu checks the next time it is
        // built.
        menu.settings.setSpacingIndex(width);
        menu.settings.setLineSpacing(lineSpace);
        menu.settings.setParagraphSpacing(1);
        menu.settings.setFirstLineIndent(2);
        menu.settings.setTopPadding(28);
        menu.settings.setBottomPadding(10);

        int offset = 20;
        menu.settings.setLeftPadding(offset);
        menu.settings.setRightPadding(offset);

        if (menu.listener != null) {
            menu.listener.onSettingsChanged();
        }
    }
}
