/*
 * Holds one message record from a message list: sender and receiver ids, names and avatars, the
 * text, status, unread count and time values. Hash-based collections identify an entry by autoId,
 * recId and sendId. equalSendMessage instead matches a sent message by sender, receiver and text.
 * Entries are Serializable, and clone copies fields one by one into a fresh instance.
 */
package com.baidu.netprotocol;

import java.io.Serializable;

public class NdMessageData$Entry implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public final static String TAG_AUTOID_WAITTING_SEND = "__msg_waitting_send";
	public final static String TAG_AUTOID_SENDED = "__msg_sended";
	
	public String autoId, sendId, sendNickName, sendHeadImg, recId,
			recNickName, recHeadImg, content, shortSendTime;
	/**
	 * Set by the list parser to the milliseconds from Date.getTime when a time string parses;
	 * otherwise it stays -1.
	 */
	public long sendTime = -1;
	public int status, noReadCount;
	public boolean isSysMessage;
	public int flag;
	public boolean isShowSendTime;
	
	public boolean reSendEnable = true; //初始化为true即能重发
	
	
	/**
	 * Mixes autoId, recId and sendId, the fields that equals compares, with multiplier 31; a null
	 * field adds 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With autoId, recId and sendId all null, the result is 31*(31*(31*1+0)+0)+0 = 29791.
		// Entries that are equal share these three fields, so their hashes agree.
		result = prime * result + ((autoId == null) ? 0 : autoId.hashCode());
		result = prime * result + ((recId == null) ? 0 : recId.hashCode());
		result = prime * result + ((sendId == null) ? 0 : sendId.hashCode());
		return result;
	}

	/**
	 * 具体业务需求，判断具体数据是否相等
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NdMessageData$Entry other = (NdMessageData$Entry) obj;
		// The fields are compared null-safely in the order autoId, recId, sendId. Two nulls count
		// as equal, and the first mismatch returns false.
		if (autoId == null) {
			if (other.autoId != null)
				return false;
		} else if (!autoId.equals(other.autoId))
			return false;
		if (recId == null) {
			if (other.recId != null)
				return false;
		} else if (!recId.equals(other.recId))
			return false;
		if (sendId == null) {
			if (other.sendId != null)
				return false;
		} else if (!sendId.equals(other.sendId))
			return false;
		return true;
	}

	/**
	 * 比较是否是同一条发送消息
	 */
	public boolean equalSendMessage(NdMessageData$Entry other) {
		// Unlike equals, autoId is not compared. Two entries with different autoId values but the
		// same sendId, recId and content therefore match. A null argument returns false.
		if (this == other)
			return true;
		if (this == null || other == null) {
			return false;
		} else {
			if (sendId == null) {
				if (other.sendId != null)
					return false;
			} else if (!sendId.equals(other.sendId))
				return false;
			
			if (recId == null) {
				if (other.recId != null)
					return false;
			} else if (!recId.equals(other.recId))
				return false;
			
			if (content == null) {
				if (other.content != null)
					return false;
			} else if (!content.equals(other.content))
				return false;
		}
		
		return true;
	}
	
	@Override
	public NdMessageData$Entry clone() {
		// Builds a new instance field by field rather than through Object.clone. reSendEnable is
		// not copied, so the copy keeps its initial true.
		NdMessageData$Entry entry = new NdMessageData$Entry();
		entry.autoId = this.autoId;
		entry.sendId = this.sendId;
		entry.sendNickName = this.sendNickName;
		entry.sendHeadImg = this.sendHeadImg;
		entry.recId = this.recId;
		entry.recNickName = this.recNickName;
		entry.recHeadImg = this.recHeadImg;
		entry.content = this.content;
		entry.status = this.status;
		entry.sendTime = this.sendTime;
		entry.noReadCount = this.noReadCount;
		entry.shortSendTime = this.shortSendTime;
		entry.isShowSendTime = this.isShowSendTime;
		entry.isSysMessage = this.isSysMessage;
		entry.flag = this.flag;
		
		return entry;
	}
	
	@Override
	public String toString() {
		// flag, isShowSendTime and reSendEnable do not appear in this text.
		return "autoID: "+ autoId + ", sendID: " + sendId + ", sendNickName: " + sendNickName + ", sendHeadImg: " + sendHeadImg
				+ ", recID: " + recId + ", recNickName: " + recNickName + ", recHeadImg: " + recHeadImg + ", content: " + content
				+ ", status: " + status + ", SendTime: " + sendTime + ", noReadCount: " + noReadCount + ", shortSendTime: " + shortSendTime
				+ ", isSysMessage: " + isSysMessage;
	}
}
