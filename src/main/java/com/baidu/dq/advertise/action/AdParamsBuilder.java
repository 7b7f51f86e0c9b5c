/*
 * Builds the JSON text sent for an ad request and for the show, landing, download-finish and
 * install reports. Each static method fills a JSONObject from AdData fields, a fixed sdkVersion of
 * "1.0" and the device CUID, then returns its string form. A null ad, or any exception while
 * building, yields null, so callers must handle a null result. The four report builders share the
 * same ad keys (placeId, adType, pricing, token, developer, unit, plan and idea ids, ideaType and
 * s). They differ in where landingPage comes from and which timestamp they add.
 */
package com.baidu.dq.advertise.action;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.CommonParam;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.data.AppInfo;
import com.baidu.dq.advertise.data.DeviceInfo;
import com.baidu.dq.advertise.util.AdLogger;

import org.json.JSONObject;

public class AdParamsBuilder
{

	public static String buildRequestJson(Context context,
			AdData adInfo, DeviceInfo deviceInfo,
			AppInfo appInfo)
	{
		// appInfo is not checked here; a null appInfo fails in toJson below, is logged, and the
		// method returns null.
		if ((adInfo == null) || (deviceInfo == null))
			return null;

		String json = null;
		try
		{
			JSONObject jsonObject = new JSONObject();

			// 广告的位置
			jsonObject.put("placeId", adInfo.adId);
			// 当前版本
			jsonObject.put("sdkVersion", "1.0");
			// 广告类型
			jsonObject.put("typeId", adInfo.adTarget.getValue());
			jsonObject.put("width", adInfo.height);
			jsonObject.put("height", adInfo.width);
			// 手机静态信息
			jsonObject.put("statics", deviceInfo.toJson());
			// 手机应用信息
			jsonObject.put("app", appInfo.toJson());
			// The same CUID call fills bdId in every JSON built in this class.
			jsonObject.put("bdId", CommonParam.getCUID(context));

			// json is assigned only after every put succeeds, so a failure part-way leaves it
			// null.
			json = jsonObject.toString();

		}
		catch (Exception ex)
		{
			AdLogger.logException(ex);
		}
		return json;
	}

	public static String buildShowReportJson(Context context,
			AdData adInfo)
	{
		if (adInfo == null)
		{
			return null;
		}
		else
		{
			String json = null;
			try
			{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("placeId", adInfo.adId);
				jsonObject.put("sdkVersion", "1.0");
				jsonObject.put("adType", adInfo.targetInfo.getValue());
				jsonObject.put("landingPage", adInfo.actionUrl);
				// Show time is taken when the report is built, as epoch milliseconds converted to
				// a string.
				jsonObject.put("showStamp", String.valueOf(System.currentTimeMillis()));
				jsonObject.put("packageName", adInfo.brandName);
				jsonObject.put("finalPrice", adInfo.md5);
				jsonObject.put("chargingMode", adInfo.price);
				jsonObject.put("token", adInfo.downloadTag);
				jsonObject.put("adpUserId", adInfo.sourceUrl);
				jsonObject.put("bdId", CommonParam.getCUID(context));

				jsonObject.put("unitId", adInfo.showUrl);
				jsonObject.put("planId", adInfo.deepLink);
				jsonObject.put("ideaId", adInfo.extraInfo);
				jsonObject.put("ideaType", adInfo.adType);
				jsonObject.put("s", 0);

				json = jsonObject.toString();
			}
			catch (Exception ex)
			{
				AdLogger.logException(ex);
			}
			return json;
		}

	}

	public static String buildLandingJson(Context context,
			AdData adInfo)
	{
		String json = null;
		try
		{
			// Unlike the other builders, the null check sits inside the try; a null ad still gives
			// null.
			if (adInfo != null)
			{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("placeId", adInfo.adId);
				jsonObject.put("adType", adInfo.targetInfo.getValue());
				// Falls back to iconUrl when actionUrl is null or empty, e.g. an actionUrl of ""
				// sends the iconUrl as the landing page.
				if (TextUtils.isEmpty(adInfo.actionUrl))
				{
					jsonObject.put("landingPage", adInfo.iconUrl);
				}
				else
				{
					jsonObject.put("landingPage", adInfo.actionUrl);
				}

				jsonObject.put("showStamp",
						String.valueOf(System.currentTimeMillis()));
				jsonObject.put("sdkVersion", "1.0");
				jsonObject.put("finalPrice", adInfo.md5);
				jsonObject.put("chargingMode", adInfo.price);
				jsonObject.put("token", adInfo.downloadTag);

				jsonObject.put("bdId", CommonParam.getCUID(context));
				jsonObject.put("adpUserId", adInfo.sourceUrl);

				jsonObject.put("unitId", adInfo.showUrl);
				jsonObject.put("planId", adInfo.deepLink);
				jsonObject.put("ideaId", adInfo.extraInfo);
				jsonObject.put("ideaType", adInfo.adType);
				jsonObject.put("s", 0);

				json = jsonObject.toString();
			}
		}
		catch (Exception ex)
		{
			AdLogger.logException(ex);
		}

		return json;
	}

	public static String buildDownloadFinishJson(Context context,
			AdData adInfo)
	{
		if (adInfo == null)
		{
			return null;
		}
		else
		{
			String json = null;
			try
			{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("placeId", adInfo.adId);
				jsonObject.put("sdkVersion", "1.0");
				jsonObject.put("adType", adInfo.targetInfo.getValue());
				// Here and in buildInstallJson the landing page is always iconUrl, with no
				// fallback to actionUrl.
				jsonObject.put("landingPage", adInfo.iconUrl);
				jsonObject.put("bdId", CommonParam.getCUID(context));
				jsonObject.put("finalPrice", adInfo.md5);
				jsonObject.put("chargingMode", adInfo.price);
				jsonObject.put("token", adInfo.downloadTag);
				// 下载完成时间戳
				jsonObject.put("downloadFinishStamp", adInfo.startTime);

				// 开发者ID
				jsonObject.put("adpUserId", adInfo.sourceUrl);

				jsonObject.put("unitId", adInfo.showUrl);
				jsonObject.put("planId", adInfo.deepLink);
				jsonObject.put("ideaId", adInfo.extraInfo);
				jsonObject.put("ideaType", adInfo.adType);
				jsonObject.put("s", 0);

				json = jsonObject.toString();
			}
			catch (Exception ex)
			{
				AdLogger.logException(ex);
			}
			return json;
		}
	}

	public static String buildInstallJson(Context context,
			AdData adInfo)
	{
		if (adInfo == null)
		{
			return null;
		}
		else
		{
			String json = null;
			try
			{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("placeId", adInfo.adId);
				jsonObject.put("sdkVersion", "1.0");
				jsonObject.put("bdId", CommonParam.getCUID(context));
				jsonObject.put("adType", adInfo.targetInfo.getValue());
				jsonObject.put("landingPage", adInfo.iconUrl);
				jsonObject.put("finalPrice", adInfo.md5);
				jsonObject.put("chargingMode", adInfo.price);
				jsonObject.put("token", adInfo.downloadTag);
				// 安装时间戳
				jsonObject.put("installStamp", adInfo.expireTime);
				// 开发者
				jsonObject.put("adpUserId", adInfo.sourceUrl);

				jsonObject.put("unitId", adInfo.showUrl);
				jsonObject.put("planId", adInfo.deepLink);
				jsonObject.put("ideaId", adInfo.extraInfo);
				jsonObject.put("ideaType", adInfo.adType);
				jsonObject.put("s", 0);

				json = jsonObject.toString();
			}
			catch (Exception ex)
			{
				AdLogger.logException(ex);
			}
			return json;
		}
	}
}
