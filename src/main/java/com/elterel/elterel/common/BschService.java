/*
 * Runs a background service that promotes itself to the foreground as soon as it is created and
 * asks the system to restart it after it is killed. startService picks the start call by platform
 * level, onCreate posts the foreground notification through setForeground, and onBind hands each
 * client a BschBinder. onStartCommand and onDestroy only log the instance.
 */
package com.elterel.elterel.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.elterel.utils.BschLog;

public class BschService extends Service {
    private static final int FOREGROUND_NOTIFICATION_ID = 98;

    /**
     * On API 26 and above the service must be started with startForegroundService, which obliges
     * it to call startForeground shortly after; onCreate does that through setForeground.
     */
    public static void startService(Context c) {
        Intent intent = new Intent(c, BschService.class);
        if (Build.VERSION.SDK_INT > 25) {
            c.startForegroundService(intent);
        }
        else {
            c.startService(intent);
        }
    }

    public class BschBinder extends Binder {
        public void resetMsgFreshInterval() {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BschLog.logi("BschService onCreate: " + this);
        setForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BschLog.logi("BschService onStartCommand: " + this);
        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        BschLog.logi("BschService onDestroy: " + this);
        super.onDestroy();
    }

    private void setForeground() {
        // Foreground notifications need a channel from Android O (API 26) on
        if (Build.VERSION.SDK_INT > 25) {
            NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "com.elterel.elterel";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "BschService",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNM.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, channelId).build();
            // Both branches use the same id, so the service keeps a single foreground notification
            // on every platform level.
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        }
        else {
            Notification notification = new Notification();
            startForeground(FOREGROUND_NOTIFICATION_ID, notification);
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return new BschBinder();
    }

    private void setMsgFreshInterval(float interval) {

    }
}
