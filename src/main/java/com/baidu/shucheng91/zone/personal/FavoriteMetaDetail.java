/*
 * Shows the user's favourites as four tabbed panels, one per entry of RES_TYPES. Each panel has
 * its own refresh group, list, footer, empty view, adapter, page info and overdue flag, kept in
 * parallel fields that the lookups at the end pick by resType. onCreate builds the panels in
 * RES_TYPES order, so panel index, tab - 1 and refreshListeners index line up. Pages come back
 * through retractListener, whose request flag names the kind. Deletion runs through
 * showConfirmDialog, the two request methods and their response handlers, which edit the adapter's
 * list in place.
 */
package com.baidu.shucheng91.zone.personal;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.netprotocol.BaseNdData.Pagination;
import com.baidu.netprotocol.NdFavoriteData;
import com.baidu.netprotocol.NdFavoriteData.Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.TabItem;
import com.baidu.shucheng91.zone.personal.adapter.FavoriteAdapter;
import com.baidu.shucheng91.zone.personal.adapter.FavoriteAdapter.FavoriteViewHolder;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * The user's favourites in four tabs, one per kind (resType 5, 8, 11, 6), each a paged list that
 * loads when its tab is first shown, reloads on a pull and loses items through a long-press menu.
 */
public class FavoriteMetaDetail extends MetaDetail {
    /**
     * Index i is tab i + 1 and panel i. A resType other than 5, 8 or 11 falls to the fourth set of
     * fields in every lookup below.
     */
    static final int[] RES_TYPES = {5, 8, 11, 6};

    /** 1 to 4: the tab shown. */
    int tab = 1;
    NdFavoriteData ndFavoriteData;
    /** From the item menu: 1 deletes the pressed item, 2 all items of the tab. */
    int whichDelete;
    Entry currentEntry;
    /**
     * Pending work: dropped by finishPull once a pull ends, and cancelled in destroy.
     */
    Future<?> future;

    /**
     * When one of these is null, retractListener leaves that kind's footer as it is.
     */
    Pagination pageInfo_first, pageInfo_second, pageInfo_third, pageInfo_forth;
    /**
     * True means the next page that arrives replaces the list rather than adding to it. Both
     * retractListener callbacks set it back to false.
     */
    boolean isOverdue_first, isOverdue_second, isOverdue_third, isOverdue_forth;
    MetaRefreshGroup rg_first, rg_second, rg_third, rg_forth;
    ListView lv_first, lv_second, lv_third, lv_forth;
    View footer_first, footer_second, footer_third, footer_forth;
    View none_first, none_second, none_third, none_forth;
    FavoriteAdapter adapter_first, adapter_second, adapter_third, adapter_forth;

    private View panelMetaDetail;
    private FrameLayout panels;
    /**
     * Indexed by panel position as addPanel fills it, so resetTabPanel can start a first load for
     * tab - 1.
     */
    private final HeaderRefreshListener[] refreshListeners = new HeaderRefreshListener[RES_TYPES.length];

    /** Marks a request with the kind of favourites it asks for. */
    class FavoriteFlag {
        final int resType;

        FavoriteFlag(int resType) {
            this.resType = resType;
        }

        @Override
        public String toString() {
            // For resType 8 this gives favorite8.
            return "favorite" + resType;
        }
    }

    @Override
    public Meta getMeta() {
        return Meta.favorite;
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The panels are added in RES_TYPES order. addPanel uses the child count to place each
        // refresh listener, so this order fixes which tab shows which kind.
        panelMetaDetail = View.inflate(activity, R.layout.meta_favorite, null);
        panels = (FrameLayout) panelMetaDetail.findViewById(R.id.favorite_panels);
        for (int resType : RES_TYPES) {
            addPanel(resType);
        }
        TabGroup tabGroup = (TabGroup) panelMetaDetail.findViewById(R.id.tabGroup);
        // Label order matches RES_TYPES: the book tab is 5, comic 8, listen 11 and magazine 6.
        tabGroup.setTabs(new TabItem(activity.getString(R.string.meta_favorite_tab_book)),
                new TabItem(activity.getString(R.string.meta_favorite_tab_comic)),
                new TabItem(activity.getString(R.string.meta_favorite_tab_listen)),
                new TabItem(activity.getString(R.string.meta_favorite_tab_magazine)));
        tabGroup.setOnTabChangeListener(new FavoriteMetaDetailTabListener(this));
        // Comes after setOnTabChangeListener, so if selecting fires the listener it already finds
        // all four panels built.
        tabGroup.setSelectedTabIndex(tab - 1);
    }

    private void addPanel(final int resType) {
        View panel = View.inflate(activity, R.layout.meta_favorite_panel, null);
        MetaRefreshGroup rg = (MetaRefreshGroup) panel.findViewById(R.id.refreshGroup);
        ListView lv = (ListView) panel.findViewById(R.id.lv_more);
        View none = panel.findViewById(R.id.none);
        View footer = View.inflate(activity, R.layout.meta_footer, null);
        FavoriteAdapter adapter = new FavoriteAdapter(activity);
        // mDrawablePullover is set by attach, so attach must run before onCreate or the adapter
        // gets null.
        adapter.setDrawablePullover(mDrawablePullover);
        rg.setMode(1);
        rg.hideErrorPage();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows tagged with a FavoriteViewHolder whose entry has an actionUrl open
                // anything.
                Object tag = view.getTag();
                if (tag instanceof FavoriteViewHolder && !TextUtils.isEmpty(((FavoriteViewHolder) tag).entry.actionUrl)) {
                    metaAction(activity, ((FavoriteViewHolder) tag).entry.actionUrl, true);
                }
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag();
                if (!(tag instanceof FavoriteViewHolder)) {
                    return false;
                }
                // Kept for the delete request. The dialog listener is given the pressed view and
                // this panel's resType.
                currentEntry = ((FavoriteViewHolder) tag).entry;
                new AlertDialog.Builder(activity).setItems(R.array.meta_favorite_menu,
                        new FavoriteMetaDetailItemDialogListener(FavoriteMetaDetail.this, view, resType))
                        .setNegativeButton(android.R.string.cancel, new FavoriteMetaDetailCancelListener(FavoriteMetaDetail.this))
                        .show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        HeaderRefreshListener refreshListener;
        AbsListView.OnScrollListener scrollListener;
        // Each kind stores its views in its own fields and gets its own listener classes, all
        // given this object.
        switch (resType) {
            case 5:
                rg_first = rg; lv_first = lv; none_first = none; footer_first = footer; adapter_first = adapter;
                refreshListener = new FavoriteMetaDetailFirstRefreshListener(this);
                scrollListener = new FavoriteMetaDetailFirstScrollListener(this);
                break;
            case 8:
                rg_second = rg; lv_second = lv; none_second = none; footer_second = footer; adapter_second = adapter;
                refreshListener = new FavoriteMetaDetailSecondRefreshListener(this);
                scrollListener = new FavoriteMetaDetailSecondScrollListener(this);
                break;
            case 11:
                rg_third = rg; lv_third = lv; none_third = none; footer_third = footer; adapter_third = adapter;
                refreshListener = new FavoriteMetaDetailThirdRefreshListener(this);
                scrollListener = new FavoriteMetaDetailThirdScrollListener(this);
                break;
            default:
                rg_forth = rg; lv_forth = lv; none_forth = none; footer_forth = footer; adapter_forth = adapter;
                refreshListener = new FavoriteMetaDetailFourthRefreshListener(this);
                scrollListener = new FavoriteMetaDetailFourthScrollListener(this);
                break;
        }
        rg.setOnHeaderViewRefreshListener(refreshListener);
        // Read before addView below, so the child count is this panel's own index, 0 to 3.
        refreshListeners[panels.getChildCount()] = refreshListener;
        lv.setOnScrollListener(scrollListener);
        // Every panel starts hidden; resetTabPanel shows the current one.
        panel.setVisibility(View.GONE);
        panels.addView(panel);
    }

    /** Shows the panel of the current tab; a panel with nothing in it loads its first page. */
    final void resetTabPanel() {
        for (int i = 0; i < panels.getChildCount(); i++) {
            panels.getChildAt(i).setVisibility(i == tab - 1 ? View.VISIBLE : View.GONE);
        }
        int resType = RES_TYPES[tab - 1];
        // Only an empty adapter starts a load, so returning to a tab with rows keeps them. A kind
        // the server returns empty is requested again on each visit.
        if (adapter(resType).isEmpty()) {
            refreshListeners[tab - 1].onRefresh();
        }
    }

    /** Page pageIndex of 20 favourites of one kind. */
    final ContentValues getContentValues(int pageIndex, int resType) {
        // For example, page 2 of kind 8 gives pi=2, ps=20, restype=8.
        ContentValues values = new ContentValues();
        values.put("pi", pageIndex);
        values.put("ps", 20);
        values.put("restype", resType);
        return values;
    }

    final PullListener<NdFavoriteData> retractListener = new PullListener<NdFavoriteData>() {
        @Override
        public void onPulled(int id, NdFavoriteData data, PullRequest request) {
            // Without a FavoriteFlag, the reply is booked to whichever tab is current when it
            // arrives.
            int resType = request.flag instanceof FavoriteFlag ? ((FavoriteFlag) request.flag).resType : RES_TYPES[tab - 1];
            MetaRefreshGroup rg = rg(resType);
            // The pull indicators are closed first, so they stop even when the data is bad.
            finishPull(rg);
            // Only resultState 10000 counts as success. Any other state, or no data, goes through
            // onError.
            if (data == null || data.resultState != 10000) {
                onError(id, 0, request);
                return;
            }
            rg.hideErrorPage();
            ArrayList<Entry> list = adapter(resType).getEntryList();
            // An overdue list is emptied, so this page replaces what was shown.
            if (isOverdue(resType)) {
                list.clear();
            }
            if (data.entryList != null) {
                for (Entry entry : data.entryList) {
                    // Entries already in the list, by Entry.equals, are skipped, so a page fetched
                    // twice adds nothing. Null entries are dropped.
                    if (entry != null && !list.contains(entry)) {
                        list.add(entry);
                    }
                }
            }
            Pagination pageInfo = pageInfo(resType);
            if (pageInfo != null) {
                pageInfo.setPageInfo(data.pageInfo);
                // More pages remain while pageIndex < pageNum: page 1 of 3 shows the footer, page
                // 3 of 3 removes it.
                if (pageInfo.pageIndex < pageInfo.pageNum) {
                    showFooterView(lv(resType), footer(resType));
                } else {
                    hideFooterView(lv(resType), footer(resType));
                }
            }
            setOverdue(resType, false);
            showList(resType);
        }

        @Override
        public void onError(int id, int what, PullRequest request) {
            int resType = request.flag instanceof FavoriteFlag ? ((FavoriteFlag) request.flag).resType : RES_TYPES[tab - 1];
            MetaRefreshGroup rg = rg(resType);
            finishPull(rg);
            // The flag is cleared on failure too, so a later reply adds to the rows already shown.
            setOverdue(resType, false);
            // An empty panel shows its error page; one with rows keeps them and only shows a
            // toast.
            if (adapter(resType).isEmpty()) {
                rg.showErrorPage();
            } else {
                ToastUtil.show(R.string.network_error);
            }
        }
    };

    private void finishPull(MetaRefreshGroup rg) {
        future = null;
        // Only a pull started from the header needs its refresh completed; the loading view is
        // hidden either way.
        if (rg.isHeaderViewRefresh()) {
            rg.doHeaderViewRefreshComplete();
        }
        rg.hideLoadingView();
    }

    private void showList(int resType) {
        FavoriteAdapter adapter = adapter(resType);
        ListView lv = lv(resType);
        // The adapter is attached on the first successful reply, not in addPanel.
        if (lv.getAdapter() == null) {
            lv.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // The empty view tracks the adapter after each change, including deletions.
        none(resType).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void showConfirmDialog(int resType) {
        // Any value other than 2 gets the single-item wording and its own cancel listener.
        boolean all = whichDelete == 2;
        new AlertDialog.Builder(activity)
                .setMessage(all ? R.string.meta_favorite_delete_all_confirm : R.string.meta_favorite_delete_confirm)
                .setPositiveButton(android.R.string.ok, new FavoriteMetaDetailConfirmDeleteListener(this, resType))
                .setNegativeButton(android.R.string.cancel, all ? new FavoriteMetaDetailCancelListener3(this)
                        : new FavoriteMetaDetailCancelListener2(this))
                .show();
    }

    final void requestDeleteCurrentItem(int resType) {
        // Does nothing without a pressed entry, or once destroy has nulled the pullover.
        if (currentEntry == null || mMetaDetailPullover == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("op", "del");
        values.put("restype", resType);
        values.put("id", currentEntry.id);
        // currentEntry and resType are handed to the listener when the request is made, so a later
        // long press does not change what this request carries.
        mMetaDetailPullover.pull(DataType.ACT, 1003, MetaDetailHelper.getUrl(1003, metaEntry, values), NdResultData.class,
                null, null, new FavoriteMetaDetailDeleteItemListener(this, currentEntry, resType), true);
    }

    final void requestDeleteAllFavorite(int resType) {
        if (mMetaDetailPullover == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("op", "delall");
        values.put("restype", resType);
        // delall with a restype removes the favourites of that one kind.
        mMetaDetailPullover.pull(DataType.ACT, 1003, MetaDetailHelper.getUrl(1003, metaEntry, values), NdResultData.class,
                null, null, new FavoriteMetaDetailDeleteAllListener(this, resType), true);
    }

    final void onDeleteItemResponse(int id, NdResultData data, PullRequest request, Entry entry, int resType) {
        if (data != null && data.resultState == 10000) {
            // remove drops the first entry equal to the deleted one. The footer stays, as more
            // pages may remain.
            adapter(resType).getEntryList().remove(entry);
            showList(resType);
            ToastUtil.show(R.string.meta_favorite_deleted);
        } else {
            showFailure(data);
        }
    }

    final void onDeleteAllResponse(int id, NdResultData data, PullRequest request, int resType) {
        if (data != null && data.resultState == 10000) {
            // The footer is removed too, as nothing of this kind is left to page through.
            adapter(resType).getEntryList().clear();
            hideFooterView(lv(resType), footer(resType));
            showList(resType);
            ToastUtil.show(R.string.meta_favorite_deleted);
        } else {
            showFailure(data);
        }
    }

    private void showFailure(NdResultData data) {
        // The server's own message is preferred; without one, the generic network error is shown.
        if (data != null && !TextUtils.isEmpty(data.errMsg)) {
            ToastUtil.show(data.errMsg);
        } else {
            ToastUtil.show(R.string.network_error);
        }
    }

    @Override
    public void destroy() {
        // Cancelling comes before super.destroy, which destroys and nulls mMetaDetailPullover;
        // cancelAll after that would be skipped.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (mMetaDetailPullover != null) {
            mMetaDetailPullover.cancelAll();
        }
        super.destroy();
    }

    private MetaRefreshGroup rg(int resType) {
        // 5, 8 and 11 pick their own field; any other value, 6 included, picks the fourth.
        return resType == 5 ? rg_first : resType == 8 ? rg_second : resType == 11 ? rg_third : rg_forth;
    }

    private ListView lv(int resType) {
        return resType == 5 ? lv_first : resType == 8 ? lv_second : resType == 11 ? lv_third : lv_forth;
    }

    private View footer(int resType) {
        return resType == 5 ? footer_first : resType == 8 ? footer_second : resType == 11 ? footer_third : footer_forth;
    }

    private View none(int resType) {
        return resType == 5 ? none_first : resType == 8 ? none_second : resType == 11 ? none_third : none_forth;
    }

    private FavoriteAdapter adapter(int resType) {
        return resType == 5 ? adapter_first : resType == 8 ? adapter_second : resType == 11 ? adapter_third : adapter_forth;
    }

    private Pagination pageInfo(int resType) {
        return resType == 5 ? pageInfo_first : resType == 8 ? pageInfo_second : resType == 11 ? pageInfo_third : pageInfo_forth;
    }

    private boolean isOverdue(int resType) {
        return resType == 5 ? isOverdue_first : resType == 8 ? isOverdue_second : resType == 11 ? isOverdue_third : isOverdue_forth;
    }

    /**
     * Same mapping as isOverdue, so a resType that isn't 5, 8 or 11 sets the fourth flag.
     */
    private void setOverdue(int resType, boolean overdue) {
        if (resType == 5) {
            isOverdue_first = overdue;
        } else if (resType == 8) {
            isOverdue_second = overdue;
        } else if (resType == 11) {
            isOverdue_third = overdue;
        } else {
            isOverdue_forth = overdue;
        }
    }
}
