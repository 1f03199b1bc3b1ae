/*
 * Fetches a song's lyric from the lyric query service and saves it as a local .lrc file.
 * searchLyricFromWeb fills and signs a request bundle and sends it through HttpHelper.doGet. In
 * onSuccess it parses the JSON, checks res_code, takes the nested lyric text and has saveLyric
 * write it under MyApplication.lrcPath. The callback gets the saved path through onResult. It gets
 * the service's nonzero code through onFail, or 444 for a parse error, an IO error, an HTTP
 * failure or a file missing after the save.
 */
package com.belravel.bluetoothcontrol.lyric;

import android.os.Bundle;
import android.util.Log;

import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.http.HttpConstants;
import com.belravel.bluetoothcontrol.http.TYHttpUtils;
import com.belravel.bluetoothcontrol.lyric.lyricinterface.LyricResultInterface;
import com.belravel.musicresources.http.Callback;
import com.belravel.musicresources.http.requestlistener.DefaultRequestListener;
import com.belravel.musicresources.util.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/** 歌词搜索管理器类,提供从网络获取歌词
 *
 */
 public class LyricDownloadManager {
    private static final String TAG = LyricDownloadManager.class.getSimpleName();

    /**
     * 联网搜索歌词并写入到本地文件，通过回调返回歌曲的LrcPath
     */

    public void searchLyricFromWeb(final String musicName, final String actor_name, String access_token, final LyricResultInterface lyricResultInterface){
        Bundle bundle = new Bundle();
        bundle.putString(HttpConstants.APP_ID,"YOUR_APP_ID");
        bundle.putString(HttpConstants.ACCESS_TOKEN, access_token);
        bundle.putString(HttpConstants.ID, "0");
        bundle.putString(HttpConstants.ID_TYPE, "0");
        bundle.putString(HttpConstants.MUSIC_NAME,musicName);
        bundle.putString(HttpConstants.ACTOR_NAME,actor_name);
        // Asks the service for the lyric in lrc format, matching the .lrc file it is saved as.
        bundle.putString(HttpConstants.TYPE,"lrc");
        Date date=new Date();
        String timeString;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//这里根据需要定义时间格式
        timeString = dateFormat.format(date);
        bundle.putString(HttpConstants.TIME_TYPE, timeString);
        // Signed after every other parameter is set, since the signature covers only the keys
        // present now.
        String sign= TYHttpUtils.getSign(bundle);
        bundle.putString(HttpConstants.SIGN, sign);
         HttpHelper.doGet(HttpConstants.GetLyric, null, bundle, new DefaultRequestListener(new Callback() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                JSONObject jsonObject;
                String resCode;
                String LyricText;
                try {
                    // string() reads the whole body at once, so the body can be closed as soon as
                    // parsing starts.
                    jsonObject=new JSONObject(responseBody.string());
                    responseBody.close();
                    resCode=getStringFromJSON(jsonObject, HttpConstants.RES_CODE);
                    // A missing res_code makes getStringFromJSON return null. parseInt(null) then
                    // throws NumberFormatException, which ends in onFail(444). A code such as
                    // "110" is passed through as onFail(110).
                    if(Integer.parseInt(resCode)!=0){
                        lyricResultInterface.onFail(Integer.parseInt(resCode));
                        return;
                    }
                    // If any of the three levels is missing, a JSONException is thrown and the
                    // caller gets 444.
                    LyricText=jsonObject.getJSONObject(HttpConstants.QUERYLYRICRESPONSE).getJSONObject(HttpConstants.LYRIC).getString(HttpConstants.TEXT);

                } catch (JSONException e) {
                    lyricResultInterface.onFail(444);//444表示解析异常
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    lyricResultInterface.onFail(444);
                    e.printStackTrace();
                    return;
                } catch (NumberFormatException e) {
                    lyricResultInterface.onFail(444);
                    e.printStackTrace();
                    return;
                }


              if(LyricText!=null){
                  String lrcPath=MyApplication.lrcPath;
                  File dir=new File(lrcPath);
                  if(!dir.exists()){
                      // mkdirs also creates any missing parent directories of lrcPath.
                      dir.mkdirs();
                  }
                  // The file is named only by song name, so a second fetch for the same name
                  // overwrites the earlier file.
                  String fullPath=lrcPath+File.separator+musicName+".lrc";
                  Log.i(TAG, "歌词保存路径:" + fullPath);
                    saveLyric(LyricText,fullPath);
                    if(lyricResultInterface!=null){
                        // saveLyric returns nothing and deletes the file on an IO error, so
                        // checking that the file exists is how a failed write becomes onFail(444).
                        if(new File(fullPath).exists()){
                            lyricResultInterface.onResult(fullPath);
                        }else{
                            lyricResultInterface.onFail(444);
                        }
                    }


            }
            }

            @Override
            public void onFail(ResponseBody responseBody) {
                Log.e(TAG, "onFail: onfail");
                // Every HTTP-level failure maps to 444, so callers cannot tell it apart from a
                // parse error.
                lyricResultInterface.onFail(444);
            }

            @Override
            public void onException(Throwable e) {
                Log.e(TAG, "onException: throwable");
                lyricResultInterface.onFail(444);

            }
        }));
    }
    /**
     * 将jsonObject中指定key的value转化成String
     */
    private String getStringFromJSON(JSONObject jsonObject, String key) {
        // Stays null when the key is absent or getString throws, and the caller must handle that.
        String result=null;
        try {
            result=jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * String参数保存歌词到本地文件夹(ps:这个操作似乎有些费时，最好用线程实现)
     */
    private void saveLyric(String lyricText, String path) {
        // Declared outside the try so the finally block can close the stream even when creating
        // the writer or writing fails.
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter;
        File lyricFile=new File(path);

        try {
            outputStream = new FileOutputStream(lyricFile);
            // No charset is given, so the platform default is used.
            outputStreamWriter = new OutputStreamWriter(outputStream);
            outputStreamWriter.write(lyricText);
            // Closing the writer flushes its buffered characters into outputStream and closes it.
            // The later close in finally then acts on an already closed stream.
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "很遗憾，将歌词写入外存时发生了IO错误");
            // Removing the partial file makes the caller's existence check report failure.
            lyricFile.delete();
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when the write and close finished without an IOException.
        Log.i(TAG, "歌词保存成功");
    }

}
