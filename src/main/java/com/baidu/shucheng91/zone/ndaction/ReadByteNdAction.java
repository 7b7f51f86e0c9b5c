package com.baidu.shucheng91.zone.ndaction;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.zone.StyleActivity;

/** "readbyte(url)" as a link: the style page it names opens, as the personal pages open it. */
public class ReadByteNdAction extends NdAction {

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        Bundle bundle = new Bundle();
        bundle.putString("code_visit_url", request.toString());
        ActivityGroupHelper.startActivity(getActivity(), StyleActivity.class, bundle);
        return 0;
    }

    @Override
    public final String getActionName() {
        return "readbyte";
    }
}
