/*
 * Base layout for ad placements. It holds the ad's data, sends a request through AdStatistics with
 * an AdViewCallback, and renders the result either as an image loaded by AdImageTask or as HTML
 * through showContentAd. Subclasses supply showImageAd, showContentAd, retry and resumeAd, which
 * do nothing here. Display and close events go to the strategy, which defaults to one shared
 * DefaultAdEventHandler, and close also reaches the optional listener.
 */
package com.baidu.dq.advertise.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dq.advertise.action.AdParamsBuilder;
import com.baidu.dq.advertise.action.AdStatistics;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.data.AppInfo;
import com.baidu.dq.advertise.data.DeviceInfo;
import com.baidu.dq.advertise.strategy.AdDisplayStrategy;
import com.baidu.dq.advertise.strategy.DefaultAdEventHandler;
import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.ResourceHelper;

/**
 * 广告视图基类
 */
public class AdView extends RelativeLayout {

	/**
	 * These fields are static, so each new AdView replaces the AppInfo and DeviceInfo shared by
	 * every instance.
	 */
	protected static AppInfo appInfo = null;
	protected static DeviceInfo deviceInfo = null;
	private static final AdDisplayStrategy defaultStrategy = new DefaultAdEventHandler();

	// 核心组成部分
	protected AdView selfView;
	protected HtmlAdView contentView;
	protected String placeId;
	protected AdFormat adFormat;
	protected AdDisplayStrategy strategy = AdView.defaultStrategy;
	protected boolean keepAlive;
	protected int height;
	protected int width;
	protected AdData adInfo;
	protected AdImageView imageView;
	protected ImageView closeButton;
	protected AdState status;
	protected Context context;
	protected AdListener listener;

	/**
	 * 封装通用构造参数
	 * 
	 * @param context
	 *            系统上下文
	 * @param placeId
	 *            广告位编号
	 * @param target
	 *            广告类型
	 * @param width
	 *            广告位宽度
	 * @param height
	 *            广告位高度
	 */
	public AdView(Context context, String placeId, AdFormat target, int width, int height) {
		super(context);
		this.context = context;
		selfView = this;
		adInfo = new AdData();
		adInfo.adId = placeId;
		adInfo.adTarget = target;
		adInfo.width = width;
		adInfo.height = height;
		appInfo = new AppInfo(context);
		deviceInfo = new DeviceInfo(context);
		// Stores the application context in ResourceHelper so later screen-size and density
		// lookups have one.
		ResourceHelper.getInstance(context);
		this.status = AdState.New;
	}

	// 判断Activity的状态
	protected boolean isActivityAlive() {
		// The context must be an Activity; any other context makes this cast throw.
		Activity activity = (Activity) context;

		if (activity.isFinishing()) {
			AdLogger.error("Activity被关闭");
			return false;
		} else if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
			AdLogger.error("Activity被销毁");
			return false;
		}

		return true;
	}

	// 图片展示
	protected void showImageAd() {
	}

	// 内容展示
	protected void showContentAd() {
	}

	// 重试
	protected void retry() {
	}

	// 释放资源
	private void releaseResources() {
		try {
			imageView = null;
			removeAllViews();
			if (adInfo != null) {
				if (adInfo.image != null && adInfo.image.isRecycled() == false) {
					adInfo.image.recycle();
				}
			}
		} catch (Exception e) {
			AdLogger.error("清理失败:" + e.getMessage());
		}
	}

	// ----------------------- UI处理 ---------------------

	/**
	 * 设置广告事件监听器，传入null时保留原监听器
	 */
	public void setOnAdEventListener(AdListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 请求广告
	 * 
	 * @note： 1）初始化数据，准备请求 2）在请求响应结果的时候，进行对应控件的渲染
	 */
	protected void requestAd() {
		if (adInfo == null) {
			adInfo = new AdData();
		}

		adInfo.adId = placeId;
		adInfo.width = height;
		adInfo.height = width;
		adInfo.adTarget = adFormat;
		status = AdState.Requested;
		// The request JSON combines the ad fields just set with the shared device and app info,
		// and AdViewCallback receives the response.
		String adParams = AdParamsBuilder.buildRequestJson(context, adInfo, deviceInfo, appInfo);
		AdStatistics.requestAd(context, adParams, new AdViewCallback(this));
	}

	/**
	 * 渲染广告 1）获取广告数据 2）根据广告数据，进行对应的控件加载 3)暂时包含两个逻辑：图片广告、内容广告
	 */
	void renderAd() {
		try {
			// If the host Activity is finishing, the loaded bitmap is recycled and nothing is
			// shown.
			if (((Activity) context).isFinishing()) {
				if (adInfo.image != null && adInfo.image.isRecycled() == false) {
					adInfo.image.recycle();
				}
				return;
			}
			// Views from an earlier render are removed so a reload does not stack a second image,
			// close button or HTML view. closeButton is nulled so the next addCloseButton builds a
			// fresh one.
			if (selfView.getChildCount() != 0) {
				if (null != imageView) {
					removeView(imageView);
				}
				if (null != closeButton) {
					removeView(closeButton);
					closeButton = null;
				}
				if (null != contentView) {
					removeView(contentView);
				}
			}

			// IMAGE loads asynchronously through AdImageTask, and HTML is shown at once and, with
			// keepAlive, redisplayed through resumeAd. Any other type, FLASH included, shows
			// nothing.
			switch (adInfo.targetInfo) {
			case IMAGE:
				AdImageTask task = new AdImageTask(this);
				task.execute();
				break;
			case HTML:
				showContentAd();
				if (keepAlive) {
					resumeAd();
				}
				break;
			default:
				break;
			}
			this.setClickable(true);
		} catch (Exception ex) {
			AdLogger.error("渲染广告失败:" + ex.getMessage());
		}
	}

	/**
	 * 关闭广告
	 */
	public void close() {
		// The strategy and the listener are told first, and only then are the views removed and
		// the bitmap recycled.
		strategy.onClose();
		if (listener != null) {
			listener.onClosed();
		}
		releaseResources();
	}

	/**
	 * 回报广告展示
	 */
	protected void reportImpression() {
		strategy.reportDisplay(context, adInfo);
	}

	/**
	 * 重新展现广告
	 */
	protected void resumeAd() {
	}
}
