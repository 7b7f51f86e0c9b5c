/*
 * Handles the "requestsmscode" action. Both paths end in executeWithoutView, which runs the base
 * no-view handling, stores the request in a field, and compares its "rechargepandacoin_pid"
 * parameter with "2".
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

public class RequestSMSCodeNdAction extends NdAction {

    private NdAction2 request;

    @Override
    public final String getActionName() {
        return "requestsmscode";
    }

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        super.execute(view, request, context);
        // The web path passes isTemp as false, so the base execute and the base executeWithoutView
        // both run.
        return executeWithoutView(request, context, false);
    }

    @Override
    protected final int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        super.executeWithoutView(request, context, isTemp);
        this.request = request;
        if (this.request != null) {
            if ("2".equals(this.request.getParameter("rechargepandacoin_pid"))) {

            }
        }
        return 0;
    }
}
