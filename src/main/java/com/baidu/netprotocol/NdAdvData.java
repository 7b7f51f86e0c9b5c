/*
 * Decodes ad data made of two lists. One holds timed ads, each with an image, a display window and
 * a capped play duration; the other holds root-directory entries with links, a version, a state
 * and a font style. Both lists follow the common action, application and update fields in one
 * body. getTime turns time strings into epoch milliseconds, and AdvInfo.isValid and isShow compare
 * those values against the current clock.
 */
package com.baidu.netprotocol;

import android.text.TextUtils;

import com.baidu.netprotocol.netreader.NetReader;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NdAdvData extends SuperByteNdData {

	private static final long serialVersionUID = 1L;

	public ArrayList<AdvInfo> dataList;

	public ArrayList<RootInfo> rootDataList;

	public NdAdvData(byte[] data) {
		super(data);
	}

	@Override
	void parseData(byte[] data) {
		NetReader reader = new NetReader(data);
		// if pass head check
		if (reader.headCheck()) {
			resultState = reader.getResult();
			int dataLength = reader.readInt();
			// Both lists are created once a body is present, so empty counts give empty lists. A
			// zero body length leaves both lists null.
			if (dataLength != 0) {
				reader.recordBegin();
				actionId = reader.readString();
				applicationId = reader.readString();
				nextUpdateTimeSpan = reader.readInt();
				dataList = new ArrayList<AdvInfo>();
				int dataListLength = reader.readInt();
				for (int i = 0; i < dataListLength; i++) {
					reader.recordBegin();
					AdvInfo item = new AdvInfo();
					item.imgSrc = reader.readString();
					item.beginTime = getTime(reader.readString());
					item.endTime = getTime(reader.readString());
					item.duration = getDuration(reader.readInt());
					item.href = reader.readString();
					dataList.add(item);
					reader.recordEnd();
				}

				rootDataList = new ArrayList<RootInfo>();
				int bannerListLength = reader.readInt();
				for (int i = 0; i < bannerListLength; i++) {
					reader.recordBegin();

					RootInfo item = new RootInfo();
					item.id = reader.readInt();
					item.imgSrc = reader.readString();
					item.href = reader.readString();
					item.title = reader.readString();
					item.name = reader.readString();
					item.actionHref = reader.readString();
					item.version = reader.readString();
					item.state = reader.readInt();
					item.styleFont = reader.readString();

					rootDataList.add(item);
					reader.recordEnd();
				}
				reader.recordEnd();
			}
		} else {
			resultState = reader.getResult();
			errMsg = reader.getErrorMsg();
		}
	}

	/**
	 * Returns 0 for an empty or unparseable string and logs the parse failure. Slashes are first
	 * replaced with dashes so slash-separated values match the dash pattern, which is parsed in
	 * the default locale.
	 */
	private long getTime(String strTime) {
		long time = 0;
		try {
			// 时间中的'/'替换为'-'后再解析
			if (!TextUtils.isEmpty(strTime)) {
				strTime = strTime.replace('/', '-');
				DateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				if (formatter.parse(strTime) != null) {
					time = formatter.parse(strTime).getTime();
				}
			}
		} catch (ParseException e) {
			LogUtil.error(e);
		}
		return time;
	}

	/**
	 * 获取广告播放时长
	 * 
	 * @param duration
	 *            广告播放时长
	 * @return 广告播放时长
	 */
	private long getDuration(int duration) {
		// Caps the duration at five seconds and converts it to milliseconds: 3 gives 3000, and 8
		// gives 5000.
		if (duration > 5)
			duration = 5;
		// 上限为5，乘以1000返回
		return duration * 1000L;
	}

	public static class RootInfo extends Args {
		private static final long serialVersionUID = 1L;

		public int id; // 根目录id

		public String imgSrc; // 根目录的图片地址

		public String href; // 根目录的链接地址

		public String title; // 根目录标题

		public String name; // 根目录名称

		public String actionHref; // 操作链接

		public String version; // 版本号

		public int state; // 状态

		public String styleFont; // 字体样式

		/**
		 * parseData never sets this field, so it stays false after parsing.
		 */
		public boolean needDownLoad;

		@Override
		public String toString() {
			return "RootInfo [id="
					+ id
					+ ",imgSrc="
					+ imgSrc
					+ ",href="
					+ href
					+ ",title="
					+ title
					+ ",name="
					+ name
					+ ",actionHref="
					+ actionHref
					+ ",version="
					+ version
					+ ",state="
					+ state
					+ ",styleFont="
					+ styleFont + "]";
		}
	}

	/**
	 * 广告信息
	 */
	public static class AdvInfo extends Args {

		private static final long serialVersionUID = 1L;

		public String imgSrc; // 图片地址

		public long beginTime; // 开始时间

		public long endTime; // 结束时间

		public long duration; // 广告的播放时长

		public String href; // 打开的链接地址

		/**
		 * 广告是否有效：开始时间或结束时间不早于当前时间
		 * 
		 * @return 广告是否有效
		 */
		public boolean isValid() {
			// True when either bound is at or after now, so an ad whose whole window is in the
			// past is invalid. An ad whose two times both fell back to 0 is also invalid.
			long currentTime = System.currentTimeMillis();
			return beginTime >= currentTime || endTime >= currentTime;
		}

		/**
		 * 判定当前时间是否处于展现时间段
		 * 
		 * @return 是否显示
		 */
		public boolean isShow() {
			// Checks an inclusive window, true only from beginTime through endTime. An end time of
			// 0 from a failed parse makes it false.
			long currentTime = System.currentTimeMillis();
			return beginTime <= currentTime && endTime >= currentTime;
		}

		@Override
		public String toString() {
			return "AdvInfo [imgSrc=" + imgSrc + ", beginTime=" + beginTime
					+ ", endTime=" + endTime + ", duration=" + duration
					+ ", href=" + href + "]";
		}
	}
}
