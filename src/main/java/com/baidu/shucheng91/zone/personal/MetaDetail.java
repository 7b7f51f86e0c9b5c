package com.baidu.shucheng91.zone.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/** One personal page (favourites, payments, ...) shown inside MetaDetailActivity, which passes its life on. */
public abstract class MetaDetail {

    /** The personal pages; the name is the alias of the page's NdPersonalData entry. */
    public enum Meta {
        accound, book_top, favorite, hasten, leyin, message, payment, ticket
    }

    protected Activity activity;
    protected NdPersonalData.Entry metaEntry;
    protected DataPullover mMetaDetailPullover;
    protected DrawablePullover mDrawablePullover;

    public abstract Meta getMeta();

    public abstract View getView();

    /** The page for a meta, or null when the app has none for it. */
    static MetaDetail create(Meta meta) {
        switch (meta) {
            case accound:
                return new AccountMetaDetail();
            case payment:
                return new PaymentMetaDetail();
            case favorite:
                return new FavoriteMetaDetail();
            case leyin:
                return new LeyinOrderMetaDetail();
            case book_top:
                return new BookTopMetaDetail();
            default:
                return null;
        }
    }

    final void attach(Activity activity, NdPersonalData.Entry entry) {
        this.activity = activity;
        this.metaEntry = entry;
        mMetaDetailPullover = new DataPullover();
        mDrawablePullover = new DrawablePullover();
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public void remuse() {
    }

    public void skinChanged() {
    }

    public void saveInstanceState(Bundle savedInstanceState) {
    }

    public void pause() {
    }

    public void finish() {
    }

    public void destroy() {
        if (mMetaDetailPullover != null) {
            mMetaDetailPullover.destroy();
            mMetaDetailPullover = null;
        }
        if (mDrawablePullover != null) {
            mDrawablePullover.destroy();
            mDrawablePullover = null;
        }
    }

    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Loads the page again (the account changed); pages that show no account keep what they show. */
    public void doRefresh() {
    }

    /** A mark from the screen that changed the account, for the page to act on. */
    public void setFlag(Object flag) {
    }

    /** The rows of the list that are data: the footer is not counted. */
    final int getTotalCount(int totalItemCount, ListView listView, View footer) {
        if (listView != null && footer != null && listView.getFooterViewsCount() > 0) {
            return totalItemCount - listView.getFooterViewsCount();
        }
        return totalItemCount;
    }

    final boolean hasFooter(ListView listView) {
        return listView != null && listView.getFooterViewsCount() > 0;
    }

    /** Closes the screen's waiting indicator. */
    protected void hideWaitting() {
        if (activity instanceof com.baidu.shucheng91.BaseActivity) {
            ((com.baidu.shucheng91.BaseActivity) activity).hideWaiting();
        }
    }

    final void showFooterView(ListView listView, View footer) {
        if (listView != null && footer != null && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footer);
        }
    }

    final void hideFooterView(ListView listView, View footer) {
        if (listView != null && footer != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footer);
        }
    }

    /** Opens a page's link: an ndaction goes to the dispatcher, any other address to a viewer. */
    public static void metaAction(Activity activity, String url, boolean isTemp) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("ndaction:")) {
            NdActionDispatcher.getInstance(activity).dispatch(null, url, null, new ActionContext(activity), isTemp);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** The entry of the personal page for a meta; its data address then comes from MetaDetailHelper. */
    public static NdPersonalData.Entry getNdPersonalDataEntry(Meta meta) {
        NdPersonalData.Entry entry = new NdPersonalData.Entry();
        entry.alias = meta.name();
        return entry;
    }
}
