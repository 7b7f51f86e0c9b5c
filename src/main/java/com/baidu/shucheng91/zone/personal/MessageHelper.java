package com.baidu.shucheng91.zone.personal;

import android.text.TextUtils;

import com.baidu.netprotocol.NdMessageData$Entry;

import java.util.ArrayList;

/** Messages sent or deleted here, kept until the server has them; sent ones are told apart by identity. */
public class MessageHelper {

    private static final ArrayList<NdMessageData$Entry> sent = new ArrayList<NdMessageData$Entry>();
    private static final ArrayList<NdMessageData$Entry> deleted = new ArrayList<NdMessageData$Entry>();

    /** The messages sent here from sendId to recId. */
    public ArrayList<NdMessageData$Entry> getSendMessageEntrys(String sendId, String recId) {
        ArrayList<NdMessageData$Entry> list = new ArrayList<NdMessageData$Entry>();
        synchronized (sent) {
            for (NdMessageData$Entry entry : sent) {
                if (TextUtils.equals(entry.sendId, sendId) && TextUtils.equals(entry.recId, recId)) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /** The messages sent here the other way: from recId back to sendId. */
    public ArrayList<NdMessageData$Entry> getResponeMessageEntrys(String sendId, String recId) {
        return getSendMessageEntrys(recId, sendId);
    }

    public ArrayList<NdMessageData$Entry> getDeleteMessageEntrys() {
        synchronized (deleted) {
            return new ArrayList<NdMessageData$Entry>(deleted);
        }
    }

    public void addSendMessageEntry(NdMessageData$Entry entry) {
        synchronized (sent) {
            removeSendMessageEntry(entry);
            sent.add(entry);
        }
    }

    public void removeSendMessageEntry(NdMessageData$Entry entry) {
        synchronized (sent) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (sent.get(i) == entry) {
                    sent.remove(i);
                }
            }
        }
    }

    public void addDeleteMessageEntry(NdMessageData$Entry entry) {
        synchronized (deleted) {
            deleted.add(entry);
        }
    }
}
