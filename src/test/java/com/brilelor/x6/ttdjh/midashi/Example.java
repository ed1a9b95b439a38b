/*
 * Walks the same SDK calls as AppTest once, in order, and prints the results instead of asserting
 * them. It starts the activity and inits with Lua id 1, then signs in from the qq.account
 * property. It then signs a purchase, pays and logs out, unbinds and rebinds, and pays again. Last
 * comes an alarm broadcast. Nothing is checked: the printed log is the result.
 */
package com.brilelor.x6.ttdjh.midashi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.MidashiSdk;

// The README's start: launches the app's activity and does the Lua side's part.
// The engine stand-in's Lua bridge prints what reaches Lua ("lua function <id> <- ...").
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("started " + activity.getLocalClassName());
        // Callback id 1, so every bridge line in this run reads "lua function 1".
        System.out.println("init -> " + MidashiSdk.init("100703379", "appkey", "msdk.qq.com", 1, true));
        System.setProperty("qq.account", "{openid:OPENID, access_token:TOKEN, pay_token:PAYTOKEN, pf:qq_m, pfkey:PFKEY}");
        MidashiSdk.login();
        System.out.println("getRequestParams -> " + MidashiSdk.getRequestParams(1001, 6, 2, "1", "Gold", "sn1", "1765000000"));
        MidashiSdk.pay(1, "url");
        MidashiSdk.logout();
        MidashiSdk.onDestroy();
        MidashiSdk.onStart();
        System.out.println("onDestroy, onStart, pay:");
        MidashiSdk.pay(1, "url");
        // Sent through a PendingIntent, as an alarm would deliver it, instead of through
        // sendBroadcast as in AppTest; it is received only after the main looper is idled.
        PendingIntent.getBroadcast(activity, 0, new Intent(activity, AlarmReceiver2.class), PendingIntent.FLAG_IMMUTABLE).send();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) throws if the receiver posted nothing.
        Notification alarm = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        System.out.println("alarm notification: " + alarm.extras.getCharSequence(Notification.EXTRA_TITLE));
    }
}
