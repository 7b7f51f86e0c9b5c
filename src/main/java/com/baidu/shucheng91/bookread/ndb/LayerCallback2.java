package com.baidu.shucheng91.bookread.ndb;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;
import com.nd.android.pandareaderlib.parser.ndb.model.LayerRef;

/** A hot spot tapped inside a layer or whole page: its layer opens over it (jump mode). */
class LayerCallback2 implements LayerCallback<LayerRef> {
    private final MagazineActivity activity;

    LayerCallback2(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(LayerRef ref) {
        activity.inJumpMode = true;
        activity.showLayerInView(ref);
    }
}
