/*
 * Decodes an account summary built from delimited strings: a head with a title and coin total,
 * three coin entries, account name, nickname, avatar, user and VIP levels, and two points entries.
 * Each composite string is split into pieces and mapped by position. A level is either a number or
 * a link, and URLUtil.isNetworkUrl decides which. Unlike the other replies here, the body has no
 * action or application fields, and an inner length guards all of it.
 */
package com.baidu.netprotocol;

import android.webkit.URLUtil;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class NdAccoundData extends BaseNdData{

	private static final long serialVersionUID = 1L;
	public Head head;
	public ArrayList<AccoundEntry> accoundEntryList;
	public String account;
	public String nickName;
	public String userHeadImg;
	
	/** 用户等级，用户VIP等级(字段为链接时为-1，否则为级别) */
	public int userLevel, userVipLevel;
	
	/** 用户等级，用户VIP等级标志(等级为-1时为此url) */
	public String userLevelUrl, userVipLevelUrl;
	
	public ArrayList<IntegralEntry> integralEntryList;
	public NdAccoundData(byte[] data) {
		super(data);
	}

	@Override
	void parseData(byte[] data) {
		if (data != null) {
			NetReader reader = new NetReader(data);
			// if pass head check
			if (reader.headCheck()) {
				resultState = reader.getResult();
				int dataLength = reader.readInt();
				if (dataLength != 0) {
					reader.recordBegin();
					// body
					int headDataLenght = reader.readInt();
					// A zero inner length leaves head, both lists and every profile field at their
					// defaults.
					if(headDataLenght != 0) {
						reader.recordBegin();
						head = new Head(this);
						String[] headStringArray = split(reader.readString());
						// Head fields are set only when the split yields at least two pieces.
						// Otherwise head exists with a null title and zero coin. The second piece
						// goes to parseFloat with -1 as its second argument.
						if(headStringArray != null && headStringArray.length >= 2) {
							head.title = headStringArray[0];
							head.totalCoin = parseFloat(headStringArray[1], -1);
							
						}
						accoundEntryList = new ArrayList<AccoundEntry>(3);
						// Exactly three strings are always read, which keeps the reader aligned. A
						// string with fewer than two pieces is skipped, so the list may hold fewer
						// than three entries. A third piece, when present, becomes the url.
						for(int i = 0; i < 3; i++) {
							String[] accountEntryStringArray = split(reader.readString());
							if(accountEntryStringArray != null && accountEntryStringArray.length >= 2) {
								AccoundEntry accoundEntry = new AccoundEntry(this);
								accoundEntry.title = accountEntryStringArray[0];
								accoundEntry.coin = parseFloat(accountEntryStringArray[1], -1);
								if(accountEntryStringArray.length >= 3) {
									accoundEntry.url = accountEntryStringArray[2];
								}
								accoundEntryList.add(accoundEntry);
							}
						}
						account = reader.readString();
						nickName = reader.readString();
						userHeadImg = reader.readString();
						
						// 用户等级字段数据。
						String levelStr = reader.readString();
						// An http or https link sets the level to -1 and keeps the link. Any other
						// text is passed to parseInt, and the url field stays null. The VIP level
						// below follows the same rule.
						if (URLUtil.isNetworkUrl(levelStr)) {
							userLevel = -1;
							userLevelUrl = levelStr;
						}
						else {
							userLevel = parseInt(levelStr);
						}
						// VIP等级字段数据。
						String vipLevelStr = reader.readString();
						if (URLUtil.isNetworkUrl(vipLevelStr)) {
							userVipLevel = -1;
							userVipLevelUrl = vipLevelStr;
						}
						else {
							userVipLevel = parseInt(vipLevelStr);
						}
						
						integralEntryList = new ArrayList<IntegralEntry>(2);
						// Two strings are always read. Only those that split into three or more
						// pieces become entries, mapped as title, grade and url.
						for(int i = 0; i < 2; i++) {
							String[] accountEntryStringArray = split(reader.readString());
							if(accountEntryStringArray != null && accountEntryStringArray.length >= 3) {
								IntegralEntry integralEntry = new IntegralEntry(this);
								integralEntry.title = accountEntryStringArray[0];
								integralEntry.grade = accountEntryStringArray[1];
								integralEntry.url = accountEntryStringArray[2];
								
								integralEntryList.add(integralEntry);
							}
						}
						reader.recordEnd();
				}
					reader.recordEnd();
				}
			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}
	
	
	/** 头部信息 */
	public class Head {
		final NdAccoundData data;
		public String title;
		public float totalCoin;
		
		public Head(NdAccoundData data) {
			this.data = data;
		}
		@Override
		public String toString() {
			return "title: " + title + ", totalCoin: " + totalCoin;
		}
	}
	
	/** 帐号信息条目 */
	public class AccoundEntry {
		final NdAccoundData data;
		public String title;
		public float coin;
		public String url;
		
		public AccoundEntry(NdAccoundData data) {
			this.data = data;
		}
		@Override
		public String toString() {
			return "title: " + title + ", coin: " + coin + ", url: " + url;
		}
	}
	
	/** 积分信息条目 */
	public class IntegralEntry {
		final NdAccoundData data;
		public String title;
		public String grade;
		public String url;
		
		public IntegralEntry(NdAccoundData data) {
			this.data = data;
		}
		@Override
		public String toString() {
			return "title: " + title + ", grade: " + grade + ", url: " + url;
		}
	}
	
	@Override
	public String toString() {
		return new StringBuilder()
				.append("Head: ")
				.append(
						head == null ? "**" : head.toString())
				.append(", entryList: ")
				.append(
						accoundEntryList == null ? "**" : accoundEntryList)
				.append(
						"account: ")
				.append(
						account)
				.append(", nickName: ")
				.append(nickName)
				.append(", userHeadImg: ")
				.append(userHeadImg)
				.append(", userLevel: ")
				.append(userLevel)
				.append(", userVipLevel: ")
				.append(userVipLevel)
				.append(", content: ")
				.append(
						integralEntryList == null ? "**" : integralEntryList)
				.toString();
	}
}
