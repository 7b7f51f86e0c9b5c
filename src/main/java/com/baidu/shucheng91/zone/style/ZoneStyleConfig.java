package com.baidu.shucheng91.zone.style;

import com.baidu.netprotocol.netreader.NetParameters;

/** The zone's configured server addresses by key, all on the one server NetParameters gives. */
public final class ZoneStyleConfig {
    private ZoneStyleConfig() {
    }

    /** The address of the key's service. */
    public static String getFullUrl(String key) {
        return NetParameters.getUrl("/zone/" + key);
    }

    /** The key's data action link, "ndaction:key(address)". */
    public static String getUrl(String key) {
        return "ndaction:" + key + "(" + getFullUrl(key) + ")";
    }
}
