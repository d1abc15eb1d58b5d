/*
 * Runs an APK download as a bound service. A client binds, gets the DownloadBinder from onBind and
 * calls startDownLoad with a URL and an Activity. From then on the OkGo file callback drives
 * everything. onBefore makes the service foreground with a progress notification, and
 * downloadProgress reposts that notification under the same id. onSuccess removes the notification
 * and launches the package installer on the saved file, while onError removes it and shows a
 * toast. The Activity passed to startDownLoad is kept in a field and reused as the Context for
 * notifications, size formatting, the FileProvider URI and the install launch.
 */
package com.lannevan.soft.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.zizoy.okgo.OkGo;
import com.zizoy.okgo.callback.FileCallback;
import com.zizoy.okgo.request.BaseRequest;
import com.zizoy.okgo.utils.OkLogger;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载更新的后台进程
 */
public class UpdateService extends Service {

    /**
     * Set only by startDownLoad and null until then. getNotification below API 26 and
     * getChanneData both read it, so neither may run before a download starts.
     */
    private Activity activity;
    /**
     * One id is shared by startForeground, every progress notify and both cancels, so each update
     * replaces the same notification.
     */
    private int notificationId = 101;
    /**
     * Must match between the channel created in getChanneData and the builder made in
     * getNotification on API 26 and up.
     */
    private String channelId = "voss_110";
    private DownloadBinder mBinder = new DownloadBinder();
    /**
     * Built lazily once and reused for every notification, so getNotification resets each property
     * it relies on instead of assuming defaults.
     */
    private NotificationCompat.Builder builder = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets this same instance, which clients cast to DownloadBinder to call
        // startDownLoad.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 返回一个通知管理类
     */
    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }


    /**
     * Fills a custom RemoteViews layout. The text shows the progress value as given, so 12.35
     * shows as "12.35%", while the bar gets it truncated to an int (12) on a 0 to 100 scale.
     */
    private Notification getNotification(String title, float progress) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_notify_load);
        remoteViews.setImageViewResource(R.id.iv_pushIco, R.mipmap.push_icon);
        remoteViews.setTextViewText(R.id.tv_pushTitle, title);
        remoteViews.setTextViewText(R.id.tv_pushResult, progress + "%");
        remoteViews.setProgressBar(R.id.pb_pushPlan, 100, (int) progress, false);

        if (builder == null) {
            // API 26 and up needs the channel id; older versions build with the Activity stored by
            // startDownLoad as Context.
            if (Build.VERSION.SDK_INT >= 26) {
                builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            } else {
                builder = new NotificationCompat.Builder(activity);
            }
        }

        // Sound, lights and vibration are blanked and only-alert-once is set, so the frequent
        // progress reposts under one id stay silent.
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setOnlyAlertOnce(true);
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setSmallIcon(R.mipmap.push_icon);//设置通知小图标
        builder.setContent(remoteViews);
        // Only a finished notification (100 or more) can be cleared by tapping it; in-progress
        // ones stay put.
        if (progress >= 100) {
            builder.setAutoCancel(true);//可以在通知栏上点击此通知后自动清除此通知
        } else {
            builder.setAutoCancel(false);
        }

        return builder.build();
    }


    /**
     * 创建通知渠道
     */
    private NotificationChannel getChanneData() {
        // Returns null below API 26; the only caller already guards on the same level.
        if (Build.VERSION.SDK_INT >= 26) {
            // High importance keeps the channel prominent, while the lines below switch its sound
            // and vibration off.
            NotificationChannel channel = new NotificationChannel(channelId, "软件更新", NotificationManager.IMPORTANCE_HIGH);
            // 配置通知渠道的属性  
            channel.setLightColor(ContextCompat.getColor(activity, R.color.c_ff6633));
            // 设置通知出现时的闪光灯效果  
            channel.enableLights(false);
            channel.setShowBadge(true);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setDescription("示例商城更新");
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            return channel;
        }
        return null;
    }


    public class DownloadBinder extends Binder {

        public void startDownLoad(String url, Activity mActivity) {
            activity = mActivity;
            // Saves the response body as update.apk in MyApplication.filePath and reports back
            // through the overrides below.
            OkGo.<File>get(url)
                    .execute(new FileCallback(MyApplication.filePath, "update.apk") {
                        @Override
                        public void onBefore(BaseRequest request) {
                            OkLogger.e("----文件开始下载----onSuccess--");
                            // The channel must exist before startForeground posts a channel-bound
                            // notification on API 26 and up. Creating it again with the same id on
                            // a later download is allowed.
                            if (Build.VERSION.SDK_INT >= 26) {
                                getNotificationManager().createNotificationChannel(getChanneData());
                            }
                            // Makes this a foreground service for the download, starting the
                            // notification at 0%.
                            startForeground(notificationId, getNotification("APP下载中...", 0));
                        }

                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            OkLogger.e("----文件下载完成----onSuccess--");
                            //文件下载完成 直接开启安装
                            getNotificationManager().notify(notificationId, getNotification("APP已下载完成", 100));
                            // The final 100% post is cancelled right away, and
                            // stopForeground(true) also removes the foreground notification.
                            getNotificationManager().cancel(notificationId);
                            stopForeground(true);

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Android 7.0 起不能通过 Intent 暴露 file:// URI，需改用 FileProvider
                            if (Build.VERSION.SDK_INT >= 26) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//加上这句话才能正常的安装APK
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授权给目标应用临时的URI权限

                                Uri contentUri = FileProvider.getUriForFile(activity, "com.lannevan.soft.provider", file);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else if (Build.VERSION.SDK_INT >= 24) {
                                // setFlags replaces any earlier flags, so on API 24 and 25 only
                                // the read grant is set.
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授权给目标应用临时的URI权限
                                Uri contentUri = FileProvider.getUriForFile(activity, "com.lannevan.soft.provider", file);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                // Below API 24 a plain file URI is used, so no URI permission
                                // grant is involved.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri uri = Uri.fromFile(file);
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                            }
                            // Launches the installer through the stored Activity.
                            activity.startActivity(intent);
                        }

                        // progress is treated as a fraction and turned into a percent with two
                        // decimals. For example, 0.12345 × 10000 = 1234.5, which rounds to 1235,
                        // and 1235 / 100 gives 12.35.
                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
                            // These formatted sizes feed only the log line below, not the
                            // notification.
                            String downloadLength = Formatter.formatFileSize(activity, currentSize);
                            String totalLength = Formatter.formatFileSize(activity, totalSize);
                            String netSpeed = Formatter.formatFileSize(activity, networkSpeed);
                            OkLogger.e("--" + downloadLength + "/" + totalLength + "--" + netSpeed + "/S" + (Math.round(progress * 10000) * 1.0f / 100) + "%");
                            getNotificationManager().notify(notificationId, getNotification("APP下载中...", (Math.round((progress) * 10000)) * 1.0f / 100));
                        }

                        // Undoes onBefore: leaves the foreground, drops the notification, then
                        // tells the user with a toast on the application context.
                        @Override
                        public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(call, response, e);
                            stopForeground(true);
                            getNotificationManager().cancel(notificationId);
                            Toast.makeText(getApplicationContext(), "APP下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }


    }


}
