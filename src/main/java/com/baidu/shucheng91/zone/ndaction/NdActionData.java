package com.baidu.shucheng91.zone.ndaction;

import java.io.Serializable;

/** An action link "ndaction:name(parameter)": its name and parameter (for book actions the book's URL). */
public class NdActionData implements Serializable {
    private String action;
    /** The state a server action reports it set (executeAction). */
    public boolean isActionNewStatus;
    private String parameter;

    /** null unless url is an ndaction link. */
    public static NdActionData parse(String url) {
        if (url == null || !url.toLowerCase().startsWith("ndaction:")) {
            return null;
        }
        NdActionData data = new NdActionData();
        String body = url.substring("ndaction:".length());
        int open = body.indexOf('(');
        int close = body.lastIndexOf(')');
        data.action = open < 0 ? body : body.substring(0, open);
        data.parameter = open >= 0 && close > open ? body.substring(open + 1, close) : null;
        return data;
    }

    public String getAction() {
        return action;
    }

    public String getBookUrl() {
        return parameter;
    }
}
