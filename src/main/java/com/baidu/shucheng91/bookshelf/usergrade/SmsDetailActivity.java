/*
 * Shows the message conversation between the logged-in user and one peer, or a system message with
 * no input. onCreate reads the conversation entry and the user's id, nickname and avatar from the
 * intent, then builds an adapter over the shared messages list. It also sets up the refresh group,
 * a list view with a load-more header button, and the input panel, which is hidden for system
 * messages. It then requests page 1 of request 1014 through DataPullover, and the result goes to
 * messageCallback. refreshMessages merges the loaded list with locally kept sent, received and
 * deleted entries from MessageHelper, then scrolls the list. Scroll, click, long-click, network
 * and handler callbacks are separate objects that hold this activity and use its package-private
 * fields.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.netprotocol.BaseNdData;
import com.baidu.netprotocol.NdMessageData;
import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.personal.MessageHelper;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 短信详情
 */
public class SmsDetailActivity extends BaseActivity {

    ImageSize defaultAvatar;
    NdMessageData$Entry detailEntry;
    private TextView nameLabel;
    RefreshGroup refreshGroup;
    private FrameLayout loadMoreContainer;
    ListView listView;
    EditText editText;
    private Button sendButton;
    /**
     * Paging starts at page 1; buildRequestParams sends the page as "pi" with a page size of 50.
     */
    BaseNdData.Pagination pagination;
    /**
     * This is the list instance the adapter displays; mergeMessages rewrites it in place with
     * clear and addAll, so the adapter's reference stays valid.
     */
    ArrayList<NdMessageData$Entry> messages;
    MessageAdapter adapter;
    private View bottomPanel;
    String userId;
    String nickname;
    String avatar;
    NdMessageData$Entry lastEntry;
    DataPullover netRequester;
    DrawablePullover requestListener;
    MessageHelper messageHelper;
    NdResultData result;
    Future<?> requestFuture;
    boolean loading;
    boolean sending;
    String lastSendId;
    boolean showErrorView = true;
    /**
     * -1 and -2 both make refreshMessages scroll to the last message. Any other value n selects
     * the message n places from the end, and the value goes back to -1 after every refresh.
     */
    int selectionOffset = -1;
    boolean isSysMessage = false;

    /**
     * Set from the conversation entry in onCreate. It hides the keyboard and bottom panel, drops
     * the clear menu item and removes long-click handling.
     */
    private boolean isSysMessageFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SessionManager.isLoggedIn()) {
            finish();
        }
        detailEntry = (NdMessageData$Entry) getIntent().getSerializableExtra("detail");
        if(detailEntry != null && detailEntry.isSysMessage) {
            // 这里是系统消息 不需要链接键盘
            isSysMessageFlag = true;
            // System messages get no reply box, so the soft keyboard is kept hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Android requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.usergrade_smsdetail_layout);

        result = null;
        netRequester = new DataPullover();
        requestListener = new DrawablePullover();
        messageHelper = new MessageHelper();
        userId = getIntent().getStringExtra("user_id");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        showErrorView = getIntent().getBooleanExtra("need_show_error_view", true);

        pagination = new BaseNdData.Pagination();
        pagination.pageIndex = 1;
        messages = new ArrayList<NdMessageData$Entry>();
        adapter = new MessageAdapter(this);
        adapter.setDrawablePullover(requestListener);
        adapter.setMessages(messages);
        adapter.setUserId(userId);
        adapter.setNickname(nickname);
        adapter.setAvatar(avatar);
        if (detailEntry != null) {
            // The peer is whichever side of the entry is not the current user: the receiver when
            // the user sent the entry, otherwise the sender.
            adapter.setPeerAvatar(userId != null && userId.equals(detailEntry.sendId) ? detailEntry.recHeadImg
                    : detailEntry.sendHeadImg);
            adapter.setPeerNickname(userId != null && userId.equals(detailEntry.sendId) ? detailEntry.recNickName
                    : detailEntry.sendNickName);
        }
        if(null == detailEntry || !detailEntry.isSysMessage) {
            adapter.setLongClickListener(longClickListener);
        }
        adapter.setLongClickListener(isSysMessageFlag ? null : longClickListener);
        adapter.setAdapterListener(keyCallback);
        lastEntry = null;
        loading = false;

        defaultAvatar = BitmapUtil.getImageSize(R.drawable.default_avatar);
        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
        refreshGroup.setMode(3);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(new RefreshListener(this));
        nameLabel = (TextView)findViewById(R.id.name_label);
        nameLabel.setPadding(0, 0, 0, 0);
        nameLabel.setMaxEms(6);
        nameLabel.setSingleLine(true);
        nameLabel.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nameLabel.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nameLabel.setLayoutParams(layoutParams);
        String nicknameTT = detailEntry != null ? detailEntry.sendNickName : null;
        // The title shows the peer's nickname, using the same orientation rule as the adapter's
        // peer data.
        if (detailEntry != null && !TextUtils.isEmpty(this.userId) && this.userId.equals(this.detailEntry.sendId)) {
            nicknameTT = this.detailEntry.recNickName;
        }
        nameLabel.setText(nicknameTT);
        TextView back = (TextView)findViewById(R.id.common_back);
        back.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        back.setText("");
        back.setOnClickListener(clickListener);

        listView = (ListView)findViewById(R.id.lv_more);
        listView.setSelector(this.getResources().getDrawable(R.color.transparent));
        listView.setDivider(this.getResources().getDrawable(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setFastScrollEnabled(true);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);
        listView.setOnScrollListener(scrollListener);
        listView.setHeaderDividersEnabled(true);
        // The load-more header is built here but only attached to the list by addLoadMoreHeader.
        loadMoreContainer = new FrameLayout(this);
        int padding = DensityUtil.dipToPx(20F);
        int paddingTop = DensityUtil.dipToPx(10F);
        loadMoreContainer.setPadding(padding, paddingTop, padding, 0);
        Button loadMoreBtn = new Button(this);
        loadMoreBtn.setId(1683);
        loadMoreBtn.setBackgroundResource(R.drawable.sms_load_more_selector);
        loadMoreBtn.setText(R.string.usergrade_sms_load_more);
        loadMoreBtn.setOnClickListener(clickListener);
        // The load-more button fills the width and is 30dp tall inside a container with 20dp side
        // padding and 10dp top padding.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(30F));
        loadMoreContainer.addView(loadMoreBtn, layoutParams1);
        editText = (EditText)findViewById(R.id.sms_edit);


        bottomPanel = findViewById(R.id.panel_bottom);
        // System-message conversations have no reply panel.
        bottomPanel.setVisibility(isSysMessageFlag ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new InputWatcher(this));
        sendButton = (Button)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(clickListener);

        // request
        if (netRequester != null) {
            // The cache key and the URL are built from the same arguments, so each page of a
            // conversation maps to its own queue key.
            ContentValues methodArgs = buildRequestParams(this.pagination.pageIndex);
            String queue = DataPullover.createKey(DataType.QT, 1014, null, methodArgs, NdMessageData.class);
            String requestUrl = MetaDetailHelper.getUrl(1014, null, methodArgs);
            // The pending request is kept in requestFuture, and the waiting indicator stays up
            // until a callback handles the result.
            requestFuture = netRequester.pull(DataType.QT, 1014, requestUrl, NdMessageData.class,
                    null, queue, messageCallback, true);
            showWaiting(false, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSkinChanged(boolean flag) {
        super.onSkinChanged(flag);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The waiting indicator is removed even when the activity closes mid-request.
        hideWaiting();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 如果不是系统消息则显示清空按钮
        if (!isSysMessageFlag) {
            // Item id 1000 exists only for non-system conversations; onPrepareOptionsMenu and
            // onOptionsItemSelected look it up by this id.
            menu.add(0, 1000, 0, R.string.common_button_clear)
                    .setIcon(R.drawable.history_clear_selector);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemRefresh = menu.findItem(1000);
        if (menuItemRefresh != null) {
            // Clearing is disabled while the list is empty.
            menuItemRefresh.setEnabled(messages != null && !messages.isEmpty());
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isDo = false;
        switch (item.getItemId()) {
            case 1000:
                // The clear action sends a single delete request built from the first message, and
                // DeleteCallback handles the response.
                if (messages != null && !messages.isEmpty()) {
                    showWaiting(false, 1);
                    NdMessageData$Entry entry = messages.get(0);
                    deleteMessage(entry);
                }
                isDo = true;
                break;
        }
        return isDo || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDo = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back hides the keyboard first and posts message 1000 to the handler after 300
                // ms; the key is consumed here, so the default back handling does not run.
                DensityUtil.hideSoftInput(editText);
                handler.sendEmptyMessageDelayed(1000, 300L);
                isDo = true;
                break;
        }
        return isDo || super.onKeyDown(keyCode, event);
    }

    private void deleteMessage(NdMessageData$Entry entry) {
        DeleteCallback callback = new DeleteCallback(this, entry);
        // The removal request identifies the conversation by the entry's autoId, sender id and
        // receiver id.
        MetaDetailHelper.removeMyMessageList(netRequester, entry.autoId, entry.sendId, entry.recId, callback);
    }

    public final void refreshMessages() {
        // Merging happens before notifyDataSetChanged, so the adapter redraws from the merged
        // list.
        mergeMessages();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (messages != null && !messages.isEmpty()) {
            int size = messages.size();
            if (listView != null && selectionOffset != -2) {
                if (selectionOffset != -1) {
                    size -= selectionOffset;
                } else {
                    size -= 1;
                }
                // A header view shifts every row down by one. For example, with 20 messages, a
                // header and an offset of -1, the list selects position 19 + 1 = 20, which is the
                // last message.
                listView.setSelection(hasHeaderView() ? size + 1 : size);
            } else if (listView != null) {
                size -= 1;
                listView.setSelection(hasHeaderView() ? size + 1 : size);
            }
            selectionOffset = -1;
            if (refreshGroup != null && refreshGroup.isErrorViewShow()) {
                refreshGroup.hideErrorView();
            }
        } else if (refreshGroup != null && !refreshGroup.isErrorViewShow() && showErrorView) {
            refreshGroup.setErrorMessage(getString(R.string.meta_message_none));
            refreshGroup.showErrorView();
        }
    }

    /**
     * Rebuilds the list in a copy, then swaps it into messages. Local placeholders with an empty
     * or marker autoId each remove their first equal entry. Local sent and received entries are
     * inserted by time, and entries in the delete list are dropped. Time labels are set last.
     * Everything except the time labels is skipped when messageHelper is null.
     */
    private synchronized void mergeMessages() {
        if (messages == null) {
            return;
        }
        List<NdMessageData$Entry> temp = new ArrayList<NdMessageData$Entry>(messages);
        if (messageHelper != null) {
            ArrayList<NdMessageData$Entry> temp2 = new ArrayList<NdMessageData$Entry>();
            for (NdMessageData$Entry entry : temp) {
                if (entry != null
                        && (TextUtils.isEmpty(entry.autoId)
                        || "__msg_sended".equals(entry.autoId)
                        || "__msg_waitting_send".equals(entry.autoId))) {
                    temp2.add(entry);
                }
            }
            if (!temp2.isEmpty()) {
                for (NdMessageData$Entry entry : temp2) {
                    if (entry == null) {
                    } else {
                        // For each placeholder, only the first entry that equalSendMessage matches
                        // is removed, and that entry may be the placeholder itself.
                        int size = temp.size();
                        for (int i = 0; i < size; i++) {
                            if (entry.equalSendMessage(temp.get(i))) {
                                temp.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            temp2.clear();
            if (!TextUtils.isEmpty(userId) && detailEntry != null) {
                String sendId;
                String recId;
                // Ids are ordered so the current user is the sender, whichever side started the
                // conversation.
                if (userId.equals(detailEntry.sendId)) {
                    sendId = detailEntry.sendId;
                    recId = detailEntry.recId;
                } else {
                    sendId = detailEntry.recId;
                    recId = detailEntry.sendId;
                }
                final ArrayList<NdMessageData$Entry> localMessages = new ArrayList<NdMessageData$Entry>(messageHelper.getSendMessageEntrys(sendId, recId));
                ArrayList<NdMessageData$Entry> entryTemp = messageHelper.getResponeMessageEntrys(sendId, recId);
                if (entryTemp != null && !entryTemp.isEmpty()) {
                    localMessages.addAll(entryTemp);
                }
                if (!localMessages.isEmpty()) {
                    LogUtil.debug("$$  " + localMessages);
                    if (!temp.isEmpty()) {
                        for (NdMessageData$Entry entry : localMessages) {
                            if (entry == null) {
                            } else {
                                int size = temp.size();
                                for (int i = 0; i < size; i++) {
                                    NdMessageData$Entry entryDefault = temp.get(i);
                                    if (entryDefault == null) {
                                        continue;
                                    }
                                    long sendTime = entryDefault.sendTime;
                                    // An equal entry already in the list is only marked as placed.
                                    // Otherwise the local entry goes in before the first entry
                                    // with a later sendTime; for example, with times [10, 20, 30],
                                    // 25 is inserted at index 2.
                                    if (entryDefault.equalSendMessage(entry)) {
                                        temp2.add(entry);
                                        break;
                                    }
                                    if (entry.sendTime >= sendTime) {
                                        continue;
                                    }
                                    // The loop breaks right after inserting, so the size captured
                                    // before the insertion is never read past.
                                    temp.add(i, entry);
                                    temp2.add(entry);
                                    break;
                                }
                            }
                        }
                        if (!temp2.isEmpty()) {
                            for (NdMessageData$Entry entry : temp2) {
                                if (entry == null) {
                                } else {
                                    int size = localMessages.size();
                                    for (int i = 0; i < size; i++) {
                                        if (entry.equalSendMessage(localMessages.get(i))) {
                                            localMessages.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Local entries not placed above, either because they are later than every
                    // loaded one or because the loaded list is empty, are appended at the end.
                    temp.addAll(localMessages);
                }
            }
            temp2.clear();
            final ArrayList<NdMessageData$Entry> deleteMessageEntrys = messageHelper.getDeleteMessageEntrys();
            if (deleteMessageEntrys != null && !deleteMessageEntrys.isEmpty()) {
                for (NdMessageData$Entry entry : temp) {
                    // Membership in the delete list is tested with contains, so it relies on the
                    // entry's equals.
                    if (entry == null || !deleteMessageEntrys.contains(entry)) {
                        continue;
                    }
                    temp2.add(entry);
                }
                temp.removeAll(temp2);
            }
        }
        final int size3 = temp.size();
        long sendTime = 0;
        long sendTime2;
        for (int index = 0; index < size3; ++index) {
            final NdMessageData$Entry entry = temp.get(index);
            if (entry == null) continue;
            // The first entry shows its time, and so does every entry at least 300000 ms (5
            // minutes) after the last entry that showed one; times 0, 2 and 6 minutes show labels
            // at 0 and 6.
            if (index == 0 || entry.sendTime - sendTime >= 300000L) {
                sendTime2 = entry.sendTime;
                entry.isShowSendTime = true;
            } else {
                entry.isShowSendTime = false;
                sendTime2 = sendTime;
            }
            sendTime = sendTime2;
        }
        messages.clear();
        messages.addAll(temp);
    }

    ContentValues buildRequestParams(int pageIndex) {
        ContentValues contentValues = new ContentValues();
        if (detailEntry != null) {
            String sendid = detailEntry.sendId;
            String nickname = detailEntry.sendNickName;
            // The request names the peer: if the user sent the conversation entry, the receiver's
            // id and nickname are sent instead.
            if (!TextUtils.isEmpty(detailEntry.sendId) && detailEntry.sendId.equals(userId)) {
                sendid = detailEntry.recId;
                nickname = detailEntry.recNickName;
            }
            contentValues.put("autoid", detailEntry.autoId);
            contentValues.put("sendid", sendid);
            if (!TextUtils.isEmpty(nickname)) {
                // The one-argument URLEncoder.encode uses the platform default charset.
                contentValues.put("nickname", URLEncoder.encode(nickname));
            }
            contentValues.put("pi", pageIndex);
            contentValues.put("ps", 50);
        }
        // Without a conversation entry, this returns empty parameters.
        return contentValues;
    }

    /*
     * 根据会话构造一条由当前用户发出的消息
     */
    NdMessageData$Entry createSendEntry(String content, NdMessageData$Entry entry) {
        NdMessageData$Entry sendEntry = new NdMessageData$Entry();
        sendEntry.sendHeadImg = avatar;
        sendEntry.sendId = userId;
        sendEntry.sendNickName = nickname;
        if (entry.sendId.equals(userId)) {
            sendEntry.recHeadImg = entry.recHeadImg;
            sendEntry.recId = entry.recId;
            sendEntry.recNickName = entry.recNickName;
        } else {
            sendEntry.sendHeadImg = avatar;
            sendEntry.sendId = userId;
            sendEntry.sendNickName = nickname;
            sendEntry.recHeadImg = entry.sendHeadImg;
            sendEntry.recId = entry.sendId;
            sendEntry.recNickName = entry.sendNickName;
        }
        sendEntry.content = content;
        sendEntry.sendTime = System.currentTimeMillis();
        return sendEntry;
    }

    /*
     * 重新请求第一页消息
     */
    void reloadMessages(NdMessageData$Entry entry) {
        if (netRequester != null) {
            ContentValues methodArgs = buildRequestParams(1);
            String requestUrl = MetaDetailHelper.getUrl(1014, null, methodArgs);
            String queue = DataPullover.createKey(DataType.QT, 1014, null, methodArgs, NdMessageData.class);
            netRequester.pull(DataType.QT, 1014, requestUrl, NdMessageData.class, null, queue,
                    new ReloadCallback(this, entry), true);
        }
    }

    protected final void addLoadMoreHeader() {
        // The header is added only while the list has no adapter, because older ListView versions
        // reject addHeaderView after setAdapter.
        if (!hasHeaderView() && listView.getAdapter() == null) {
            listView.addHeaderView(loadMoreContainer);
        }
    }

    protected final void removeLoadMoreHeader() {
        if (hasHeaderView()) {
            listView.removeHeaderView(loadMoreContainer);
        }
    }

    private boolean hasHeaderView() {
        // Any header counts, and refreshMessages adds one to its selection when one is present.
        return listView != null && listView.getHeaderViewsCount() > 0;
    }

    /*
     * 消息总数与首个可见位置之差，无消息时为 -1
     */
    int getVisibleOffset() {
        return listView != null && messages != null && !messages.isEmpty()
                ? messages.size() - listView.getFirstVisiblePosition() : -1;
    }

    /**
     * Field initializers run before onCreate, so these listener objects already exist when
     * onCreate attaches them.
     */
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    private View.OnLongClickListener longClickListener = new LongClickListener(this);

    private View.OnClickListener clickListener = new ClickListener(this);

    PullListener<NdMessageData> messageCallback = new MessageCallback(this);

    /**
     * Receives message 1000, which onKeyDown posts 300 ms after the back key.
     */
    Handler handler = new HandlerCallback(this);

    private AdapterListener keyCallback = new AdapterListenerImpl(this);

}
