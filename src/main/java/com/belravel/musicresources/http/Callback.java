package com.belravel.musicresources.http;

import okhttp3.ResponseBody;

/**
 * Result of one HTTP request, as DefaultRequestListener delivers it: onSuccess with the body of a
 * successful response, onFail with the body of an unsuccessful one, onException for anything
 * thrown. It runs on the request thread.
 */
public interface Callback {

    void onSuccess(ResponseBody responseBody);

    void onFail(ResponseBody responseBody);

    void onException(Throwable e);
}
