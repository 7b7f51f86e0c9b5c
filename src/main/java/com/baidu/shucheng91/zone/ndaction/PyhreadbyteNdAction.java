/*
 * Handles the action named "pyhreadbyte:" by opening PyhDetailActivity with the request URL under
 * the "code_visit_url" extra. Nothing is started when either the activity or the request is null.
 * The no-view path calls execute with a null view and keeps the context.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.zone.PyhDetailActivity;

public class PyhreadbyteNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
        Activity activity = getActivity();
        if (activity != null && request != null) {
            Intent intent = new Intent(activity, PyhDetailActivity.class);
            intent.putExtra("code_visit_url", request.getUrl());
            activity.startActivity(intent);
        }
		return 0;
	}

    @Override
    protected final int executeWithoutView(NdAction2 request,
                                     ActionContext context, boolean isTemp) {
        return execute(null, request, context);
    }

    @Override
	public final String getActionName() {
		// The returned name keeps its trailing colon.
		return "pyhreadbyte:";
	}

}
