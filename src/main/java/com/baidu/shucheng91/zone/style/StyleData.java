package com.baidu.shucheng91.zone.style;

import com.baidu.netprotocol.NdStyleFormData;

/** A style page being shown: the address it comes from and, once loaded, its forms. */
public class StyleData {
    public String url;
    public NdStyleFormData formData;

    public StyleData(String url) {
        this.url = url;
    }
}
