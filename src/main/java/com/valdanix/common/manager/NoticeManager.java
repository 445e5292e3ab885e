package com.valdanix.common.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.valdanix.common.library.R;
import com.valdanix.common.util.SharePreferUtil;

/**
 * Singleton that posts status-bar notifications through one shared NotificationCompat.Builder.
 * initNoticeConfig must run first, since it sets the manager and builder that sendNotice uses. It
 * also reads the vibrate and sound settings once. Each send overwrites the builder's title, text,
 * intent and time. It then builds the notification with auto-cancel and applies those stored
 * defaults. Overloads without an id draw one from a rolling counter.
 */
public class NoticeManager {

    /**
     * Ids are handed out from 10001 up to 50000, then wrap to 10000.
     */
    private int mNotifyId = 10000;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    private boolean isRinging;// 是否响铃
    private boolean isShake; // 是否震动

    private static NoticeManager mNoticeManager;
    private NoticeManager(){}

    public static NoticeManager getInstance(){
        if (mNoticeManager == null) {
            mNoticeManager = new NoticeManager();
        }
        return mNoticeManager;
    }

    public void initNoticeConfig(Context context){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        initConfig(context);
    }


    /**
     * 发送通知
     * @param context
     * @param title
     * @param msg
     */
    public void sendNotice(Context context, String title, String msg){
        sendNotice(context, getNotifyId(), title, msg, null);
    }

    /**
     * 发送通知
     * @param context
     * @param title
     * @param msg
     * @param intent
     */
    public void sendNotice(Context context, String title, String msg, Intent intent){
        sendNotice(context, getNotifyId(), title, msg, intent);
    }

    /**
     * 发送通知
     * @param context
     * @param notifyid
     * @param title
     * @param msg
     * @param intent
     */
    public void sendNotice(Context context, int notifyid, String title, String msg, Intent intent){
        // The notification id doubles as the request code. FLAG_CANCEL_CURRENT therefore replaces
        // any earlier pending intent with that id. A null intent becomes an empty Intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyid,
                (null == intent) ? new Intent() : intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(msg);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setWhen(System.currentTimeMillis());
        // 获取通知
        Notification notification = mBuilder.build();
        // Set after build, so these flags replace whatever the builder produced.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Cleared first so that only the vibrate and sound choices below take effect.
        notification.defaults=0;
        if (isShake) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (isRinging){
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        mNotificationManager.notify(notifyid,notification);
    }

    private int getNotifyId() {
        mNotifyId++;
        // The counter grows before returning, so 50000 is returned once, then 50001 wraps and
        // 10000 is returned.
        if (mNotifyId > 50000) {
            mNotifyId = 10000;
        }
        return mNotifyId;
    }

    /**
     * 初始化默认配置
     */
    public void initConfig(Context context){
        mBuilder = new NotificationCompat.Builder(context);
        // 通知栏显示的标题
        mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
        Bitmap icon = BitmapFactory.decodeResource(context.getResources()
                , R.mipmap.ic_notification_icon);
        // 通知栏左侧图片
        mBuilder.setLargeIcon(icon);
        // 状态栏图标
        mBuilder.setSmallIcon(R.mipmap.ic_notification_small_icon);
        // Read only here, so changed preferences take effect only after initConfig runs again.
        isShake = SharePreferUtil.isShake(context);
        isRinging = SharePreferUtil.isRinging(context);
    }

}
