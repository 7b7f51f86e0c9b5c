/*
 * Decodes a login reply into session, account and profile fields. After the common action,
 * application and update fields it reads the body in a fixed order and discards several values it
 * does not keep. A failed header check sets only the result state and error message.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

public class LoginData extends SuperByteNdData{

	private static final long serialVersionUID = 1L;
	
	public String sessionId;
	public String nickName;
	public String loginToken;
	public String account91;
	public String newuserName;
	public String token;
	public boolean hassetpsw;
	public String mobilephone;
	public boolean showInfoWindow;
	public String giftCoinMessage;
	public int accountType;
	
	
	public LoginData(byte[] data) {
		super(data);
	}

	@Override
	protected void parseData(byte[] data) {
		if (data != null) {
			NetReader reader = new NetReader(data);
			// if pass head check
			if (reader.headCheck()) {
				resultState = reader.getResult();
				int dataLength = reader.readInt();
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					// body
					// start login parse
					sessionId = reader.readString();
					newuserName = reader.readString();
					// account91 copies the same account name, so the two fields always hold the
					// same value after parsing.
					account91 = newuserName;
					token = reader.readString();
					accountType = reader.readInt();
					hassetpsw = parseBoolean(String.valueOf(reader.readInt()));
					// 跳过一个字段
					reader.readString();
					// The unassigned read just above skips one string. It must stay, because each
					// read advances the reader, and dropping it would shift mobilephone, nickName
					// and every later field onto the wrong values.
					mobilephone = reader.readString();
					nickName = reader.readString();
					// One more string and two ints are read and thrown away here, keeping the
					// info-window flag and gift-coin message aligned.
					reader.readString();
					reader.readInt();
					reader.readInt();
					showInfoWindow = parseBoolean(String.valueOf(reader.readInt()));
					giftCoinMessage = reader.readString();
					reader.recordEnd();
				}
			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append(super.toString())
				.append("sessionId: ")
				.append(sessionId)
				.append(", nickName: ")
				.append(nickName)
				.append(", loginToken: ")
				.append(loginToken)
				.append(", newuserName: ")
				.append(newuserName)
				.append("token: ")
				.append(token)
				.append("hassetpsw: ")
				.append(hassetpsw)
				.append("mobilephone: ")
				.append(mobilephone)
				.append("showInfoWindow: ")
				.append(showInfoWindow)
				.append("giftCoinMessage: ")
				.append(giftCoinMessage)
				.append("accountType: ")
				.append(accountType)
				.append("account91: ")
				.append(account91)
				.toString();
	}
	
	
}
