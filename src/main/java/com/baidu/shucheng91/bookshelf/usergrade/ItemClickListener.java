package com.baidu.shucheng91.bookshelf.usergrade;

import android.view.View;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;

/** A grid entry opens its personal page; the answer comes back as request 1000. */
class ItemClickListener implements View.OnClickListener {

    private final UserGradeActivity activity;

    ItemClickListener(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MetaDetailHelper.toMetaDeatil(activity, (NdPersonalData.Entry) v.getTag(), null, 1000);
    }
}
