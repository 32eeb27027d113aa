/*
 * Consumes a downloaded response body by streaming it into a file under destFileDir and reporting
 * progress through onSuccess, with a last call that has completed set to true. Failures, whether
 * while writing or upstream, arrive as a message through onError(String).
 */
package com.ds.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Writes a downloaded body to destFileDir + fileName, reporting progress (percent) as it goes and
 * once more with completed = true.
 */
public abstract class DownloadObserver implements Observer<ResponseBody> {

    private final String fileName;
    private final String destFileDir;

    public DownloadObserver(String fileName, String destFileDir) {
        this.fileName = fileName;
        this.destFileDir = destFileDir;
    }

    protected abstract void onSuccess(long current, long total, float progress, boolean completed, String filePath);

    protected abstract void onError(String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        File file = new File(destFileDir, fileName);
        // contentLength() is -1 when the size is unknown; progress then stays 0 until the final
        // call reports 100.
        long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                // e.g. with total 262144, after the first 65536 bytes progress is 25.0, and
                // current is the running byte count.
                onSuccess(current, total, total > 0 ? current * 100f / total : 0, false, file.getPath());
            }
        } catch (Exception e) {
            // A failed write deletes the partial file and returns, so no completed call follows.
            file.delete();
            onError(String.valueOf(e.getMessage()));
            return;
        } finally {
            // The body is closed on both success and failure, which releases the connection
            // downloadFile left open.
            body.close();
        }
        onSuccess(current, total, 100, true, file.getPath());
    }

    @Override
    public void onError(Throwable e) {
        onError(String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
