// Stand-in for the cocos2d-x engine's alarm receiver: on an alarm it posts one plain notification
// with the app's icon and name.
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("alarm", name, NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(0, new Notification.Builder(context, "alarm")
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(name).build());
    }
}
