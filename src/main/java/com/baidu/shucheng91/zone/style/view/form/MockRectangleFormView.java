/*
 * Renders one StyleForm7 as an image inside a rectangle-framed LinearLayout that fills its parent.
 * It starts an asynchronous pull of the item's img, delivered to a MockImageCallback for the
 * ImageView. Data that is not a StyleForm7 leaves the content null, and afterBind does nothing,
 * not even the super call.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm7;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * 零屏：矩形。
 * */
public class MockRectangleFormView extends MockTabBaseFormView {

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.MockType.ZERO_SCREEN_RECTANGLE;
	}

	public MockRectangleFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MockRectangleFormView(Context context) {
		super(context);
	}

	@Override
	public final <E> void bindData(E data, Bundle prop) {
	    super.bindData(data, prop);
	    LinearLayout container = null;
	    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (null != data && data instanceof StyleForm) {
			StyleForm item = (StyleForm) data;
			if (null != item && item instanceof StyleForm7) {
				StyleForm7 s7 = (StyleForm7) item;
				container = new LinearLayout(getContext());
				container.setGravity(Gravity.CENTER);
				container.setBackgroundResource(R.drawable.zero_screen_rectangle_bg);
				int size4_5 = DensityUtil.dipToPx(4.5f);
				int size4 = DensityUtil.dipToPx(4);
				// The 4.5dp side and 4dp vertical padding leave the frame background visible
				// around the image.
				container.setPadding(size4_5, size4, size4_5, size4);
				ImageView image = new ImageView(getContext());
				image.setBackgroundResource(R.drawable.zero_screen_rectangle);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// This selector stays as the image when no pull is started, that is when img is
				// empty or there is no drawablePullover.
				image.setImageResource(R.drawable.bookcover_selector);
				if (!TextUtils.isEmpty(s7.img) && null != drawablePullover) {
					drawablePullover.pullDrawable(
							s7.img, 0,
							new MockImageCallback(this, image));
				}
				FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
		                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				childParams.gravity = Gravity.CENTER;
				container.addView(image, childParams);
			}
		}
		// Called in every case, with a null container when the data is not a StyleForm7.
		setFormContentView(container, params);
	}

	@Override
	public final <E> void afterBind(E data, Bundle prop) {
	}

}
