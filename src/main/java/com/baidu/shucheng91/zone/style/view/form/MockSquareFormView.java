/*
 * Renders one StyleForm7 as a centered vertical stack: a square framed image whose side is the
 * zero_square_img_width dimension, then a one-line caption. Each bind first hides the StyleView
 * driver through setDriverVisibility, whatever the data. The image is pulled asynchronously into a
 * SquareImageCallback that receives the ImageView, the square side and the frame. Non-StyleForm7
 * data leaves the content null, and afterBind is empty and skips the super call.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm7;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.StyleView;

/**
 * 零屏：正方形。
 * */
public class MockSquareFormView extends MockTabBaseFormView {

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.MockType.ZERO_SCREEN_SQUARE;
	}

	public MockSquareFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MockSquareFormView(Context context) {
		super(context);
	}

	@Override
	public final <E> void bindData(E data, Bundle prop) {
	    super.bindData(data, prop);
	    StyleView style = getStyleView();
	    if (null != style) {
	        style.setDriverVisibility(View.GONE);
	    }
		LinearLayout container = null;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (null != data && data instanceof StyleForm) {
			StyleForm item = (StyleForm) data;
			if (null != item && item instanceof StyleForm7) {
				StyleForm7 s7 = (StyleForm7) item;
				container = new LinearLayout(getContext());
				container.setGravity(Gravity.CENTER);
				container.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// getDimension returns pixels as a float, truncated here; the same value sets both
				// width and height so the frame is square.
				int maxWidth = (int) getResources().getDimension(R.dimen.zero_square_img_width);
				params2.width = maxWidth;
				params2.height = maxWidth;
				LinearLayout frame = new LinearLayout(getContext());
				frame.setGravity(Gravity.CENTER);
				frame.setBackgroundResource(R.drawable.zero_screen_square_bg);
                container.addView(frame, params2);
				int size4_5 = DensityUtil.dipToPx(4.5f);
				int size4 = DensityUtil.dipToPx(4);
				// Padding is applied after the frame is added; the 4.5dp and 4dp insets show the
				// square background around the image.
				frame.setPadding(size4_5, size4, size4_5, size4);
				ImageView image = new ImageView(getContext());
				image.setBackgroundResource(R.drawable.zero_screen_square);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// The selector remains when no pull is started, that is for an empty img or a
				// missing drawablePullover.
				image.setImageResource(R.drawable.bg_zero_square_selector);
				if (!TextUtils.isEmpty(s7.img) && null != drawablePullover) {
					drawablePullover.pullDrawable(
							s7.img, 0,
							new SquareImageCallback(this, image, maxWidth, frame));
				}
				FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				childParams.gravity = Gravity.CENTER;
				frame.addView(image, childParams);
				TextView label = new TextView(getContext());
				label.setText(s7.caption);
				label.setTextColor(getResources().getColor(R.color.uniform_light_gray));
				ImageSize imgSize = ImageSize.getInstance();
				// 11sp if ImageSize's width is under 720 or its height under 1280, otherwise 13sp:
				// 720x1280 gets 13, while 720x1184 gets 11 because its height is under 1280.
				int textSize = (imgSize.width < 720 || imgSize.height < 1280) ? 11 : 13;
				label.setTextSize(textSize);
				// Long captions stay on one line and are cut with an ellipsis at the end.
				label.setEllipsize(TextUtils.TruncateAt.END);
				label.setSingleLine();
				FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params3.gravity = Gravity.CENTER;
				// A 10dp top margin separates the caption from the image frame.
				params3.topMargin = DensityUtil.dipToPx(10);
				container.addView(label, params3);
			}
		}
		setFormContentView(container, params);
	}

	@Override
	public final <E> void afterBind(E data, Bundle prop) {
	}

}
