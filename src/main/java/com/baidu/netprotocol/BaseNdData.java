package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.io.Serializable;

/** An answer of the server, parsed from its bytes when made (NetReader's format). */
public abstract class BaseNdData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int resultState;
    public String errMsg;

    public BaseNdData(byte[] data) {
        parseData(data);
    }

    abstract void parseData(byte[] data);

    /** A reader past the head into resultState; null for no data or a head failing the check (errMsg then). */
    NetReader readHead(byte[] data) {
        if (data == null) {
            return null;
        }
        NetReader reader = new NetReader(data);
        boolean ok = reader.headCheck();
        resultState = reader.getResult();
        if (!ok) {
            errMsg = reader.getErrorMsg();
        }
        return ok ? reader : null;
    }

    /** readHead with the body's record opened (the caller closes it); null also where the body is empty. */
    NetReader openBody(byte[] data) {
        NetReader reader = readHead(data);
        if (reader == null || reader.readInt() == 0) {
            return null;
        }
        reader.recordBegin();
        return reader;
    }

    /** Fields joined by '|'. */
    protected static String[] split(String s) {
        return split(s, "\\|");
    }

    protected static String[] split(String s, String regex) {
        return s == null ? null : s.split(regex);
    }

    protected static int parseInt(String s) {
        return com.baidu.shucheng91.util.NumberUtils.parseInt(s, 0);
    }

    protected static float parseFloat(String s) {
        return parseFloat(s, 0);
    }

    protected static float parseFloat(String s, int fallback) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** "1" and "true" are true. */
    protected static boolean parseBoolean(String s) {
        return "1".equals(s) || Boolean.parseBoolean(s);
    }

    @Override
    public String toString() {
        return "resultState: " + resultState + ", errMsg: " + errMsg + "\n";
    }

    public static class Pagination implements Serializable {
        private static final long serialVersionUID = 1L;
        public int recordNum;
        public int pageSize;
        public int pageIndex;
        public int pageNum;

        public void setPageInfo(Pagination other) {
            if (other != null) {
                recordNum = other.recordNum;
                pageSize = other.pageSize;
                pageIndex = other.pageIndex;
                pageNum = other.pageNum;
            }
        }
    }
}
