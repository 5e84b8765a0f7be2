/*
 * Tests the calls the JS game makes on DYBCocos and the strings it gets back through gameEvents().
 * events() turns each DYBSDK.eventReceiver('name','data') call back into its data. The tests check
 * login, failed init, when role data reaches the server, WeChat auth, and logout with account
 * switching.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrivan.SdkTestBase;
import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybLoginBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.envelopes.EnvManager;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.LevelConfig;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.dorrivan.gamecenter.server.GameCenterServer;
import com.dorrivan.integrate.sdk.DYBGWSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The JS game's calls on DYBCocos, and what the game receives. */
public class GameBridgeTest extends SdkTestBase {

    private AppActivity loggedIn() {
        AppActivity activity = startApp();
        DYBCocos.login();
        waitForGameEvent("loginSuccess");
        return activity;
    }

    private List<String> events(String name) {
        List<String> data = new ArrayList<>();
        for (String s : gameEvents()) {
            if (s.startsWith("DYBSDK.eventReceiver('" + name + "','")) {
                // The prefix "DYBSDK.eventReceiver('" has 22 characters, plus the name, plus "','"
                // (3 characters), hence name.length() + 25. The trailing "')" is dropped and
                // doubled backslashes are collapsed; "DYBSDK.eventReceiver('x','{}')" gives "{}".
                data.add(s.substring(name.length() + 25, s.length() - 2).replace("\\\\", "\\"));
            }
        }
        return data;
    }

    @Test
    public void loginSendsTheAccountToTheGame() throws Exception {
        loggedIn();
        // The login data must carry the same user_id and the same non-empty tokens as
        // UserAccountUtil's login account.
        JSONObject data = new JSONObject(events("loginSuccess").get(0));
        UserInfo account = UserAccountUtil.getLoginAccount();
        assertEquals(account.getId(), data.getLong("user_id"));
        assertFalse(account.getTokens().isEmpty());
        assertEquals(account.getTokens(), data.getString("tokens"));
    }

    @Test
    public void loginBeforeInitSucceededSendsNothing() {
        // With the server stopped, init fails with a toast. login then only toasts "尚未初始化！", and
        // the game receives no event.
        GameCenterServer.stop();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> "DYBSDK 初始化失败，请退出重试！".equals(ShadowToast.getTextOfLatestToast()));
        DYBCocos.login();
        waitFor(() -> "尚未初始化！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gameEvents().isEmpty());
    }

    @Test
    public void roleDataReachesTheServerAfterLoginOnly() {
        startApp();
        DYBCocos.setRole("1", "r1", "勇者");
        DYBCocos.entry();
        // Role calls made before login leave the role id unset.
        assertNull(EnvelopesRoleBean.getInstance().getRoleId());
        DYBCocos.login();
        waitForGameEvent("loginSuccess");
        DYBCocos.create();
        // create alone sends level 1, so the first level is reached, but it does not build the
        // float window; only entry does.
        assertEquals("[1, 0, 0]", levelStatuses());
        assertNull(EnvManager.getInstance().getFloatWindowView());
        DYBCocos.entry();
        waitFor(() -> EnvManager.getInstance().getFloatWindowView() != null);
        DYBCocos.setRole("5", "r1", "勇者");
        DYBCocos.levelup();
        // Raising the role to level 5 and calling levelup reaches the second level as well.
        assertEquals("[1, 1, 0]", levelStatuses());
    }

    /** The envelopes config as the server answers it for the role: the status of each red-packet level. */
    private String levelStatuses() {
        // A one-element array lets the anonymous listener set the flag. onFailed does nothing, so
        // the wait ends only on success.
        boolean[] done = new boolean[1];
        EnvelopesAction.envelopesConfig(new UserActionListener() {
            public void onSuccess(Object data) {
                done[0] = true;
            }

            public void onFailed(Object msg) {
            }
        });
        waitFor(() -> done[0]);
        List<Integer> statuses = new ArrayList<>();
        for (LevelConfig level : EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config()) {
            statuses.add(level.getStatus());
        }
        return statuses.toString();
    }

    @Test
    public void checkWxAuthSendsTheWeChatUserToTheGame() throws Exception {
        loggedIn();
        DYBCocos.checkWxAuth();
        // Runs pending work so the auth request is waiting before the WeChat answer is delivered.
        idle(0);
        deliverWeChatAnswer();
        waitForGameEvent("checkWxAuthsuccess");
        JSONObject user = new JSONObject(events("checkWxAuthsuccess").get(0));
        // substring(4) skips the four-character "微信用户" prefix and leaves a six-digit hex hash,
        // which the head image URL repeats.
        String hash = user.getString("nickname").substring(4);
        assertTrue(hash.matches("[0-9a-f]{6}"));
        assertTrue(user.getString("headImgUrl").contains("/files/wx_head_" + hash));
        assertTrue(user.getInt("sex") == 1 || user.getInt("sex") == 2);
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        AppActivity activity = loggedIn();
        // Logout sends switchListener and clears the login state. switchAccount then logs the same
        // user in again without a second switchListener.
        DYBGWSDK.getInstance().sdkLogout(activity);
        waitForGameEvent("switchListener");
        assertFalse(DybLoginBean.getInstance().isLogined());
        DYBGWSDK.getInstance().switchAccount(activity);
        waitFor(() -> events("loginSuccess").size() == 2);
        long first = new JSONObject(events("loginSuccess").get(0)).getLong("user_id");
        assertEquals(first, new JSONObject(events("loginSuccess").get(1)).getLong("user_id"));
        assertTrue(DybLoginBean.getInstance().isLogined());
        assertEquals(1, events("switchListener").size());
    }
}
