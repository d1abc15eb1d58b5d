// Working replacement for OkGo's FileCallback: saves the reply body as destDir/fileName, reporting progress on the main thread.
package com.zizoy.okgo.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir, fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destDir);
        dir.mkdirs();
        // fileName is used as given and never worked out from the reply here, unlike OkGo, whose
        // FileCallback takes a name from the headers or URL when none is given.
        File file = new File(dir, fileName);
        Handler main = new Handler(Looper.getMainLooper());
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime(), lastReport = 0, done = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || done == total) {
                    lastReport = now;
                    final long current = done, speed = done * 1000 / Math.max(1, now - start);
                    final float progress = total > 0 ? current * 1f / total : 0;
                    main.post(() -> downloadProgress(current, total, progress, speed));
                }
            }
        }
        return file;
    }
}
