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
        NdAction2 request = NdAction2.parse(url);
        if (request == null) {
            return null;
        }
        NdActionData data = new NdActionData();
        data.action = request.getName();
        data.parameter = request.getUrl();
        return data;
    }

    public String getAction() {
        return action;
    }

    public String getBookUrl() {
        return parameter;
    }
}
