package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.channel.ChannelDataLoader;
import com.baidu.shucheng91.zone.ndaction.ActionResultListener;
import com.baidu.shucheng91.zone.ndaction.NdActionData;

/** The server took the channel choice: the kept channel data is dropped so it is read again. */
final class ChannelSaveCallback implements ActionResultListener {
    ChannelSaveCallback(PyhChannelActivity activity) {
    }

    @Override
    public void onActionSuccess(NdActionData data) {
        ChannelDataLoader.release();
    }

    @Override
    public void onActionFail(NdActionData data) {
    }
}
