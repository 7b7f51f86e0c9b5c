/*
 * Drives the sign-in, registration and profile screens against a LocalServer whose answers are
 * built with wire() and chosen by request address. Every test starts signed out, and after each
 * one the activity stack is cleared and the server closed. Each test then fills fields, clicks
 * buttons and checks three things: the request addresses recorded in asked, SessionManager's
 * state, and the next started activity or toast. Local checks such as empty fields, mismatched or
 * short passwords and bad phone numbers are expected to show a toast before any request is made.
 * asked.get(0) is always the first request of the current test.
 */
package com.baidu.shucheng91.zone.account;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.share.ShareMenuActivity;
import com.baidu.shucheng91.share.common.ShareData;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.sessionmanage.UserRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Per-test server; the answers registered in startServer are shared by every test.
     */
    private LocalServer server;
    /**
     * The server's own request list, kept under a shorter name; it records paths with their
     * queries in request order.
     */
    private List<String> asked;

    @Before
    public void startServer() throws Exception {
        // Sign-in requests carrying account=moon or the phone number get a signed-in answer. Other
        // requests such as sign-in as "sun" fall through to the final refusal, "Wrong password".
        server = new LocalServer()
                .answer("/personal/1004", wire(10000, "", 1, wire(1, wire(1, wire(1, 20, 1, 1), 1, wire("7", "Moon Book",
                        "Chapter 1", "5", "2026-01-01", "ndaction:readbook(7)", "0", 0, "coin")))))
                .answer("/user/sendcode", wire(10000, "", 1, wire("7001", "", 0, -1, "")))
                .answer("/user/edit", wire(10000, "", 1, wire("7001", "", 0, 1, "Saved")))
                .answer("/user/password", wire(10000, "", 1, wire("7001", "", 0, 1, "Saved")))
                .answer("/user/accountinfo", wire(10000, "", 1, wire("1020", "", 0, 1,
                        wire(1, 0, "Safety", 2, wire("Password", "set", "", "", 5), wire("Help", "", "", "http://127.0.0.1/help", 0)))))
                .answer("account=moon", signedIn(0))
                .answer("account=13800000000", signedIn(1))
                .answer("", wire(-1, "Wrong password"));
        asked = server.asked;
        // Clears any stored session, so each test begins signed out whatever the previous test
        // did.
        SessionManager.save(null, null, false);
    }

    @After
    public void stopServer() {
        // Activities left on the shared stack would otherwise be seen by the next test's flows.
        ActivityStack.clear();
        server.close();
    }

    private static byte[] signedIn(int bound) {
        // Only the bound argument differs between the two accounts. The last value "Welcome" is
        // the message the profile page later receives, and "Moon" becomes the account name.
        return wire(10000, "", 1, wire("1", "", 0, "S1", "moon", "t", 5, 1, "", "", "Moon", "", 0, 0, bound, "Welcome"));
    }

    @Test
    public void loginLinkOpensAccountChoiceAndSignInClosesTheFlow() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The login action must be handled, returning true, and must start the account-choice
        // screen fetched just below.
        assertTrue(NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:login()", null, null, false));
        Intent choice = shadowOf(page).getNextStartedActivity();
        NewChangeAccountActivity chooser = Robolectric.buildActivity(NewChangeAccountActivity.class, choice).setup().get();
        chooser.findViewById(R.id.login_shucheng).performClick();
        ChangeAccountActivity login = Robolectric.buildActivity(ChangeAccountActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The button stays disabled until both account and password are filled.
        assertFalse(login.loginButton.isEnabled());
        login.accountInput.setText("moon");
        login.passwordInput.setText("secret");
        assertTrue(login.loginButton.isEnabled());
        login.loginButton.performClick();
        waitFor(login::isFinishing);
        // Only "account=moon" matches the signed-in answer, so this request is the one that set
        // the session.
        assertTrue(asked.get(0).startsWith("/user/login?"));
        assertTrue(asked.get(0).contains("account=moon&password="));
        assertEquals("Moon", SessionManager.getAccountName());
        // A successful sign-in finishes both the login screen and the chooser, not just the screen
        // that sent the request.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void account91LoginChecksFieldsAndShowsTheRefusal() throws Exception {
        Account91LoginActivity login = Robolectric.buildActivity(Account91LoginActivity.class).setup().get();
        login.passwordInput.setText("secret");
        // With no account entered, the click only shows a toast and sends nothing.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.session_message_91AcountError), toast());

        login.accountInput.setText("sun");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously and opens ShowResultActivity with the server's
        // message.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent result = shadowOf(login).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Wrong password", result.getStringExtra("message"));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void registerChecksPasswordsThenSignsIn() throws Exception {
        // The "GetResult" extra carries the account name used for registering.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class).putExtra("GetResult", "moon");
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
        register.findViewById(R.id.input_pwd).requestFocus();
        ((EditText) register.findViewById(R.id.input_pwd)).setText("secret1");
        ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret2");
        register.findViewById(R.id.register).performClick();
        // Mismatched passwords are caught locally, and asked stays empty to show that nothing was
        // sent.
        assertEquals(register.getString(R.string.register_password_mismatch), toast());
        assertTrue(asked.isEmpty());

        ((EditText) register.findViewById(R.id.confirm_pwd)).setText("secret1");
        register.findViewById(R.id.register).performClick();
        waitFor(register::isFinishing);
        assertTrue(asked.get(0).startsWith("/user/register?"));
        // Registering ends with RESULT_OK for the caller and a stored session.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void registerPasswordPastedWithTwoSpacesLosesBothSpaces() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegisterActivity.class).putExtra("GetResult", "moon");
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
        EditText pwd = (EditText) register.findViewById(R.id.input_pwd);
        pwd.setText("my secret ");
        // Both spaces in "my secret " are dropped as the text is set, leaving "mysecret".
        assertEquals("mysecret", pwd.getText().toString());
    }

    @Test
    public void phoneNumberIsCheckedThenTheBoundNumberPopupShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputPhoneNumberActivity.class).putExtra("checktype", "3");
        InputPhoneNumberActivity phone = Robolectric.buildActivity(InputPhoneNumberActivity.class, intent).setup().get();
        // Five digits fail the local number check, and the click shows a toast without sending.
        phone.phoneInput.setText("12345");
        phone.nextButton.performClick();
        assertEquals(phone.getString(R.string.phone_number_error), toast());

        phone.phoneInput.setText("13800000000");
        phone.nextButton.performClick();
        waitFor(() -> phone.bindingDialog != null);
        // The number and checktype 3 from the intent are both sent in the request.
        assertTrue(asked.get(0).contains("mobile=13800000000&checktype=3"));
        assertTrue(phone.bindingDialog.isShowing());
    }

    @Test
    public void shareLinkWaitsForSignInThenOpensTheShareMenu() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Sharing needs a session, so while signed out the action opens the account chooser
        // instead of the share menu.
        NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:share(title=Moon&url=http://x/1)", null, null, false);
        assertEquals(NewChangeAccountActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SessionManager.save("S1", "moon", true);
        // onLogined runs the share that was held back, which starts the share menu.
        LoginManager.getInstance().onLogined();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Moon", ((ShareData) share.getSerializableExtra("shareData")).getTitle());
        // The held share runs once; no second launch follows it.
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
        // The signed-in answer's "Welcome" is forwarded to the profile page as its message extra.
        assertEquals("Welcome", next.getStringExtra("message"));
    }

    @Test
    public void profilePageChecksTheNameThenSavesIt() throws Exception {
        SessionManager.save("S1", "moon", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class).putExtra("message", "Welcome");
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, intent).setup().get();
        // A name of only spaces counts as empty and is rejected locally.
        edit.nameInput.setText("  ");
        edit.completeButton.performClick();
        assertEquals(edit.getString(R.string.usergrade_edit_null_alert), toast());
        edit.nameInput.setText("Sun");
        edit.completeButton.performClick();
        waitFor(edit::isFinishing);
        assertTrue(asked.get(0).contains("/user/edit?") && asked.get(0).contains("newnickname=Sun"));
        // The saved nickname becomes the session's account name.
        assertEquals("Sun", SessionManager.getAccountName());
        assertEquals(ShowResultActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangeRejectsAShortPasswordThenSaves() throws Exception {
        SessionManager.save("S1", "moon", true);
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        edit.oldPwdInput.setText("secret");
        // Three characters are rejected locally before any request; six are accepted.
        edit.newPwdInput.setText("123");
        edit.submitButton.performClick();
        assertEquals(edit.getString(R.string.session_message_passwordError), toast());
        edit.newPwdInput.setText("123456");
        edit.submitButton.performClick();
        waitFor(edit::isFinishing);
        assertTrue(asked.get(0).contains("/user/password?") && asked.get(0).contains("&oldpsw=") && asked.get(0).contains("&newpsw="));
        // The toast shows the message text from the "/user/password" answer.
        assertEquals("Saved", toast());
    }

    @Test
    public void nicknameAndGenderAreSentAndShown() throws Exception {
        SessionManager.save("S1", "moon", true);
        NewUserEditActivity profile = Robolectric.buildActivity(NewUserEditActivity.class).setup().get();
        profile.findViewById(R.id.nick_name).performClick();
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        name.nameInput.setText("Sun");
        // The edited name is sent, then shown on the profile screen that opened the name editor.
        name.submitButton.performClick();
        waitFor(name::isFinishing);
        assertTrue(asked.get(0).contains("newnickname=Sun"));
        assertEquals("Sun", ((TextView) profile.findViewById(R.id.name_value)).getText().toString());

        profile.showGenderDialog();
        // Picks dialog item 1 directly through the listener; the gender update is sent as the
        // second request.
        new GenderSelectListener(profile).onClick(org.robolectric.shadows.ShadowDialog.getLatestDialog(), 1);
        waitFor(() -> profile.gender == 1);
        assertTrue(asked.get(1).contains("newsex=1"));
        // Gender value 1 is shown as "Male".
        assertEquals("Male", ((TextView) profile.findViewById(R.id.gender_value)).getText().toString());
    }

    @Test
    public void accountPageListsItemsAndOpensThem() throws Exception {
        SessionManager.save("S1", "moon", true);
        // "accound" is the meta value this page's intent extra uses for the account page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetaDetailActivity.class).putExtra(MetaDetailActivity.EXTRA_META, "accound");
        MetaDetailActivity page = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get();
        android.widget.ScrollView list = page.findViewById(R.id.sv_more);
        waitFor(() -> list.getVisibility() == android.view.View.VISIBLE);
        assertTrue(asked.get(0).startsWith("/user/accountinfo?"));
        // Rows come from the account-info answer in order: "Password" first, then "Help".
        android.view.View row = ((android.view.ViewGroup) list.findViewById(R.id.items)).getChildAt(0);
        assertEquals("Password", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        assertEquals(EditPasswordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ((android.view.ViewGroup) list.findViewById(R.id.items)).getChildAt(1).performClick();
        // The "Help" row opens its address as the intent's data.
        assertEquals("http://127.0.0.1/help", shadowOf(page).getNextStartedActivity().getDataString());
        // The bottom button leads to the account chooser.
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
        // The payment list is requested with the paging values shown in the query.
        assertTrue(asked.get(0).startsWith("/personal/1004?") && asked.get(0).contains("pi=1&ps=20"));
        // The answer holds one payment entry, so the list shows one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
    }
}
