package com.baidu.shucheng91.plugin;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.netprotocol.PlugInBean;

/** Gets the PDF plug-in's description (the one the intent brings, else the server's), then shows it or the error page. */
class PlugInInfoLoader extends Thread {
    final PlugInDetailActivity activity;

    PlugInInfoLoader(PlugInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlugInBean.PlugInData data = (PlugInBean.PlugInData) activity.intent.getSerializableExtra("data");
        if (data == null) {
            PlugInBean bean = NdDataHelper.getPlugInData(1);
            data = bean == null || bean.getDataList().isEmpty() ? null : bean.getDataList().get(0);
        }
        if (data == null) {
            activity.handler.sendEmptyMessage(PlugInHandler.DISPALY_ERROR_PAGE);
            return;
        }
        activity.plugInData = data;
        activity.handler.sendEmptyMessage(PlugInHandler.DISPALY_DETAIL);
    }
}
