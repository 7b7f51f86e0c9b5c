/*
 * Shows a paged ranking list loaded over the network, inside a refreshable panel. onCreate sets up
 * data and views, picks the request type and pulls page 1. Every page then arrives in
 * retractListener, which merges the new entries into entryList behind the adapter. It also
 * switches the title, list, footer, empty message and error page. Pull-to-refresh restarts at page
 * 1 and sets isOverdue so that the next result replaces the rows instead of appending to them.
 * Scrolling to the end pulls the following page. future holds the single pull in flight; onScroll
 * waits while it is set and unfinished, and destroy cancels it.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.BaseNdData.Pagination;
import com.baidu.netprotocol.NdBookTopData;
import com.baidu.netprotocol.NdBookTopData.Entry;
import com.baidu.netprotocol.NdPersonalData.Entry.Templet;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.zone.personal.adapter.BookTopAdapter;
import com.baidu.shucheng91.zone.personal.adapter.BookTopAdapter.BookTopViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BookTopMetaDetail extends MetaDetail {

    protected View panelMetaDetail;
    
    /**
     * 展示层级
     */
    MetaRefreshGroup refreshGroup;
    /** 排行数 */
    TextView tv_title;
    /** 更多 */
    ListView lv_more;
    /** 更多-底部 */
    LinearLayout footer;
    
    /**
     * 网络请求的type
     */
    int requestType = -1;

    /**
     * 数据层级
     */
    NdBookTopData ndBookTopData;
    BookTopAdapter adapter;
    /**
     * This is the list object handed to the adapter in initData; retractListener changes it in
     * place and then calls notifyDataSetChanged.
     */
    ArrayList<Entry> entryList;
    /**
     * 分页信息
     */
    Pagination pageInfo;
    
    /**
     * Set only by a pull-to-refresh. The next onPulled then clears the old rows and rebinds the
     * adapter, and every onPulled or onError path resets it to false.
     */
    boolean isOverdue;
    
    /**
     * The pull still pending, if any; onPulled sets it back to null on every path, which lets
     * onScroll start the next page.
     */
    Future<?> future;
    
    @Override
    protected void onCreate(Bundle closeArg) {
        super.onCreate(closeArg);
        
        // initData must run before the pull below, because the request reads pageInfo.pageIndex.
        // initView must run before it too, because the loading view is shown on refreshGroup.
        initData();
        
        initView();
        
        /**
         * 获取网络请求Type
         * 
         */
        requestType = (metaEntry != null && metaEntry.templet == Templet.auto) ? 1005 : -1;

        // With no pullover, no request is made and the panel keeps its initial state.
        if (mMetaDetailPullover != null) {
            if (refreshGroup != null) {
                refreshGroup.showLoadingView();
            }

            // The first page is pulled with a key from DataPullover.createKey; later pages from
            // onScroll pass a null key.
            ContentValues params = getContentValues(pageInfo.pageIndex);
            String key = DataPullover.createKey(DataType.QT, requestType,
                    null, params, NdBookTopData.class);
            String url = MetaDetailHelper.getUrl(requestType, metaEntry, params);
            future = mMetaDetailPullover.pull(DataType.QT, requestType, url,
                    NdBookTopData.class, null, key, retractListener, false);
        }
    }

    @Override
    public void remuse() {
        super.remuse();
    }
    
    @Override
    public void skinChanged() {
        super.skinChanged();
    }

    @Override
    public void saveInstanceState(Bundle closeArg) {
        super.saveInstanceState(closeArg);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        
        // The pending pull is cancelled before the pullover is stopped and released, and the
        // pullover field is nulled so that onRefresh no longer issues requests.
        if (future != null && !future.isDone()) {
			future.cancel(true);
			future = null;
		}

        if (mMetaDetailPullover != null) {
            mMetaDetailPullover.stop();
            mMetaDetailPullover.release();
            mMetaDetailPullover = null;
        }
    }

    @Override
    public View getView() {
        return panelMetaDetail;
    }
    
    @Override
	public Meta getMeta() {
		return Meta.book_top;
	}
    
    /**
     * 初始化数据
     */
    private void initData() {
        ndBookTopData = null;

        mDrawablePullover = new DrawablePullover();
        pageInfo = new Pagination();
		pageInfo.pageIndex = 1;
		// A fresh empty list and page 1 are the starting point that retractListener appends to.
		entryList = new ArrayList<Entry>();
		adapter = new BookTopAdapter(activity);
		adapter.setDrawablePullover(mDrawablePullover);
		adapter.setEntryList(entryList);
		
		isOverdue = false;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_2, null);

		refreshGroup = (MetaRefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
		refreshGroup.setMode(3);
		refreshGroup.hideErrorPage();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);
		
		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
		
		lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
		lv_more.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDivider(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDividerHeight(0);
		lv_more.setFadingEdgeLength(0);
		lv_more.setCacheColorHint(0);
		lv_more.setFastScrollEnabled(true);
		lv_more.setOnScrollListener(onScrollListener);
		lv_more.setOnItemClickListener(onItemClickListener);
        lv_more.setFooterDividersEnabled(true);
        // The list stays hidden until a page with entries arrives. The footer is only inflated
        // here and is attached or removed later through showFooterView and hideFooterView.
        lv_more.setVisibility(View.GONE);
		footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
    }

    /**
     * 显示暂无数据
     */
    final void showEmptyView() {
        if (refreshGroup != null) {
        	refreshGroup.hideLoadingView();
		}
		// When rows from earlier pages exist, an empty response only hides the loading view and
		// keeps those rows on screen.
		if (entryList == null || entryList.isEmpty()) {
			if (tv_title != null) {
				tv_title.setVisibility(View.GONE);
			}
			
			if (lv_more != null) {
				lv_more.setVisibility(View.GONE);
			}

			if (refreshGroup != null) {
				refreshGroup.setErrorMessage(activity.getString(R.string.meta_booktop_none));
				refreshGroup.showErrorView();
				refreshGroup.hideErrorPage();
			}
		}
    }

    /**
     * 显示错误界面
     */
    final void showErrorView() {
		if (tv_title != null) {
			tv_title.setVisibility(View.GONE);
		}
		if (lv_more != null) {
			lv_more.setVisibility(View.GONE);
		}
		if (refreshGroup != null) {
			refreshGroup.showErrorPage();
			refreshGroup.hideErrorView();
			refreshGroup.hideLoadingView();
		}
    }

    /**
     * 组装网络请求参数
     * 
     * @param pageIndex 页码
     * @return
     */
    final ContentValues getContentValues(int pageIndex) {
    	ContentValues params = new ContentValues();
		params.put("pi", pageIndex);
		params.put("ps", 20);
		return params;
	}

    /**
     * 下拉刷新监听
     */
    private HeaderRefreshListener onHeaderViewRefreshListener = new HeaderRefreshListener() {
		
		@Override
		public void onScrollChanged(int y) {
		}
		
		@Override
		public void onRefresh() {
			if (mMetaDetailPullover != null) {
				// Drops queued and running pulls so that a stale page cannot arrive after the
				// reset and be appended.
				mMetaDetailPullover.cancelPending();

				if (future != null && !future.isDone()) {
					future.cancel(true);
					future = null;
				}

				if (refreshGroup != null) {
					refreshGroup.showLoadingView();
				}

				pageInfo = new Pagination();
				pageInfo.pageIndex = 1;
				isOverdue = true;
				 
				ContentValues params = getContentValues(pageInfo.pageIndex);
				String url = MetaDetailHelper.getUrl(requestType, metaEntry, params);

				String key = null;
				// pageIndex was just set to 1, so a key is created on every refresh.
				if (pageInfo.pageIndex == 1) {
					key = DataPullover.createKey(DataType.QT, requestType,
							null, params, NdBookTopData.class);
				}
				future = mMetaDetailPullover.pull(DataType.QT, requestType, url,
						NdBookTopData.class, null, key, retractListener, true);
			}
		}
	};
	
	PullListener<NdBookTopData>  retractListener = new PullListener<NdBookTopData>() {

        @Override
        public void onPulled(int type, NdBookTopData resultObj, PullRequest request) {
        	
        	// 结束下拉刷新
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
        	
            // && binds before ||, so this fails when resultObj is null, or when the type is not
            // 1005 and the templet is not temp2. For example, type -1 with a temp2 templet passes,
            // and type -1 with a null metaEntry fails.
            if ((type != 1005) && (metaEntry == null || metaEntry.templet != Templet.temp2) || resultObj == null) {
                showErrorView();
                // 重置标记
                isOverdue = false;
                future = null;
                return;
            }

            ndBookTopData = resultObj;
            // Any resultState other than 10000 is treated as an error, and the existing rows stay
            // untouched.
            if (ndBookTopData.resultState != 10000) {
            	showErrorView();
            	// 重置标记
                isOverdue = false;
            	future = null;
                return;
            }
            
            // An empty page clears the old rows only after a refresh; during paging it keeps the
            // rows and just ends loading.
            if (ndBookTopData.entryList == null || ndBookTopData.entryList.isEmpty()) {
                // 无数据
                if (isOverdue && entryList != null) {
                	entryList.clear();
                	if (adapter != null) {
                		adapter.notifyDataSetChanged();
                	}
                }
            	showEmptyView();
            	// 重置标记
                isOverdue = false;
            	future = null;
                return;
            }
            
            if (refreshGroup != null) {
				refreshGroup.hideErrorView();
				refreshGroup.hideLoadingView();
				refreshGroup.hideErrorPage();
			}
            
            // 排行数
            pageInfo.setPageInfo(ndBookTopData.pageInfo);
            if (ndBookTopData.pageInfo != null && tv_title != null) {
            	tv_title.setVisibility(View.VISIBLE);
            	tv_title.setText(String.format(ApplicationInit.appContext.getString(R.string.usergrade_hero_title), ndBookTopData.pageInfo.recordNum));
            }
            if (lv_more != null) {
            	lv_more.setVisibility(View.VISIBLE);
            }

            if (entryList != null) {
            	
				if (isOverdue) {
					entryList.clear();
				}

                // Incoming entries already in the list, matched by contains, are dropped before
                // appending. For example, with A and B shown, a page of B and C adds only C.
                if (!entryList.isEmpty()) {
                	List<Entry> entryTemp = new ArrayList<Entry>();
                	for (Entry entry : ndBookTopData.entryList) {
						if (entry != null && entryList.contains(entry)) {
							entryTemp.add(entry);
						}
					}
                	ndBookTopData.entryList.removeAll(entryTemp);
				}
                
				entryList.addAll(ndBookTopData.entryList);
			}
			
        	if (pageInfo != null) {
        		// The footer stays while more pages remain: it is shown on page 2 of 5 and removed
        		// on page 5 of 5.
        		if (pageInfo.pageIndex < pageInfo.pageNum) {
					showFooterView(lv_more, footer);
				} else {
					hideFooterView(lv_more, footer);
				}
			}
            
			// After a refresh the adapter is set again on the list.
			if (isOverdue && lv_more != null && adapter != null) {
				lv_more.setAdapter(adapter);
			}

			// On a first load the adapter is attached once, and only when it has items.
			if ((lv_more != null && lv_more.getAdapter() == null && adapter != null && !adapter.isEmpty())) {
				lv_more.setAdapter(adapter);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			// 重置标记
            isOverdue = false;
        	future = null;
        }

        @Override
        public void onError(int type, int errorType, PullRequest request) {
        	
        	// 结束下拉刷新
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
			
			showErrorView();
			
			// 重置标记
            isOverdue = false;
        }

    };

	private OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (adapter != null) {
				adapter.setScrollState(scrollState);
			}
			
			// Level icons are loaded only when scrolling stops, and only for the rows visible
			// then, through each row's BookTopViewHolder.
			if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				int firstPos = view.getFirstVisiblePosition();
		        int lastPos = view.getLastVisiblePosition();
		            
		        // Visits firstPos up to and including lastPos. getChildAt takes an index
		        // relative to the first visible child, hence i - firstPos.
		        for(int i = firstPos ; i <= lastPos ;i++){
		            View vv = view.getChildAt(i - firstPos);
		            if ( null != vv ) {
		                Object tag = vv.getTag();
		                if ( null != tag && tag instanceof BookTopViewHolder && mDrawablePullover != null ) {
		                    final BookTopViewHolder holder = (BookTopViewHolder) tag;
		                    mDrawablePullover.bindHolder(null, holder);
		                    if(holder.entry != null) {
		                        mDrawablePullover.loadLevelIcon(view, i,holder.pointlevel, holder.entry.readerHeroUrl);
		                    }
		                }
		            }
		        }
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			if (totalItemCount <= 0) {
		        return;
		    } else {
		    	// While a pull is unfinished, no further page is requested, so fast scrolling
		    	// cannot fire duplicate requests.
		    	if(future != null && !future.isDone()){
		    		return;
		    	}else{
		    		if (pageInfo != null && pageInfo.pageIndex < pageInfo.pageNum) {
		        		int totalCount = getTotalCount(totalItemCount,lv_more,footer);
		            	// The next page is requested when the last visible item reaches the count
		            	// from getTotalCount. For example, with a first visible item of 12, 8
		            	// visible items and a count of 20, 12 + 8 = 20 reaches it, so page 2 is
		            	// requested. pageIndex is raised before the pull.
		            	if ((firstVisibleItem + visibleItemCount >= totalCount)) {
		            		pageInfo.pageIndex = pageInfo.pageIndex + 1;
		            		ContentValues params = getContentValues(pageInfo.pageIndex);
		    				String url = MetaDetailHelper.getUrl(requestType, metaEntry, params);
		    				future = mMetaDetailPullover.pull(DataType.QT, requestType, url,
									NdBookTopData.class, null, null, retractListener, true);
						}
					}
		        }
			}
		}
	};

	/**
	 * ListView点击
	 */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
 	  
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
            // The row is found through its tag, not its position, so views without a
            // BookTopViewHolder, such as the footer, are ignored.
            Object obj = view.getTag();
            if((obj!=null)&&(obj instanceof BookTopViewHolder)){
                BookTopViewHolder temp = (BookTopViewHolder)obj;
                if(temp!=null && temp.entry != null){
                    metaAction(activity, temp.entry.actionUrl, true);
                }
            }
        }
    };
	
}
