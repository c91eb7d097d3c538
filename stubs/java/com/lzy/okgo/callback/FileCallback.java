// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; the HTTP work is done by OkHttp.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes the body to destFileDir/destFileName; body() is that File. downloadProgress is posted to
 * the main thread as the bytes arrive (at each whole percent, or every 64 KB when the length is
 * unknown) and once more at the end.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destDir;
    private final String destName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destDir = destFileDir;
        this.destName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, destName);
        ResponseBody body = response.body();
        long total = body.contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        long done = 0;
        long lastStep = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long step = total > 0 ? done * 100 / total : done >> 16;
                if (step != lastStep && done != total) {
                    lastStep = step;
                    postProgress(main, done, total);
                }
            }
        }
        postProgress(main, done, done);
        return file;
    }

    private void postProgress(Handler main, long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) current / total : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
