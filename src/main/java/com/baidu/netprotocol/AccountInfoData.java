/*
 * Decodes an account-information reply. After the header check it reads the action id, application
 * id and update interval, then a list of account groups, each with a 64-bit id, a title and a list
 * of named items. When the header check fails, only the result state and error message are filled.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class AccountInfoData extends SuperByteNdData{

	
	private static final long serialVersionUID = 1L;

	public ArrayList<AccountInfo> accountInfoList;
	
	
	public AccountInfoData(byte[] data) {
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
				// A zero body length skips the body and leaves accountInfoList null. Otherwise the
				// list is created even when its count is zero, so null and empty mean different
				// things.
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					
					accountInfoList = new ArrayList<AccountInfo>();
					int accountInfoListLenght = reader.readInt();
					// Fields are read in wire order, with one recordBegin/recordEnd pair per group
					// and per item. Reordering any read would misalign every field after it.
					for(int i = 0; i <  accountInfoListLenght; i++) {
						reader.recordBegin();
						AccountInfo accountInfo = new AccountInfo(this);
						accountInfo.id = reader.readInt64();
						accountInfo.title = reader.readString();
						ArrayList<AccountItem> accountItemList = new ArrayList<AccountItem>();
						int accountItemListLenght = reader.readInt();
						for(int j = 0; j < accountItemListLenght; j++) {
							reader.recordBegin();
							AccountItem accountItem = new AccountItem(this);
							accountItem.name = reader.readString();
							accountItem.value = reader.readString();
							accountItem.imgSrc = reader.readString();
							accountItem.href = reader.readString();
							accountItem.type = reader.readInt();
							accountItemList.add(accountItem);
							reader.recordEnd();
						}
						accountInfo.accountItemList = accountItemList; 
						accountInfoList.add(accountInfo);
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
	
	
	/**
	 * Inner class whose data field holds the AccountInfoData the entry was parsed into.
	 */
	public class AccountInfo {
		
		final AccountInfoData data; 
		public long id;
		public String title;
		public ArrayList<AccountItem> accountItemList;
		
		public AccountInfo(AccountInfoData data) {
			super();
			this.data = data;
		}
		@Override
		public String toString() {
			return new StringBuilder().append("id: ")
					.append(id)
					.append("title: ")
					.append(title)
					.append(", accountItemList: ")
					.append(
							accountItemList == null ? "**" : accountItemList)
					.toString();
		}
	}
	
	public class AccountItem {
		final AccountInfoData data;
		public String name;
		public String value;
		public String imgSrc;
		public String href;
		public int type;
		
		public AccountItem(AccountInfoData data) {
			this.data = data;
		}
		@Override
		public String toString() {
			return "name: " + name
					+ ", value: "
					+ value
					+ ", imgSrc: "
					+ imgSrc
					+ ", href: " 
					+ href
					+ ", type: "
					+ type;
		}
	}
	
	
	/**
	 * Prints only the group list, with "**" standing in for a null list.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
				.append(", accountInfoList: ")
				.append(
						accountInfoList == null ? "**" : accountInfoList)
				.toString();
	}
	
	
}
