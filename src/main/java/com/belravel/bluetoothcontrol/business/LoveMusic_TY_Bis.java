/*
 * Keeps a favourites table of music tracks through a DAO, held by one shared instance created from
 * the first context given to getInstance. addMusicToLove loads every stored track through
 * getAllMusic, compares raw path bytes to reject duplicates, inserts the name and path, then calls
 * the registered listener. Deletion works by music_id, either for one track or for a list of
 * tracks.
 */
package com.belravel.bluetoothcontrol.business;

import android.content.ContentValues;
import android.content.Context;

import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.dao.LoveMusicDao;
import com.belravel.pdao.DBInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoveMusic_TY_Bis {
    private static LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private DBInterface dbmanager;
    private DeleteMusicListener mListener;
    private boolean isFirst = true;
    private int count = 0;
    private boolean isExsist = false;

    private LoveMusic_TY_Bis(Context context){
        this.dbmanager = LoveMusicDao.getLoveMusicDao(context);
    }

    public static LoveMusic_TY_Bis getInstance(Context context){
        if (mLoveMusic_TY_Bis == null){
            synchronized (LoveMusic_TY_Bis.class){
                if (mLoveMusic_TY_Bis == null){
                    mLoveMusic_TY_Bis = new LoveMusic_TY_Bis(context);
                }
            }
        }

        return mLoveMusic_TY_Bis;
    }

    public int getDataCount(){
        return dbmanager.getDataCount();
    }

    /**
     * Converts each row's music_id, music_name and bytes_path into a MusicPlayData; returns an
     * empty list when there is no DAO.
     */
    public List<MusicPlayData> getAllMusic(){
        List<MusicPlayData> playDatas = new ArrayList<>();
        List<MusicPlayData> retunObject = new ArrayList<>();
        if (dbmanager != null){
            dbmanager.selectAll().forEach(musicdata ->{
                MusicPlayData musicPlayData =new MusicPlayData();
                musicPlayData.setMusic_id((Integer) musicdata.get("music_id"));
                musicPlayData.setName((String) musicdata.get("music_name"));
                musicPlayData.setNamePath((byte[]) musicdata.get("bytes_path"));
                playDatas.add(musicPlayData);
            });
            return playDatas;
        }
        return retunObject;
    }

    public void addMusicToLove(MusicPlayData musicPlayData){
        if (dbmanager == null){
            return;
        }
        ContentValues values = new ContentValues();
        if (dbmanager.getDataCount() == 0){
            //数据库初次进行数据添加语句
            values.put("music_name",musicPlayData.getName());
            values.put("bytes_path",musicPlayData.getNamePath());
        } else if (dbmanager.getDataCount()>0){
            // Paths are compared by content with Arrays.equals, because equals on byte arrays
            // checks identity only.
            List<MusicPlayData> getdatas = getAllMusic();
            // Reset on each call because the flag lives in a field and would otherwise carry over
            // from the last call.
            isExsist = false;
            //防止数据库重复添加同一首歌
            for (int i =0;i< getdatas.size();i++){
                if (Arrays.equals(musicPlayData.getNamePath(),getdatas.get(i).getNamePath())){
                    isExsist = true;
                    break;
                }
            }
            if (!isExsist){
                values.put("music_name",musicPlayData.getName());
                values.put("bytes_path",musicPlayData.getNamePath());
            }
         }

        // The insert happens only when both columns were filled, so a duplicate, or a track with a
        // null name or path, leaves the table unchanged and the listener silent.
        if (values.get("music_name") != null && values.get("bytes_path") != null){
            if (dbmanager.insert(values)>0){
                if (mListener != null){
                    mListener.sucess();
                }
            }
        }

    }

    public void deleteMusic(MusicPlayData playData){
        Map map=new HashMap<>();
        // The id is put in the map as a string for the DAO's delete match; nothing is done when
        // the table is empty.
        map.put("music_id",String.valueOf(playData.getMusic_id()));
        if (dbmanager != null && dbmanager.getDataCount()>0){
            dbmanager.delete(map);
        }
    }

    /**
     * Deletes one row per stored record, taking ids from the list in order; the list must hold at
     * least getDataCount() entries, otherwise get(i) throws.
     */
    public void deleteAllMusic(List<MusicPlayData> playDataList){
        if (dbmanager.getDataCount()>0){
            int sum = dbmanager.getDataCount();
            // One map is reused, and each pass overwrites music_id before deleting.
            Map map=new HashMap<>();
            for (int i = 0;i < sum;i++){
                map.put("music_id",String.valueOf(playDataList.get(i).getMusic_id()));
                if (dbmanager != null){
                    dbmanager.delete(map);
                }
            }
        }
    }

    /**
     * The listener given here is called after each successful insert in addMusicToLove.
     */
    public void setAddDeviceListener(DeleteMusicListener listener){
       this.mListener = listener;
    }
    public interface  DeleteMusicListener{
        void sucess();
    }
}
