/*
 * String constants for the online lyric query: the endpoint address, the names of the request
 * parameters, and the keys read from its JSON reply.
 */
package com.belravel.bluetoothcontrol.http;

/**
 * 联网查歌词需要的一堆常量
 */

public class HttpConstants {
    //+++++++++++++++++++++++++具体操作, 网络操作前需先将所有变化的参数换成自己实际的值++++++++++++++++
    public static final String GetLyric ="http://api.189.cn/v2/music/openapi/services/v2/lyric/lyric/querylyric";
    //+++++++++++++++++++++++++网络操作可能用到的参数++++++++++++++++++++++++++++++++++
    //公共参数
    public static final String APP_ID = "app_id";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String EXPIRES_IN = "expires_in";
    /**
     * The signature is computed over every other parameter, then stored under this name as the
     * last entry.
     */
    public static final String SIGN = "sign";
    //业务参数
    public static final String ID_TYPE = "id_type";
    public static final String TYPE = "type";
    public static final String CONTENT_ID = "content_id";
    public static final String ID = "id";
    public static final String MUSIC_NAME = "music_name";
    /**
     * The key is "timestamp" and holds the request's formatted current time, which is one of the
     * signed values.
     */
    public static final String TIME_TYPE = "timestamp";
    public static final String ACTOR_NAME = "actor_name";
    //获取的返回参数
    public static final String LYRIC = "lyric";
    public static final String TEXT = "text";
    /**
     * LyricDownloadManager treats any value other than 0 as failure and passes it to onFail.
     */
    public static final String RES_CODE = "res_code";
    public static final String RES_MESSAGE = "res_message";
    /**
     * The reply nests lyric inside this object and text inside lyric.
     */
    public static final String QUERYLYRICRESPONSE = "queryLyricResponse";
}
