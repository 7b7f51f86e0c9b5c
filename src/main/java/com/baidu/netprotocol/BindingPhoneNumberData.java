/*
 * Decodes the reply to binding a phone number. It reads the result state and the common action id,
 * application id and update interval, then whether the change succeeded, a message, a gift-coin
 * amount and its message.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

public class BindingPhoneNumberData extends SuperByteNdData{

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Filled from an int in the reply, which is turned into decimal text and passed to
	 * parseBoolean.
	 */
	public boolean modifyState;
	public String message;
	public int gainGiftCoin;
	public String giftCoinMessage;
	
	
	public BindingPhoneNumberData(byte[] data) {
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
				// A zero body length leaves every body field at its default.
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					// body
					modifyState = parseBoolean(String.valueOf(reader.readInt()));
					message = reader.readString();
					gainGiftCoin = reader.readInt();
					giftCoinMessage = reader.readString();
					reader.recordEnd();
				}
			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}
}
