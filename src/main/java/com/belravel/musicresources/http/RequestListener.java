package com.belravel.musicresources.http;

import okhttp3.ResponseBody;

/**
 * What HttpHelper reports to once its request has run: onComplete with whether the response was
 * successful and its body, or onException.
 */
public interface RequestListener {

    void onComplete(boolean isSuccess, ResponseBody responseBody);

    void onException(Exception e);
}
