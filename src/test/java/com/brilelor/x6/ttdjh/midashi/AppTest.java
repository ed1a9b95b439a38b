/*
 * Robolectric tests that launch AppActivity, init MidashiSdk with Lua callback id 7, and read back
 * from captured System.out what the bridge prints for Lua. Login, signing, pay and logout answers
 * come from the stubs: the qq.account property stands for the QQ account, and every purchase
 * answers unpaid. The session survives from test to test, so d and e still run signed in after c.
 */
package com.brilelor.x6.ttdjh.midashi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.MidashiSdk;

// MidashiSdk keeps the signed-in session in static fields, so the tests run in name order: signed out first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest {
    /**
     * Also used as a regex in b; none of its characters are special, so it goes in unescaped.
     */
    private static final String LUA = "lua function 7 <- ";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private AppActivity activity;

    @Before
    public void startAndInit() {
        // Swapped in before the activity starts, so each test's buffer holds only that test's
        // output; autoflush makes each println land at once.
        System.setOut(new PrintStream(out, true));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The fourth argument, 7, is the id that every later Lua line carries.
        assertEquals(1, MidashiSdk.init("100703379", "appkey", "msdk.qq.com", 7, true));
    }

    /**
     * One fixed set of purchase parameters, so b and c sign the same request and only the account
     * differs.
     */
    private static String signature() {
        return MidashiSdk.getRequestParams(1001, 6, 2, "1", "Gold bar", "sn-42", "1765000000");
    }

    @Test
    public void a_launcherStartsAppActivityWhichTheSdkReaches() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, Cocos2dxHelper.getContext());
    }

    @Test
    public void b_signedOutLoginFailsSigningFailsAndPayNeedsLogin() {
        // With the property unset, the sign-in stub parses an empty string, fails, and the SDK
        // reports login_error.
        System.clearProperty("qq.account");
        MidashiSdk.login();
        assertEquals("no_sign", signature());
        MidashiSdk.pay(1, "url");
        // Expected order: the login error; then a failed signing whose code 1 and message come
        // from SnsSigCheck meeting a null openid; then pay_needlogin, because the payment stub got
        // no user id or key.
        assertTrue(out.toString(), out.toString().matches(LUA + "login_error,qq\\.account: .+\nRequest Failed\\. "
                + "code:1, msg:parameter openid has no value\n" + LUA + "pay_needlogin\n"));
    }

    @Test
    public void c_loginSignsTheBuyRequestAndPayAnswersUnpaid() {
        // The keys are unquoted, which org.json accepts; the ~ and * in the tokens come back
        // unchanged in login_success.
        System.setProperty("qq.account",
                "{openid:OPENID, access_token:'A~T', pay_token:'P*T', pf:qq_m, pfkey:PFKEY}");
        MidashiSdk.login();
        // worked out apart from this code, with Python's hmac over the same parameters and key "appkey&"
        assertEquals("qdkWfkWLMXK3fo08tufYih9QE2I=", signature());
        MidashiSdk.pay(1, "url");
        // pay,-1 is the payment stub's result code for every signed-in purchase.
        assertEquals(LUA + "login_success,OPENID,A~T,P*T,qq_m,PFKEY\n" + LUA + "pay,-1\n", out.toString());
    }

    @Test
    public void d_payWhileServiceUnboundReachesNoLuaUntilOnStart() {
        // Still signed in from c; only the service binding changes, so the pay after onStart
        // answers as in c.
        MidashiSdk.onDestroy();
        MidashiSdk.pay(1, "url");
        assertEquals("", out.toString());
        MidashiSdk.onStart();
        MidashiSdk.pay(1, "url");
        assertEquals(LUA + "pay,-1\n", out.toString());
    }

    @Test
    public void e_logout() {
        // The sign-in stub's logout does nothing, yet the SDK still reports logout_success.
        MidashiSdk.logout();
        assertEquals(LUA + "logout_success\n", out.toString());
    }

    @Test
    public void f_alarmBroadcastPostsTheAppsNotification() {
        activity.sendBroadcast(new Intent(activity, AlarmReceiver2.class));
        // The broadcast is delivered only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The title and icon must match the app's name string and icon drawable.
        assertEquals(activity.getString(R.string.app_name), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.icon, posted.get(0).getSmallIcon().getResId());
    }
}
