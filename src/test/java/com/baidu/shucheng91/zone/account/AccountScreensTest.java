package com.baidu.shucheng91.zone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.share.ShareMenuActivity;
import com.baidu.shucheng91.share.common.ShareData;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.sessionmanage.UserRegisterActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String ask = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery() + "|" + body;
            asked.add(ask);
            byte[] answer;
            if (ask.startsWith("/personal/1004")) {
                answer = head(10000).i(1).record(new Wire().i(1).record(new Wire().i(1).record(new Wire().i(1).i(20).i(1).i(1))
                        .i(1).record(new Wire().s("7").s("Moon Book").s("Chapter 1").s("5").s("2026-01-01")
                        .s("ndaction:readbook(7)").s("0").i(0).s("coin")))).bytes();
            } else if (ask.contains("/user/sendcode")) {
                answer = head(10000).i(1).record(new Wire().s("7001").s("").i(0).i(-1).s("")).bytes();
            } else if (ask.contains("/user/edit") || ask.contains("/user/password")) {
                answer = head(10000).i(1).record(new Wire().s("7001").s("").i(0).i(1).s("Saved")).bytes();
            } else if (ask.contains("/user/accountinfo")) {
                answer = head(10000).i(1).record(new Wire().s("1020").s("").i(0).i(1).record(new Wire().i(1).i(0)
                        .s("Safety").i(1).record(new Wire().s("Password").s("set").s("").s("").i(5)))).bytes();
            } else if (ask.contains("account=moon") || ask.contains("account=13800000000")) {
                answer = head(10000).i(1).record(new Wire().s("1").s("").i(0).s("S1").s("moon").s("t").i(5).i(1)
                        .s("").s("").s("Moon").s("").i(0).i(0).i(ask.contains("account=138") ? 1 : 0).s("Welcome")).bytes();
            } else {
                answer = head(-1, "Wrong password").bytes();
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty(NetParameters.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        SessionManager.save(null, null, false);
    }

    @After
    public void stopServer() {
        ActivityStack.clear();
        server.stop(0);
        System.clearProperty(NetParameters.SERVER_PROPERTY);
    }

    @Test
    public void loginLinkOpensAccountChoiceAndSignInClosesTheFlow() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:login()", null, null, false));
        Intent choice = shadowOf(page).getNextStartedActivity();
        NewChangeAccountActivity chooser = Robolectric.buildActivity(NewChangeAccountActivity.class, choice).setup().get();
        chooser.findViewById(R.id.login_shucheng).performClick();
        ChangeAccountActivity login = Robolectric.buildActivity(ChangeAccountActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        assertFalse(login.loginButton.isEnabled());
        login.accountInput.setText("moon");
        login.passwordInput.setText("secret");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        assertTrue(asked.get(0).startsWith("/user/login?"));
        assertTrue(asked.get(0).contains("account=moon&password="));
        assertEquals("Moon", SessionManager.getAccountName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void account91LoginChecksFieldsAndShowsTheRefusal() throws Exception {
        Account91LoginActivity login = Robolectric.buildActivity(Account91LoginActivity.class).setup().get();
        login.passwordInput.setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.session_message_91AcountError), lastToast());

        login.accountInput.setText("sun");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent result = shadowOf(login).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Wrong password", result.getStringExtra("message"));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void registerChecksPasswordsThenSignsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class).putExtra("GetResult", "moon");
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
        register.findViewById(R.id.input_pwd).requestFocus();
        ((EditText) register.findViewById(R.id.input_pwd)).setText("secret1");
        ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret2");
        register.findViewById(R.id.register).performClick();
        assertEquals(register.getString(R.string.register_password_mismatch), lastToast());
        assertTrue(asked.isEmpty());

        ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret1");
        register.findViewById(R.id.register).performClick();
        waitFor(register::isFinishing);
        assertTrue(asked.get(0).startsWith("/user/register?"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void phoneNumberIsCheckedThenTheBoundNumberPopupShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputPhoneNumberActivity.class).putExtra("checktype", "3");
        InputPhoneNumberActivity phone = Robolectric.buildActivity(InputPhoneNumberActivity.class, intent).setup().get();
        phone.phoneInput.setText("12345");
        phone.nextButton.performClick();
        assertEquals(phone.getString(R.string.phone_number_error), lastToast());

        phone.phoneInput.setText("13800000000");
        phone.nextButton.performClick();
        waitFor(() -> phone.bindingDialog != null);
        assertTrue(asked.get(0).contains("mobile=13800000000&checktype=3"));
        assertTrue(phone.bindingDialog.isShowing());
    }

    @Test
    public void shareLinkWaitsForSignInThenOpensTheShareMenu() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:share(title=Moon&url=http://x/1)", null, null, false);
        assertEquals(NewChangeAccountActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SessionManager.save("S1", "moon", true);
        LoginManager.getInstance().onLogined();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Moon", ((ShareData) share.getSerializableExtra("shareData")).getTitle());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void phoneCodeSignsInAndOpensTheProfilePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckPhoneNumberActivity.class)
                .putExtra("phoneNumber", "13800000000").putExtra("checktype", "3").putExtra("sendState", 1);
        CheckPhoneNumberActivity check = Robolectric.buildActivity(CheckPhoneNumberActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, check.countdownView.getVisibility());
        check.inputCode.setText("4321");
        check.nextButton.performClick();
        waitFor(check::isFinishing);
        assertTrue(asked.get(0).contains("account=13800000000"));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(EditAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Welcome", next.getStringExtra("message"));
    }

    @Test
    public void profilePageChecksTheNameThenSavesIt() throws Exception {
        SessionManager.save("S1", "moon", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class).putExtra("message", "Welcome");
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
        edit.nameInput.setText("  ");
        edit.completeButton.performClick();
        assertEquals(edit.getString(R.string.usergrade_edit_null_alert), lastToast());
        edit.nameInput.setText("Sun");
        edit.completeButton.performClick();
        waitFor(edit::isFinishing);
        assertTrue(asked.get(0).contains("/user/edit?") && asked.get(0).contains("newnickname=Sun"));
        assertEquals("Sun", SessionManager.getAccountName());
        assertEquals(ShowResultActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeRejectsAShortPasswordThenSaves() throws Exception {
        SessionManager.save("S1", "moon", true);
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        edit.oldPwdInput.setText("secret");
        edit.newPwdInput.setText("123");
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.session_message_passwordError), lastToast());
        edit.newPwdInput.setText("123456");
        edit.submitButton.performClick();
        waitFor(edit::isFinishing);
        assertTrue(asked.get(0).contains("/user/password?") && asked.get(0).contains("&oldpsw=") && asked.get(0).contains("&newpsw="));
        assertEquals("Saved", lastToast());
    }

    @Test
    public void nicknameAndGenderAreSentAndShown() throws Exception {
        SessionManager.save("S1", "moon", true);
        NewUserEditActivity profile = Robolectric.buildActivity(NewUserEditActivity.class).setup().get();
        profile.findViewById(R.id.nick_name).performClick();
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        name.nameInput.setText("Sun");
        name.submitButton.performClick();
        waitFor(name::isFinishing);
        assertTrue(asked.get(0).contains("newnickname=Sun"));
        assertEquals("Sun", ((TextView) profile.findViewById(R.id.name_value)).getText().toString());

        profile.showGenderDialog();
        new GenderSelectListener(profile).onClick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), 1);
        waitFor(() -> profile.gender == 1);
        assertTrue(asked.get(1).contains("newsex=1"));
        assertEquals("Male", ((TextView) profile.findViewById(R.id.gender_value)).getText().toString());
    }

    @Test
    public void accountPageListsItemsAndOpensThem() throws Exception {
        SessionManager.save("S1", "moon", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class).putExtra(MetaDetailActivity.EXTRA_META, "accound");
        MetaDetailActivity page = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get();
        android.widget.ScrollView list = page.findViewById(R.id.sv_more);
        waitFor(() -> list.getVisibility() == android.view.View.VISIBLE);
        assertTrue(asked.get(0).startsWith("/user/accountinfo?"));
        android.view.View row = ((android.view.ViewGroup) list.findViewById(R.id.items)).getChildAt(0);
        assertEquals("Password", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        assertEquals(EditPasswordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.btn_bottom).performClick();
        assertEquals(NewChangeAccountActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentPageListsThePayments() throws Exception {
        SessionManager.save("S1", "moon", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class).putExtra(MetaDetailActivity.EXTRA_META, "payment");
        MetaDetailActivity page = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get();
        android.widget.ListView list = page.findViewById(R.id.lv_more);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(asked.get(0).startsWith("/personal/1004?") && asked.get(0).contains("pi=1&ps=20"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }

    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.main_toast_content)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static Wire head(int result) {
        return head(result, "");
    }

    private static Wire head(int result, String message) {
        return new Wire().i(result).s(message);
    }

    /** NetReader's format: little-endian ints, strings and records prefixed by their byte count. */
    static class Wire {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Wire i(int v) {
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array(), 0, 4);
            return this;
        }

        Wire s(String v) {
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            i(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Wire record(Wire r) {
            byte[] b = r.bytes();
            i(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
