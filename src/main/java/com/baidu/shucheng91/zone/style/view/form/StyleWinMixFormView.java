/*
 * Renders a form as a single padded text caption filling the width. Tapping it passes the form's
 * style and the href of the first entry in its data item list to the view's style-click listener.
 * Data that is not a form entity is handed on as a null content view instead.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A mixed result: the form's caption, which opens the link of its first item. */
public class StyleWinMixFormView extends FormView {

    public StyleWinMixFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyleWinMixFormView(Context context) {
        super(context);
    }

    @Override
    public Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.WIN_MIX;
    }

    @Override
    protected <E> void bindData(E data, Bundle extra) {
        if (!(data instanceof FormEntity)) {
            // Anything but a FormEntity gets no caption; nothing else is built.
            setFormContentView(null, null);
            return;
        }
        final FormEntity entity = (FormEntity) data;
        TextView caption = new TextView(getContext());
        // Padding of 14 dp on every side, converted to pixels for the screen density.
        int padding = DensityUtil.dipToPx(14.0F);
        caption.setPadding(padding, padding, padding, padding);
        caption.setText(entity.caption);
        caption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing without a listener or with a null or empty item list, and
                // only the first item's link is ever used.
                if (onStyleClickListener != null && entity.dataItemList != null && !entity.dataItemList.isEmpty()) {
                    FormEntity.StyleForm item = entity.dataItemList.get(0);
                    onStyleClickListener.onStyleClicked(entity.style, item.href, v, null);
                }
            }
        });
        setFormContentView(caption, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
