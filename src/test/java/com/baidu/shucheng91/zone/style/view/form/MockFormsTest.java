/*
 * Builds widget and comment forms of a style page with the app's StyleViewBuilder, puts each in a
 * StyleView row on a bare activity, and checks what is shown. A local server answers with an empty
 * object; tests that need other replies register them with answer, and its asked list shows which
 * requests the forms made. Tab forms load their first page, and a square cell's frame follows its
 * picture's proportions. A flower tap is sent and counted only when the server agrees, and a page
 * loaded by StyleLayout shows items of three styles.
 */
package com.baidu.shucheng91.zone.style.view.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Mock (widget) forms of a style page, built by the app's builder as a style layout builds them. */
@RunWith(RobolectricTestRunner.class)
public class MockFormsTest {
    private LocalServer server;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer().answer("", "{}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Each widget item carries its mock type, its caption and the ndaction link it opens.
     */
    private static FormEntity.StyleForm7 item(NdDataConst.MockType type, String caption, String href) {
        FormEntity.StyleForm7 form = new FormEntity.StyleForm7();
        form.mockType = type;
        form.caption = caption;
        form.href = href;
        return form;
    }

    /** The page's widget form for the items, made, put in its row and bound as StyleLayout.showStyleData does. */
    private FormView show(int rowCol, FormEntity.StyleForm7... items) {
        FormEntity entity = new FormEntity();
        entity.style = NdDataConst.FormStyle.OPT_WIDGET_BUTTON;
        entity.rowCol = rowCol;
        entity.dataItemList = new ArrayList<FormEntity.StyleForm>(Arrays.asList(items));
        return show(entity);
    }

    /**
     * Takes the style from the entity itself, so the comment test can pass a COMMENT form through
     * the same path.
     */
    private FormView show(FormEntity entity) {
        StyleViewBuilder builder = new StyleViewBuilder();
        FormView view = builder.build(activity, entity, entity.style);
        view.setStyleViewBuilder(builder);
        view.setDrawablePullover(new DrawablePullover());
        StyleView row = new StyleView(activity);
        row.setFormView(view);
        Bundle extra = new Bundle();
        extra.putInt("item_position", 0);
        view.bindForm(entity, extra);
        // The row becomes the activity's content so the form is attached to a visible activity
        // when checked.
        activity.setContentView(row);
        return view;
    }

    /**
     * Collects the text of every visible TextView in the order find walks the tree; the visitor
     * returns false, so the walk never stops early.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        Fixtures.find(root, v -> {
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    /**
     * Returns the first TextView whose whole text equals the given string.
     */
    private static TextView findText(View root, String text) {
        return Fixtures.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        LocalServer.waitFor(done);
        // The condition is checked again after waiting, so a test fails here if it still does not
        // hold.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void tabFormShowsItsTabsAndTheFirstPageTheServerSends() throws Exception {
        // The tab page's reply holds one TAB_HOME item, Daily, which should appear under the tabs
        // once the first tab loads.
        server.answer("", "{\"formList\":[{\"style\":\"OPT_WIDGET_BUTTON\",\"rowCol\":2,\"dataItemList\":"
                + "[{\"mockType\":\"TAB_HOME\",\"caption\":\"Daily\",\"href\":\"ndaction:readbook(1)\"}]}]}");
        final FormView view = show(2,
                item(NdDataConst.MockType.TAB_ASSORT, "Rank", "ndaction:readbyte(" + server.url("/rank") + ")"),
                item(NdDataConst.MockType.TAB_ASSORT, "New", "ndaction:readbyte(" + server.url("/new") + ")"));

        // Right after binding, only the two tab captions show.
        assertEquals(Arrays.asList("Rank", "New"), texts(view));
        waitFor(() -> texts(view).contains("Daily"));
        assertEquals(Arrays.asList("Rank", "New", "Daily"), texts(view));
        // Only the first tab's link, /rank, is requested; New is not loaded.
        assertEquals(Arrays.asList("/rank"), server.asked);
    }

    @Test
    public void gridFormShowsACellForEachItem() {
        FormView view = show(2,
                item(NdDataConst.MockType.TAB_HOME, "Home", "ndaction:readbook(1)"),
                item(NdDataConst.MockType.TAB_HOME, "Top", "ndaction:readbook(2)"),
                item(NdDataConst.MockType.TAB_HOME, "Free", "ndaction:readbook(3)"));

        assertEquals(Arrays.asList("Home", "Top", "Free"), texts(view));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded at their own size
    public void squareCellFitsItsPictureInItsFrameAtItsOwnProportions() throws Exception {
        // A 40 by 20 picture has a width-to-height ratio of 2.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The server is restarted to serve this picture's PNG bytes.
        server.close();
        server = new LocalServer().answer("/square.png", png.toByteArray());
        FormEntity.StyleForm7 square = item(NdDataConst.MockType.ZERO_SCREEN_SQUARE, "Wide", "ndaction:readbook(1)");
        square.img = server.url("/square.png");
        FormView view = show(2, square);
        ImageView image = Fixtures.find(view, v -> v instanceof ImageView);

        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        View frame = (View) image.getParent();
        // The frame's inner size is its layout size less padding; for the 40 by 20 picture, 2.0
        // within 0.1 means the frame took the picture's proportions.
        int width = frame.getLayoutParams().width - frame.getPaddingLeft() - frame.getPaddingRight();
        int height = frame.getLayoutParams().height - frame.getPaddingTop() - frame.getPaddingBottom();
        assertEquals(2.0, (double) width / height, 0.1);
    }

    @Test
    public void squareGridOfOneColumnShowsItsCells() {
        // With one column the two squares still each show their caption.
        FormView view = show(1,
                item(NdDataConst.MockType.ZERO_SCREEN_SQUARE, "Daily", "ndaction:readbook(1)"),
                item(NdDataConst.MockType.ZERO_SCREEN_SQUARE, "Weekly", "ndaction:readbook(2)"));

        assertEquals(Arrays.asList("Daily", "Weekly"), texts(view));
    }

    @Test
    public void flowerTapSendsItToTheServerAndCountsIt() throws Exception {
        // A reply with newstatus 1 is what the form should count as a sent flower.
        server.answer("", "{\"code\":0,\"result\":{\"newstatus\":1}}");
        FormView view = show(2, item(NdDataConst.MockType.DETAIL_FLOWER_EGG, "Flower", "ndaction:flower(" + server.url("/flower") + ")"));
        // The caption starts with a count of 0, and its parent view is the button that is clicked.
        final TextView label = findText(view, "Flower(0)");
        View button = (View) label.getParent();

        button.performClick();
        waitFor(() -> "Flower(1)".equals(label.getText().toString()));
        // The tap sends state=0 to the link's path, the count rises to 1, and the button is turned
        // off.
        assertEquals(Arrays.asList("/flower?state=0"), server.asked);
        assertFalse(button.isEnabled());
    }

    @Test
    public void refusedFlowerLeavesTheButtonAsItWas() throws Exception {
        // A reply with code 1 is a refusal, so nothing may change.
        server.answer("", "{\"code\":1}");
        FormView view = show(2, item(NdDataConst.MockType.DETAIL_FLOWER_EGG, "Flower", "ndaction:flower(" + server.url("/flower") + ")"));
        TextView label = findText(view, "Flower(0)");
        View button = (View) label.getParent();

        button.performClick();
        waitFor(() -> !server.asked.isEmpty());
        // Nothing on screen changes to wait for, so the test pauses and runs the main looper to
        // let the reply be handled before checking the caption and button.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("Flower(0)", label.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void commentFormShowsEachComment() throws Exception {
        FormEntity entity = new FormEntity();
        // A COMMENT form holds StyleForm9 items, each with a user name and text; every name and
        // text must show.
        entity.style = NdDataConst.FormStyle.COMMENT;
        entity.dataItemList = new ArrayList<FormEntity.StyleForm>();
        for (String[] c : new String[][] {{"Ann", "Good book"}, {"Bob", "Too long"}}) {
            FormEntity.StyleForm9 comment = new FormEntity.StyleForm9();
            comment.userName = c[0];
            comment.content = c[1];
            entity.dataItemList.add(comment);
        }
        final FormView view = show(entity);

        waitFor(() -> texts(view).containsAll(Arrays.asList("Ann", "Good book", "Bob", "Too long")));
    }

    @Test
    public void pageFromTheServerShowsTheItemsOfEachFormStyle() throws Exception {
        // The page holds RANK_LIST, WIN_MESSAGE and PUSH_STATUS forms; the expected "A tale" shows
        // the b tags are rendered, not printed.
        server.answer("", "{\"formList\":[{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Top book\",\"introduce\":\"A <b>tale</b>\"}]},"
                + "{\"style\":\"WIN_MESSAGE\",\"dataItemList\":[{\"title\":\"Notice\",\"subTitle\":\"Read more\",\"introduce\":\"Open all day\"}]},"
                + "{\"style\":\"PUSH_STATUS\",\"dataItemList\":[{\"left\":\"New chapter\"}]}]}");
        // StyleLayout gets a builder and a data loader, is put on screen, then loads the page from
        // the server.
        final StyleLayout layout = new StyleLayout(activity);
        layout.setStyleViewBuilder(new StyleViewBuilder());
        layout.setDataPullover(new DataPullover());
        activity.setContentView(layout);
        layout.loadUrl(server.url("/page"));

        waitFor(() -> texts(layout).containsAll(Arrays.asList("Top book", "A tale", "Notice", "Read more", "New chapter")));
    }
}
