/*
 * Posts one file as a multipart/form-data body over HttpURLConnection and returns the reply text.
 * It writes a single part header, streams the file through copy, closes the part with the
 * boundary, and then reads the whole reply the same way. The callback fires only after a 200 reply
 * has been read in full.
 */
package com.lannevan.soft.utils.other;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 以multipart方式上传单个文件（字段名img），阻塞调用，须在子线程执行。
 */
public class UploadUtil {
    private static final int TIME_OUT = 30 * 1000;

    /**
     * @return 服务器返回的内容，失败为null；成功后回调callBack.delfile(filePath)
     */
    public static String uploadFile(String filePath, String requestURL, UpLoadCallBack callBack) {
        File file = new File(filePath);
        // A random boundary is unlikely to appear inside the file bytes, where it would end the
        // part early.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The part header ends with a blank line (CRLF CRLF), and the raw file bytes follow
            // directly after it.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"img\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
            // CRLF ends the file data, and the boundary followed by "--" closes the whole body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body or calling back.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream is = conn.getInputStream();
            copy(is, body);
            is.close();
            if (callBack != null) {
                // Called only on success, with the same path the caller passed in.
                callBack.delfile(filePath);
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs on every exit, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, writing only the len bytes each read
        // filled.
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
