/*
 * Shows one book's synopsis in a dialog-sized window. onCreate sizes the window from the shorter
 * display side and reads the local book path and the BookInfo from the launching intent. It then
 * fills in the cover, name, author, type label, link tag and synopsis. A local book, meaning one
 * with a non-empty path, takes its cover from the cover cache; any other book loads it through a
 * CoverLoaderHolder that finish() or onDestroy() releases. Clicks and panel touches go to listener
 * objects that hold this activity, and confirming runs the static onConfirm. A down-touch outside
 * the panel closes the window.
 */
package com.baidu.shucheng91.bookshelf.synopsis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.model.BookInfo;
import com.baidu.shucheng91.bookread.ndz.NDZContents;
import com.baidu.shucheng91.bookread.text.CoverLoader;
import com.baidu.shucheng91.bookread.text.CoverLoaderHolder;
import com.baidu.shucheng91.bookread.text.SidebarActivity;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookshelf.BookCoverCache;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.statistics.StatisticsHelper;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * 书籍简介显示页。
 * 显示书籍的基本信息、标签、简介，以及按钮
 */
public class SynopsisActivity extends BaseActivity {

    /**
     * Percentage of the shorter display side used as the window width; a 1080x1920 display gives
     * 1080 * 0.85 = 918 pixels.
     */
    private static final int W_PERCENT = 85;
    /**
     * Non-empty only for a local book; it picks the cover source in onCreate and the branch taken
     * in onConfirm.
     */
    String bookPath;
    /**
     * Deserialized from the launching intent and used in onCreate without a null check, so the
     * caller must supply it.
     */
    BookInfo bookInfo;
    private View panelContain;
    private ImageView cover;
    private TextView nameView;
    private TextView authorView;
    private TextView typeView;
    TextView urlView;
    private View lineTop;
    View panelContent;
    TextView contentView;
    private Button okButton;
    private Button cancelButton;
    /**
     * Set only for network books; whichever of finish() or onDestroy() runs first releases it and
     * sets it to null, so the second call skips the release.
     */
    private CoverLoaderHolder coverLoader;

    /**
     * One listener instance serves the panel, the link view and both buttons, and it holds this
     * activity.
     */
    private View.OnClickListener clickListener = new SynopsisClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_synopsis);

        Display display = getWindowManager().getDefaultDisplay();
        // Despite its name, max holds the smaller of width and height, so the window fits in both
        // portrait and landscape.
        int max = (display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth());

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The float divisor matters: the integer division 85 / 100 would be 0 and would give the
        // window zero width.
        attributes.width = (int) (max * (W_PERCENT / 100F));
        getWindow().setAttributes(attributes);

        // 本地书籍时使用
        bookPath = getIntent().getStringExtra("internal_bookpath");
        bookInfo = (BookInfo) getIntent().getSerializableExtra("ndlfile");

        /*
         * 容器
         */
        panelContain = findViewById(R.id.panel_contain);
        panelContain.setFocusable(true);
        panelContain.setOnClickListener(clickListener);
        panelContain.setOnTouchListener(new PanelTouchListener(this));

        /*
         * 封面显示
         */
        cover = (ImageView) findViewById(R.id.cover);
        // An empty or missing path counts as a network book.
        if (!TextUtils.isEmpty(bookPath)) {
            // 本地书籍
            Bitmap bitmap = BookCoverCache.getInstance().getCover(bookPath, true);
            cover.setImageBitmap(bitmap);
        } else {
            // 网络书籍
            if (coverLoader == null) {
                // Obtained at most once, and released in finish() or onDestroy().
                coverLoader = CoverLoaderHolder.obtain();
            }
            // The placeholder stays visible until loadCover replaces it.
            cover.setImageResource(R.drawable.default_cover_guess);
            String coverUrl = bookInfo.getCoverUrl();
            bookInfo.getName();
            // The requested size comes from the default shelf cover drawable, so loaded covers
            // match shelf cover dimensions.
            CoverLoader.loadCover(cover, coverLoader, coverUrl, BitmapUtil.getImageSize(R.drawable.shelf_default_cover));
        }

        /*
         * 书籍名称
         */
        nameView = (TextView) findViewById(R.id.name);
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText(bookInfo.getName());

        /*
         * 作者
         */
        authorView = (TextView) findViewById(R.id.author);
        authorView.setText(bookInfo.getAuthor());

        /*
         * 书籍类型
         */
        typeView = (TextView) findViewById(R.id.type);
        // Format defaults to 5 when the string is empty or not all digits, and 5 falls to the
        // novel label; for example "11" gives the cartoon label and "abc" gives the novel label.
        int format = 5;
        if (!TextUtils.isEmpty(bookInfo.getFormat())) {
            if (TextUtils.isDigitsOnly(bookInfo.getFormat())) {
                format = Integer.parseInt(bookInfo.getFormat());
            }
        }
        String type = null;
        switch (format) {
            case 8:
                type = ApplicationInit.appContext.getString(R.string.label_book);
                break;
            case 11:
                type = ApplicationInit.appContext.getString(R.string.label_cartoon);
                break;
            case 6:
                type = ApplicationInit.appContext.getString(R.string.label_magazine);
                break;
            default:
                type = ApplicationInit.appContext.getString(R.string.label_novel);
                break;
        }
        typeView.setText(type);

        /*
         * 书籍 URL
         */
        urlView = (TextView) findViewById(R.id.url);
        urlView.setOnClickListener(clickListener);
        // The same parsed format also selects the link, and the URL is kept as the view's tag
        // rather than as its text.
        String bookUrl = DensityUtil.getBookUrl(format, bookInfo.getBookId());
        urlView.setTag(bookUrl);

        /*
         * 线
         */
        lineTop = findViewById(R.id.line_top);
        // The divider and synopsis panel start hidden and become visible only when the synopsis is
        // non-empty.
        lineTop.setVisibility(View.GONE);

        /*
         * 简介
         */
        panelContent = findViewById(R.id.panel_content);
        panelContent.setVisibility(View.GONE);
        contentView = (TextView) findViewById(R.id.content);
        contentView.setScrollContainer(true);
        // The layout listener is registered before the text is set, so it also sees the layout
        // pass that follows setText.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        String content = bookInfo.getSynopsis();
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            lineTop.setVisibility(View.VISIBLE);
            panelContent.setVisibility(View.VISIBLE);
        }

        /*
         * 按钮
         */
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setText(R.string.synopsis_btn_ok);
        okButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setText(R.string.synopsis_btn_cancel);
        cancelButton.setOnClickListener(clickListener);

        View decorView = getWindow().getDecorView();
        DensityUtil.setupDecorView(decorView);
    }

    /*
     * 本地书籍：记录标记并回传阅读地址；否则打开书籍的阅读地址
     */
    static void onConfirm(SynopsisActivity activity) {
        // Local book: this writes true into the "setting" preferences under "<bookId>_<format>"
        // (for example id 123 with format 8 gives "123_8"), commits synchronously, and hands the
        // read URL back with result code 1.
        if (!TextUtils.isEmpty(activity.bookPath)) {
            BookInfo info = activity.bookInfo;
            String key = info != null ? String.format("%1$s_%2$s", info.getBookId(), info.getFormat()) : null;
            SharedPreferences.Editor editor = ApplicationInit.appContext.getSharedPreferences("setting", 0).edit();
            editor.putBoolean(key, true);
            editor.commit();
            Intent intent = new Intent();
            intent.putExtra("read_url", activity.bookInfo.getReadUrl());
            activity.setResult(1, intent);
        } else {
            // Network book: this records a statistics event, resets NDZ contents if an open text
            // viewer is showing an .ndz file, and opens the read URL.
            StatisticsHelper.onEvent(activity, 20023,
                    "\u6587\u672c\u9605\u8bfb_\u83dc\u5355_\u5c3e\u9875\u63a8\u83501\uff08\u731c\u4f60\u559c\u6b22\uff09");
            ActivityStack.getInstance();
            Activity textViewer = ActivityStack.findActivity(new TextViewerMatcher(activity));
            // NDZContents is reset only when the matched activity is a TextViewerActivity whose
            // file type is .ndz.
            if (textViewer != null && textViewer instanceof TextViewerActivity
                    && ((TextViewerActivity) textViewer).isFileType(".ndz")) {
                NDZContents.reset();
            }
            ActivityStack.getInstance();
            Activity target = ActivityStack.findActivity(new SidebarMatcher(activity));
            // If a sidebar activity is on the stack, it is dismissed and becomes the context that
            // opens the URL; otherwise this activity opens it.
            if (target != null && target instanceof SidebarActivity) {
                ((SidebarActivity) target).dismiss();
            } else {
                target = activity;
            }
            DensityUtil.openReadUrl(target, activity.bookInfo.getReadUrl());
            // -1 is the value of Activity.RESULT_OK.
            activity.setResult(-1);
        }
        // Both branches close the synopsis window.
        activity.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // If finish() already released the loader, the null check skips a second release.
        if (coverLoader != null) {
            coverLoader.release();
            coverLoader = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // super.finish() runs first, and the loader is then released right away instead of waiting
        // for onDestroy.
        super.finish();
        if (coverLoader != null) {
            coverLoader.release();
            coverLoader = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested; its coordinates are compared with the panel's bounds in its
        // parent, and a touch outside them closes the window and consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getX() < panelContain.getLeft() || ev.getX() > panelContain.getRight()
                    || ev.getY() < panelContain.getTop() || ev.getY() > panelContain.getBottom()) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void enterAnimation() {
        // Zero resource ids turn off the open and close transitions.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }
}
