package com.belravel.musicresources.http.requestlistener;

import com.belravel.musicresources.http.Callback;
import com.belravel.musicresources.http.RequestListener;

import okhttp3.ResponseBody;

/**
 * Passes HttpHelper's result on to a Callback: a successful body to onSuccess, any other to
 * onFail, an exception to onException.
 */
public class DefaultRequestListener implements RequestListener {

    private Callback callback;

    public DefaultRequestListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean isSuccess, ResponseBody responseBody) {
        if (isSuccess) {
            callback.onSuccess(responseBody);
        } else {
            callback.onFail(responseBody);
        }
    }

    @Override
    public void onException(Exception e) {
        callback.onException(e);
    }
}
