/*
 * Banner placement that shows an image or HTML ad at the fixed width and height it was built with.
 * showBanner starts the request while the host Activity is alive. The base class's renderAd then
 * calls back into showImageAd or showContentAd here.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dq.advertise.type.AdFormat;

public class BannerAdView extends AdView {
	public BannerAdView(Context context, String placeId, AdFormat target, int height, int width) {
		super(context, placeId, AdFormat.BANNER, height, width);
		this.context = context;
		this.placeId = placeId;
		this.height = height;
		this.width = width;
		this.adFormat = AdFormat.BANNER;
	}

	/**
	 * 图片广告加载
	 */
	@Override
	protected void showImageAd() {
		super.showImageAd();
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(width, height);
		imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (null != imageView) {
			// The previous view's bitmap is recycled before a new AdImageView replaces it.
			imageView.recycleImage();
		}
		imageView = new AdImageView(context, strategy, this, listener);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setAdData(adInfo);

		addView(imageView, imageViewParams);
		// An impression is reported as soon as the image view is added.
		reportImpression();
	}

	/**
	 * 自定义容器内容加载
	 */
	@Override
	protected void showContentAd() {
		super.showContentAd();
		RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(width, height);
		contentView = new HtmlAdView(context, AdFormat.BANNER);
		contentView.load(adInfo, strategy, selfView, listener);
		addView(contentView, contentViewParams);
	}

	/**
	 * 请求并展示横幅广告
	 */
	public void showBanner(int widthPixel, int heightPixel) {
		// When the Activity is gone and a strategy exists, the strategy gets a failure instead of
		// a request being sent.
		if (!isActivityAlive() && strategy != null) {
			strategy.onFailure();
		} else {
			setVisibility(VISIBLE);
			requestAd();
		}
	}

	/**
	 * 关闭横幅广告
	 */
	@Override
	public void close() {
		super.close();
		setVisibility(GONE);
		strategy.onClose();
	}

}
