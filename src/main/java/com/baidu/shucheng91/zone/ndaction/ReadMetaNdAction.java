package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.entity.Magazine;

/**
 * Base of the actions that open a store book from a link (readbook, readonline, listenbook, listenonline,
 * readcomic, readmag); the link's "autobuy=1" asks for the following chapters to be bought automatically.
 */
public abstract class ReadMetaNdAction extends NdAction {
    /** The book this action already has open; null for a link opened afresh. */
    protected Magazine book;

    @Override
    protected int execute(WebView view, NdAction2 request, ActionContext context) {
        super.execute(view, request, context);
        openBook(request, context, "1".equals(request.getParameter("autobuy")));
        return 0;
    }

    @Override
    protected int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        super.executeWithoutView(request, context, isTemp);
        openBook(request, context, "1".equals(request.getParameter("autobuy")));
        return 0;
    }

    protected void openBook(NdAction2 request, ActionContext context, boolean autobuy) {
    }

    protected boolean canOpenBook() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }
}
