package com.baidu.shucheng91.bookread.text.textpanel;

public interface TextPanelListener {
    /** What the panel shows around the text (time, battery) changed. */
    void onContentChanged(TextPanelController panelController);
}
