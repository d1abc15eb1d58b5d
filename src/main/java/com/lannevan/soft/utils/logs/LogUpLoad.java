/*
 * Uploads every file in the log folder to a server URL built from app string resources, and tags
 * each request with the device ID and the file name. One lazily created instance also serves as
 * the upload callback and deletes a file by path. The ID and URL are read on the calling thread
 * into fields, and a background thread then reads them.
 */
package com.lannevan.soft.utils.logs;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lannevan.soft.R;
import com.lannevan.soft.utils.other.UpLoadCallBack;
import com.lannevan.soft.utils.other.UploadUtil;

import java.io.File;
import java.net.URLEncoder;

public class LogUpLoad implements UpLoadCallBack {
    String url;
    String deviceid;

    private static LogUpLoad _LogUpLoad;

    private LogUpLoad() {

    }

    public static LogUpLoad instance() {
        if (_LogUpLoad == null) {
            _LogUpLoad = new LogUpLoad();
        }
        return _LogUpLoad;
    }

    @Override
    public void delfile(String path) {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upload(Context context) {
        try {

            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = TelephonyMgr.getDeviceId();

            url = context.getString(R.string.host).concat(context.getString(R.string.uploadlogs));

        } catch (Exception ex) {
            ex.printStackTrace();
            LogHandle.error(LogType.upload, "", ex, "/LogUpLoad/upload/");
        }


        // The thread starts even if the setup above failed, and then uses whatever values the
        // fields already held.
        Thread uploadthread = new Thread() {

            @Override
            public void run() {
                try {

                    String strFolderPath = "/sdcard/com.yl.soft.rrx/sh/logs";

                    File file = new File(strFolderPath);

                    File[] fleArray = file.listFiles();
                    for (File fi : fleArray) {
                        if (fi.isFile()) {
                            // The name is URL-encoded as UTF-8, so a file named a b.log is sent as
                            // fname=a+b.log.
                            UploadUtil.uploadFile(fi.getPath(), url + "?ch=1&dvid=" + deviceid + "&fname=" + URLEncoder.encode(fi.getName(), "UTF-8"), LogUpLoad.this);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    LogHandle.error(LogType.upload, "", e, "/LogUpLoad/upload/Thread");
                }
            }
        };

        uploadthread.start();

    }
}
