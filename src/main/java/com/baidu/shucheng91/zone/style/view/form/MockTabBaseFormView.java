/*
 * Routes taps on a button form to the action named by its href. It reads the current state, such
 * as whether a flower, egg or up-vote is already set, from the surrounding StyleLayout's data, and
 * attaches a result listener for each action type. handleFormClick is the entry point: it hands
 * off to handleToggleAction, handleUpVote or a direct NdActionDispatcher call, and passes any
 * action it does not handle itself to onStyleClickListener. The static package-private helpers let
 * other classes redraw the arrow and container, broadcast a changed value through CallbackManager,
 * and reload an earlier screen.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm17;
import com.baidu.netprotocol.FormEntity.StyleForm7;
import com.baidu.netprotocol.FormEntity.StyleForm9;
import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.SidebarActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.CallbackManager;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.PyhActivity;
import com.baidu.shucheng91.zone.PyhDetailActivity;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.ndaction.NdActionHref;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleFormItem;
import com.baidu.shucheng91.zone.style.StyleHelper;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class MockTabBaseFormView extends FormView {

	public MockTabBaseFormView(Context context) {
		super(context);
	}

	public MockTabBaseFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Reads from the layout's data and falls back to 0 when the view has no StyleLayout;
	 * getDataBoolean and getDataValue follow the same pattern with false and null.
	 */
	protected final int getDataInt(String key) {
		StyleLayout layout = getStyleLayout();
		return layout != null ? layout.getInt(key) : 0;
	}

	protected final boolean getDataBoolean(String key) {
		StyleLayout layout = getStyleLayout();
		return layout != null ? layout.getBoolean(key) : false;
	}

	private Serializable getDataValue(String key) {
		StyleLayout layout = getStyleLayout();
		return layout != null ? layout.getSerializable(key) : null;
	}
	/** Shows the caption of new data in place; forms with a caption override this. */
	public <E> void updateCaption(E data, Bundle extras) {
	}

	/**
	 * Handles a tap on a StyleForm7 button, choosing the action from the form's href. container,
	 * arrow and countView are handed to the result listener so it can update these same views once
	 * the action finishes; needChangeArrowDir is only forwarded, never read here.
	 */
	protected final void handleFormClick(final View container, final View arrow,
			final boolean needChangeArrowDir, final TextView countView,
			final StyleForm7 form) {
		// Returns without acting when DensityUtil.isClickAllowed rejects this view's hash code
		// with a 500 interval.
		if (!DensityUtil.isClickAllowed(hashCode(), 500)) {
			return;
		}
		switch (NdActionHref.getUserDoType(form.href)) {
		case FLOWER: {
			// The current flag travels as "1" or "0" in the caption argument, so a flower already
			// given sends "1".
			final boolean checked = getDataBoolean("data_has_flower");
			handleToggleAction(container, arrow, needChangeArrowDir, countView, form, checked);
		break;
		}

		case EGG: {
			final boolean checked = getDataBoolean("data_has_egg");
			handleToggleAction(container, arrow, needChangeArrowDir, countView, form, checked);
		break;
		}

		case CHAPTER:
		case BATCH: {
			// Chapter and batch actions need an Activity context; from any other context the tap
			// does nothing.
			final Context context = getContext();
			if (context != null && context instanceof Activity) {
				if (null != form) {
					NdActionDispatcher.dispatch((Activity) context, form.href, form.caption, null,
							new ChapterResultListener(this, countView));
				}
			}
		break;
		}

		case REVERT_COMMENT:
		case PYH_COMMENT: {
			// The title is null when the view has no layout, because getDataValue returns null in
			// that case.
			final String title = (String) getDataValue("data_pyh_title");
			final Context context = getContext();
			if (context != null && context instanceof Activity) {
				if (null != form) {
					NdActionDispatcher.dispatchWithTitle((Activity) context, form.href, "", null,
							new CommentResultListener(this), title);
				}
			}
		break;
		}

		case REWARD_COMMENT:
		case PYH_REWARD: {
			final String title = (String) getDataValue("data_pyh_title");
			final Context context = getContext();
			if (context != null && context instanceof Activity) {
				if (null != form) {
					// Reward actions send the resource type as the caption argument, so restype 3
					// is sent as "3"; it is 0 when there is no layout.
					final int resType = getDataInt("data_old_panda_restype");
					NdActionDispatcher.dispatchWithTitle((Activity) context, form.href,
							String.valueOf(resType), null,
							new RewardResultListener(this, countView), title);
				}
			}
		break;
		}

		case COMMEND: {
			// The container is disabled before dispatch; in this class only updateSelectedState
			// turns it back on, and only when the arrow ends up unselected.
			container.setEnabled(false);
			final boolean checked = getDataBoolean("data_comment_has_up_vote");
			handleUpVote(container, arrow, needChangeArrowDir, countView, form, checked);
		break;
		}

		case PYH_COMMEND: {
			container.setEnabled(false);
			final boolean checked = getDataBoolean("data_pyh_comment_has_up_vote");
			handleUpVote(container, arrow, needChangeArrowDir, countView, form, checked);
		break;
		}
		case SHARE: {
			final Context context = getContext();
			if (null == context || !(context instanceof Activity) || null == form) {
				break;
			}

			// Each missing field becomes an empty string, so the share Bundle always holds all
			// four keys.
			StyleLayout layout = getStyleLayout();
			String text = layout != null ? layout.getString("data_title", "") : "";
			String img = layout != null ? layout.getString("data_img", "") : "";
			String bookid = layout != null ? layout.getString("data_bookid", "") : "";
			String restype = layout != null ? layout.getString("data_restype", "") : "";
			Bundle data = new Bundle();
			data.putString("data_title", text);
			data.putString("data_img", img);
			data.putString("data_bookid", bookid);
			data.putString("data_restype", restype);

			NdActionDispatcher.dispatch((Activity) context, form.href, form.caption,
				data,
				new ShareResultListener(this, countView));
		break;
		}

		default:
			// Any action not handled above goes to the listener as an OPT_WIDGET_BUTTON click;
			// with no listener set, the tap is ignored.
			if (null != onStyleClickListener) {
				onStyleClickListener.onStyleClicked(FormStyle.OPT_WIDGET_BUTTON, form.href, this, getExtras());
			}
			break;
		}
	}
	/**
	 * Sends the current up-vote state as "1" or "0" and gives the listener the views, so it can
	 * update the count and the arrow after the vote.
	 */
	private void handleUpVote(final View container, final View arrow,
			final boolean needChangeArrowDir, final TextView countView,
			final StyleForm7 form, final boolean checked) {
		final Context context = getContext();

		if (context != null && context instanceof Activity) {
			if (null != form) {
				NdActionDispatcher.dispatch((Activity) context, form.href,
						String.valueOf(checked ? 1 : 0), null,
						new UpVoteResultListener(this, countView, container, arrow, needChangeArrowDir));
			}
		}
	}

	/**
	 * Uses the same dispatch shape as handleUpVote for flower and egg toggles, but the listener
	 * also receives the form.
	 */
	private void handleToggleAction(final View container, final View arrow,
			final boolean needChangeArrowDir, final TextView countView,
			final StyleForm7 form, final boolean checked) {

		final Context context = getContext();

		if (context != null && context instanceof Activity) {

			if (null != form) {

				NdActionDispatcher.dispatch((Activity) context, form.href,
						String.valueOf(checked ? 1 : 0), null,
						new ToggleResultListener(this, countView, form, container, arrow, needChangeArrowDir));
			}
		}
	}

	/**
	 * Marks the arrow as selected, enables the container only when it is not selected
	 * and optionally plays a short scale animation on the arrow.
	 */
	static void updateSelectedState(View container, View arrow, boolean animate, boolean selected) {
		// Does nothing unless both views are given. With selected=true the container stays
		// disabled, so an accepted toggle cannot be tapped again until it is deselected.
		if (container != null && arrow != null) {
			arrow.setSelected(selected);
			container.setEnabled(!selected);
			if (animate) {
				// Grows the arrow to 120% around its centre over 300 ms; setFillAfter(false)
				// returns it to normal size when the animation ends.
				ScaleAnimation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setStartOffset(0L);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				animation.setDuration(300L);
				animation.setFillAfter(false);
				animation.setRepeatCount(0);
				// Clearing first cancels any animation still running from a previous tap.
				arrow.clearAnimation();
				arrow.startAnimation(animation);
			}
		}
	}

	/**
	 * Posts the changed value under the id of the first comment or chapter form found
	 * in the layout's data.
	 */
	static void syncFormData(MockTabBaseFormView formView, StyleLayout layout, String key, int value) {
		// Only forms whose item_position argument is above 0 broadcast; position 0, a missing
		// layout or missing form data skip the sync.
		if (layout != null && formView.getIntArgument("item_position") > 0) {
			NdStyleFormData data = layout.getStyleFormData();
			if (data != null) {
				ArrayList<StyleFormItem> items = StyleHelper.getFormItems(data);
				if (items != null && !items.isEmpty()) {
					int size = items.size();
					for (int i = 0; i < size; i++) {
						StyleFormItem item = items.get(i);
						if (item != null) {
							FormEntity entity;
							// Only the first entity of each item, and that entity's style form at
							// index 0, are inspected; items whose first form is neither kind are
							// skipped.
							if (item.formEntities != null && !item.formEntities.isEmpty() && item.formEntities.size() > 0) {
								entity = item.formEntities.get(0);
							} else {
								entity = null;
							}
							if (entity != null) {
								StyleForm styleForm = entity.getStyleForm(0);
								if (styleForm != null && styleForm instanceof StyleForm9) {
									String commentId = ((StyleForm9) styleForm).commentId;
									Bundle bundle = new Bundle();
									bundle.putString("command_id", commentId);
									try {
										// If putting the value fails, the error is logged and the
										// Bundle is still posted, holding only command_id.
										bundle.putInt(key, value);
									} catch (Exception e) {
										LogUtil.error(e);
									}
									CallbackManager.getInstance().post(commentId, bundle);
									// Returns after the first match, so each call makes at most
									// one post.
									return;
								}
								if (styleForm != null && styleForm instanceof StyleForm17) {
									String chapterId = ((StyleForm17) styleForm).chapterID;
									Bundle bundle = new Bundle();
									bundle.putString("command_id", chapterId);
									try {
										bundle.putInt(key, value);
									} catch (Exception e) {
										LogUtil.error(e);
									}
									CallbackManager.getInstance().post(chapterId, bundle);
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/** Asks the activity two levels down the stack to reload its content. */
	static void refreshPreviousActivity() {
		ActivityStack.getInstance();
		// Checks run in this order and only the first matching type is refreshed; an activity of
		// any other type, or no activity at that stack position, is left alone.
		BaseActivity activity = ActivityStack.getActivity(2);
		if (activity != null) {
			if (activity instanceof StyleActivity) {
				((StyleActivity) activity).getStyleLayout().refresh();
			} else if (activity instanceof SidebarActivity) {
				((SidebarActivity) activity).onStyleRefresh();
			} else if (activity instanceof PyhDetailActivity) {
				((PyhDetailActivity) activity).refresh();
			} else if (activity instanceof PyhActivity) {
				((PyhActivity) activity).reload();
			}
		}
	}

}
