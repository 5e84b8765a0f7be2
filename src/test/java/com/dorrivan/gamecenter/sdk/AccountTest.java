/*
 * Drives the account calls of UserAction against GameCenterServer after a full app start. It
 * checks both what each call answers and what UserAccountUtil saves as the login account. Each
 * call is handed an Answer listener, and the test pumps the main looper until that listener fires;
 * ok also requires that onFailed never ran. Phone flows read the SMS code straight from the server
 * through lastVerifyCode. Because of this, a verify call has to come before each register,
 * find-password or bind call that uses its tokens.
 */
package com.dorrivan.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivan.SdkTestBase;
import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybConfigBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.register_limit.RegisterAndLoginLimit;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.dorrivan.gamecenter.server.GameCenterServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

public class AccountTest extends SdkTestBase {
    /**
     * Every phone flow uses this one number, and lastVerifyCode looks the code up by it.
     */
    private static final String PHONE = "13800000001";

    private Activity app;

    /**
     * Records whichever outcome arrives. done is set on either path, so waitFor also stops on a
     * failure, and failed stays null only when onFailed never ran.
     */
    private static final class Answer implements UserActionListener {
        Object data;
        Object failed;
        boolean done;

        @Override
        public void onSuccess(Object d) {
            data = d;
            done = true;
        }

        @Override
        public void onFailed(Object msg) {
            failed = msg;
            done = true;
        }
    }

    @Before
    public void start() {
        // Every test begins from a launched app, so the SDK's common info, test URL included, is
        // in place before any UserAction call.
        app = startApp();
    }

    private static Answer answer(Consumer<UserActionListener> call) {
        Answer a = new Answer();
        call.accept(a);
        waitFor(() -> a.done);
        return a;
    }

    /**
     * The failure message goes into the assertion text. The success data comes back as Object for
     * the caller to cast.
     */
    private static Object ok(Consumer<UserActionListener> call) {
        Answer a = answer(call);
        assertNull("failed: " + a.failed, a.failed);
        return a.data;
    }

    /**
     * Looks a string resource up by name at run time, so refusals are compared with the app's own
     * text rather than a copy held in the test.
     */
    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private static String testUrl() {
        return DybCommonInfo.getCommonInfo().getTestUrl();
    }

    private static UserInfo saved() {
        return UserAccountUtil.getLoginAccount();
    }

    private static UserInfo guest() {
        return (UserInfo) ok(UserAction::onGuestRegisterServer);
    }

    private UserInfo named(String name, String pwd) {
        return (UserInfo) ok(l -> UserAction.onRegisterServer(app, name, pwd, pwd, l));
    }

    private static UserInfo login(String name, String pwd) {
        return (UserInfo) ok(l -> UserAction.onLoginServer(name, pwd, l));
    }

    private static UserInfo phoneAccount(String pwd) {
        // Required order: verify answers a tokens string, the code is then read from the server,
        // and register needs both.
        String tokens = (String) ok(l -> UserAction.onVerifyServer(PHONE, l));
        String code = GameCenterServer.lastVerifyCode(PHONE);
        return (UserInfo) ok(l -> UserAction.onRegisterServer(PHONE, pwd, tokens, code, l));
    }

    @Test
    public void guestRegisterSavesTheServersGuestAccount() {
        UserInfo g = guest();
        assertEquals(UserInfo.TYPE_GUEST, g.getUserType());
        // The guest password chosen by the server is exactly eight digits.
        assertTrue(g.getPwd().matches("\\d{8}"));
        assertEquals(g.getName(), saved().getName());
        assertEquals(g.getPwd(), saved().getPwd());
    }

    @Test
    public void loginMakesTheAccountTheSavedOne() {
        UserInfo g = guest();
        named("player01", "abc123");
        // A second account is registered first, so this login has to move the saved account back
        // to the guest and be issued a token different from the one it got at registration.
        UserInfo in = login(g.getName(), g.getPwd());
        assertEquals(g.getId(), in.getId());
        assertNotEquals(g.getTokens(), in.getTokens());
        assertEquals(g.getName(), saved().getName());
        assertEquals(g.getPwd(), saved().getPwd());
        assertEquals(in.getTokens(), saved().getTokens());
        // No request URI may contain pwd=, so the password must not travel in any query string.
        assertFalse(GameCenterServer.requestUris().toString().contains("pwd="));
    }

    @Test
    public void phoneRegisterWithTheSmsCodeSavesThePhoneAccount() {
        UserInfo p = phoneAccount("pass01");
        assertEquals(PHONE, p.getName());
        assertEquals(UserInfo.TYPE_NORMAL, p.getUserType());
        assertEquals(PHONE, saved().getName());
        assertEquals("pass01", saved().getPwd());
    }

    @Test
    public void findPasswordSetsTheNewPasswordForLogin() {
        phoneAccount("pass01");
        String tokens = (String) ok(l -> UserAction.onFindPwdVerifyServer(PHONE, l));
        String code = GameCenterServer.lastVerifyCode(PHONE);
        // The phone is not passed again here; only the tokens and code from the verify above tie
        // this call to the account.
        UserInfo found = (UserInfo) ok(l -> UserAction.onFindPwdRegisterServer("pass02", tokens, code, l));
        assertEquals(PHONE, found.getName());
        assertEquals(PHONE, login(PHONE, "pass02").getName());
    }

    @Test
    public void guestBindTurnsTheGuestIntoANormalBoundAccount() {
        UserInfo g = guest();
        String tokens = (String) ok(l -> UserAction.onBindVerifyServer(g.getName(), g.getPwd(), PHONE, l));
        String code = GameCenterServer.lastVerifyCode(PHONE);
        UserInfo bound = (UserInfo) ok(l -> UserAction.onBindLoginServer("newpw1", tokens, code, l));
        assertEquals(UserInfo.TYPE_NORMAL, bound.getUserType());
        assertEquals(1, bound.getIsBinding());
        assertEquals("newpw1", saved().getPwd());
        // The same id when logging in by phone shows that the guest account was converted, not
        // replaced by a new one.
        assertEquals(g.getId(), login(PHONE, "newpw1").getId());
    }

    @Test
    public void normalBindLetsThePhoneLogIn() {
        UserInfo p = named("player01", "abc123");
        String tokens = (String) ok(l -> UserAction.onNormalBindVerifyServer("player01", "abc123", PHONE, l));
        String code = GameCenterServer.lastVerifyCode(PHONE);
        UserInfo bound = (UserInfo) ok(l -> UserAction.onNormalBindLoginServer("abc123", tokens, code, l));
        assertEquals(1, bound.getIsBinding());
        assertEquals(1, saved().getIsBinding());
        assertEquals(p.getId(), login(PHONE, "abc123").getId());
    }

    @Test
    public void nameRegisterSavesTheNamedAccount() {
        UserInfo p = named("player01", "abc123");
        assertEquals("player01", p.getName());
        assertEquals(UserInfo.TYPE_NORMAL, p.getUserType());
        assertEquals("player01", saved().getName());
        assertEquals("abc123", saved().getPwd());
    }

    @Test
    public void nameRegisterRefusesBadInputWithoutARequest() {
        // Rows are name, password, repeat and expected resource: a name starting with a digit, a
        // three-character password, a mismatched repeat, and a password starting with 0.
        String[][] cases = {{"1player", "abc123", "abc123", "dyb_web_account_error"},
                {"player01", "ab1", "ab1", "dyb_web_passform_error"},
                {"player01", "abc123", "abc124", "dyb_web_passform_not_same"},
                {"player01", "012345", "012345", "dyb_do_not_start_with_zero"}};
        for (String[] c : cases) {
            Answer a = new Answer();
            // There is no wait here: each refusal has to arrive before the call returns, that is,
            // before any request is made.
            UserAction.onRegisterServer(app, c[0], c[1], c[2], a);
            assertEquals(text(c[3]), a.failed);
        }
    }

    @Test
    public void registrationsBeyondTheLimitAreRefused() {
        guest();
        named("player01", "abc123");
        // Two registrations so far (the guest and player01) still leave room for one more.
        assertTrue(RegisterAndLoginLimit.getInstance().canContinue(app));
        named("player02", "abc123");
        assertFalse(RegisterAndLoginLimit.getInstance().canContinue(app));
        Answer a = new Answer();
        // After three registrations the guest call is refused at once, and the saved account stays
        // the last one registered.
        UserAction.onGuestRegisterServer(a);
        assertEquals(text("dyb_request_too_often"), a.failed);
        assertEquals("player02", saved().getName());
    }

    @Test
    public void wrongPasswordReachesOnFailedWithTheServersText() {
        UserInfo g = guest();
        Answer a = answer(l -> UserAction.onLoginServer(g.getName(), "wrong1", l));
        // The server's own message reaches onFailed unchanged, and the saved password is
        // untouched.
        assertEquals("账号或密码错误", a.failed);
        assertEquals(g.getPwd(), saved().getPwd());
    }

    @Test
    public void queryIpAddrAnswersTheCallersAddress() {
        // The test client reaches the server over loopback, so the address answered is 127.0.0.1.
        assertEquals("127.0.0.1", ok(UserAction::onQueryIpAddr));
    }

    @Test
    public void checkAuthenticationAnswersTheAccountsState() {
        UserInfo g = guest();
        // ok returns Object, so this 0 is compared as an Integer; a Long or String answer would
        // fail the check.
        assertEquals(0, ok(l -> UserAction.onCheckAuthentication(g.getName(), g.getPwd(), l)));
    }

    @Test
    public void serverTimeIsTodaysDate() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Dates are taken before and after the call, so a call that crosses midnight still matches
        // one of them.
        String before = day.format(new Date());
        Object answer = ok(UserAction::onGetServerTime);
        assertTrue(Arrays.asList(before, day.format(new Date())).contains(answer));
    }

    @Test
    public void checkPayWayAnswersTheServersWays() throws Exception {
        JSONObject ways = new JSONObject((String) ok(UserAction::checkPayWay));
        // The answer is the raw JSON string, and the first way in its data array must be alipay.
        assertEquals("alipay", ways.getJSONArray("data").getJSONObject(0).getString("pay_way"));
    }

    @Test
    public void checkConfigFillsTheConfigBean() {
        DybConfigBean c = (DybConfigBean) ok(UserAction::checkConfig);
        // Every config URL is built on the test URL from DybCommonInfo, with 1001_dyb in each file
        // name.
        assertEquals(testUrl() + "/files/bbs_1001_dyb.html", c.getBbs());
        assertEquals(testUrl() + "/files/ad_1001_dyb.png", c.getImg());
        assertEquals(testUrl() + "/files/ad_1001_dyb.html", c.getLink());
    }

    @Test
    public void announcementUrlIsTheServersPage() {
        assertEquals(testUrl() + "/files/announcement_1001_dyb.html", ok(UserAction::announcementUrl));
    }

    @Test
    public void userCenterUrlOpensTheSavedAccountsPage() {
        UserInfo g = guest();
        // userCenterUrl answers directly rather than through a listener, and the page it names is
        // then fetched.
        String url = UserAction.userCenterUrl();
        assertTrue(url.startsWith(testUrl() + "/wap/sdk.user_center.php?"));
        byte[] page = (byte[]) ok(l -> UserAction.downloadFile(url, l));
        // The page has to name the guest saved just before, which shows the URL carries the saved
        // account.
        assertTrue(new String(page, StandardCharsets.UTF_8).contains("账号：" + g.getName()));
    }

    @Test
    public void authUserUrlOpensTheAccountsRealNamePage() {
        UserInfo g = guest();
        String url = UserAction.authUser(g.getName(), g.getPwd());
        assertTrue(url.startsWith(testUrl() + "/sdk.authentication.php?"));
        byte[] page = (byte[]) ok(l -> UserAction.downloadFile(url, l));
        assertTrue(new String(page, StandardCharsets.UTF_8).contains("账号：" + g.getName()));
    }

    @Test
    public void downloadFileAnswersTheFilesBytes() {
        byte[] bytes = (byte[]) ok(l -> UserAction.downloadFile(testUrl() + "/files/x.txt", l));
        // The body must be the file name, a space, 32 lowercase hex digits and a newline, and a
        // missing path answers the fixed text "downloadFile error".
        assertTrue(new String(bytes, StandardCharsets.UTF_8).matches("x\\.txt [0-9a-f]{32}\n"));
        assertEquals("downloadFile error", answer(l -> UserAction.downloadFile(testUrl() + "/nothing", l)).failed);
    }
}
