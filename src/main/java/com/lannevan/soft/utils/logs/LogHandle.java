/*
 * Appends error records to a per-day log file on external storage, one JSON object per call.
 * Callers pass either a ready stack string or an exception. For an exception, the stack trace is
 * first rendered with the device model, release and build fingerprint added as extra frames. Each
 * record holds the module label, current time, message, stack text and subject, is serialized with
 * fastjson and followed by a fixed marker. Failures inside the writer are printed and swallowed,
 * so logging does not throw to the caller.
 */
package com.lannevan.soft.utils.logs;

import android.os.Build;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogHandle {
    public static void error(String logType, String frmtmsg, String exstring, String subject) {
        write(logType, frmtmsg, exstring, subject);
    }

    /**
     * A null exception makes the stack rendering throw; the catch drops it and nothing is written.
     */
    public static void error(String logType, String frmtmsg, Exception exception, String subject) {
        try {
            write(logType, frmtmsg, getExToString(exception), subject);
        } catch (Exception e) {
        }

    }

    private static void write(String logType, String frmtmsg, String expMessage, String subject) {
        try {
            try {
                // The file name comes from the current day, so all records of one day append to
                // the same file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String FileName = sdf.format(new Date()) + ".log";
                String strFolderPath = "/sdcard/com.yl.soft.rrx/sh/logs";
                File file = new File(strFolderPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String strPath = strFolderPath + "/" + FileName;
                file = new File(strPath);
                if (file.exists()) {

                    file.createNewFile();
                }
                // Opened in append mode so the day's earlier records are kept.
                FileWriter writer = new FileWriter(strPath, true);

                LogInfo loginfo = new LogInfo();
                loginfo.setModule(logType);
                loginfo.setMsgtime(new Date());
                loginfo.setMsg(frmtmsg);
                loginfo.setStack(expMessage);
                loginfo.setSubject(subject);

                // No newline is written, so this marker after each JSON object is what separates
                // consecutive records in the file.
                writer.write(JSON.toJSONString(loginfo) + "A.ld.D");
                writer.flush();
                writer.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } finally {

        }

    }

    private static String getExToString(Exception exception) throws IOException {
        Writer result = new StringWriter();
        StackTraceElement[] trace = exception.getStackTrace();
        // Three slots beyond the real frames hold device details. setStackTrace below replaces the
        // exception's own trace, so the caller's exception keeps these frames, and logging it
        // again adds three more.
        StackTraceElement[] trace2 = new StackTraceElement[trace.length + 3];
        System.arraycopy(trace, 0, trace2, 0, trace.length);
        // With line -1 and a file name set, each entry prints as a frame such as at
        // Android.MODEL(<model>).
        trace2[trace.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
        trace2[trace.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
        trace2[trace.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
        exception.setStackTrace(trace2);
        exception.printStackTrace(new PrintWriter(result, true));
        String expMessage = result.toString();
        // Close the Writer
        result.close();
        return expMessage;
    }
}
