/*
 * Sends a signed GET request for a song name and artist to the lyric query endpoint and logs the
 * reply. The bundle gets app id, token, names, content_id "0" and a timestamp. It is then signed
 * and sent through HttpHelper.doGet. onSuccess reads the body into a string builder line by line.
 * HTTP failure and exceptions both report 444 to lyricResultInterface.onFail.
 */
package com.belravel.bluetoothcontrol.lyric;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.util.Log;

import com.belravel.bluetoothcontrol.http.HttpConstants;
import com.belravel.bluetoothcontrol.http.TYHttpUtils;
import com.belravel.bluetoothcontrol.lyric.lyricinterface.LyricResultInterface;
import com.belravel.musicresources.http.Callback;
import com.belravel.musicresources.http.requestlistener.DefaultRequestListener;
import com.belravel.musicresources.util.HttpHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

public class GetContentId {

    /*
    查询歌词的接口
    用于获得歌词的ContentId
     */

    public static void searchContentId(String musicName, String actorName, String access_token, LyricResultInterface lyricResultInterface){
        //请求获得content
        Bundle bundle = new Bundle();
        bundle.putString("app_id","YOUR_APP_ID");
        bundle.putString("access_token", access_token);
        bundle.putString("music_name", musicName);
        bundle.putString("actor_name", actorName);
        bundle.putString("content_id", "0");
        Date date=new Date();
        String timeString;
        // This pattern puts a literal plus sign between the date and the time.
        // LyricDownloadManager uses a space there.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");//这里根据需要定义时间格式
        timeString = dateFormat.format(date);
        bundle.putString("timestamp", timeString);
        // The signature covers exactly the keys present at this point. It must come after every
        // other parameter is added and before sign itself is put in.
        String sign= TYHttpUtils.getSign(bundle);
        bundle.putString(HttpConstants.SIGN, sign);
        HttpHelper.doGet(HttpConstants.GetLyric, null, bundle, new DefaultRequestListener(new Callback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // charStream decodes the body bytes into characters so the reply can be read one
                // line at a time.
                BufferedReader reader = new BufferedReader(responseBody.charStream());
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                try {
                    while((line = reader.readLine())!= null)
                    {
                        Log.i(TAG, "歌词的内容为：" + line);
                        stringBuilder.append(line);
                        // readLine strips line terminators, so a newline is appended to keep the
                        // lines apart in the builder.
                        stringBuilder.append("\n");
                        Log.i(TAG, "<Lyric>" +line);
                    }
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(ResponseBody responseBody) {
                Log.e(TAG, "onFail: onfail");
                // 444 is the same code LyricDownloadManager uses for parse and IO errors.
                lyricResultInterface.onFail(444);
            }

            @Override
            public void onException(Throwable e) {
                Log.e(TAG, "onException: throwable");
                lyricResultInterface.onFail(444);
            }
        }));

    }


}
