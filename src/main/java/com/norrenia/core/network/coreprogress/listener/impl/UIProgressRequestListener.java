package com.norrenia.core.network.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Looper;

/**
 * Progress of a request body; the network thread reports it through onRequestProgress and it is
 * delivered to onUIRequestProgress on the main thread.
 */
public abstract class UIProgressRequestListener {

    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
        new Handler(Looper.getMainLooper()).post(() -> onUIRequestProgress(bytesWritten, contentLength, done));
    }

    public abstract void onUIRequestProgress(long bytesWritten, long contentLength, boolean done);
}
