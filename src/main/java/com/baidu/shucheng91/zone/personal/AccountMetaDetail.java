/*
 * Shows the signed-in user's account page. It loads account data through the inherited pullover
 * and, when the listener gets a result with state 10000, fills a scroll view with titled groups of
 * rows; any other outcome shows the error page. A tapped row first has LoginManager ensure a
 * login, then opens the screen chosen by its type, or opens its link. The bottom button either
 * switches account or offers a popup to switch or bind a phone. The future and isOverdue fields
 * are shared by the pull started in onCreate or refresh and the listener that ends it.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.netprotocol.AccountInfoData;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.common.widget.dialog.BottomPopupDialog;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeEditTask;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.skin.PopupView;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.zone.account.EditNameActivity;
import com.baidu.shucheng91.zone.account.EditPasswordActivity;
import com.baidu.shucheng91.zone.account.InputPhoneNumberActivity;
import com.baidu.shucheng91.zone.account.LoginCallback;
import com.baidu.shucheng91.zone.account.LoginManager;
import com.baidu.shucheng91.zone.account.NewChangeAccountActivity;
import com.baidu.shucheng91.zone.account.NewUserEditActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class AccountMetaDetail extends MetaDetail {

	/**
	 * Request code used when opening other meta detail pages; activityResult here handles only
	 * code 9 and passes everything else, including this one, to the superclass.
	 */
	private static final int REQ_METADETAIL = 1000;

	@Override
	public Meta getMeta() {
		return Meta.accound;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initData();
		initView();

		// act is 1020 only for an auto-templet entry, otherwise -1. The same value builds the
		// cache key and is the pull id the listener later checks.
		act = (metaEntry != null && metaEntry.templet == NdPersonalData.Entry.Templet.auto) ? 1020
				: -1;

		// With no pullover nothing is requested, and the loading view is never shown.
		if (mMetaDetailPullover != null) {
			String key = DataPullover.createKey(DataType.ACT,
					act, null, null, AccountInfoData.class);
			// Set before the pull and passed as its last argument; the listener resets it to false
			// when the request ends either way.
			isOverdue = true;
			if (refreshGroup != null) {
				refreshGroup.showLoadingView();
			}
			String url = UrlBuilder.build(UrlConstants.ACCOUNT_INFO);
			future = mMetaDetailPullover.pull(DataType.ACT, act, url,
					AccountInfoData.class, null, key, retractListener,
					isOverdue);
		}
	}
	
	@Override
	public void remuse() {
		// changeAccountSuccess is set through setFlag, so the toast shows on the first resume
		// after it and is cleared so later resumes stay silent.
		super.remuse();
		if(changeAccountSuccess) {
			ToastUtil.show(R.string.change_account_success, Toast.LENGTH_SHORT);
			changeAccountSuccess = false;
		}
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public void saveInstanceState(Bundle paramBundle) {
		super.saveInstanceState(paramBundle);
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
		// Cleanup order: cancel the running request, then stop and release the pullover. It is set
		// to null so that a later refresh, which checks for null, does nothing. The popup is
		// dismissed before the superclass tears down.
		if (future != null && !future.isDone()) {
			future.cancel(true);
			future = null;
		}
		if (mMetaDetailPullover != null) {
			mMetaDetailPullover.stop();
			mMetaDetailPullover.release();
			mMetaDetailPullover = null;
		}
		if (popWin != null) {
			popWin.dismiss();
			popWin = null;
		}
		super.destroy();
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}

	/**
	 * Stays -1 until onCreate picks the pull id.
	 */
	private int act = -1;
	private boolean changeAccountSuccess;

	/**
	 * Must run before any rows are built, because createAccountItem loads icons through the
	 * DrawablePullover created here.
	 */
	private void initData() {
		accountInfoData = null;
		isOverdue = false;
		mDrawablePullover = new DrawablePullover();
	}

	/**
	 * The scroll content and the bottom button start hidden and only become visible after a
	 * successful pull.
	 */
	private void initView() {
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_1,
				null);

		sv_more = (ScrollView) panelMetaDetail.findViewById(R.id.sv_more);
		sv_more.setVisibility(View.GONE);

		refreshGroup = (MetaRefreshGroup) panelMetaDetail
				.findViewById(R.id.refreshGroup);
		refreshGroup.setMode(3);
		refreshGroup.hideErrorPage();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);

		btn_bottom = (Button) panelMetaDetail.findViewById(R.id.btn_bottom);
		btn_bottom.setText(R.string.change_account);
		setBottomVisibility(View.GONE);
		btn_bottom.setOnClickListener(listener);
	}

	/**
	 * Cancels the pending future and every pullover request before pulling again, so an older
	 * response cannot land after the new one starts. It uses the same URL and key as onCreate.
	 */
	final void refresh() {
		if (future != null && !future.isDone()) {
			future.cancel(true);
			future = null;
		}
		if (mMetaDetailPullover != null) {
			mMetaDetailPullover.cancelAll();
		}
		if (mMetaDetailPullover != null) {
			isOverdue = true;
			if (refreshGroup != null) {
				refreshGroup.showLoadingView();
			}
			String url = UrlBuilder.build(UrlConstants.ACCOUNT_INFO);
			String key = DataPullover.createKey(DataType.ACT,
					act, null, null, AccountInfoData.class);
			future = mMetaDetailPullover.pull(DataType.ACT, act, url,
					AccountInfoData.class, null, key, retractListener,
					isOverdue);
		}
	}

	/**
	 * Hides the content and the bottom button and swaps the loading view for the error page. Each
	 * view is null-checked because this can run from a pull callback.
	 */
	final void showErrorView() {
		if (sv_more != null) {
			sv_more.setVisibility(View.GONE);
		}
		if (btn_bottom != null) {
			setBottomVisibility(View.GONE);
		}
		if (refreshGroup != null) {
			refreshGroup.hideLoadingView();
			refreshGroup.showErrorPage();
		}
	}

	/**
	 * Replaces everything inside sv_more with one vertical container (the -1 values are
	 * MATCH_PARENT). Each AccountInfo becomes a titled section, and each item with a non-empty
	 * name becomes a row in it. A null list returns before removeAllViews, leaving the previous
	 * rows in place.
	 */
	final void setAccountItems(ArrayList<AccountInfoData.AccountInfo> accountInfoList) {
		LinearLayout linear = new LinearLayout(activity);
		linear.setOrientation(LinearLayout.VERTICAL);
		if (sv_more == null || accountInfoList == null) {
			return;
		}
		sv_more.removeAllViews();
		linear.setPadding(0, 0, 0, DensityUtil.dipToPx(5.0f));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		sv_more.addView(linear, params);
		for (int i = 0; i < accountInfoList.size(); i++) {
			AccountInfoData.AccountInfo info = accountInfoList.get(i);
			final View view = View.inflate(activity,
					R.layout.layout_account_items, null);
			((TextView) view.findViewById(R.id.title)).setText(info.title);
			LinearLayout items = (LinearLayout) view.findViewById(R.id.items);
			ArrayList<AccountInfoData.AccountItem> infoList = info.accountItemList;
			if (infoList != null) {
				for (int j = 0; j < infoList.size(); j++) {
					AccountInfoData.AccountItem accountItem = infoList.get(j);
					if ((accountItem != null)
							&& !TextUtils.isEmpty(accountItem.name)) {
						// Position j and the size are taken from the raw list, which still counts
						// entries skipped for empty names.
						View accountItemView = createAccountItem(accountItem, j,
								infoList.size());
						items.addView(accountItemView);
					}

				}
			}
			linear.addView(view);
		}
	}

	/**
	 * The value text shows only when non-empty. The arrow shows when there is an href or a
	 * positive type, the same cases that get a click listener. The icon loads asynchronously.
	 */
	private View createAccountItem(final AccountInfoData.AccountItem accountItem,
			int position, final int size) {
		final View view = View.inflate(activity, R.layout.account_item, null);
		((TextView) view.findViewById(R.id.name)).setText(accountItem.name);
		if (!TextUtils.isEmpty(accountItem.value)) {
			((TextView) view.findViewById(R.id.value))
					.setText(accountItem.value);
			((TextView) view.findViewById(R.id.value))
					.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(accountItem.href) || accountItem.type > 0) {
			view.findViewById(R.id.turn).setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(accountItem.imgSrc)) {
			mDrawablePullover.pullDrawable(accountItem.imgSrc, 0,
					new DrawablePullListener() {

						@Override
						public void onPulled(Drawable drawable,
								String url) {
							// The icon is looked up inside the callback on the captured row view,
							// so it appears whenever the drawable arrives.
							ImageView imageView = (ImageView) view.findViewById(R.id.icon);
							if (imageView != null) {
								imageView.setImageDrawable(drawable);
								imageView.setVisibility(View.VISIBLE);
							}
						}
					});
		}
		if (position == size - 1) { // 集合中最后一个 Item 隐藏分割线。
			view.findViewById(R.id.line_v).setVisibility(View.GONE);
		}
		// Click handling is attached last, after the row is fully set up.
		setClickListener(accountItem, view);
		return view;
	}

	private void setClickListener(final AccountInfoData.AccountItem accountItem,
			final View view) {
		if ((view != null) && (accountItem != null)) {
			// A positive type wins over href. For example, type 4 with an href binds a phone and
			// ignores the link. A positive type outside 1 to 9 gets a listener that does nothing.
			if (accountItem.type > 0) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						switch (accountItem.type) {
						case 1:
							// Every typed action is wrapped in ensureLogin, and the action runs
							// only from the logined callback.
							LoginManager.getInstance().ensureLogin(activity,
									new LoginCallback() {
										@Override
										public void logined() {
											// Types 1, 2, 3 and 6 differ only in which Meta entry
											// they open, each with an empty Bundle and
											// REQ_METADETAIL.
											NdPersonalData.Entry entry = MetaDetail
													.getNdPersonalDataEntry(Meta.payment);
											Bundle args = new Bundle();
											MetaDetailHelper
													.toMetaDeatil(
															activity,
															entry,
															args,
															REQ_METADETAIL);
										}
									});
							break;
						case 2:
							LoginManager.getInstance().ensureLogin(activity, new LoginCallback() {
								
								@Override
								public void logined() {
									 NdPersonalData.Entry entry = MetaDetail.getNdPersonalDataEntry(Meta.ticket);
									 Bundle args = new Bundle();
									 MetaDetailHelper.toMetaDeatil(activity, entry, args, REQ_METADETAIL);
								}
							});
							break;
						case 3:
							LoginManager.getInstance().ensureLogin(activity, new LoginCallback() {
								
								@Override
								public void logined() {
									 NdPersonalData.Entry entry = MetaDetail.getNdPersonalDataEntry(Meta.hasten);
									 Bundle args = new Bundle();
									 MetaDetailHelper.toMetaDeatil(activity, entry, args, REQ_METADETAIL);
								}
							});
							break;
						case 4:
							LoginManager.getInstance().ensureLogin(activity, new LoginCallback() {
								
								@Override
								public void logined() {
									bindingPhoneNumber();
								}
							});
							break;
						case 5:
							LoginManager.getInstance().ensureLogin(activity, new LoginCallback() {
								
								@Override
								public void logined() {
									Intent intent = new Intent(activity, EditPasswordActivity.class);
									activity.startActivity(intent);
								}
							});
							break;
						case 6:
							LoginManager.getInstance().ensureLogin(activity, new LoginCallback() {
								
								@Override
								public void logined() {
									 NdPersonalData.Entry entry = MetaDetail.getNdPersonalDataEntry(Meta.book_top);
									 Bundle args = new Bundle();
									 MetaDetailHelper.toMetaDeatil(activity, entry, args, REQ_METADETAIL);
								}
							});
							break;
						case 7:
							LoginManager.getInstance().ensureLogin(activity,
									new LoginCallback() {
										@Override
										public void logined() {
											Intent i = new Intent(activity,
													NewUserEditActivity.class);
											// Request code 9 is what activityResult checks before
											// refreshing the session and reloading this page.
											AccountMetaDetail.this.activity
													.startActivityForResult(i,
															9);
										}
									});

							break;
						case 8:
							LoginManager.getInstance().ensureLogin(activity,
									new LoginCallback() {
										@Override
										public void logined() {
											Intent intent = new Intent(
													activity,
													EditNameActivity.class);
											activity.startActivity(intent);
										}
									});
							break;
						case 9:
							LoginManager.getInstance().ensureLogin(activity,
									new LoginCallback() {
										@Override
										public void logined() {
											// The gender dialog also needs a login, since the
											// choice is sent to the server.
											showGenderDialog();
										}
									});
							break;
						default:
							break;
						}
					}
				});
			} else if (!TextUtils.isEmpty(accountItem.href)) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						DensityUtil.openLink(activity, accountItem.href);
					}
				});
			}
		}
	}

	@Override
	public boolean activityResult(int requestCode, int resultCode, Intent data) {
		boolean isResult = false;
		// resultCode -1 is Activity.RESULT_OK. The session is refreshed before the page is pulled
		// again, so the new pull sees the edited profile.
		if (requestCode == 9 && resultCode == -1) {
			ShuCheng.refreshSession();
			refresh();
			isResult = true;
		}
		return isResult ? true
				: super.activityResult(requestCode, resultCode, data);
	}

	protected boolean isNeedToAdapt() {
		// Returns true for exactly one device model string and false for every other.
		String device = android.os.Build.MODEL;
		if ("MI 1SC".equals(device))
			return true;
		return false;
	}

	@Override
	public void doRefresh() {
		refresh();
	}

	ScrollView sv_more;
	Button btn_bottom;
	MetaRefreshGroup refreshGroup;
	Future<?> future;
	protected View panelMetaDetail;
	boolean isOverdue;
	AccountInfoData accountInfoData;
	BottomPopupDialog popWin;

	private HeaderRefreshListener onHeaderViewRefreshListener = new HeaderRefreshListener() {

		@Override
		public void onRefresh() {
			refresh();
		}

		@Override
		public void onScrollChanged(int scrollY) {
		}
	};
	/**
	 * Starts the account-switching screen and does not wait for a result.
	 */
	final void changeAccount() {
		Intent intent = new Intent(activity,
				NewChangeAccountActivity.class);
		activity.startActivity(intent);
	}

	final void bindingPhoneNumber() {
		Intent intent = new Intent(
				activity, InputPhoneNumberActivity.class);
		// The extras are plain string values: check type "1" and bind location "1005".
		intent.putExtra("checktype", "1");

		String bindLocationId = "1005";
		intent.putExtra("bindLocationId", bindLocationId);
		activity.startActivity(intent);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_bottom: {
				// Switching is allowed at once when the session is logged in or the account is
				// bound; otherwise the hint popup offers the choice first.
				if (SessionManager.isLoggedIn() || SessionManager.isAccountBound()) {
					changeAccount();
				} else {
					showHint();
				}
				break;
			}
			default: {
				break;
			}
			}
		}
	};

	final void showHint() {
		// The popup content is built once and reused, so the account name in its message comes
		// from the first time it is shown.
		if (bottomView == null) {
			bottomView = createBottomView();
			chirdView = bottomView.findViewById(R.id.contentView);
		}
		if (popWin == null) {
			popWin = new BottomPopupDialog(activity);
		}
		popWin.showPopup(bottomView, chirdView);
	}

	private View bottomView;
	private View chirdView;

	private View createBottomView() {
		View view = View.inflate(activity, R.layout.layout_bottom_popwin, null);
		((TextView) view.findViewById(R.id.title)).setText(activity
				.getString(R.string.change_label));
		// The message is formatted with the account name and both button labels, then rendered as
		// HTML.
		String text = activity.getString(R.string.change_account_message,
				SessionManager.getAccountName(),
				activity.getString(R.string.insist_change),
				activity.getString(R.string.binding_phone_number));
		((TextView) view.findViewById(R.id.content)).setText(Html.fromHtml(text));

		view.findViewById(R.id.two_button).setVisibility(View.VISIBLE);
		TextView buttonNo = (TextView) view.findViewById(R.id.button_no);
		buttonNo.setText(activity.getString(R.string.insist_change));
		buttonNo.setOnClickListener(mOnClickListener);
		TextView buttonYes = (TextView) view.findViewById(R.id.button_yes);
		buttonYes.setText(activity
				.getString(R.string.binding_phone_number));
		buttonYes.setOnClickListener(mOnClickListener);

		// The current skin is applied to the popup view before it is returned.
		SkinManager.getInstance().applySkin(PopupView.class, view);
		return view;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap is handled only when DensityUtil.isClickAllowed permits it for this view's
			// hash code and 1000. Both buttons dismiss the popup before starting the next screen.
			if (DensityUtil.isClickAllowed(v.hashCode(), 1000)) {
				switch (v.getId()) {
				case R.id.button_no:
					if (popWin != null) {
						popWin.dismiss();
					}
					changeAccount();
					break;
				case R.id.button_yes:
					if (popWin != null) {
						popWin.dismiss();
					}
					bindingPhoneNumber();
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	public void setFlag(Object flag) {
		// Values that are not Boolean are ignored and leave the flag unchanged.
		if (flag instanceof Boolean) {
			changeAccountSuccess = (Boolean) flag;
		}
	}

	private PullListener<AccountInfoData> retractListener = new PullListener<AccountInfoData>() {
		@Override
		public void onError(int pull_id, int errorcode, PullRequest request) {
			// Finishing the header refresh first stops the pull-down indicator on both the error
			// path and the success path.
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
			showErrorView();
			// Unlike onPulled, future is not cleared here.
			isOverdue = false;
		}

		@Override
		public void onPulled(int pull_id, AccountInfoData accountInfoData,
				PullRequest request) {
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
			// Data is accepted when pull_id is 1020 or the templet is temp1, and only if it is
			// non-null. For example, act -1 with a temp1 templet is accepted, while act -1 with
			// any other templet, or a null entry, shows the error page.
			if (((pull_id != 1020) && (metaEntry == null || metaEntry.templet != NdPersonalData.Entry.Templet.temp1))
					|| accountInfoData == null) {
				showErrorView();
			} else {
				// Stored before the state check, so a response with a non-success state still
				// replaces the earlier data.
				AccountMetaDetail.this.accountInfoData = accountInfoData;
				if (AccountMetaDetail.this.accountInfoData.resultState == 10000) {
					// Content is shown only when resultState is 10000. Any other state shows
					// the error page.
					if (refreshGroup != null) {
						refreshGroup.hideLoadingView();
						refreshGroup.hideErrorPage();
					}
					if (btn_bottom != null) {
						setBottomVisibility(View.VISIBLE);
					}
					if (sv_more != null) {
						sv_more.setVisibility(View.VISIBLE);
					}
					setAccountItems(accountInfoData.accountInfoList);
				} else {
					showErrorView();
				}
			}

			// Runs on every branch, marking the pull as finished whether the data was shown or
			// rejected.
			isOverdue = false;
			future = null;
		}
	};

	/**
	 * The parent LinearLayout is hidden or shown along with the button, so a hidden button does
	 * not leave its container visible.
	 */
	final void setBottomVisibility(int visibility) {
		if (btn_bottom != null) {
			btn_bottom.setVisibility(visibility);
			if (btn_bottom.getParent() instanceof LinearLayout) {
				((LinearLayout) btn_bottom.getParent()).setVisibility(visibility);
			}
		}
	}
	/**
	 * Preselects the stored gender, limited to 0 to 2. Null data or an out-of-range value such as
	 * 5 falls back to 0.
	 */
	final void showGenderDialog() {
		NdPersonalData ndPersonalData = ShuCheng.getNdPersonalData();
		int value = 0;
		if (ndPersonalData != null) {
			value = ndPersonalData.usexy;
			if (value > 2 || value < 0) {
				value = 0;
			}
		} else {
			value = 0;
		}
		new CommonDialogBuilder(activity)
		.setTitle("性别")
		.setSingleChoiceItems(R.array.gender, value, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes first. The choice is then saved locally and sent through
				// UserGradeEditTask, with which passed as the selected index.
				dialog.dismiss();
				SettingContent.getInstance().setGender(which);
				new UserGradeEditTask(activity, new Intent(), null, null, which).execute();
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
	}
}
