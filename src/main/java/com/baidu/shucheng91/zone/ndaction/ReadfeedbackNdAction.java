/*
 * Handles the "readfeedback" action by starting ReadFeedbackActivity from the current activity,
 * with the request URL as the "code_visit_url" extra. Both the activity and the request must be
 * non-null, because both are used directly.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.bookread.feedback.ReadFeedbackActivity;

public class ReadfeedbackNdAction extends NdAction {
    @Override
    public final String getActionName() {
        return "readfeedback";
    }

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        super.execute(view, request, context);

        Intent intent = new Intent(getActivity(), ReadFeedbackActivity.class);
        intent.putExtra("code_visit_url", request.getUrl());
        getActivity().startActivity(intent);
        return 0;
    }
}
