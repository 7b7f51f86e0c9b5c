package com.baidu.netprotocol.netreader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

/**
 * Reads the server's binary answers: little-endian int32/int64, strings as an int32 byte count and UTF-8 bytes.
 * The head is the result code (10000 = success) and an error message. A record is an int32 byte count and
 * its fields; recordEnd() skips whatever of the record was not read. Reads past the data give 0 / "".
 */
public class NetReader {
    public static final int RESULT_OK = 10000;
    private final byte[] data;
    private int pos;
    private final ArrayDeque<Integer> recordEnds = new ArrayDeque<Integer>();
    private int result = -1;
    private String errorMsg;

    public NetReader(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public boolean headCheck() {
        if (data.length < 4) {
            return false;
        }
        result = readInt();
        errorMsg = readString();
        return result == RESULT_OK;
    }

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int readInt() {
        if (pos + 4 > data.length) {
            pos = data.length;
            return 0;
        }
        int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
        pos += 4;
        return v;
    }

    public long readInt64() {
        long low = readInt() & 0xffffffffL;
        return low | (long) readInt() << 32;
    }

    public String readString() {
        int len = readInt();
        if (len <= 0) {
            return "";
        }
        len = Math.min(len, data.length - pos);
        String s = new String(data, pos, len, StandardCharsets.UTF_8);
        pos += len;
        return s;
    }

    public void recordBegin() {
        int len = readInt();
        recordEnds.push(Math.min(data.length, pos + Math.max(0, len)));
    }

    public void recordEnd() {
        if (!recordEnds.isEmpty()) {
            pos = recordEnds.pop();
        }
    }
}
