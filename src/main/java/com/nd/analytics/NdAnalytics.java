package com.nd.analytics;

import android.content.Context;
import android.util.Log;

import com.nd.analytics.obf.AnalyticsConfig;
import com.nd.analytics.obf.AnalyticsEngine;

import java.util.Map;

/**
 * Static entry point holding one shared engine. Every reporting call requires initialize to have
 * run first, or it throws.
 */
public final class NdAnalytics {
	/**
	 * 默认的连续session时长限制值，单位，毫秒
	 */
	public static final long DEFAULT_CONTINUOUS_SESSION_MILLIS = 30 * 1000;
	/**
	 * 允许设置的最大的连续session时长限制值，单位，毫秒<br>
	 * 大于此值将会被设置为此值
	 */
	public static final long MAX_CONTINUOUS_SESSION_MILLIS = 24 * 60 * 60 * 1000;
	/**
	 * 允许设置的最小的连续session时长限制值，单位，毫秒<br>
	 * 小于此值将会被设置为此值
	 */
	public static final long MIN_CONTINUOUS_SESSION_MILLIS = 5 * 1000;
	/**
	 * Created only by the first initialize call and never reset here. Null means not yet
	 * initialized.
	 */
	private static AnalyticsEngine engine;

	private static final String VERSION = "V2.1";

	private NdAnalytics() {
	}

	/**
	 * 验证参数
	 * 
	 * @param context
	 */
	private static void ensureInitialized(Context context) {
		// The engine is checked before the context, so an uninitialized call reports that even
		// when context is null. Both failures surface as NullPointerException.
		if(engine == null)
			throw new NullPointerException(
					"91Analytics : hasn't been initialized.");
		if(context == null)
			throw new NullPointerException("91Analytics : Null context");
	}

	/**
	 * 获取91Analytics当前使用的channel id
	 * 
	 * @param context
	 *            your context(Activity) for invoking this interface
	 * @return the channel id
	 */
	public static String getChannel(Context context) {
		// Only the engine is checked. The context argument is not used.
		if(engine == null)
			throw new NullPointerException(
					"91Analytics : hasn't been initialized.");
		return engine.getChannel();
	}

	/**
	 * 返回91Analytics的版本号
	 */
	public static String getVersion() {
		return VERSION;
	}

	/**
	 * 初始化91Analytics,这是初始化91Analytics的第一步(必须，否则无法使用91Analytics)
	 * 
	 * @param settings
	 *            用于配置91Analytics的配置信息
	 */
	public static void initialize(Context context, NdAnalyticsSettings settings) {
		if(context == null)
			throw new NullPointerException("91Analytics : Null context");
		// The application context is stored rather than the caller's, so the static config does
		// not hold an Activity.
		AnalyticsConfig.appContext = context.getApplicationContext();
		if(settings == null)
			throw new NullPointerException(
					"91Analytics : settings hasn't been initialized.");
		// Only the first call creates the engine and records appId and appKey. Settings passed on
		// later calls do not replace them.
		if(engine == null) {
			engine = new AnalyticsEngine();
			AnalyticsConfig.appId = settings.getAppId();
			AnalyticsConfig.appKey = settings.getAppKey();
		}
		// Runs on every initialize call, repeats included.
		engine.init();
	}

	/**
	 * <strong>累计事件</strong>的自定义事件上报<br>
	 * 
	 * 对于频繁发生的事件累计得到事件的发生总数
	 * 
	 * @param context
	 *            活动context
	 * @param eventId
	 *            事件id，非负数
	 */
	public static void onAccumulatedEvent(Context context, int eventId) {
		ensureInitialized(context);
		// Module id 0 is passed here. The sub-module variants pass the caller's module id instead.
		engine.accumulateEvent(context, 0, eventId, null);
	}

	/**
	 * <strong>累计事件</strong>的自定义事件上报<br>
	 * 
	 * 对于频繁发生的事件累计得到事件的发生总数
	 * 
	 * @param context
	 *            活动context
	 * @param eventId
	 *            事件id，非负数
	 * @param label
	 *            事件的标签
	 */
	public static void onAccumulatedEvent(Context context, int eventId,
			String label) {
		ensureInitialized(context);
		engine.accumulateEvent(context, 0, eventId, label);
	}

	/**
	 * 自定义事件上报<br>
	 * 备注：最终会统计该事件触发的次数
	 * 
	 * @param context
	 *            活动context
	 * @param eventId
	 *            事件id，非负数
	 */
	public static void onEvent(Context context, int eventId) {
		ensureInitialized(context);
		engine.reportEvent(context, 0, eventId, null, null, null);
	}

	/**
	 * 自定义事件上报<br>
	 * 备注：最终会统计该事件触发的次数
	 * 
	 * @param context
	 *            活动context
	 * @param eventId
	 *            事件id，非负数
	 */
	public static void onEvent(Context context, int eventId, String label) {
		ensureInitialized(context);
		engine.reportEvent(context, 0, eventId, label, null, null);
	}

	/**
	 * 事件上报<br>
	 * 统计“某个属性”的取值分布
	 * 
	 * @param context
	 *            活动context
	 * @param eventId
	 *            事件ID，非负数
	 * @param category
	 *            分类标签（未上报）
	 * @param property
	 *            属性名=属性值 的属性集合
	 * @param propertyName
	 *            需要统计取值分布的属性名
	 */
	public static void onEvent(Context context, int eventId, String category,
			Map<String, String> property, String propertyName) {
		ensureInitialized(context);
		// Null goes in category's place, so the category argument is not reported, as the Javadoc
		// states.
		engine.reportEvent(context, 0, eventId, null, property, propertyName);
	}

	/**
	 * 启动Session（会话）
	 * 
	 * @param context
	 *            用于统计的Activity，通常是主Activity
	 */
	public static void onStartSession(Context context) {
		ensureInitialized(context);
		engine.startSession(context);
	}

	/**
	 * 结束Session（会话）
	 * 
	 * @param context
	 *            用于统计的Activity，一般为主Activity
	 * @see #onStartSession(Context)
	 */
	public static void onStopSession(Context context) {
		ensureInitialized(context);
		engine.stopSession(context);
	}

	/**
	 * 子模块<strong>累计事件</strong>的自定义事件上报<br>
	 * 
	 * 对于频繁发生的事件累计得到事件的发生总数
	 * 
	 * @param context
	 *            活动context
	 * @param moduleId
	 *            子模块id
	 * @param eventId
	 *            事件id，非负数
	 */
	public static void onSubModuleAccumulatedEvent(Context context,
			int moduleId, int eventId) {
		ensureInitialized(context);
		engine.accumulateEvent(context, moduleId, eventId, null);
	}

	/**
	 * 子模块<strong>累计事件</strong>的自定义事件上报<br>
	 * 
	 * 对于频繁发生的事件累计得到事件的发生总数
	 * 
	 * @param context
	 *            活动context
	 * @param moduleId
	 *            子模块id
	 * @param eventId
	 *            事件id，非负数
	 * @param label
	 *            事件的标签
	 */
	public static void onSubModuleAccumulatedEvent(Context context,
			int moduleId, int eventId, String label) {
		ensureInitialized(context);
		engine.accumulateEvent(context, moduleId, eventId, label);
	}

	/**
	 * 子模块自定义事件上报<br>
	 * 备注：最终会统计该事件触发的次数
	 * 
	 * @param context
	 *            活动context
	 * @param moduleId
	 *            子模块id
	 * @param eventId
	 *            事件id，非负数
	 */
	public static void onSubModuleEvent(Context context, int moduleId,
			int eventId) {
		ensureInitialized(context);
		engine.reportEvent(context, moduleId, eventId, null, null, null);
	}

	/**
	 * 事件上报<br>
	 * 统计“某个属性”的取值分布
	 * 
	 * @param context
	 *            活动context
	 * @param moduleId
	 *            子模块id
	 * @param eventId
	 *            事件ID，非负数
	 * @param category
	 *            分类标签
	 * @param property
	 *            属性名=属性值 的属性集合
	 * @param propertyName
	 *            需要统计取值分布的属性名
	 */
	public static void onSubModuleEvent(Context context, int moduleId,
			int eventId, String category, Map<String, String> property,
			String propertyName) {
		ensureInitialized(context);
		// Unlike the main-module overload, category is forwarded here.
		engine.reportEvent(context, moduleId, eventId, category, property, propertyName);
	}

	/**
	 * 设置连续session的时长限制
	 * <p>
	 * 默认值:{@link #DEFAULT_CONTINUOUS_SESSION_MILLIS}毫秒
	 * <p>
	 * 最小值:{@link #MIN_CONTINUOUS_SESSION_MILLIS}毫秒
	 * <p>
	 * 最大值:{@link #MAX_CONTINUOUS_SESSION_MILLIS}毫秒
	 * 
	 * @param milliseconds
	 *            连续session的时长限制值
	 */
	public static void setContinuousSessionMillis(long milliseconds) {
		// The value is clamped into 5,000 to 86,400,000 ms and logged rather than rejected. For
		// example, 1,000 becomes 5,000 and 100,000,000 becomes 86,400,000.
		if(milliseconds < MIN_CONTINUOUS_SESSION_MILLIS) {
			Log.d("91Analytics", "Session continue millis too short.");
			milliseconds = MIN_CONTINUOUS_SESSION_MILLIS;
		} else if(milliseconds > MAX_CONTINUOUS_SESSION_MILLIS) {
			Log.d("91Analytics", "Session continue millis too long.");
			milliseconds = MAX_CONTINUOUS_SESSION_MILLIS;
		}
		// Needs no initialization, so it can be set before initialize.
		AnalyticsConfig.continuousSessionMillis = milliseconds;
	}

	/**
	 * 设置是否在上报startup(启动信息请求)时仅仅上报一天一次
	 * 
	 * @param value
	 *            是否在上报startup(启动信息请求)时仅仅上报一天一次，为true时，仅仅上报一天一次
	 */
	public static void setReportStartupOnlyOnceADay(boolean value) {
		// Also works before initialize. It only writes the shared config.
		AnalyticsConfig.reportStartupOnlyOnceADay = value;
	}

	/**
	 * 通知91Analytics当前用户的uid
	 * 
	 * @param uid
	 *            当前用户的唯一身份编号
	 */
	public static void setUid(String uid) {
		// Null is stored as given.
		AnalyticsConfig.uid = uid;
	}

	/**
	 * 设置用于统计的自定义参数<br>
	 * 若全部采用默认参数，则无需设置此项
	 * 
	 * @param builder
	 *            用于相应的构造自定义参数值，为null时采用默认方式生成参数
	 */
	public static void setCustomParamBuilder(CustomParamBuilder builder) {
		// Null restores a default builder. Otherwise a clone is stored, not the caller's instance.
		if(builder == null)
			AnalyticsConfig.customParamBuilder = new CustomParamBuilder();
		else
			AnalyticsConfig.customParamBuilder = (CustomParamBuilder) builder.clone();
	}

	/**
	 * 通知91Analytics当前用户使用本次程序
	 * 
	 * @param context
	 *            用于统计的Activity，一般为主Activity
	 * @see #onStartSession(Context)
	 */
	public static void startup(Context context) {
		// Like the event calls, this throws unless initialize ran first.
		ensureInitialized(context);
		engine.reportStartup(context);
	}

}
