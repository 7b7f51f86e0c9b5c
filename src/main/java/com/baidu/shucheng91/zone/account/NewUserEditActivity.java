/*
 * Shows the profile editor with avatar, nickname and gender rows, filled from the stored personal
 * data. The avatar comes from the drawable cache, scaled and rounded, or is fetched through
 * AvatarLoadCallback when the cached copy is invalid. AvatarHelper receives every activity result
 * and reports through AvatarResultCallback. showGenderDialog preselects the current gender;
 * onGenderSaved copies newGender into gender, refreshes any open MetaDetailActivity and relabels
 * the row. setNickName is called by EditNameActivity after a nickname save.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;

public class NewUserEditActivity extends BaseActivity {

	private View headView, nickNameView, genderView;
	ImageView avatarView;
	private TextView  nickNameValue, genderValue;

	private DataPullover requestManager;
	private DrawablePullover imageCache;
	/**
	 * Avatar target size: the background drawable's size minus 5 dp per dimension, e.g. 100x100 px
	 * at density 2 becomes 90x90.
	 */
	ImageSize avatarSize;
	AvatarHelper avatarHelper;

	private String headImgUrl = "";
	private String nickName = "";
	/**
	 * Clamped to 0..2 in onCreate before it indexes R.array.gender.
	 */
	int gender = 0;
	/**
	 * Only copied into gender by onGenderSaved, so a cancelled or failed change leaves gender
	 * untouched.
	 */
	int newGender = 0;

	/**
	 * Field initializers run before onCreate, so AvatarHelper is built with a non-null callback.
	 */
	private AvatarCallback avatarCallback = new AvatarResultCallback(this);

	private View.OnClickListener clickListener = new UserEditClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_edit_user);
		requestManager = new DataPullover();
		imageCache = new DrawablePullover();

		NdPersonalData data = ShuCheng.getNdPersonalData();
		if (null != data) {
			headImgUrl = data.userHeadImgUrl;
			nickName = data.nickName;
			gender = data.usexy;
			if(gender > 2 || gender < 0){
				gender = 0;
			}
		}

		avatarSize = BitmapUtil.getImageSize(R.drawable.binding_avatar_bg);
		avatarSize.height -= DensityUtil.dipToPx(5.0F);
		avatarSize.width -= DensityUtil.dipToPx(5.0F);

		avatarHelper = new AvatarHelper(this, avatarCallback);

		TextView view = (TextView) findViewById(R.id.name_label);
		view.setText(getResources().getString(R.string.edit_title));

		view = (TextView) findViewById(R.id.common_back);
		view.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		view.setOnClickListener(clickListener);

		headView = findViewById(R.id.head);
		headView.setOnClickListener(clickListener);
		
		avatarView = (ImageView)findViewById(R.id.avatar);
		SkinManager.getInstance().applySkin( avatarView, 16, false);
		if (imageCache != null) {
			Drawable drawable = imageCache.getCachedDrawable(headImgUrl);
			// An invalid cached drawable triggers an asynchronous fetch; a valid one is scaled to
			// avatarSize, then cut round at the same size.
			if (BitmapUtil.isInvalid(drawable)) {
				imageCache.pullDrawable(headImgUrl, 0, new AvatarLoadCallback(this));
			}
			else{
				// The cast relies on the cached drawable being a BitmapDrawable.
				Bitmap rawBitmap = ((BitmapDrawable)drawable).getBitmap();
				Bitmap bitmap = Bitmap.createScaledBitmap( rawBitmap,
				                        avatarSize.width, avatarSize.height, true );
				avatarView.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap, avatarSize.width, avatarSize.height));
			}
		}

		nickNameView = findViewById(R.id.nick_name);
		nickNameView.setOnClickListener(clickListener);

		nickNameValue = (TextView) findViewById(R.id.name_value);
		nickNameValue.setText(nickName);

		genderView = findViewById(R.id.gender);
		genderView.setOnClickListener(clickListener);

		genderValue = (TextView) findViewById(R.id.gender_value);
		// The clamped gender selects the label from R.array.gender.
		genderValue.setText(getResources().getStringArray(R.array.gender)[gender]);
	}

	@Override
	protected void onDestroy() {
		if (requestManager != null) {
			requestManager.release();
			requestManager = null;
		}
		if (imageCache != null) {
			// Pending fetches are cancelled before the cache is cleared and released, and the
			// field is nulled so a second pass skips this block.
			imageCache.cancelAll();
			imageCache.clearCache();

			imageCache.release();
			imageCache = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (avatarHelper != null) {
			// Every request code and its data go to avatarHelper; resultCode is not passed on.
			avatarHelper.handleResult(requestCode, data);
		}
	}
	
	public final void onGenderSaved(){
		ToastUtil.show(R.string.edit_gender_success, 0);
		ShuCheng.refreshSession();		

		ActivityStack.flush();
		BaseActivity act = (BaseActivity) ActivityStack
				.findActivity(new MetaDetailFilter(this));

		if (null != act && act instanceof MetaDetailActivity) {
			((MetaDetailActivity) act).doRefresh();
		}
		
		// gender changes only after the refresh, so the next dialog preselects the saved value.
		gender = newGender;
		if(null != genderValue){
			genderValue.setText(getResources().getStringArray(R.array.gender)[gender]);
		}
	}
	
	/**
	 * Only the label changes; the nickName field keeps the value loaded in onCreate.
	 */
	public final void setNickName(String name){
		if(null != nickNameValue){
			nickNameValue.setText(name);
		}
	}

	final void showGenderDialog() {
		// The title is a hard-coded string literal; the current gender is the preselected item.
		new CommonDialogBuilder(this).setTitle("\u6027\u522b")
				.setSingleChoiceItems(R.array.gender, gender, new GenderSelectListener(this))
				.setNegativeButton(R.string.cancel, new GenderCancelListener(this)).show();
	}
}
