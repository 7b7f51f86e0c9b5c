/*
 * Shows a screen for sending tickets to a book, using an action URL, book ID and resource type
 * from the Intent. onCreate shows a waiting indicator and starts TicketInfoLoadThread; three
 * handlers built with this activity receive the info, send and refresh results. showTicketMain
 * fills the views from ticketInfo and builds one selectable item per entry of ticketDesc.
 * selectedIndex picks which count sendTicket posts, and updateTypeSelection syncs the items'
 * selected state. sendTicket posts the form-encoded text and count to actionUrl through
 * DataPullover, with TicketSendCallback receiving the result.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.NdResultData;
import com.baidu.netprotocol.RequestMonthTicketInfoNdData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ImageOptions;
import com.baidu.shucheng91.common.ImageResources;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.network.NameValuePair;
import com.baidu.shucheng91.network.ParamEncoder;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;

import java.net.URLEncoder;
import java.util.ArrayList;

public class TicketActivity extends BaseActivity {

	String actionUrl;
	String bookId;
	String resType;
	/**
	 * These two arrays are parallel, by index, to the entries of ticketDesc. They stay null until
	 * showTicketMain parses a non-null ticketDesc, which is why sendTicket checks them first.
	 */
	String[] ticketTypes;
	String[] ticketHints;
	int[] titleLocation;
	View ticketMain;
	/**
	 * This indexes both ticketTypes and typeViews; it starts at 0 to match the item that
	 * showTicketMain preselects.
	 */
	int selectedIndex = 0;
	ArrayList<View> typeViews = new ArrayList<View>();
	long startTime = 0;
	/**
	 * This must be set before showTicketMain runs, which reads its fields without a null check.
	 */
	RequestMonthTicketInfoNdData ticketInfo;
	Handler infoHandler = new TicketInfoHandler(this);
	Handler sendHandler = new TicketSendHandler(this);
	Handler refreshHandler = new TicketRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ticket);
		// This is a two-slot buffer for x and y screen coordinates.
		titleLocation = new int[2];
		View viewById = findViewById(R.id.titlebar);
		if (viewById != null) {
			viewById.getViewTreeObserver().addOnGlobalLayoutListener(
					new TitleBarLayoutListener(this, viewById));
		}
		Intent intent = getIntent();
		actionUrl = intent.getStringExtra("ndAction_url");
		bookId = intent.getStringExtra("bookId");
		resType = intent.getStringExtra("resType");
		findViewById(R.id.tv_back).setOnClickListener(new TicketBackClickListener(this));
		// Avoids stacking a second waiting indicator on top of one already shown.
		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		new TicketInfoLoadThread(this).start();
	}

	// True when the title bar lies below the given screen position.
	boolean isAboveTitleBar(int[] location) {
		boolean above = false;
		if (location != null && location.length >= 2) {
			View titleBar = findViewById(R.id.titlebar);
			if (titleBar != null) {
				int[] barLocation = new int[2];
				titleBar.getLocationOnScreen(barLocation);
				if (barLocation.length >= 2) {
					// Only the y coordinates are compared. A bar at y=120 and a location at y=80
					// gives true, while equal values give false.
					above = barLocation[1] > location[1];
				}
			}
		}
		return above;
	}

	void showTicketMain() {
		ticketMain = findViewById(R.id.ticket_main);
		ticketMain.findViewById(R.id.tv_send).setOnClickListener(
				new TicketSendClickListener(this));
		ticketMain.findViewById(R.id.btn_recharge).setOnClickListener(
				new RechargeClickListener(this));
		ImageView avatarView = (ImageView) ticketMain.findViewById(R.id.img_user);
		ImageOptions avatarData = ImageResources.getOptions(R.drawable.default_avatar);
		DensityUtil.loadImage(ticketInfo.userImgSrc, avatarView, avatarData.placeholder,
				avatarData.errorImage);
		((TextView) ticketMain.findViewById(R.id.tv_userName)).setText(ticketInfo.username);
		((TextView) ticketMain.findViewById(R.id.tv_balance)).setText(getString(
				R.string.over_hasten_ticket, ticketInfo.ticketCount));
		((TextView) ticketMain.findViewById(R.id.ticket_title)).setText(getString(
				R.string.ticket_title, ticketInfo.resname));
		// resType is a string compared with "6", which shows the publisher label. Null or any
		// other value shows the author label.
		if (resType != null && resType.equals(String.valueOf(6))) {
			((TextView) ticketMain.findViewById(R.id.ticket_author)).setText(getString(
					R.string.ticket_publisher, ticketInfo.author));
		} else {
			((TextView) ticketMain.findViewById(R.id.ticket_author)).setText(getString(
					R.string.ticket_author, ticketInfo.author));
		}
		((TextView) ticketMain.findViewById(R.id.ticket_currentCount)).setText(getString(
				R.string.over_hasten_ticket, ticketInfo.currentCount));
		((TextView) ticketMain.findViewById(R.id.ticket_monthRank)).setText(ticketInfo.monthRank);
		((TextView) ticketMain.findViewById(R.id.ticket_monthLeave)).setText(ticketInfo.monthLeave);
		EditText contentView = (EditText) ticketMain.findViewById(R.id.ticket_content);
		contentView.setOnFocusChangeListener(new ContentFocusChangeListener(this, contentView));
		contentView.setOnTouchListener(new ContentTouchListener(this));
		ticketMain.findViewById(R.id.panel_content).setOnClickListener(
				new PanelContentClickListener(this, contentView, avatarView));
		if (ticketInfo.ticketDesc != null) {
			// Entries are "count#hint", separated by '|'
			String[] descs = ticketInfo.ticketDesc.split("\\|");
			int length = descs.length;
			ticketTypes = new String[length];
			ticketHints = new String[length];
			for (int index = 0; index < length; index++) {
				String[] parts = descs[index].split("#");
				ticketTypes[index] = parts[0];
				ticketHints[index] = parts[1];
			}
			// On screens above 240 dpi, each item's right padding is removed below.
			boolean highDensity = getResources().getDisplayMetrics().densityDpi > 240;
			int offset = DensityUtil.dipToPx(-5.0F);
			LinearLayout itemLayout = (LinearLayout) ticketMain.findViewById(R.id.layout_coin_item);
			LinearLayout rowLayout = null;
			for (int index = 0; index < length; index++) {
				// Two items per row
				if (index % 2 == 0) {
					rowLayout = new LinearLayout(this);
					itemLayout.addView(rowLayout, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				TextView itemView = (TextView) View.inflate(this, R.layout.meta_hasten_item_1, null);
				if (highDensity) {
					itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), 0,
							itemView.getPaddingBottom());
				}
				typeViews.add(itemView);
				// The first item starts selected and its hint is shown, matching selectedIndex's
				// initial 0.
				if (index == 0) {
					itemView.setSelected(true);
					contentView.setHint(ticketHints[0]);
				}
				SkinManager.getInstance().applySkin(itemView, false);
				itemView.setOnClickListener(new TicketTypeClickListener(this, index, contentView));
				itemView.setText(getString(R.string.ticket_urge_type, ticketTypes[index]));
				itemView.getViewTreeObserver().addOnGlobalLayoutListener(
						new CoinItemLayoutListener(this, itemView, highDensity, offset));
				// Each item is fixed at 163x48 dip with 5 dip margins, and a weight of 1 splits
				// the spare row width evenly.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtil.dipToPx(163.0F), DensityUtil.dipToPx(48.0F));
				int margin = DensityUtil.dipToPx(5.0F);
				params.setMargins(margin, margin, margin, margin);
				params.weight = 1.0F;
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.addView(itemView, params);
			}
		}
		ticketMain.setVisibility(View.VISIBLE);
	}

	void sendTicket() {
		if (ticketTypes == null) {
			return;
		}
		if (!isWaiting()) {
			showWaiting(false, 1, true);
		}
		EditText contentView = (EditText) ticketMain.findViewById(R.id.ticket_content);
		String input = contentView.getText().toString();
		// Falls back to the hint when nothing was typed
		String content = !TextUtils.isEmpty(input) && !TextUtils.isEmpty(input.trim())
				|| TextUtils.isEmpty(contentView.getHint()) ? input
				: contentView.getHint().toString();
		byte[] body = null;
		try {
			// The text is URL-encoded before ParamEncoder packs it with the selected count. If
			// encoding throws, body stays null and the request is still issued.
			body = ParamEncoder.encode(new NameValuePair("content", URLEncoder.encode(content)),
					new NameValuePair("ticketCount", ticketTypes[selectedIndex]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = UrlBuilder.buildUrl(actionUrl);
		// Each send uses a fresh DataPullover, and the response goes to TicketSendCallback.
		new DataPullover().getNdData(DataType.ACT, url, NdResultData.class,
				new TicketSendCallback(this), body);
	}

	/**
	 * Marks only the view at selectedIndex as selected and clears the rest; null entries are
	 * skipped.
	 */
	void updateTypeSelection() {
		if (typeViews != null && typeViews.size() > 0) {
			int size = typeViews.size();
			for (int index = 0; index < size; index++) {
				View view = typeViews.get(index);
				if (view != null) {
					view.setSelected(index == selectedIndex);
				}
			}
		}
	}
}
