/*
 * Updates a purchase dialog once account info arrives. It compares the user's coins plus gift
 * coins with the price, switches the action button between a top-up state and a confirm state, and
 * shows the balance. Only onUserInfoLoaded does anything; the other account callbacks are empty.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.SlideRecommandBean.RecommandEntry;
import com.baidu.netprotocol.UserInfoBean;
import com.baidu.shucheng.ui.account.AccountInfoListener;
import com.baidu.shucheng91.R;

import java.util.List;

final class CoinBalanceCallback implements AccountInfoListener {
	final TextView actionButton;
	final TextView hintView;
	final TextView balanceView;
	final String price;
	final Activity activity;

    CoinBalanceCallback(TextView actionButton, TextView hintView, TextView balanceView, String price, Activity activity) {
		this.actionButton = actionButton;
		this.hintView = hintView;
		this.balanceView = balanceView;
		this.price = price;
		this.activity = activity;
	}

	@Override
	public void onRecommendListLoaded(List<RecommandEntry> list) {
	}

	@Override
	public void onStateChanged(boolean isCustom) {
	}

	@Override
	public void onUserInfoLoaded(UserInfoBean accountData) {
		// With no account data, both balances stay 0 and the hint uses get_user_info_fail instead
		// of not_enough_error.
		float coin = 0.0f;
		float giftCoin = 0.0f;
		int resId = R.string.get_user_info_fail;
		if (accountData != null) {
			coin = accountData.getUserTotalCoin();
			giftCoin = accountData.getUserTotalGiftCoin();
			resId = R.string.not_enough_error;
		}
		if (actionButton != null && hintView != null && balanceView != null) {
			// price must parse as a float. For example, 30 coins plus 20 gift coins against a
			// price of "60" are short, so the button shows buy_dialog_toaccount and the hint
			// appears.
			if (coin + giftCoin < Float.parseFloat(price)) { // 铜币不足
				actionButton.setBackgroundResource(R.drawable.voice_dl_dialog_no_get_bg);
				actionButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
				actionButton.setText(R.string.buy_dialog_toaccount);
				hintView.setText(resId);
				hintView.setVisibility(View.VISIBLE);
			} else {
				actionButton.setBackgroundResource(R.drawable.voice_dl_dialog_get_bg);
				actionButton.setTextColor(activity.getResources().getColor(R.color.color_fffefff5));
				actionButton.setText(R.string.sure_dl_audio_files);
				hintView.setVisibility(View.GONE);
			}
			// The unit label depends on which balances are positive, while the number is their sum
			// truncated to a whole, e.g. 12.7 + 3 shows 15.
			if (coin > 0 && giftCoin > 0) {
				balanceView.setText((long) (coin + giftCoin) + balanceView.getResources().getString(R.string.common_msg_common_coin));
			} else if (coin > 0) {
				balanceView.setText((long) (coin + giftCoin) + balanceView.getResources().getString(R.string.buy_dlwithcache_mobi));
			} else if (giftCoin > 0) {
				balanceView.setText((long) (coin + giftCoin) + balanceView.getResources().getString(R.string.common_msg_givecoincount));
			} else {
				balanceView.setText("0" + balanceView.getResources().getString(R.string.buy_dlwithcache_mobi));
			}
		}
	}

	@Override
	public void onRecommendImageLoaded(RecommandEntry item, Drawable icon) {
	}

	@Override
	public void onAvatarLoaded(Drawable icon) {
	}
}
