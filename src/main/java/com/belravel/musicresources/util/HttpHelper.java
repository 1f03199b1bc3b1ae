/*
 * Sends HTTP GET and form-encoded POST requests through OkHttp on a new background thread and
 * reports the outcome to a RequestListener. doGet and doPost each supply an anonymous
 * AsyncRequestRunner whose getRequest builds the Request, and run executes that request on its own
 * thread. A non-2xx status, or any exception from building or sending the request, goes to
 * onException; only a successful response reaches onComplete. GET query strings are built by
 * generateURIWithQueryString, which calls bundleToMap and toUTF8. Listener callbacks run on the
 * worker thread, not the main thread.
 */
package com.belravel.musicresources.util;

import android.os.Bundle;
import android.util.Log;

import com.belravel.musicresources.http.RequestListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理网络请求的帮助类
 * 
 * 
 */
public final class HttpHelper {
    
    private static final String TAG = "HttpHelper";

    private HttpHelper() {
    }
    
    /**
     * 异步执行Get请求
     * 
     * @param url 网络请求的URL
     * @param paramsMap 网络请求时, 需要的重载参数
     * @param queryMap 网络查询时, 需要的参数
     * @param requestListener
     */
    public static void doGet(final String url,
            final Bundle paramsMap, final Bundle queryMap,
            final RequestListener requestListener) {

        // The Request is built inside getRequest, so URL building runs on the worker thread and a
        // failure there reaches the listener's onException instead of being thrown to the caller.
        new AsyncRequestRunner() {

            @Override
            public Request getRequest() throws Exception {
            	// Query values are URL-encoded (UTF-8); keys are appended as they stand.
            	String requestUrl = generateURIWithQueryString(url, queryMap);
                return new Request.Builder()
                .url(requestUrl)
                .build();
            }
        }.run(requestListener);
    }

    /**
     * 异步执行Post请求
     * 
     * @param url 网络请求的URL
     * @param paramsMap 网络请求时, 需要的重载参数
     * @param formMap 表单提交时, 需要的参数
     * @param requestListener
     */
    public static void doPost(final String url,
            final Bundle paramsMap, final Bundle formMap,
            final RequestListener requestListener) {

        new AsyncRequestRunner() {

            @Override
            public Request getRequest() throws Exception {
                FormBody.Builder builder = new FormBody.Builder();
                // A null or empty formMap still produces a POST, but with an empty form body.
                if (formMap != null && !formMap.isEmpty()) {
                    for (String key : formMap.keySet()) {
                        builder.add(key, formMap.getString(key));
                    }
                }
                
                FormBody body = builder.build();

                return new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
            }
        }.run(requestListener);
    }
    
    /**
     * 抽象了异步请求的方法.
     */
    private static abstract class AsyncRequestRunner {

        /**
         * 创建Request的方法.
         *
         * @return Request
         */
        abstract public Request getRequest() throws Exception;

        /**
         * 实现异步触发网络请求
         * 
         * @param requestListener 回调接口
         */
        public void run(final RequestListener requestListener) {
            // Each call starts a separate thread and has no way to cancel it, so a UI update made
            // from the listener must be posted back to the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = OkHttpUtils.getInstance();
                    try {
                        // execute blocks this worker thread until the server responds or the call
                        // fails.
                        Response response = client.newCall(getRequest()).execute();
                        // Error responses are closed here and turned into an IOException, so
                        // onComplete sees only successful responses. On success the body is handed
                        // to the listener without being closed, and the listener must read and
                        // release it.
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("Unexpected code " + response);
                        }
                        requestListener.onComplete(true, response.body());
                    } catch (Exception e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                        requestListener.onException(e);
                    }
                }
            }).start();
        }
    }
    
    /**
     * 将给定的URL和请求参数, 拼接成带参数的URL.
     * 
     * @param url 请求的URL
     * @param parameters 请求的参数
     * 
     * @return 拼接成带参数的URL(例如:http://10.0.0.1:8080?name1=value1&name2=value2)
     */
    public static String generateURIWithQueryString(final String url, final Bundle parameters) {
    	StringBuffer uri = new StringBuffer();
    	uri.append(url)
    		.append("?");
    	if (parameters != null && !parameters.isEmpty()) {
            uri.append(bundleToMap(parameters));
        }
    	return uri.toString();
    }

    /**
     * Joins the entries as key=value pairs separated by "&", each value URL-encoded (a null value
     * as "null"). A null or empty bundle gives an empty string.
     */
    private static String bundleToMap(final Bundle bundle) {
    	StringBuffer uri = new StringBuffer();
    	
    	if (bundle != null && !bundle.isEmpty()) {
    		for (String key : bundle.keySet()) {
    			uri.append(key)
    				.append("=")
    				.append(toUTF8(String.valueOf(bundle.getString(key))))
    				.append("&");
    		}
    		
    		// Removes the last "&" written by the loop. The non-empty check above guarantees at
    		// least one pair was appended, so the last character is always that "&".
    		uri.deleteCharAt(uri.length() - 1);
    	}
    	
    	return uri.toString();
    }
    
    /**
     * Encodes with form-URL rules, so a space becomes "+" and "&" or "=" inside a value become
     * "%26" and "%3D". On an UnsupportedEncodingException it returns null.
     */
    private static String toUTF8(final String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
