/*
 * Interstitial placement that sizes an image or HTML ad against the screen and adds a close button
 * in the top right. It then shows itself as a translucent window through WindowManager. The last
 * computed size is kept in static fields so resumeAd and retry can reopen the window without
 * measuring again. Closing, by the button or by the back key, removes the window and sets the
 * status to Closed; without keepAlive it also requests the next ad.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.type.ResourceType;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.ResourceHelper;

// 插屏展示类
public class InterstitialView extends AdView {
	/**
	 * These fields are static, so the size is shared by every interstitial. Zero means nothing has
	 * been laid out yet, and resumeAd and retry then do nothing.
	 */
	public static int lastHeight = 0;
	public static int lastWidth = 0;

	protected InterstitialView() {
		super(null, null, null, 0, 0);
	}

	// 图片加载逻辑
	@Override
	protected void showImageAd() {
		super.showImageAd();
		int[] resloution = ResourceHelper.getScreenSize();
		int maxWidth = (int) (resloution[0] * 0.9);
		int maxHeight = (int) (resloution[1] * 0.8);
		int imageWidth = adInfo.image.getWidth();
		int imageHeight = adInfo.image.getHeight();
		// 最大宽度为屏幕宽度的90%，最大高度为屏幕高度的80%：先按最大高度等比缩放，宽度超出最大宽度时再按最大宽度等比缩放
		if (adInfo.image.getHeight() > maxHeight || adInfo.image.getHeight() < maxHeight) {
			// Example on a 1080x1920 screen: maxWidth is 972 and maxHeight 1536, so a 600x400
			// image first scales to 2304x1536. Since 2304 exceeds 972, the next step sets the
			// height to 400/600*972 = 648, and the width stays 972.
			imageWidth = (int) (((double) adInfo.image.getWidth()) / adInfo.image.getHeight() * maxHeight);
			imageHeight = maxHeight;
		}
		if (imageWidth > maxWidth) {
			imageHeight = (int) (((double) adInfo.image.getHeight()) / adInfo.image.getWidth() * maxWidth);
		} else {
			// A 300x600 image scales to 768x1536, which fits, so maxWidth becomes 768 and the
			// layout params below can use maxWidth in both cases.
			maxWidth = imageWidth;
		}

		imageView = new AdImageView(context, strategy, this, listener);
		imageView.setAdData(adInfo);
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(maxWidth, imageHeight);
		imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(imageView, imageViewParams);

		addCloseButton(imageHeight);

		lastHeight = imageHeight;
		lastWidth = maxWidth;
	}

	// 内容展示
	@Override
	protected void showContentAd() {
		super.showContentAd();
		int[] resloution = ResourceHelper.getScreenSize();
		// HTML ads take a fixed 60% of each screen dimension, for example 648x1152 on a 1080x1920
		// screen.
		width = (int) (resloution[0] * 0.6);
		height = (int) (resloution[1] * 0.6);
		LayoutParams contentViewParams = new LayoutParams(width, height);

		contentView = new HtmlAdView(context, AdFormat.INTERS);
		contentView.load(adInfo, strategy, selfView, listener);
		addView(contentView, contentViewParams);

		addCloseButton(height);

		lastHeight = height;
		lastWidth = width;
	}

	private void addCloseButton(int imageHeight) {
		if (null == closeButton) {
			closeButton = new ImageView(context);
		}
		try {
			closeButton.setBackgroundResource(ResourceHelper.getResourceId(context, ResourceType.DRAWABLE, "close_small"));
		} catch (Exception e) {
			AdLogger.error("未找到关闭按钮资源图片", e);
		}
		closeButton.setScaleType(ImageView.ScaleType.FIT_XY);

		// 按钮边长随广告高度缩放，再乘以屏幕密度
		float temDiv = (float) (imageHeight) / 100;
		float realDiv = (temDiv - 1) / 8 + 1;
		int sideLength = (int) (20 * realDiv);
		int buttonW = (int) ((sideLength) * ResourceHelper.getScreenDensity());
		int buttonH = (int) ((sideLength) * ResourceHelper.getScreenDensity());
		if ((buttonW) == 0 || (buttonH) == 0) {
			// 如果按钮宽度或高度算出为0，则关闭按钮无效
			if (listener != null) {
				listener.onError("关闭按钮出错");
			}
		}
		LayoutParams closeButtonParams = new LayoutParams(buttonW, buttonH);
		// aligned always to the top right corner
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(closeButton, closeButtonParams);
		closeButton.setOnClickListener(new InterstitialCloseListener(this));
	}

	// 广告已关闭或已初始化时重新请求广告
	public void reloadAd() {
		// Only the Closed or Inited states may request again; any other state reports an error to
		// the listener.
		if (status == AdState.Closed || status == AdState.Inited) {
			requestAd();
		} else {
			if (listener != null) {
				listener.onError("广告状态无效");
			}
		}
	}

	/**
	 * 重新显示广告
	 */
	@Override
	public void resumeAd() {
		try {
			if (!isActivityAlive() && strategy != null) {
				strategy.onFailure();
			} else {
				// Both saved sizes must be non-zero, which means an ad was laid out earlier.
				if (lastHeight != 0 && lastWidth != 0) {
					showWindow(lastHeight, lastWidth);
				}

			}

		} catch (Exception ex) {
			AdLogger.info("广告信息为空", ex);
		}
	}

	/**
	 * 展示已请求到的广告
	 */
	@Override
	public void retry() {
		try {
			if (!isActivityAlive() && strategy != null) {
				strategy.onFailure();
			} else {
				if (lastHeight != 0 && lastWidth != 0) {
					// Only an ad with a loaded image and status Requested is shown; other states
					// report an error to the listener.
					if (adInfo.image != null) {
						if (status == AdState.Requested) {
							showWindow(lastHeight, lastWidth);
						} else {
							if (listener != null) {
								listener.onError("广告状态错误");
							}

						}
					}

				}
			}

		} catch (Exception ex) {
			AdLogger.info("广告信息为空", ex);
		}
	}

	// 关闭插屏广告
	@Override
	public void close() {
		closeWindow();
		super.close();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Acting only on key-up means one back press closes the ad once, not on both its down
			// and up events.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				this.close();
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	// 显示全屏广告（窗口广告）
	private void showWindow(int imageHeight, int imageWidth) {
		// Adding only when the view has no parent keeps a second call from adding the same view to
		// the window again.
		if (null == this.getParent()) {
			try {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
				// 设置窗口的背景透明
				wl.format = PixelFormat.TRANSLUCENT;
				// 去掉半透明灰色背景设置为0，不要黑屏效果
				wl.dimAmount = (float) 0;
				// FLAG_DIM_BEHIND combined with dimAmount 0 leaves the content behind the ad
				// undarkened.
				wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				wl.width = imageWidth;
				wl.height = imageHeight;
				wm.addView(this, wl);
				this.setBackgroundColor(0);
				// The impression is counted only after the window was added; a failure to add it
				// goes to the strategy instead.
				reportImpression();
			} catch (Exception e) {
				AdLogger.logException(e);
				strategy.onFailure();
			}
		}

	}

	// 关闭插屏广告的窗口
	private void closeWindow() {
		WindowManager mWindowManager = null;
		try {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (getParent() != null) {
				mWindowManager.removeView(this);
				strategy.onClose();
			}
		} catch (Exception e) {
			AdLogger.logException(e);
		}
		if (keepAlive) {
			status = AdState.Closed;
		} else {
			status = AdState.Closed;
			// The status was just set to Closed, so reloadAd accepts it and requests the next ad
			// right away.
			reloadAd();
		}
	}
}
