/*
 * Builds every conversation row from scratch in getView, from the list given to setMessages;
 * convertView is not reused. The setters supply the list, the user's id, names and avatar URLs,
 * and the two listeners, all of which getView reads, so they must be set before rows are drawn. A
 * message counts as the user's own when its sendId equals userId. Own messages that still carry
 * the waiting autoId get a state label: a red "resend" with a click handler when flag is 1 and
 * resend is allowed, otherwise a grey "sending".
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.adapter.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversation's rows: the send time over a message when it is flagged so, the user's own messages on the
 * right, the peer's on the left, each with its sender's picture; a failed message offers to be sent again.
 */
class MessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * One formatter is shared by all rows; SimpleDateFormat keeps internal state, so it has to
     * stay on the UI thread that calls getView.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private DrawablePullover drawablePullover;
    /**
     * Held by reference; the adapter only reads it, and the activity owns any changes.
     */
    private List<NdMessageData$Entry> messages;
    /**
     * userId decides which side a row is drawn on, avatar and peerAvatar pick the picture URL, and
     * the two nicknames only become content descriptions.
     */
    private String userId, nickname, avatar, peerAvatar, peerNickname;
    private View.OnLongClickListener longClickListener;
    private AdapterListener adapterListener;

    MessageAdapter(Context context) {
        this.context = context;
    }

    void setDrawablePullover(DrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    void setMessages(List<NdMessageData$Entry> messages) {
        this.messages = messages;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    void setNickname(String nickname) {
        this.nickname = nickname;
    }

    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
    }

    void setPeerNickname(String peerNickname) {
        this.peerNickname = peerNickname;
    }

    void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem assumes a list has been set.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public NdMessageData$Entry getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when older pages are inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NdMessageData$Entry entry = getItem(position);
        // With a null userId every message is drawn as the peer's.
        boolean mine = userId != null && userId.equals(entry.sendId);
        int pad = DensityUtil.dipToPx(8f);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, 0);
        // sendTime is in milliseconds since the epoch; a message flagged to show its time but with
        // sendTime 0 gets no time line.
        if (entry.isShowSendTime && entry.sendTime > 0) {
            TextView time = new TextView(context);
            time.setGravity(Gravity.CENTER);
            time.setTextColor(Color.GRAY);
            time.setText(timeFormat.format(new Date(entry.sendTime)));
            row.addView(time);
        }
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.TOP | Gravity.START);
        // the user's own messages read from the right
        line.setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // In an RTL line the first child sits at the right edge, so own messages show the picture
        // on the right, the bubble to its left and the state label further left.
        ImageView picture = new ImageView(context);
        picture.setImageResource(R.drawable.default_avatar);
        picture.setContentDescription(mine ? nickname : peerNickname);
        // A 40dp square picture that shows default_avatar until loadDrawable replaces it with the
        // sender's image.
        int side = DensityUtil.dipToPx(40f);
        line.addView(picture, new LinearLayout.LayoutParams(side, side));
        if (drawablePullover != null) {
            drawablePullover.loadDrawable(null, new ViewHolder(picture, false, mine ? avatar : peerAvatar));
        }
        TextView content = new TextView(context);
        content.setText(entry.content);
        content.setPadding(pad, pad, pad, pad);
        // Both colours are fully opaque; own messages get the tinted one and the peer's get white.
        content.setBackgroundColor(mine ? 0xFFCFE8FF : 0xFFFFFFFF);
        // Caps the bubble at 220dp so long messages wrap instead of widening the row.
        content.setMaxWidth(DensityUtil.dipToPx(220f));
        // LongClickListener reads this tag to find the text to copy.
        content.setTag(entry);
        content.setOnLongClickListener(longClickListener);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin start follows layout direction, so the gap always sits between the bubble and the
        // picture.
        contentParams.setMarginStart(pad);
        line.addView(content, contentParams);
        // After a successful send, AdapterListenerImpl sets autoId to the sent tag, and the label
        // disappears on the next redraw.
        if (mine && NdMessageData$Entry.TAG_AUTOID_WAITTING_SEND.equals(entry.autoId)) {
            TextView state = new TextView(context);
            state.setPadding(pad, pad, pad, pad);
            // flag 1 is set by AdapterListenerImpl on failure; if reSendEnable is false, the row
            // keeps showing "sending" with no handler.
            if (entry.flag == 1 && entry.reSendEnable) {
                state.setText(R.string.usergrade_sms_resend);
                state.setTextColor(Color.RED);
                state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapterListener != null) {
                            // The clicked row's own entry is captured here, so the resend always
                            // targets that message.
                            adapterListener.onResend(entry);
                        }
                    }
                });
            } else {
                state.setText(R.string.usergrade_sms_sending);
                state.setTextColor(Color.GRAY);
            }
            line.addView(state);
        }
        row.addView(line);
        return row;
    }
}
