/*
 * Requests an OAuth access token with the client-credentials grant. It POSTs app_id, app_secret,
 * grant_type and the optional scope and state as form fields to a fixed token endpoint. The call
 * returns at once, and the result reaches the Callback through DefaultRequestListener on
 * HttpHelper's worker thread.
 */
package com.belravel.musicresources.view;

import android.os.Bundle;

import com.belravel.musicresources.http.Callback;
import com.belravel.musicresources.http.requestlistener.DefaultRequestListener;
import com.belravel.musicresources.util.HttpHelper;

/**
 * 获取令牌的接口
 */
public final class EmpAPI {
    
    public static final String APP_Id = "YOUR_APP_ID";
    public static final String APP_Secret = "YOUR_APP_SECRET";

    private static final String GRAND_Type = "client_credentials";
    
    private EmpAPI() {
        
    }

    /**
     * 用于不需要用户登录和授权即可获取ACCESS_TOKEN, 可以理解为AppId是用户名,
     * AppSecret是密码
     */
    public static void getAccessToken(final Callback callback) {
        getAccessToken(APP_Id, APP_Secret, null, null, callback);
    }

    
    public static void getAccessToken(final String appId, final String appSecret, final String scope, final String state, final Callback callback) {
        Bundle paramsMap = new Bundle();
        paramsMap.putString("app_id", appId);
        paramsMap.putString("app_secret", appSecret);
        paramsMap.putString("grant_type", GRAND_Type);
        // A null scope or state is left out of the form, not sent as an empty field.
        if (scope != null) {
            paramsMap.putString("scope", scope);
        }
        if (state != null) {
            paramsMap.putString("state", state);
        }

        HttpHelper.doPost("https://oauth.api.189.cn/emp/oauth2/v2/access_token", null, paramsMap, new DefaultRequestListener(callback));
    }
    
}
