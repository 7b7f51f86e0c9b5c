package com.baidu.netprotocol;

import com.google.gson.Gson;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** A style page as the server sends it (JSON): its title and its forms in order. */
public class NdStyleFormData implements Serializable {
    public String title;
    public ArrayList<FormEntity> formList;

    public NdStyleFormData() {
    }

    public NdStyleFormData(byte[] data) {
        NdStyleFormData parsed = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), NdStyleFormData.class);
        if (parsed != null) {
            title = parsed.title;
            formList = parsed.formList;
        }
    }
}
