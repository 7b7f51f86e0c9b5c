/*
 * Turns a click on a displayed ad into an action chosen by the ad's billing type: opening its
 * action URL through a view intent, showing it in the interstitial view, or starting the download
 * service. Downloads start at once on Wi-Fi. On any other network a confirmation dialog is shown,
 * and its confirm listener calls back into startDownloadService. The context, view, strategy
 * listener and ad data are fixed at construction and shared by every action. The listener is
 * optional; when present it is told of clicks and of download starts.
 */
package com.baidu.dq.advertise.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.baidu.dq.advertise.strategy.AdDisplayStrategy;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.service.DownLoadService;
import com.baidu.dq.advertise.ui.AdView;
import com.baidu.dq.advertise.ui.InterstitialView2;
import com.baidu.dq.advertise.util.AdLogger;

public class AdClickHandler
{

	/**
	 * 紧密联系显示的广告
	 */
	private AdData adInfo;

	private AdView adView;

	/**
	 * Fetched on the first showInAdView call and kept for later clicks on this handler.
	 */
	private InterstitialView2 adOpener;
	private Context context;

	/**
	 * May be null; every notification below is guarded by a null check.
	 */
	private AdDisplayStrategy statusListener;

	public AdClickHandler(Context context, AdView view,
			AdDisplayStrategy statusListener, AdData adInfo)
	{
		this.statusListener = null;
		this.adView = null;
		this.adOpener = null;
		this.context = context;
		this.adView = view;
		this.statusListener = statusListener;
		this.adInfo = adInfo;
	}

	/**
	 * Returns early when the passed ad has no billing type; otherwise the action is chosen from
	 * the billing type of the ad given to the constructor.
	 */
	public void handleClick(AdData adInfo)
	{
		if (adInfo.billingType == null)
		{
			return;
		}

		// A billing type with no matching case does nothing.
		switch (this.adInfo.billingType)
		{
			case WEBVIEW:
				openInBrowser();
				break;
			case BROWSER:
				showInAdView();
				break;
			case DOWNLOAD:
				/**
				 * 判断网络情况,如果是Wifi，就直接下载，否则显示提示下载框
				 */
				try
				{
					String networkType = getNetworkType(context);
					// Only an exact "WIFI" result downloads without asking; a carrier network or
					// unknown state shows the dialog, with that network text quoted in its
					// message.
					if (networkType.equals("WIFI"))
					{
						startDownloadService();
					}
					else
					{
						// 提示用户进行确认
						showNetworkConfirmDialog(networkType);
					}
				}
				catch (Exception e)
				{
					AdLogger.logException(e);
				}

				break;
		}

	}

	public void startDownloadService()
	{
		// The listener is notified before the service starts, with the current time in
		// milliseconds as a string, so it hears of the start even if startService then fails.
		if (this.statusListener != null)
		{
			this.statusListener
					.onDownloadStart(String.valueOf(System.currentTimeMillis()));
		}

		try
		{
			// The service receives the ad only through these extras, each filled from a field of
			// the ad given at construction.
			Intent intent = new Intent(context, DownLoadService.class);
			intent.putExtra("url", adInfo.iconUrl);
			intent.putExtra("adpUserId", adInfo.sourceUrl);
			intent.putExtra("pkg", adInfo.brandName);
			intent.putExtra("placeid", adInfo.adId);
			intent.putExtra("adtype", this.adInfo.targetInfo.getValue());
			intent.putExtra("finalPrice", adInfo.md5);
			intent.putExtra("chargingMode", adInfo.price);
			intent.putExtra("token", adInfo.downloadTag);
			intent.putExtra("planId", adInfo.deepLink);
			intent.putExtra("unitId", adInfo.showUrl);
			intent.putExtra("ideaId", adInfo.extraInfo);
			
			this.context.startService(intent);
		}
		catch (Exception e)
		{
			// A failure to start is only logged; no retry or listener call follows.
			AdLogger.error("启动Service失败:" + e.getMessage());
		}
	}

	/**
	 * 获取网络状况
	 */
	public static String getNetworkType(Context context)
	{
		// Stays this unknown label when there is no active connected network or the connected type
		// is neither WIFI nor MOBILE, and the dialog then shows it as the network name.
		String netType = "未知";
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
		{
			String type = networkInfo.getTypeName();
			if (type.equalsIgnoreCase("WIFI"))
			{
				netType = "WIFI";
			}
			else if (type.equalsIgnoreCase("MOBILE"))
			{
				netType = "运营商网络";
			}
		}
		else
		{
			netType = "未知";
		}

		return netType;
	}

	/**
	 * 显示网络确认对话框
	 */
	private void showNetworkConfirmDialog(String networkType)
	{
		// 提示用户进行确认
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("检测到您当前网络为" + networkType + ",确定下载吗？")
				.setPositiveButton("确定", new ConfirmDownloadListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create();
		// Touching outside does not close the dialog, so the user has to press confirm or cancel.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void showInAdView()
	{
		if (adOpener == null)
		{
			adOpener = InterstitialView2.getInstance(context);
		}
		adOpener.show(adInfo.actionUrl, adView, statusListener);
		if (statusListener != null)
		{
			// The listener hears of the click only after show has returned.
			statusListener.onAdClicked();
		}

	}

	public void openInBrowser()
	{
		try
		{

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// If no activity can handle this URI, startActivity throws; the exception is only
			// logged and onAdClicked is skipped.
			intent.setData(Uri.parse(adInfo.actionUrl));
			context.startActivity(intent);
			if (statusListener != null)
			{
				statusListener.onAdClicked();
			}
		}
		catch (Exception e)
		{
			AdLogger.logException(e);
		}

	}
}
