package com.baidu.shucheng91.zone.style;

import com.baidu.netprotocol.FormEntity;

import java.util.ArrayList;

/** One row of a style page: the forms shown in it. */
public class StyleFormItem {
    public ArrayList<FormEntity> formEntities = new ArrayList<FormEntity>();
}
