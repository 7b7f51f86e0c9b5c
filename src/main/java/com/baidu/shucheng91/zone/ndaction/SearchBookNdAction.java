/*
 * Forwards the "keyword" parameter of a "searchbook" action to a SearchCallback supplied through
 * setSearchCallback. The web path runs the base execute and then executeWithoutView with isTemp
 * true. The search fires only when the request is non-null, the keyword is non-empty and a
 * callback is set; the method returns 0 in every case.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng91.zone.search.SearchCallback;

public class SearchBookNdAction extends NdAction {
    
    /**
     * Null until setSearchCallback is called, and while it is null any search is dropped.
     */
    private SearchCallback searchCallback;

    @Override
    public final String getActionName() {
        return "searchbook";
    }

    @Override
    protected final int execute(final WebView view, final NdAction2 request, final ActionContext context) {
        super.execute(view, request, context);
        return executeWithoutView(request, context, true);
    }

    @Override
    protected final int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        super.executeWithoutView(request, context, isTemp);
        String bookName = null;
        if (request != null) {
            bookName = request.getParameter("keyword");
            if (!TextUtils.isEmpty(bookName) && searchCallback != null) {
                searchCallback.onSearch(bookName);
            }
        }
        return 0;
    }

    public final void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }
}
