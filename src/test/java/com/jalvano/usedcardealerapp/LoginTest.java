/*
 * Robolectric tests for login, saved login, password reset by SMS code, the dealer-application
 * page, H5 link handling and HTTP error texts. They run against the local back end, which setUp
 * resets before each test. Requests really go out, so checks that depend on an answer wait with
 * BackEnd.await, which idles the main looper until the condition holds. Checks made before any
 * request is sent need no wait. BackEnd.password must track the seeded dealer's current password,
 * because logIn types it.
 */
package com.jalvano.usedcardealerapp;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.net.DefaultErrorListener;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.ui.activity.login.FindPasswordActivity;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.ui.activity.login.ResetPasswordActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommonWebViewActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Gives each test a seeded back end and an empty event bus, and puts BackEnd.password back
        // to the seed value, so a password changed in one test cannot leak into the next.
        BackEnd.freshServer();
    }

    /**
     * Each input sits inside a TextInputLayout, so layoutId names the layout and the EditText is
     * reached through it.
     */
    public static EditText field(Activity activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText();
    }

    /**
     * Builds a resumed LoginActivity, types both fields and taps login without waiting; callers
     * wait for the outcome themselves.
     */
    static LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        field(login, R.id.text_account_input_layout).setText(phone);
        field(login, R.id.text_pwd_input_layout).setText(password);
        login.findViewById(R.id.txt_login).performClick();
        return login;
    }

    /**
     * Waits only until some activity has started, without checking which one.
     */
    public static void logIn() {
        LoginActivity login = typeAndLogin("13800138000", BackEnd.password);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void seededDealerLogsInAndOpensMain() {
        LoginActivity login = typeAndLogin("13800138000", BackEnd.password);
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login must leave the saved flag and a non-empty access_key in Hawk, and the
        // phone number as the alias in the jpush preferences.
        assertTrue(Hawk.get("login", false));
        assertFalse(Hawk.get("access_key", "").isEmpty());
        assertEquals("13800138000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", 0).getString("alias", null));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = typeAndLogin("13800138000", "bad-password");
        // The wait ends only when the server's refusal text has been shown as a toast.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        TextView button = login.findViewById(R.id.txt_login);
        // After a refusal, the button must read as it did at the start and accept taps again, so
        // the dealer can retry.
        assertEquals("登录", button.getText().toString());
        assertTrue(button.isClickable());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No saved login flag, so a new launch would still show this screen.
        assertFalse(Hawk.get("login", false));
    }

    @Test
    public void aLoginLeftWhileItIsSentCompletesOnReturn() {
        // The controller is kept so the activity can be taken through its lifecycle after the tap.
        org.robolectric.android.controller.ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        field(login.get(), R.id.text_account_input_layout).setText("13800138000");
        field(login.get(), R.id.text_pwd_input_layout).setText(BackEnd.password);
        login.get().findViewById(R.id.txt_login).performClick();
        // Leaves and returns while the request is in flight; the answer must still lead to
        // MainActivity.
        login.pause().stop().restart().resume();
        await(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void malformedPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeAndLogin("12345", "123456");
        // No wait: 12345 is not 11 digits, so the format check refuses it before any request and
        // the toast is already there.
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("登录", ((TextView) login.findViewById(R.id.txt_login)).getText().toString());
    }

    @Test
    public void savedLoginSkipsToMain() {
        // Set before the activity is built; the skip must happen during setup, since no wait
        // follows.
        Hawk.put("login", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** The find-password screen with the seeded phone typed in and a code asked for. */
    private static FindPasswordActivity askForCode() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        EditText phone = field(find, R.id.text_account_input_layout);
        phone.requestFocus();
        // Makes the field the activity's current focus, for code that reads getCurrentFocus, such
        // as SoftKeyboardutil.
        shadowOf(find).setCurrentFocus(phone);
        phone.setText("13800138000");
        find.findViewById(R.id.txt_sure).performClick();
        // Waits for the screen that follows a successful code request; the intent stays queued for
        // the caller.
        await(() -> shadowOf(find).peekNextStartedActivity() != null);
        return find;
    }

    @Test
    public void passwordIsResetBySmsCodeAndTheNewOneLogsIn() {
        FindPasswordActivity find = askForCode();
        Intent resetIntent = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), resetIntent.getComponent().getClassName());

        // Built from the very intent that find started, so it gets the extras exactly as the app
        // passed them.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
        // The server records the last code sent to each phone, so the test types the real code.
        field(reset, R.id.text_verifies_input_layout).setText(BackEnd.server().lastSmsCode("13800138000"));
        field(reset, R.id.text_pwd_input_layout).setText("654321");
        field(reset, R.id.text_confirm_pwd_input_layout).setText("654321");
        reset.findViewById(R.id.txt_commit).performClick();
        // The reset screen finishing means the server accepted the new password; the find-password
        // screen must close with it.
        await(reset::isFinishing);
        assertTrue(find.isFinishing());
        // Kept in step with the server, so the logIn below types the new password.
        BackEnd.password = "654321";

        // The old password must now be refused before the new one is tried.
        typeAndLogin("13800138000", "123456");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn();
    }

    @Test
    public void findPasswordAsksForACodeAgainOnceTheCountdownHasEnded() {
        FindPasswordActivity find = askForCode();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        // With no focused view, a touch on the screen must still be handled without failing.
        shadowOf(reset).setCurrentFocus(null);
        reset.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Back closes the reset screen at once, with no request.
        reset.findViewById(R.id.img_back).performClick();
        assertTrue(reset.isFinishing());

        // A second tap while the countdown is still running must not start the reset screen again.
        find.findViewById(R.id.txt_sure).performClick();
        assertNull(shadowOf(find).getNextStartedActivity());
        // Sixty virtual seconds are enough for the countdown to end, after which a tap asks for a
        // code again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        find.findViewById(R.id.txt_sure).performClick();
        await(() -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals(ResetPasswordActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyOpensTheDealerApplicationPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txt_apply_dealer).performClick();
        // Opening the page needs no request, so no wait is needed.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        assertEquals("申请", ((TextView) web.findViewById(R.id.txt_top_title)).getText().toString());
        // The web view must load exactly the URL carried in the intent's url extra.
        assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void h5LinksDialOpenTopicsAndLeaveOtherPagesToTheWebView() throws Exception {
        // Starts on about:blank, so later loads can be told apart from the first page.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra("title", "申请").putExtra("url", "about:blank")).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // true means the client handled the link itself; a tel: link opens the dialer.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:4001234567"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());

        // The topic JSON is URL-encoded inside the json parameter. Its url and title must come out
        // as the extras of a new web page.
        String json = java.net.URLEncoder.encode("{\"url\":\"http://h5.example/topic\",\"title\":\"专题\"}", "UTF-8");
        assertTrue(client.shouldOverrideUrlLoading(view, "http://h5.example/a?op=useapp&op_type=topic&json=" + json));
        Intent topic = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("http://h5.example/topic", topic.getStringExtra("url"));
        assertEquals("专题", topic.getStringExtra("title"));

        // false leaves an ordinary link for the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://h5.example/page"));

        client.shouldOverrideUrlLoading(view, "jekunautoapp://x?op_type=get_access_data");
        // While about:blank is shown, get_access_data loads nothing new.
        assertEquals("about:blank", shadowOf(view).getLastLoadedUrl());
        view.loadUrl(BackEnd.server().baseUrl() + "h5/pay-method");
        client.shouldOverrideUrlLoading(view, "jekunautoapp://x?op_type=get_access_data");
        // Once a back-end page is loaded, the same link is answered by loading a
        // javascript:initPage call that carries a JSON object.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:initPage('{"));
    }

    @Test
    public void httpStatusesMapToTheirTexts() {
        // Checks three cases: an error with status 401, one with status 503, and one with no
        // response at all, each mapped to its own text.
        DefaultErrorListener listener = new DefaultErrorListener(RuntimeEnvironment.getApplication());
        // 401 gives the general try-again-later text.
        listener.onErrorResponse(new VolleyError(new NetworkResponse(401, new byte[0], false, 0, null)));
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // 503 gives the server-error text.
        listener.onErrorResponse(new VolleyError(new NetworkResponse(503, new byte[0], false, 0, null)));
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        // No response at all gives the network-unavailable text.
        listener.onErrorResponse(new VolleyError());
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
