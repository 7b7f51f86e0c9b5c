/*
 * Decodes the reply to an account edit. It reads the common action, application and update fields,
 * then an int-coded success flag and a message. A failed header check fills only the result state
 * and error message.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

public class EditAccountData extends SuperByteNdData {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from an int converted to decimal text and passed to parseBoolean.
	 */
	public boolean modifyState;
	public String message;

	public EditAccountData(byte[] data) {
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
				// With a zero body length, modifyState stays false and message stays null.
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					// body
					modifyState = parseBoolean(String.valueOf(reader.readInt()));
					message = reader.readString();
					reader.recordEnd();

				}

			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}

		}
	}
}
