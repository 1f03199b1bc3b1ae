/*
 * Turns custom-command replies from a BluzManager into app state, and sends one-byte requests back
 * to the device. The listener set up in the constructor passes each reply whose key equals
 * keyAnswer to parseMsgOfMcu when its first byte is 22. Every other reply goes to parseMsg, which
 * reads music-browsing frames that start with two bytes of 90. Results go out as EventBus posts,
 * IGetModleManager callbacks, SharedPreferences entries and writes to the BtDataFor* singletons.
 * Many branches pick a byte layout by the letters in the stored "versionName", which the
 * obtainversion reply itself writes, so that reply must be handled first. Reused event fields and
 * the mDataCount fragment list carry state from one packet to the next.
 */
package com.belravel.bluetoothcontrol.modleManager;

import android.content.Context;
import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.AT2300.Model.ParamsModel;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeFromATEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentVolumeFromTVEvent;
import com.belravel.bluetoothcontrol.TV_10.bean.FrameCheckResultEvent;
import com.belravel.bluetoothcontrol.TV_10.bean.OTAUpdateResponseTV10Event;
import com.belravel.bluetoothcontrol.TV_20.Tv20ModeChangeEvent;
import com.belravel.bluetoothcontrol.TY50.BtDataForTY50;
import com.belravel.bluetoothcontrol.TY50.LoadingStateEvent;
import com.belravel.bluetoothcontrol.TY50.SyncCDEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentVersionEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataForActivityEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MainCtrolEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.MyloveModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAUpdateResponseEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ParseOverEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RequestChangeModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.SwichPointerEvent;
import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;
import com.belravel.bluetoothcontrol.TY_B03.bean.DateSendisOKEvent;
import com.belravel.bluetoothcontrol.TY_B03.db.db_ty.AlarmClockOperate;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.at04.EQEvent;
import com.belravel.bluetoothcontrol.at04.EqModel;
import com.belravel.bluetoothcontrol.at04.fragment.OutPutEvent;
import com.belravel.bluetoothcontrol.bean.ParamsAdjustEvent;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.u_sd_load.CurrentMusicInfoEvent;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.ToastUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 连接主控
 */
public class ModleMusicManger implements IModleMusicControl,IConstants {
    /**
     * Log tag for the parsers; the byte dumps and the 0x81 fragment logging use their own fixed
     * tags instead.
     */
    private static String TAG=ModleMusicManger.class.getSimpleName();
    /**
     * Used in both directions: the constructor installs the reply listener on it, and every
     * command method, the online reply and the input-mode resend all send through it.
     */
    private BluzManager mBluzManager;
    /**
     * Receives the parsed current track, directory and file lists, counts and play state from
     * parseMsg; several cases call it without a null check, so it must be set.
     */
    private IGetModleManager mIGetModleManager;
    /**
     * OTA reply object shared across packets. It is created once in parseMsgOfMcu, only while
     * versionName contains "V", and updated by commands 0x83 to 0x89. It is posted after the
     * command switch, so subscribers receive the same instance every time.
     */
    private OTAUpdateResponseEvent event;
    /**
     * Created on the first 0x03 directory reply and reused afterwards; its success flag is set to
     * true and is never set back in this class.
     */
    private DataReceveEvent mDataReceveEvent;
    /**
     * Created on the first 0x04 file-list reply and reused, in the same way as mDataReceveEvent.
     */
    private MusicReceveEvent mMusicReceveEvent;
    /**
     * Becomes true on the first 8-byte 0x0B frame and stays true; its value is copied into the
     * scanning event each time that event is posted.
     */
    private boolean isSucess=false;
    /**
     * A single state event reused by parCurrentState, so a state code that matches no case keeps
     * the playing flag the previous frame left.
     */
    private CurrentStateEvent event_state;
    /**
     * Holds the latest 0x12 time report; getCurrentPosition reads it, and it stays null until the
     * first report arrives.
     */
    private CurrentTimeDataEvent tevent;
    /**
     * Set to true by an 8-byte 0x06 frame; nothing in this class resets it.
     */
    private boolean isRecive=false;
    /**
     * Set to true by an 8-byte 0x0A frame; nothing in this class resets it.
     */
    private boolean isStart=false;
    private Context mContext;
    /**
     * Alarm list reloaded from AlarmClockOperate right after an alarm from the default B03 layout
     * is saved.
     */
    private List<AlarmClock> list_a;
    /**
     * Favourites store; parseMusicPlayDataForLove adds every entry of a 0x42 reply to it as soon
     * as that entry is parsed.
     */
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    /**
     * Created on the first 0x0B frame and reused for later ones, always carrying the current
     * isSucess value.
     */
    private ScanningCompleteEvent mScanningCompleteEvent;
    /**
     * Fragment numbers of 0x81 parameter packets, kept in arrival order. Once a fragment number
     * equals the total, the list is handed to the event and replaced by a new, empty list.
     */
    private List<Integer> mDataCount = new ArrayList<>();
    /**
     * Created only while versionName contains "T". It is posted after the switch for codes 0x8B,
     * 0x8C, 0x8E, 0x8F and 0x90, and this class sets no fields on it.
     */
    private OTAUpdateResponseTV10Event event_TV;
    /**
     * Created lazily together with event_TV when versionName contains "T".
     */
    private FrameCheckResultEvent event_TV_Check;
    //初始化参数
    public ModleMusicManger(IGetModleManager mIGetModleManager, BluzManager bluzManager, Context context) {
        // The manager and callbacks are stored before the listener is installed, so even the first
        // reply finds mIGetModleManager and mContext already set.
        this.mBluzManager = bluzManager;
        this.mIGetModleManager = mIGetModleManager;
        // The context is needed later for preferences, resource strings and toasts, all of which
        // the parsers use while handling replies.
        this.mContext=context;
        // The favourites store is a shared instance obtained with the given context.
        mLoveMusic_TY_Bis=LoveMusic_TY_Bis.getInstance(context);
        // Every custom-command reply that BluzManager delivers reaches the parsers through this
        // listener; no other path feeds data into this class.
        this.mBluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {
            @Override
            public void onReady(int key, int t1, int t2, byte[] value) {
                // Hex strings, collected for logging only; parsing works directly on value.
                List<String> radiaxData=new ArrayList<>();
                // Decimal dump for the log; for example, the bytes {90, -1} are logged as "90 -1
                // ".
                StringBuilder builder=new StringBuilder();
                for (int i = 0; i < value.length; i++) {
                    builder.append(String.valueOf(value[i])).append(" ");
                }
                Log.i(TAG, "onReady: "+builder.toString());

                // Integer.toHexString works on the sign-extended int, so a byte of -1 is logged as
                // "ffffffff" rather than "ff".
                for (int i = 0; i < value.length; i++) {
                    radiaxData.add(Integer.toHexString(value[i]));
                }
                Log.i(TAG, "radiaxData: "+radiaxData);
                // Replies with any other key are logged and then dropped.
                if(keyAnswer==key){
                    // A leading byte of 22 marks a controller frame; everything else, including
                    // the 90-90 music frames, goes to parseMsg. The array must not be empty,
                    // because value[0] is read without a length check.
                    if(22==value[0]){
                        parseMsgOfMcu(value);
                    }else {
                        parseMsg(value);
                    }
                }
            }
        });
    }

    //接受数据
    private void parseMsg(byte[] value) {
        // Both frame forms need at least the 8-byte header, so shorter replies are dropped here.
        if(value.length<8){
            return;
        }
        // An 8-byte frame carries no payload. Bytes 0 and 1 must both be 90, Utils.checkSum must
        // pass, and value[4] is the command. Frames of 9 or 10 bytes match neither this block nor
        // the payload block, so they are ignored.
        if(8==value.length){
            if(90==value[0]&&90==value[1]) {
                if (Utils.checkSum(value)) {
                    switch (value[4]) {
                        case 0x06:
                            // Only the flag is set; no event is posted for 0x06 or 0x0A.
                            isRecive=true;
                            break;
                        case 0x0A:
                            isStart=true;
                            break;
                        case 0x0B:
                            // Posts the reused scanning event with success set; isSucess never
                            // returns to false in this class.
                            isSucess=true;
                            if(mScanningCompleteEvent==null)
                                mScanningCompleteEvent=new ScanningCompleteEvent();
                            mScanningCompleteEvent.setSucess(isSucess);
                            Log.i(TAG, "扫描结束: ");
                            EventBus.getDefault().post(mScanningCompleteEvent);
                            break;
                        case 0x11:
                            // A fresh existence event is posted each time, always with exist set
                            // to true.
                            IsExistEvent isExistEvent=new IsExistEvent();
                            isExistEvent.setExist(true);
                            EventBus.getDefault().post(isExistEvent);
                            break;
                    }
                }
            }
        }
        // Payload frames share the same 90-90 header, checksum and command byte at value[4]. Their
        // payload runs from byte 8 up to, but not including, the two trailer bytes.
        if(value.length>10){
            if(90==value[0]&&90==value[1]) {
                if (Utils.checkSum(value)) {
                    // The payload length is the total minus 8 header bytes and 2 trailer bytes;
                    // for example, a 14-byte frame gives data = value[8..11], four bytes.
                    byte[] data= new byte[value.length - 10];
                    for (int i = 8; i < value.length - 2; i++) {
                        data[i - 8] = value[i];
                    }
                    switch (value[4]){
                        case 0x02://当前播放歌曲信息
                            // parseMusicMsg always returns a new entry, so the listener is called
                            // for every well-formed track frame, and the posted event holds that
                            // same entry object.
                            MCUMusicData.MusicEntry mMusicEntry=parseMusicMsg(data);
                            CurrentMusicInfoEvent currentMusicInfoEvent=new CurrentMusicInfoEvent();
                            currentMusicInfoEvent.setEntry(mMusicEntry);
                            EventBus.getDefault().post(currentMusicInfoEvent);
                            if(mMusicEntry!=null){
                                mIGetModleManager.onChanged(mMusicEntry);
                            }
                            Log.i(TAG, "接受到当前播放歌曲信息："+mMusicEntry.name);
                            break;
                        case 0x03://目录文件信息
                            Log.i(TAG, "接受到目录文件信息");
                            if(mDataReceveEvent==null)
                                mDataReceveEvent=new DataReceveEvent();
                            // parseMusicPlayData never returns null, so for every directory reply
                            // the success event is posted and type 3 is stamped before the
                            // listener sees the event.
                            MusicPlayDataEvent dirEvent= parseMusicPlayData(data,3);
                            if(dirEvent!=null){
                                mDataReceveEvent.setSucess(true);
                                EventBus.getDefault().post(mDataReceveEvent);
                                dirEvent.setType(3);
                            }
                            // The listener gets the event even when no entries were found; in that
                            // case setMusicPlayDatas was never called on it.
                            mIGetModleManager.onMusicAndFileReady(dirEvent);
                            break;
                        case 0x04://当前目录音频文件信息
                            Log.i(TAG, "parseMsg: 接收当前目录音频文件信息");
                            if(mMusicReceveEvent==null)
                                mMusicReceveEvent=new MusicReceveEvent();
                            // This local event shadows the OTA field of the same name; only the
                            // local is used in this case.
                            MusicPlayDataEvent event= parseMusicPlayData(data,4);
                            if(event!=null){
                                mMusicReceveEvent.setMusicSucess(true);
                                event.setType(4);
                                EventBus.getDefault().post(mMusicReceveEvent);
                            }
                            // Type 4 is stamped before the listener sees the event, so file lists
                            // can be told apart from the type-3 directory lists that arrive
                            // through the same callback.
                            mIGetModleManager.onMusicAndFileReady(event);
                            break;
                        case 0x05://返回当前路径下音频和文件总数
                            // Needs at least four payload bytes: data[0..1] is the file count and
                            // data[2..3] is the song count, each read with Utils.getIntH.
                            FileAndMusicCountEvent fileAndMusicCountEvent=parseCount(data);
                            mIGetModleManager.getCount(fileAndMusicCountEvent);
                            Log.i(TAG, "parseMsg: 文件数 = "+fileAndMusicCountEvent.getFileCount()+
                                    "   歌曲数 = "+fileAndMusicCountEvent.getMusicCount());
                            break;
                        case 0x08://当前路径 返回目录关键字路径
                            // The declared path length comes from header bytes value[6] and
                            // value[7]; parseCurrentPath compares it with the actual payload
                            // length.
                            CurrentPathDataEvent mCurrentPathDataEvent=parseCurrentPath(Utils.getIntH(new byte[]{value[6],value[7]}),data);
                            Log.i(TAG, "接受到歌曲完整路径信息："+mCurrentPathDataEvent.getPath());
                            if(mCurrentPathDataEvent!=null)
                                EventBus.getDefault().post(mCurrentPathDataEvent);
                            break;
                        case 0x0C://返回当前播放器状态
                            // parCurrentState returns the shared state object; the listener gets 1
                            // when playing and 2 for any other state.
                            CurrentStateEvent mStateEvent=parCurrentState(data);
                            if(mStateEvent!=null){
                                EventBus.getDefault().post(mStateEvent);
                                mIGetModleManager.onStateChanged(mStateEvent.isPlaying()?1:2);
                            }
                            break;
                        case 0x12://当前播放时间
                            if(tevent==null)
                                tevent=new CurrentTimeDataEvent();
                            // The first two payload bytes are the position, low byte first: {0x2C,
                            // 0x01} gives 1*256 + 44 = 300. The same tevent object is updated and
                            // posted again on each report.
                            byte[] time={data[0],data[1]};
                            tevent.setCurrentTime(getInt(time));
                            EventBus.getDefault().post(tevent);
                            break;
                        case 0x20:
                            // A fresh stop event is posted for each 0x20 frame; its payload is not
                            // read.
                            StopMusicEvent mStopMusicEvent=new StopMusicEvent();
                            mStopMusicEvent.setStopped(true);
                            Log.i(TAG, "parseMsg: 停止命令"+mStopMusicEvent.isStopped());
                            EventBus.getDefault().post(mStopMusicEvent);
                            break;
                        case 0x22:
                            // A 0x22 frame only confirms support; its payload is not read.
                            IsSupportEvent isSupportEvent=new IsSupportEvent();
                            isSupportEvent.setSupport(true);
                            EventBus.getDefault().post(isSupportEvent);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Maps the first payload byte onto the shared state event: 0 and 1 mean not playing, 2 means
     * playing. Any other code leaves the flag as the previous frame set it, or at the
     * CurrentStateEvent default on first use. The payload must not be empty.
     */
    private CurrentStateEvent parCurrentState(byte[] value) {
        if(event_state==null)
            event_state=new CurrentStateEvent();
        switch (value[0]){
            case 0x00:
            case 0x01:
                event_state.setPlaying(false);
                break;
            case 0x02:
                event_state.setPlaying(true);
                break;

        }
        return event_state;
    }

    //解析当前路径文件
    private CurrentPathDataEvent parseCurrentPath(int lens,byte[] data) {
        // A new path event is built for each 0x08 reply and returned without a null case.
        CurrentPathDataEvent mCurrentPathDataEvent=new CurrentPathDataEvent();
        // A declared length of 7, or any difference between lens and the real payload length,
        // yields the root marker with an empty path. For example, lens 12 with an 11-byte payload
        // is reported as root.
        if(3==lens-4||data.length!=lens){
            mCurrentPathDataEvent.setRoot(true);
            mCurrentPathDataEvent.setPath("");
        }else {
            // lens - 4 + 4 is simply lens, so this copies the whole payload; the check above
            // guarantees that data holds exactly that many bytes.
            byte[] valideData=new byte[lens-4+4];
            for (int i = 0; i < valideData.length; i++) {
                valideData[i]=data[i];
            }
            List<Byte> paths=new ArrayList<>();
            // Drops the first two and the last two payload bytes; for lens 12 the path bytes are
            // payload[2..9], eight bytes. The raw list is also kept on the event through setPathB.
            for(int i=2;i<(valideData.length-2);i++) {
                paths.add(valideData[i]);
            }
            String path=parseCurrentPathData(toBytes(paths));
            mCurrentPathDataEvent.setRoot(false);
            mCurrentPathDataEvent.setPath(path);
            mCurrentPathDataEvent.setPathB(paths);
        }
        return mCurrentPathDataEvent;
    }

    /**
     * Splits path bytes at every 136,102 pair (0x88 0x66) and decodes each component. Bytes before
     * the first separator are ignored, and data with no separator produces an empty string.
     */
    private String parseCurrentPathData(byte[] data) {
        StringBuffer sb=new StringBuffer(10);
        List<Integer> list= new ArrayList<>();
        for(int j=0;j<data.length-1;j++){
            if(136==Utils.getInt(data[j])&&102==Utils.getInt(data[j+1])){
                list.add(j);
            }
        }
        List<byte[]> list_s=new ArrayList<>();
        if(list.size()>0){
            for (int k = 0; k < list.size(); k++) {
                if (k < list.size() - 1) {
                    // A middle component runs from two bytes after its separator up to the next
                    // separator.
                    byte[] music = new byte[(list.get(k + 1)) - (list.get(k) + 2)];
                    for (int a = 0; a < music.length; a++) {
                        music[a] = data[list.get(k) + 2 + a];
                    }
                    list_s.add(music);
                } else {
                    // The last component also drops two bytes at the end. Example: 0x88 0x66 'A'
                    // 'B' 0x88 0x66 'C' x y (length 9) has separators at 0 and 4, giving "AB"
                    // (length 4-2=2) and "C" (length 9-6-2=1).
                    byte[] music = new byte[data.length - (list.get(k) + 2) - 2];
                    for (int a = 0; a < music.length; a++) {
                        music[a] = data[list.get(k) + 2 + a];
                    }
                    list_s.add(music);
                }
            }
        }

        if(list_s.size()>0){
            int listSize=list_s.size();
            for (int i = 0; i < listSize ; i++) {
                // A component that starts with 0xFF 0xFE is UTF-16 behind that prefix and is
                // decoded little-endian from index 2; any other component is read as single-byte
                // text. Each component needs at least two bytes for this check.
                if(0xff==Utils.getInt(list_s.get(i)[0])&&0xfe==Utils.getInt(list_s.get(i)[1])) {
                    // Every component after the first is preceded by "/", so the example above
                    // becomes "AB/C"; no leading slash is added.
                    if(i>0&&i<=listSize-1){
                        sb.append("/");
                    }
                    sb.append(parseUnicode(list_s.get(i),2,1));
                }else {
                    if(i>0&&i<=listSize-1){
                        sb.append("/");
                    }
                    sb.append(parseASCIIForpath(list_s.get(i)));
                }
            }
        }

        return sb.toString();
    }


    /**
     * 解析歌曲信息
     * @param type 类型 【目录文件（3），目录音频文件（4）】
     */
    private MusicPlayDataEvent parseMusicPlayData(byte[] data,int type) {

        // A new event is built on every call, so the method never returns null, even for an empty
        // payload.
        MusicPlayDataEvent mMusicPlayDataEvent=new MusicPlayDataEvent();
        List<MusicPlayData> mMusicPlayDatas = new ArrayList<>();
        List<Integer> temp = new ArrayList<>();
        if(data.length>0){
            for(int j=0;j<data.length-1;j++){
                // Markers are byte 41 (0x29) followed by 7 or 8. Entry k lies between marker 2k
                // and marker 2k+1 and starts two bytes after the opening marker.
                if(41==Utils.getInt(data[j])&&(7==Utils.getInt(data[j+1])||8==Utils.getInt(data[j+1]))){
                    temp.add(j);
                }
            }
        }
        // This local list_a shadows the alarm field of the same name; the field is not touched
        // here.
        List<List<Byte>> list_a=new ArrayList<>();
        if(temp.size()>1) {
            // Markers are taken in pairs, so an odd final marker opens no entry, and fewer than
            // two markers yield no entries at all.
            for (int j = 0; j < temp.size()-1; j= j + 2) {
                List<Byte> bytes = new ArrayList<>();
                int startIndex = temp.get(j) + 2;
                // size leaves out the two opening marker bytes, and indexes past the end of the
                // data are skipped, so an entry can come out shorter than size.
                int size = temp.get(j + 1) - temp.get(j) - 2;
                for (int i = 0; i < size; i++) {
                    int index=startIndex + i;
                    if(index<data.length){
                        bytes.add(data[index]);
                    }
                }
                list_a.add(bytes);
            }
        }

        if(list_a.size()>0){
            int listASize= list_a.size();
            for (int i = 0; i < listASize; i++) {
                MusicPlayData mMusicPlayData=new MusicPlayData();
                // The first two entry bytes are the item index, read with Utils.getIntH; an entry
                // of one byte gets no index.
                if( list_a.get(i).size() > 1){
                    mMusicPlayData.setIndex(Utils.getIntH(
                            new byte[]{list_a.get(i).get(0),
                            list_a.get(i).get(1)}));
                }
                // Name decoding needs more than four bytes (see parseFileOrMusic). Example: 0x29
                // 0x07 0 5 'a' 'b' 'c' 0x29 0x08 has markers at 0 and 7, giving the entry {0, 5,
                // 'a', 'b', 'c'}, whose name decodes from index 2 as "abc".
                String fileName=parseFileOrMusic(list_a.get(i));
                mMusicPlayData.setName(fileName);
                if( list_a.get(i).size() > 1){
                    // The two index bytes are removed only after the name is decoded, so nameB
                    // holds just the encoded name, including any 0xFF 0xFE prefix.
                    list_a.get(i).remove(0);
                    list_a.get(i).remove(0);
                }
                mMusicPlayData.setNameB(list_a.get(i));
                // Every entry carries the type passed in (3 or 4), the same value parseMsg stamps
                // on the event.
                mMusicPlayData.setType(type);
                mMusicPlayDatas.add(mMusicPlayData);
            }
            // setMusicPlayDatas is called only when at least one entry was cut; otherwise the
            // event keeps whatever list MusicPlayDataEvent starts with.
            mMusicPlayDataEvent.setMusicPlayDatas(mMusicPlayDatas);
        }
        return mMusicPlayDataEvent;
    }

    /**
     * Decodes an entry laid out as two index bytes followed by the name. It needs more than four
     * bytes; shorter entries get the song_info_excp resource string.
     */
    private String parseFileOrMusic(List<Byte> bytes) {
        byte[] data = toBytes(bytes);
        String string;
        if(bytes.size() > 4){
            // When bytes 2 and 3 are 0xFF 0xFE the name is UTF-16. parseUnicode starts at index 2,
            // reads that pair little-endian as 65279 and skips it, so the prefix never reaches the
            // name.
            if (0xff == Utils.getInt(bytes.get(2)) &&
                    0xfe ==  Utils.getInt(bytes.get(3))) {
                string=parseUnicode(data, 2, 1);
            }else {
                // Otherwise the name is single-byte text from index 2. parseASCII overwrites
                // trailing spaces in the array it receives, which here is the fresh copy made by
                // toBytes.
                string=parseASCII(data);
            }
        }else {
            string=mContext.getString(R.string.song_info_excp);
        }
        return string;
    }

    /**
     * Little-endian 16-bit read with buffer[1] as the high byte; for example, {0x10, 0x0E} gives
     * 14*256 + 16 = 3600. Only the first two elements are read.
     */
    public static int getInt(byte[] buffer) {
        return (getInt(buffer[1]) << 8) + getInt(buffer[0]);
    }
    /**
     * Unsigned value of a byte: -1 gives 255 and 5 gives 5. Adding 256 before the mask leaves the
     * low eight bits unchanged.
     */
    public static int getInt(byte a) {
        return (a + 256) & 0xff;
    }
    //解析文件夹信息
    private FileAndMusicCountEvent parseCount(byte[] Data) {
        // Reads the 0x05 counts payload; a payload of fewer than four bytes throws
        // ArrayIndexOutOfBoundsException.
        FileAndMusicCountEvent fileAndMusicCountEvent=new FileAndMusicCountEvent();
        byte[] fileB={Data[0],Data[1]};
        byte[] musicB={Data[2],Data[3]};
        fileAndMusicCountEvent.setFileCount(Utils.getIntH(fileB));
        fileAndMusicCountEvent.setMusicCount(Utils.getIntH(musicB));
        return fileAndMusicCountEvent;
    }

    /**
     * Sums every byte except the last two as unsigned values and compares the total with the
     * trailer read by Utils.getIntH; for a 10-byte frame, bytes 0..7 are summed. The sum is not
     * reduced to 16 bits before the comparison.
     */
    private boolean checkSum(byte[] data) {
        int len=data.length;
        byte[] lastData={data[len-2],data[len-1]};

        int sum=0;
        for (int i = 0; i < len-2; i++) {
            sum+=Utils.getInt(data[i]);
        }
        return  sum == Utils.getIntH(lastData);
    }

    private MCUMusicData.MusicEntry parseMusicMsg(byte[] value) {
        // Track payload layout: bytes 0..1 are the duration and 2..3 the current time, both
        // little-endian through getInt. Three fields follow, each enclosed by 0x29 0x07/0x08
        // markers.
        MCUMusicData.MusicEntry mMusicEntry=new MCUMusicData.MusicEntry();
        byte[] durationB={value[0],value[1]};
        // Example: duration bytes {0x10, 0x0E} give 3600.
        int duration=getInt(durationB);
        mMusicEntry.duration=duration;
        byte[] currentTimeB={value[2],value[3]};
        int currentTime=getInt(currentTimeB);
        mMusicEntry.currentTime=currentTime;
        //解析 歌曲信息
        List<Integer> mNumContainer = new ArrayList<>();
        // The scan covers the whole payload, including the duration and time bytes, so a 0x29
        // 0x07/0x08 pair inside those bytes would shift every field.
        for (int i = 0; i < value.length - 1; i++) {
            if (0x29 == Utils.getInt(value[i])&&(0x07==Utils.getInt(value[i+1])||0x08==Utils.getInt(value[i+1]))) {
                mNumContainer.add(i);
            }
        }

        List<byte[]> temp = new ArrayList<>();

        // Needs at least six markers. Fields are cut between markers 0-1, 2-3 and 4-5, each
        // starting two bytes after its opening marker, so n is the number of bytes between the two
        // markers.
        int n = mNumContainer.get(1) - mNumContainer.get(0) - 2;
        byte[] mA = new byte[n];
        n = mNumContainer.get(3) - mNumContainer.get(2) - 2;
        byte[] mB = new byte[n];
        n = mNumContainer.get(5) - mNumContainer.get(4) - 2;
        byte[] mC = new byte[n];

        int index=mNumContainer.get(0);
        for(int i=0;i<mA.length;i++){
            mA[i]=value[i+index+2];
        }
        index=mNumContainer.get(2);
        for(int i=0;i<mB.length;i++){
            mB[i]=value[i+index+2];
        }
        index=mNumContainer.get(4);
        for(int i=0;i<mC.length;i++){
            mC[i]=value[i+index+2];
        }
        temp.add(mA);
        temp.add(mB);
        temp.add(mC);

        int size=temp.size();
        for(int i=0;i<size;i++){
            // The first byte of each field gives its encoding, and i gives its role: 0 title, 1
            // artist, 2 album. Each field must hold at least one byte.
            byte type=temp.get(i)[0];
            switch (type){
                // Type 0 is GBK text read from index 1. Types 1 and 2 are UTF-16 read from index
                // 3, in the two byte orders that parseUnicode supports.
                case 0x00:
                    mMusicEntry=parseA(temp.get(i),i,mMusicEntry);
                    break;
                case 0x01:
                    parseUn(temp.get(i),1,i, mMusicEntry);
                    break;
                case 0x02:
                    parseUn(temp.get(i),2,i, mMusicEntry);
                    break;
                // Type 3 replaces the whole entry with an empty one from parseUt, dropping the
                // duration, the time and any field parsed before it; later fields are filled into
                // the new entry. An unknown type leaves its field unset.
                case 0x03:
                    mMusicEntry=parseUt(temp);
                    break;
            }
        }
        return mMusicEntry;
    }

    /**
     * Returns a fresh, empty entry; the argument is not read.
     */
    private MCUMusicData.MusicEntry parseUt(List<byte[]> temp) {
        return new MCUMusicData.MusicEntry();
    }

    /**
     * Fills the field chosen by position i with GBK text decoded from byte 1. For the title, the
     * raw bytes, type byte included, are also kept in musicB.
     */
    private MCUMusicData.MusicEntry parseA(byte[] bytes,int i, MCUMusicData.MusicEntry musicEntry) {
        switch (i){
            case 0:
                musicEntry.musicB=bytes;
                musicEntry.name= parseANSI(bytes,1);
                break;
            case 1:
                musicEntry.artist= parseANSI(bytes,1);
                break;
            case 2:
                musicEntry.album= parseANSI(bytes,1);
                break;
        }
        return musicEntry;
    }

    /**
     * Collects bytes from index up to the first zero byte and decodes them as GBK, so a field with
     * no zero byte runs to its end. If the charset is missing, the empty string is returned.
     */
    private String parseANSI(byte[] musicB,int index) {
        List<Byte> list=new ArrayList<>();
        for (int i = index; i < musicB.length; i++) {
            if(0x00!=Utils.getInt(musicB[i])){
                list.add(musicB[i] );
            }else {
                break;
            }
        }
        String s=new String();
        try {
            s=new String(toBytes(list),"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Turns each byte into the char with its unsigned value and does not stop at zero; the version
     * reply uses it for exactly four bytes, so 'V','1','2','3' gives "V123".
     */
    private String parseASCIIforVersion(byte[] bytes){
        String s=new String();
        for (int i = 0; i < bytes.length; i++) {
            s+=(char) Utils.getInt(bytes[i]);
        }
        return s;
    }

    /**
     * Same char mapping, read from index up to the first zero byte.
     */
    private String parseASCII(byte[] bytes,int index) {
        String s=new String();
        for (int i = index; i < bytes.length; i++) {
            if(0x00!=Utils.getInt(bytes[i])){
                s+=(char) Utils.getInt(bytes[i]);
            }else {
                break;
            }
        }
        return s;
    }
    /**
     * Replaces trailing spaces (32) in the caller's array with zeros, then reads from index 2
     * until a zero. Example: 0 5 'a' 'b' ' ' ' ' gives "ab". A space inside the text is kept,
     * because only the trailing run is cleared.
     */
    private String parseASCII(byte[] bytes) {
        for (int i = bytes.length-1; i >=0 ; i--) {
            if(32==Utils.getInt(bytes[i])) {
                bytes[i]=0;
            }else {
                break;
            }
        }
        String s=new String();
        for (int i = 2; i < bytes.length; i++) {
            if(0x00!=Utils.getInt(bytes[i])){
                s+=(char) Utils.getInt(bytes[i]);
            }else {
                break;
            }
        }
        return s;
    }
    /**
     * Path-component variant with the same trailing-space clearing, but it reads from index 0
     * because path components carry no index bytes.
     */
    private String parseASCIIForpath(byte[] bytes) {
        for (int i = bytes.length-1; i >=0 ; i--) {
            if(32==Utils.getInt(bytes[i])) {
                bytes[i]=0;
            }else {
                break;
            }
        }
        String s=new String();
        for (int i = 0; i < bytes.length; i++) {
            if(0x00!=Utils.getInt(bytes[i])){
                s+=(char) Utils.getInt(bytes[i]);
            }else {
                break;
            }
        }
        return s;
    }
    /**
     * UTF-16 counterpart of parseA: type 1 or 2 selects the byte order, decoding starts at byte 3
     * of the field, and the title's raw bytes go to musicB.
     */
    private void parseUn(byte[] bytes,int type,int i, MCUMusicData.MusicEntry musicEntry) {
        switch (i) {
            case 0:
                musicEntry.musicB=bytes;
                musicEntry.name= parseUnicode(bytes,3, type);
                break;
            case 1:
                musicEntry.artist = parseUnicode(bytes, 3, type);
                break;
            case 2:
                musicEntry.album = parseUnicode(bytes,3, type);
                break;
        }
    }

    /**
     * Reads two-byte code units from index until a 0,0 pair, or until fewer than two bytes remain.
     * Type 1 reads the low byte first through getInt; any other type uses Utils.getIntH. The value
     * 65279 (U+FEFF, the byte order mark) is skipped. Example, type 1: 0x41 0x00 0x42 0x00 gives
     * "AB".
     */
    private String parseUnicode(byte[] bytes, int index, int type) {

        String string="";
        for (int i = index; i <bytes.length-1; i=i+2) {
            byte[] value = new byte[2];
            if(0==bytes[i]&&0==bytes[i+1]){
                break;
            }
            if (1 == type) {
                value[0] = bytes[i];
                value[1] = bytes[i + 1];
                // Each code unit becomes one char, so a supplementary character arrives as its two
                // surrogate chars in order and still forms a valid string.
                if(getInt(value)!=65279){
                    string += (char) getInt(value);
                }
            } else {
                value[0] = bytes[i];
                value[1] = bytes[i + 1];
                if(Utils.getIntH(value)!=65279) {
                    string += (char) Utils.getIntH(value);
                }
            }
        }
        return string;
    }


    /**
     * Unboxes a Byte list into a new array of the same length and order.
     */
    private static byte[] toBytes(List<Byte> data) {
        byte[] datas = new byte[data.size()];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = data.get(i).byteValue();
        }
        return datas;
    }


   //发送命令
    @Override
    public void next() {
        // The command methods hand a request code to ModuleComm and return nothing about the
        // outcome. Next uses 0x05.
        ModuleComm.sendRequestShortMsg((byte) 0x05, mBluzManager);
    }

    @Override
    public void previous() {
        // Request code 0x04.
        ModuleComm.sendRequestShortMsg((byte) 0x04, mBluzManager);
    }

    @Override
    public void play() {
        // Request code 0x03.
        ModuleComm.sendRequestShortMsg((byte) 0x03, mBluzManager);
    }

    @Override
    public void pause() {
        // Sends the same code, 0x03, as play().
        ModuleComm.sendRequestShortMsg((byte) 0x03, mBluzManager);
    }

    @Override
    public int getPListSize() {
        // Always 0; no list size is tracked here.
        return 0;
    }

    @Override
    public void getCurrentOriginState() {
        // Request code 0x01.
        ModuleComm.sendRequestShortMsg((byte) 0x01, mBluzManager);
    }

    @Override
    public void getCurrentMusic() {
        // Request code 0x02.
        ModuleComm.sendRequestShortMsg((byte) 0x02, mBluzManager);
    }


    @Override
    public void sendFoaward() {
        // Forward, back and cancel use the consecutive codes 0x0D, 0x0E and 0x0F.
        ModuleComm.sendRequestShortMsg((byte) 0x0D, mBluzManager);
    }

    @Override
    public void sendBack() {
        ModuleComm.sendRequestShortMsg((byte) 0x0E, mBluzManager);
    }

    @Override
    public void sendCancel() {
        ModuleComm.sendRequestShortMsg((byte) 0x0F, mBluzManager);
    }

    @Override
    public void pauseForLove() {
        // pauseForLove and pauseForRing both send 0x13.
        ModuleComm.sendRequestShortMsg((byte) 0x13, mBluzManager);
    }

    @Override
    public void pauseForRing() {
        ModuleComm.sendRequestShortMsg((byte) 0x13, mBluzManager);
    }

    @Override
    public void palyForRing() {
        // Request code 0x14.
        ModuleComm.sendRequestShortMsg((byte) 0x14, mBluzManager);
    }

    /**
     * Before the first 0x12 report tevent is null and 0 is returned; a report of 300 gives 300000.
     */
    @Override
    public int getCurrentPosition() {
        // ms, as the lyric views read it; the speaker's last time report (0x12) is in seconds
        return tevent == null ? 0 : tevent.getCurrentTime() * 1000;
    }

    /**
     * Always 0; the duration from 0x02 replies reaches the listener inside the track entry
     * instead.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    /**
     * These interface callbacks do nothing for this device.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void select(int i) {
    }

    @Override
    public void setLoopMode(int i) {
    }

    /**
     * 主控
     */
    private void parseMsgOfMcu(byte[] value) throws ArrayIndexOutOfBoundsException {
        // The checksum covers the whole reply. A frame that fails it skips all parsing and only
        // reaches the 0x67 online check at the end; a frame that passes always returns before that
        // check.
        if(Utils.checkSum(value)){
            if(22==value[0]) {
                // temp drops the leading 22 and the two trailer bytes, so a 10-byte reply gives
                // temp = value[1..7]. temp[2], which is value[3], is the command, and every offset
                // below is an index into temp.
                byte[] temp= new byte[value.length - 3];
                for (int i = 1; i < value.length-2 ; i++) {
                    temp[i-1]=value[i];
                }
                // The OTA objects are created lazily by version. "V" is checked first, then "T",
                // so a name that contains both only gets the "V" objects. versionName is empty
                // until an obtainversion reply has been handled.
                if (SharedPreferencesUtil.getString(mContext, "versionName", "").contains("V")) {
                    if (event == null) {
                        event = new OTAUpdateResponseEvent();
                    }
                } else if (SharedPreferencesUtil.getString(mContext, "versionName", "").contains("T")) {
                    if (event_TV == null) {
                        event_TV = new OTAUpdateResponseTV10Event();
                    }
                    if (event_TV_Check==null){
                        event_TV_Check=new FrameCheckResultEvent();
                    }
                }
                // Built for every frame, but posted only by the 0x35 and 0x36 cases.
                MainCtrolEvent mainCtrolEvent = new MainCtrolEvent();
                for (int i=0;i<temp.length;i++){
                    // Each byte is logged as unsigned hex, one log line per byte.
                    Log.i("KHS",Integer.toHexString((temp[i] & 0xFF)));
                }
                // Cases use byte constants from IConstants alongside literal codes; codes above
                // 0x7F are cast to byte because temp[2] is signed. An unknown code skips the
                // switch and goes straight to the OTA posting step.
                switch (temp[2]) {
                    case sync_cd: {
                        // Big-endian 16-bit values: the high byte is shifted and the low byte
                        // masked, so 0x01 0x2C gives 300. The high byte is not masked, so a high
                        // byte of 0x80 or above yields a negative number.
                        int cdTotalTime=temp[3]<<8|(temp[4]&0xFF);
                        int cdCurrentTime=temp[5]<<8|(temp[6]&0xFF);
                        int cdAllSongs=temp[7]<<8|(temp[8]&0xFF);
                        int cdCurrentSong=temp[9]<<8|(temp[10]&0xFF);
                        SyncCDEvent syncCDEvent=new SyncCDEvent(cdTotalTime,cdCurrentTime,cdAllSongs,cdCurrentSong);
                        EventBus.getDefault().post(syncCDEvent);
                        Log.i(TAG, "parseMsgOfMcu: totleTime: "+cdTotalTime+"; + currentTime: "+cdCurrentTime);
                        break;
                    }
                    case sync_cd_play: {
                        // The play state, as an unsigned byte, is stored on the TY50 singleton
                        // before the event goes out, so subscribers can read either one.
                        int states=temp[3]&0xFF;
                        Log.i("cdstate", "parseMsgOfMcu: "+states);
                        LoadingStateEvent state=new LoadingStateEvent(states);
                        BtDataForTY50.getInstance().setIsPlayState(states);
                        EventBus.getDefault().post(state);
                        break;
                    }
                    case (byte) 0x93: {
                        // Half the unsigned byte becomes the volume, so 0x50 (80) gives 40.
                        int bass=(temp[5]&0xFF)/2;
                        int bass_state=(int) temp[6];
                        int mode_choice_tv=temp[7]&0xFF;
                        Log.i("mode", "parseMsgOfMcu: "+mode_choice_tv);
                        int mic_sound_Vomlue_tv=temp[8];
                        // A microphone value of 4 is stored as 3; other values pass through
                        // unchanged.
                        if(mic_sound_Vomlue_tv==0x04)
                            mic_sound_Vomlue_tv--;
                        // Any nonzero mute byte counts as muted.
                        int mute_state=temp[10];
                        BtDataForAt2300.getmInstance().setVolume(bass);
                        BtDataForAt2300.getmInstance().setOutputMode(mode_choice_tv);
                        BtDataForAt2300.getmInstance().setKaraoke_source(mic_sound_Vomlue_tv);
                        BtDataForAt2300.getmInstance().setMute(mute_state!=0);
                        // Subscribers are only told to reread BtDataForAt2300; the event does not
                        // carry the values.
                        SourceTypeChangeEvent event2300=new SourceTypeChangeEvent(true);
                        EventBus.getDefault().post(event2300);
                        break;
                    }
                    case 0x02: {
                        int mode_tv20=0;
                        // Only modes 0 to 2 are kept; anything else, negative bytes included,
                        // becomes 0 before it is stored and posted.
                        if(temp[3]>=0&&temp[3]<=2){
                            mode_tv20=temp[3];
                        }
                        SharedPreferencesUtil.putInt(mContext,"mode_choice_tv20", mode_tv20);
                        Tv20ModeChangeEvent tv20ModeChangeEvent=new Tv20ModeChangeEvent(mode_tv20);
                        EventBus.getDefault().post(tv20ModeChangeEvent);
                        break;
                    }
                    case 0x30: {
                        CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                        // The raw signed byte is posted as the current volume and is not stored.
                        mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                        EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                        break;
                    }
                    case 0x49:
                        // Sub-code temp[3] selects the requested mode. Codes 1, 2 and 4 set
                        // blueForFirstToEf and fromBlueFor to 1 and store the same number as
                        // requestModeOfEF. Code 3 only sets clearstack. Other sub-codes do
                        // nothing.
                        switch (temp[3]){
                            case 0x01:
                                RequestChangeModeEvent mBlueToothModeEvent_one=new RequestChangeModeEvent();
                                mBlueToothModeEvent_one.setChangeMode(1);
                                SharedPreferencesUtil.putInt(mContext,"blueForFirstToEf",
                                        1);
                                SharedPreferencesUtil.putInt(mContext,"requestModeOfEF",1);
                                SharedPreferencesUtil.putInt(mContext,"fromBlueFor",
                                        1);
                                EventBus.getDefault().post(mBlueToothModeEvent_one);
                                break;
                            case 0x02:
                                RequestChangeModeEvent mBlueToothModeEvent_two=new RequestChangeModeEvent();
                                mBlueToothModeEvent_two.setChangeMode(2);
                                SharedPreferencesUtil.putInt(mContext,"requestModeOfEF",
                                        2);
                                SharedPreferencesUtil.putInt(mContext,"blueForFirstToEf",
                                        1);
                                SharedPreferencesUtil.putInt(mContext,"fromBlueFor",
                                        1);
                                EventBus.getDefault().post(mBlueToothModeEvent_two);

                                break;
                            case 0x03:
                                SharedPreferencesUtil.putInt(mContext,"clearstack",1);
                                RequestChangeModeEvent mBlueToothModeEvent_three=new RequestChangeModeEvent();
                                mBlueToothModeEvent_three.setChangeMode(3);
                                EventBus.getDefault().post(mBlueToothModeEvent_three);
                                break;
                            case 0x04:
                                RequestChangeModeEvent mBlueToothModeEvent_four=new RequestChangeModeEvent();
                                mBlueToothModeEvent_four.setChangeMode(4);
                                SharedPreferencesUtil.putInt(mContext,"blueForFirstToEf",
                                        1);
                                SharedPreferencesUtil.putInt(mContext,"requestModeOfEF",4);
                                SharedPreferencesUtil.putInt(mContext,"fromBlueFor",1);
                                EventBus.getDefault().post(mBlueToothModeEvent_four);
                                break;
                        }
                        break;
                    case 0x50:
                        // Answers the poll by sending the same code back through MCUComm.
                        MCUComm.sendIsOnLine(mBluzManager, (byte) 0x50);
                        break;
                    case syAD_66D_data: {
                        // The volume in temp[3] is posted and stored. Mute comes from temp[4], and
                        // temp[7] to temp[10] go to the l, ad_light, cb and h preferences, so temp
                        // needs at least 11 bytes.
                        CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                        mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                        EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                        SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b03", (int) temp[3]);
                        SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[4]);
                        SharedPreferencesUtil.putInt(mContext,"l_value", (int) temp[7]);
                        SharedPreferencesUtil.putInt(mContext,"ad_light_value", (int) temp[8]);
                        SharedPreferencesUtil.putInt(mContext,"cb_value", (int) temp[9]);
                        SharedPreferencesUtil.putInt(mContext,"h_value", (int) temp[10]);
                        CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                        // The source code in temp[5] is stored as the same number in decimal (0x21
                        // as 33, 0x38 as 56). An unlisted code stores nothing, and then neither
                        // sysn_ty_Ok nor the mode event is written.
                        switch (temp[5]) {
                            case 0x00:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x01:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x02:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x05:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x06:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 6);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x07:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 7);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x08:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 8);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x21:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 33);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x38:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 56);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x30:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 48);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x31:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 49);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x32:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 50);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                        }

                        if(mCurrentModeEvent2.isRecive()){
                            SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                            EventBus.getDefault().post(mCurrentModeEvent2);
                        }
                        break;
                    }
                    case sysDataForFirst: {
                        // Names containing "M" or "sumi" carry the AT-04 layout and go to the else
                        // branch. All other names use this full-settings layout, which reads temp
                        // up to index 76.
                        if(!SharedPreferencesUtil.getString(mContext,"versionName","").contains("M")&&
                                !SharedPreferencesUtil.getString(mContext,"versionName","").contains("sumi")){
                            SharedPreferencesUtil.putInt(mContext, "sysnOk", 1);
                            // Layout: temp[4..9] tone values, temp[10..17] display and system
                            // settings, temp[18] volume, temp[19..27] EQ mode values, temp[28]
                            // input source, and temp[33..76] four 11-band EQ tables.
                            byte[] bassff=new byte[6];
                            byte[] gains=new byte[8];
                            for (int i = 0; i < 6; i++) {
                                bassff[i]=temp[i+4];
                            }
                            for (int i = 6; i < 14; i++) {
                                gains[i-6]=temp[i+4];
                            }
                            byte[] bassffaa=new byte[11];
                            byte[] middleff=new byte[11];
                            byte[] treble=new byte[11];
                            byte[] subwooferss=new byte[11];
                            // The four tables follow each other: temp[33..43], temp[44..54],
                            // temp[55..65] and temp[66..76].
                            for (int i = 0; i < 11; i++) {
                                bassffaa[i]=temp[i+33];
                            }
                            for (int i = 11; i < 22; i++) {
                                middleff[i-11]=temp[i+33];
                            }
                            for (int i = 22; i < 33; i++) {
                                treble[i-22]=temp[i+33];
                            }
                            for (int i = 33; i < 44; i++) {
                                subwooferss[i-33]=temp[i+33];
                            }
                            SharedPreferencesUtil.putInt(mContext,"sw_iv_on_off", (int) temp[67]);
                            // Band gains are stored as floats widened from the signed bytes, so
                            // 0xFE is stored as -2.0.
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_30", bassffaa[0]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_60", bassffaa[1]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_130", bassffaa[2]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_260", bassffaa[3]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_500", bassffaa[4]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_800", bassffaa[5]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_1k", bassffaa[6]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_2k", bassffaa[7]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_4k", bassffaa[8]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_8k", bassffaa[9]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ1_16k", bassffaa[10]);

                            SharedPreferencesUtil.putFloat(mContext,"EQ2_30", middleff[0]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_60", middleff[1]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_130", middleff[2]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_260", middleff[3]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_500", middleff[4]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_800", middleff[5]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_1k", middleff[6]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_2k", middleff[7]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_4k", middleff[8]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_8k", middleff[9]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ2_16k", middleff[10]);

                            SharedPreferencesUtil.putFloat(mContext,"EQ3_30", treble[0]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_60", treble[1]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_130", treble[2]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_260", treble[3]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_500", treble[4]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_800", treble[5]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_1k", treble[6]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_2k", treble[7]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_4k", treble[8]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_8k", treble[9]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ3_16k", treble[10]);

                            SharedPreferencesUtil.putFloat(mContext,"EQ4_30", subwooferss[0]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_60", subwooferss[1]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_130", subwooferss[2]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_260", subwooferss[3]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_500", subwooferss[4]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_800", subwooferss[5]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_1k", subwooferss[6]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_2k", subwooferss[7]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_4k", subwooferss[8]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_8k", subwooferss[9]);
                            SharedPreferencesUtil.putFloat(mContext,"EQ4_16k", subwooferss[10]);
                            // The first five tone values go into a ParamsAdjustEvent that is saved
                            // to preferences rather than posted; the sixth is stored as DrcValue.
                            ParamsAdjustEvent mParamsAdjustEvent=new ParamsAdjustEvent();
                            mParamsAdjustEvent.setMidVolume(bassff[0]);
                            mParamsAdjustEvent.setSurdVolume(bassff[1]);
                            mParamsAdjustEvent.setSkyVolume(bassff[2]);
                            mParamsAdjustEvent.setSwolVolume(bassff[3]);
                            mParamsAdjustEvent.setDtx(bassff[4]);
                            SharedPreferencesUtil.putInt(mContext, "DrcValue",bassff[5]);
                            SharedPreferencesUtil.saveToShared(mContext,"paramsAdjustValue",mParamsAdjustEvent);
                            // The stored brightness is one less than the byte, so 5 becomes 4.
                            SharedPreferencesUtil.putInt(mContext, "LcdBrightValue",gains[0]-1);
                            SharedPreferencesUtil.putInt(mContext, "ScreenTimeOutValue",(int)gains[1]);//息屏时间
                            SharedPreferencesUtil.putInt(mContext, "OrigalValue",(int) gains[2]);//原声模式
                            SharedPreferencesUtil.putInt(mContext, "cec_power_iv_on_off",(int) gains[3]);
                            SharedPreferencesUtil.putInt(mContext, "source_iv_on_off",(int) gains[4]);
                            SharedPreferencesUtil.putInt(mContext, "hdmi_source_iv_on_off",(int) gains[5]);
                            SharedPreferencesUtil.putInt(mContext, "BootVolumeValue",(int) gains[6]);
                            SharedPreferencesUtil.putInt(mContext, "tv_time_value",(int) gains[7]);
                            CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                            // temp[18] is both posted as the current volume and stored as
                            // sysVomlue.
                            mCurrentVolumeFromATEvent.setCurrentVomlue(temp[18]);
                            SharedPreferencesUtil.putInt(mContext, "sysVomlue",(int) temp[18]);
                            EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                            SharedPreferencesUtil.putInt(mContext,"currentEqMode",(int) temp[19]);//CurrentEqMode
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfPureValue1",(int) temp[20]);//mCurrentEqModeOfPureValue1
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfPureValue2",(int) temp[21]);//mCurrentEqModeOfPureValue2
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMusicValue1",(int) temp[22]);//mCurrentEqModeOfMusicValue1
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMusicValue2",(int) temp[23]);//mCurrentEqModeOfMusicValue2
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMoiveValue1",(int) temp[24]);//mCurrentEqModeOfMoiveValue1
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfMoiveValue2",(int) temp[25]);//mCurrentEqModeOfMoiveValue2
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfNewsValue1",(int) temp[26]);//mCurrentEqModeOfNewsValue1
                            SharedPreferencesUtil.putInt(mContext,"currentEqModeOfNewsValue2",(int) temp[27]);//mCurrentEqModeOfNewsValue2
                            CurrentModeEvent mCurrentModeEvent = new CurrentModeEvent();
                            // Codes 0x06, 0x21, 0x30, 0x38 and 0x50 to 0x53 are stored as their
                            // decimal values.
                            switch (temp[28]) {
                                case 0x06:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 6);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x21:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 33);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x30:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 48);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x38:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 56);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x50:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 80);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x51:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 81);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x52:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 82);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x53:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 83);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                // For codes 0, 1, 2 and 5 the saved currentModeFor2825 wins. If it
                                // equals the reported code, that code is stored; otherwise the
                                // saved value is stored and sent to the device with
                                // senMusicInputMode. Example: saved 1 and reported 0 give
                                // currentMode_at 1 and a command for input 1. With nothing saved,
                                // the default -1 is stored and sent.
                                case 0x05:
                                    if (SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1) == 0x05) {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", 5);
                                    }else {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                        MCUComm.senMusicInputMode(mBluzManager,SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                    }
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x02:
                                    if (SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1) == 0x02) {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", 2);
                                    }else {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                        MCUComm.senMusicInputMode(mBluzManager,SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                    }
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                // Code 3 always stores 1, sends the saved input again and posts a
                                // MyloveModeEvent in place of the mode event.
                                case 0x03:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_at", 1);
                                    MCUComm.senMusicInputMode(mBluzManager,SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                    MyloveModeEvent mMyloveModeEvent=new MyloveModeEvent();
                                    mMyloveModeEvent.setMyLoveModeOfCurrent(true);
                                    EventBus.getDefault().post(mMyloveModeEvent);
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x01:
                                    if (SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1) == 0x01) {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", 1);
                                    }else {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                        MCUComm.senMusicInputMode(mBluzManager,SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                    }
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                                case 0x00:
                                    if (SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1) == 0x00) {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", 0);
                                    }else {
                                        SharedPreferencesUtil.putInt(mContext, "currentMode_at", SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                        MCUComm.senMusicInputMode(mBluzManager, SharedPreferencesUtil.getint(mContext, "currentModeFor2825", -1));
                                    }
                                    mCurrentModeEvent.setRecive(true);
                                    break;
                            }
                            // The mode event is posted for every code except 3, including codes
                            // that no case matched.
                            if(temp[28]!=3){
                                EventBus.getDefault().post(mCurrentModeEvent);
                            }
                        }else {
                            Log.i(TAG, "parseMsgOfMcu: 解析AT-04参数");
                            // AT-04 frames: the values go into the BtDataForAt04 singleton, and
                            // the mode event is always posted.
                            parseAT04Data(temp);
                            CurrentModeEvent mAt04ModeEvent = new CurrentModeEvent();
                            mAt04ModeEvent.setRecive(true);
                            EventBus.getDefault().post(mAt04ModeEvent);
                        }
                        break;
                    }
                    case sysDataForTV10First: {
                        // TV layout: volume temp[5] (posted and stored), mic temp[6], mic sound
                        // temp[7], mode choice temp[8], source temp[10], mute temp[11], and four
                        // 6-band EQ tables in temp[15..38].
                        CurrentVolumeFromTVEvent mCurrentVolumeFromTVEvent=new CurrentVolumeFromTVEvent();
                        mCurrentVolumeFromTVEvent.setCurrentVomlue(temp[5]);
                        SharedPreferencesUtil.putInt(mContext,"sysVomlue_tv", (int) temp[5]);
                        EventBus.getDefault().post(mCurrentVolumeFromTVEvent);
                        SharedPreferencesUtil.putInt(mContext,"micVomlue_tv", (int) temp[6]);
                        SharedPreferencesUtil.putInt(mContext,"mic_sound_Vomlue_tv", (int) temp[7]);
                        SharedPreferencesUtil.putInt(mContext,"mode_choice_tv", (int) temp[8]);
                        SharedPreferencesUtil.putInt(mContext,"mute_state", (int) temp[11]);
                        byte[] bassf=new byte[6];
                        byte[] middleb=new byte[6];
                        byte[] treblef=new byte[6];
                        byte[] subwooferff=new byte[6];
                        // The tables follow each other: temp[15..20], temp[21..26], temp[27..32]
                        // and temp[33..38].
                        for (int i = 0; i < 6; i++) {
                            bassf[i]=temp[i+15];
                        }
                        for (int i = 6; i < 12; i++) {
                            middleb[i-6]=temp[i+15];
                        }
                        for (int i = 12; i < 18; i++) {
                            treblef[i-12]=temp[i+15];
                        }
                        for (int i = 18; i < 24; i++) {
                            subwooferff[i-18]=temp[i+15];
                        }
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_40_tv", bassf[0]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_100_tv", bassf[1]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_250_tv", bassf[2]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_1k_tv", bassf[3]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_4k_tv", bassf[4]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ1_10k_tv", bassf[5]);

                        SharedPreferencesUtil.putFloat(mContext,"EQ2_40_tv", middleb[0]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ2_100_tv", middleb[1]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ2_250_tv", middleb[2]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ2_1k_tv", middleb[3]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ2_4k_tv", middleb[4]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ2_10k_tv", middleb[5]);

                        SharedPreferencesUtil.putFloat(mContext,"EQ3_40_tv", treblef[0]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ3_100_tv", treblef[1]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ3_250_tv", treblef[2]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ3_1k_tv", treblef[3]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ3_4k_tv", treblef[4]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ3_10k_tv", treblef[5]);

                        SharedPreferencesUtil.putFloat(mContext,"EQ4_40_tv", subwooferff[0]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ4_100_tv", subwooferff[1]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ4_250_tv", subwooferff[2]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ4_1k_tv", subwooferff[3]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ4_4k_tv", subwooferff[4]);
                        SharedPreferencesUtil.putFloat(mContext,"EQ4_10k_tv", subwooferff[5]);

                        CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                        // Listed source codes are stored as their decimal values; 01 and 07 are
                        // octal literals equal to 1 and 7. An unlisted code leaves sysn_tv_Ok and
                        // the event untouched.
                        switch (temp[10]) {
                            case 0x00:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 0);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x02:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 2);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x01:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 01);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x07:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 07);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x08:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 0x08);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x06:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 6);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x21:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 33);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x30:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 48);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x38:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 56);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                            case 0x05:
                                SharedPreferencesUtil.putInt(mContext, "currentMode_tv", 5);
                                mCurrentModeEvent2.setRecive(true);
                                break;
                        }
                        if(mCurrentModeEvent2.isRecive()){
                            SharedPreferencesUtil.putInt(mContext,"sysn_tv_Ok", 1);
                            EventBus.getDefault().post(mCurrentModeEvent2);
                        }
                        break;
                    }
                    case 0x75:
                        // Only sub-command 0x14 is handled: temp[4] and temp[5] go into the output
                        // event, and temp[5] is also stored on BtDataForAt04.
                        if (temp[3] == 0x14) {
                            OutPutEvent mOutPutEvent=new OutPutEvent(temp[4],temp[5]);
                            BtDataForAt04.getInstance().output=temp[5];
                            EventBus.getDefault().post(mOutPutEvent);
                        }
                        break;
                    case (byte) 0x81: {
                        // temp[3] packs the fragment numbers, low nibble current and high nibble
                        // total, so 0x32 is fragment 2 of 3. The unsigned shift after masking
                        // keeps total in the range 0 to 15.
                        byte countB=temp[3];
                        int current=countB&0x0F;
                        Log.i("KHS",String.valueOf(current));
                        mDataCount.add(current);
                        byte total=(byte) ((countB&0xFF)>>>4&0x0F);
                        Log.i("KHS",String.valueOf(total));
                        // temp[4] bounds the item offsets. Items start at temp[5], each laid out
                        // as a type byte, a length byte, then the data.
                        int paramsLen=temp[4]&0xFF;
                        int itemLen;
                        //逐项解析参数：类型、长度、数据
                        for (int offset = 0; offset <= paramsLen && 6 + offset < temp.length; offset = offset + itemLen + 2) {
                            // Items are read while the offset does not exceed paramsLen and the
                            // length byte lies inside the frame, advancing by itemLen + 2 each
                            // time. Example: type 2, length 1, data 5 at offset 0 sets output mode
                            // 5, and the next offset is 3.
                            byte param=temp[5+offset];
                            itemLen=temp[6+offset]&0xFF;
                            // An item whose data would run past the frame ends the loop without
                            // being parsed.
                            if (7 + offset + itemLen > temp.length) {
                                break;
                            }
                            byte[] item=new byte[itemLen];
                            Log.i("khs", "parseMsgOfMcu: "+itemLen);
                            for (int j = 0; j < itemLen; j++) {
                                item[j]=temp[j+5+offset+2];
                            }
                            // param is a signed byte widened to int, so types of 0x80 or above
                            // arrive negative and match no case.
                            analysisParams(param,item);
                        }
                        // The mode event goes out only with the last fragment and carries every
                        // fragment number seen since the previous completion; a new list is then
                        // started. If the last fragment never arrives, the numbers keep
                        // accumulating.
                        if(current==total){
                            CurrentModeEvent mParamsModeEvent=new CurrentModeEvent();
                            mParamsModeEvent.setRecive(true);
                            mParamsModeEvent.setmDataCount(mDataCount);
                            EventBus.getDefault().post(mParamsModeEvent);
                            mDataCount = new ArrayList<>();
                        }
                        break;
                    }
                    case (byte) 0x82: {
                        // Hotplug type 4; visible only when temp[3] is exactly 1.
                        OnHotplugChangedListenerEvent hotplugEvent=new OnHotplugChangedListenerEvent();
                        hotplugEvent.setType(4);
                        hotplugEvent.setVisibility(temp[3]==1);
                        EventBus.getDefault().post(hotplugEvent);
                        break;
                    }
                    case (byte) 0x83: {
                        // The OTA size comes from temp[3..6] through Utils.getInts. event must
                        // already exist, and only the "V" branch above creates it.
                        byte[] sizeB=new byte[4];
                        for (int i = 0; i < 4; i++) {
                            sizeB[i]=temp[i+3];
                        }
                        int otaSize=Utils.getInts(sizeB);
                        event.setKey((byte) 0x83);
                        event.setSize(otaSize);
                        break;
                    }
                    case (byte) 0x84: {
                        event.setKey((byte) 0x84);
                        // The offset comes from temp[3..6], read the same way as the size.
                        byte[] offsetB=new byte[4];
                        for (int i = 0; i < 4; i++) {
                            offsetB[i]=temp[i+3];
                        }
                        event.setOffset(Utils.getInts(offsetB));
                        break;
                    }
                    case (byte) 0x85: {
                        event.setKey((byte) 0x85);
                        byte[] offsetB=new byte[4];
                        // Copies at most four bytes and stops at the end of the frame; any missing
                        // bytes stay zero.
                        for (int i = 3; i < temp.length && i - 3 < offsetB.length; i++) {
                            offsetB[i-3]=temp[i];
                        }
                        event.setOffset(Utils.getInts(offsetB));
                        break;
                    }
                    case (byte) 0x86:
                        // Codes 0x86 to 0x89 only record the key; posting happens after the
                        // switch.
                        event.setKey((byte) 0x86);
                        break;
                    case (byte) 0x87:
                        event.setKey((byte) 0x87);
                        break;
                    case (byte) 0x88:
                        event.setKey((byte) 0x88);
                        break;
                    case (byte) 0x89:
                        event.setKey((byte) 0x89);
                        break;
                    case eq_a1:
                        // EQ presets 1 to 3 map to types 0 to 2 in eqParse.
                        eqParse(0,temp);
                        break;
                    case eq_a2:
                        eqParse(1,temp);
                        break;
                    case eq_a3:
                        eqParse(2,temp);
                        break;
                    case 0x34:
                        // Sub-code temp[3] sets currentMode_ty. 1 stores 2 and resets fromBlueFor
                        // to 0, 2 stores 1, and 3 and 4 store themselves; each of these posts a
                        // mode event. 5 stores 5 and posts a MyloveModeEvent instead.
                        switch (temp[3]) {
                            case 0x01: {
                                SharedPreferencesUtil.putInt(mContext,"currentMode_ty",2);
                                SharedPreferencesUtil.putInt(mContext,"fromBlueFor",0);
                                SharedPreferencesUtil.putInt(mContext,"blueForFirstToEf",1);
                                CurrentModeEvent modeEvent=new CurrentModeEvent();
                                modeEvent.setRecive(true);
                                EventBus.getDefault().post(modeEvent);
                                break;
                            }
                            case 0x02: {
                                SharedPreferencesUtil.putInt(mContext,"currentMode_ty",1);
                                CurrentModeEvent modeEvent=new CurrentModeEvent();
                                modeEvent.setRecive(true);
                                EventBus.getDefault().post(modeEvent);
                                break;
                            }
                            case 0x03: {
                                SharedPreferencesUtil.putInt(mContext,"currentMode_ty",3);
                                CurrentModeEvent modeEvent=new CurrentModeEvent();
                                modeEvent.setRecive(true);
                                EventBus.getDefault().post(modeEvent);
                                break;
                            }
                            case 0x04: {
                                SharedPreferencesUtil.putInt(mContext,"currentMode_ty",4);
                                CurrentModeEvent modeEvent=new CurrentModeEvent();
                                modeEvent.setRecive(true);
                                EventBus.getDefault().post(modeEvent);
                                break;
                            }
                            case 0x05: {
                                SharedPreferencesUtil.putInt(mContext,"currentMode_ty",5);
                                MyloveModeEvent myloveModeEvent=new MyloveModeEvent();
                                myloveModeEvent.setMyLoveModeOfCurrent(true);
                                EventBus.getDefault().post(myloveModeEvent);
                                break;
                            }
                        }
                        break;
                    case 0x35:
                        // Posts the shared control event marked as coming from the controller.
                        mainCtrolEvent.setFromMcu(true);
                        EventBus.getDefault().post(mainCtrolEvent);
                        break;
                    case 0x36://代表主控的ack消息回复
                        // An ack must carry a state byte at temp[3]; a shorter frame only shows a
                        // toast.
                        if(temp.length>3){
                            mainCtrolEvent.setState(temp[3]);
                            EventBus.getDefault().post(mainCtrolEvent);
                        }else {
                            ToastUtil.show(mContext,"中控台数据传输异常");
                        }
                        break;
                    case 0x3A: {
                        DateSendisOKEvent dateSendisOKEvent=new DateSendisOKEvent();
                        // Only the value 1 counts as success; anything else is posted as failure.
                        if(temp[3]==1){
                            dateSendisOKEvent.setSendOK(true);
                        }else {
                            dateSendisOKEvent.setSendOK(false);
                        }
                        EventBus.getDefault().post(dateSendisOKEvent);
                        break;
                    }
                    case sysTY_B03_data_test:
                        // The layout depends on versionName, tested in the order H, I, L, F; a
                        // name matching none of them uses the last branch. All offsets are indexes
                        // into temp.
                        if (SharedPreferencesUtil.getString(mContext,"versionName","").contains("H")){
                            // H layout: volume temp[3], mute temp[4], ad_light temp[8], l/cb/h
                            // temp[21..23], playback data temp[9..20] and source temp[5]. No
                            // volume event is posted in this branch.
                            SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b03", (int) temp[3]);
                            SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[4]);
                            SharedPreferencesUtil.putInt(mContext,"l_value", (int) temp[21]);
                            SharedPreferencesUtil.putInt(mContext,"ad_light_value", (int) temp[8]);
                            SharedPreferencesUtil.putInt(mContext,"cb_value", (int) temp[22]);
                            SharedPreferencesUtil.putInt(mContext,"h_value", (int) temp[23]);
                            // Playback values are big-endian pairs, so temp[9]=0x01 and
                            // temp[10]=0x2C give 300. Play mode temp[17] and state temp[19] are
                            // read unsigned.
                            int bt_total_time=temp[9]<<8|(temp[10]&0xFF);
                            int bt_current_time=temp[11]<<8|(temp[12]&0xFF);
                            int bt_total_songs_b04=temp[13]<<8|(temp[14]&0xFF);
                            int bt_current_songs_b04=temp[15]<<8|(temp[16]&0xFF);
                            int bt_play_mode_b04=temp[17]&0xFF;
                            int bt_play_state=temp[19]&0xFF;
                            int doorState_b04=temp[20]&0xFF;
                            boolean doorState_b05=false;
                            // A door byte of 0 is stored as true, any other value as false.
                            if( doorState_b04==0){
                                doorState_b05=true;
                            }
                            Log.i("doorState", "parseMsgOfMcu: doorState = "+doorState_b05);
                            BtDataForTY50.getInstance().setCurrentPlayTime(bt_current_time);
                            BtDataForTY50.getInstance().setTotalPlayTime(bt_total_time);
                            BtDataForTY50.getInstance().setAllSongNumber(bt_total_songs_b04);
                            BtDataForTY50.getInstance().setCurrentSongNumber(bt_current_songs_b04);
                            BtDataForTY50.getInstance().setCdPlayRepeatState(bt_play_mode_b04);
                            BtDataForTY50.getInstance().setIsPlayState(bt_play_state);
                            BtDataForTY50.getInstance().setDoorState(doorState_b05);
                            // The source code goes through setAD89DSource, which posts the mode
                            // event for known codes.
                            setAD89DSource(temp[5]);
                        }else if (SharedPreferencesUtil.getString(mContext,"versionName","").contains("I")){
                            int bt_total_time=temp[9]<<8|(temp[10]&0xFF);
                            int bt_current_time=temp[11]<<8|(temp[12]&0xFF);
                            int bt_total_songs_b04=temp[13]<<8|(temp[14]&0xFF);
                            int bt_current_songs_b04=temp[15]<<8|(temp[16]&0xFF);
                            int bt_play_mode_b04=temp[17]&0xFF;
                            int bt_play_state=temp[19]&0xFF;
                            int doorState_b04=temp[20]&0xFF;
                            boolean doorState_b05=false;
                            if( doorState_b04==0){
                                doorState_b05=true;
                            }
                            Log.i("doorState", "parseMsgOfMcu: doorState = "+doorState_b05);
                            BtDataForTY50.getInstance().setCurrentPlayTime(bt_current_time);
                            BtDataForTY50.getInstance().setTotalPlayTime(bt_total_time);
                            BtDataForTY50.getInstance().setAllSongNumber(bt_total_songs_b04);
                            BtDataForTY50.getInstance().setCurrentSongNumber(bt_current_songs_b04);
                            BtDataForTY50.getInstance().setCdPlayRepeatState(bt_play_mode_b04);
                            BtDataForTY50.getInstance().setIsPlayState(bt_play_state);
                            BtDataForTY50.getInstance().setDoorState(doorState_b05);
                            // Only sources 0, 1, 2, 5, 7, 0x30 and 0x38 are accepted here; they
                            // are stored as their decimal values.
                            CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                            switch (temp[5]) {
                                case 0x00:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x01:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x02:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x05:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x07:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 7);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x30:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 48);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x38:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 56);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                            }

                            if(mCurrentModeEvent2.isRecive()){
                                SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                                EventBus.getDefault().post(mCurrentModeEvent2);
                            }
                        }else if(SharedPreferencesUtil.getString(mContext,"versionName","").contains("L"))
                        {
                            // L layout: volume temp[3] posted and stored, mute temp[4], mic volume
                            // temp[7], mic state temp[8], and source temp[5] limited to 0, 1, 2, 5
                            // and 6.
                            CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                            mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                            EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                            SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b03", (int) temp[3]);
                            SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[4]);
                            SharedPreferencesUtil.putInt(mContext,"micVolume_state", (int) temp[8]);
                            SharedPreferencesUtil.putInt(mContext,"micVolume", (int) temp[7]);
                            CurrentModeEvent mAT2825 = new CurrentModeEvent();
                            switch (temp[5]) {
                                case 0x00:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                                    mAT2825.setRecive(true);
                                    break;
                                case 0x01:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                                    mAT2825.setRecive(true);
                                    break;
                                case 0x02:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                                    mAT2825.setRecive(true);
                                    break;
                                case 0x05:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                                    mAT2825.setRecive(true);
                                    break;
                                case 0x06:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 6);
                                    mAT2825.setRecive(true);
                                    break;

                            }

                            if(mAT2825.isRecive()){
                                SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                                EventBus.getDefault().post(mAT2825);
                            }
                        }else if(SharedPreferencesUtil.getString(mContext,"versionName","").contains("F"))
                        {
                            // F layout: volume temp[3], mute temp[4], sw temp[7], work light
                            // temp[8], mode choice temp[9] and source temp[5].
                            Utils.toHexString (temp,"tv20");
                            CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                            mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                            EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                            SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b03", (int) temp[3]);
                            SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[4]);
                            SharedPreferencesUtil.putInt(mContext,"sw_value", (int) temp[7]);
                            SharedPreferencesUtil.putInt(mContext,"work_light_value", (int) temp[8]);
                            byte mModeT=temp[9];
                            // A mode choice outside 0 to 2 is stored as 0.
                            if(mModeT<0||mModeT>2){
                                mModeT=0;
                            }
                            SharedPreferencesUtil.putInt(mContext,"mode_choice_tv20", (int) mModeT);
                            CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                            switch (temp[5]) {
                                case 0x00:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x01:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x02:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x05:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x06:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 6);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x21:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 33);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x30:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 48);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x38:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 56);
                                    mCurrentModeEvent2.setRecive(true);
                            }

                            if(mCurrentModeEvent2.isRecive()){
                                SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                                EventBus.getDefault().post(mCurrentModeEvent2);
                            }
                        }else {
                            // The default layout is shifted: temp[4] is a switch state, mute moves
                            // to temp[5], the source to temp[6], and light and standby values to
                            // temp[29..32], so the frame must reach temp[32].
                            Utils.toHexString(temp,"b03");
                            CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                            mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                            EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                            SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b03", (int) temp[3]);
                            SharedPreferencesUtil.putInt(mContext,"isokOpen_ty", (int) temp[4]);
                            SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[5]);
                            SharedPreferencesUtil.putInt(mContext,"sw_value", (int) temp[29]);
                            SharedPreferencesUtil.putInt(mContext,"work_light_value", (int) temp[30]);
                            SharedPreferencesUtil.putInt(mContext, "standby_light_value", (int) temp[31]);
                            SharedPreferencesUtil.putInt(mContext,"standby_time_open", (int) temp[32]);
                            // An alarm block is present only when temp[8] is 1: on/off temp[9],
                            // hour temp[10], minute temp[11], weekday text temp[12..24], clock
                            // time temp[25], volume temp[26], repeat code temp[27], and temp[28]
                            // for respopen.
                            if(temp[8]==0x01){
                                AlarmClock mAlarmClock=new AlarmClock();
                                // Only the value 1 turns the alarm on.
                                if(temp[9]==0x01){
                                    mAlarmClock.setOnOff(true);
                                }else {
                                    mAlarmClock.setOnOff(false);
                                }
                                mAlarmClock.setHour(temp[10]);
                                mAlarmClock.setMinute(temp[11]);
                                // Thirteen bytes, decoded as GBK into the weeks string that the
                                // repeat label is built from below.
                                byte[] bytesb=new byte[25-12];
                                for (int i = 12; i < 25; i++) {
                                    bytesb[i-12]=temp[i];
                                }
                               try {
                                   String weeks=new String(bytesb,"GBK");
                                   mAlarmClock.setWeeks(weeks);
                               } catch (UnsupportedEncodingException e) {
                                   e.printStackTrace();
                               }
                                mAlarmClock.setClocktime(temp[25]);
                                mAlarmClock.setVolume(temp[26]);
                                mAlarmClock.setTag(mContext.getResources().getString(R.string.alarmclock));
                               //闹钟周期
                                StringBuilder mAStrings=new StringBuilder();
                                //判断是否为英文
                                if(Locale.getDefault().getLanguage().equals("en")||SharedPreferencesUtil.getint(mContext,"isEn",0)==2){
                                    // Repeat codes 0, 1, 2 and 4 have fixed labels; any other code
                                    // lists the days found in the weeks string.
                                    if(temp[27]==0){
                                        mAlarmClock.setRepeat("Everyday");
                                    }else if(temp[27]==1){
                                        mAlarmClock.setRepeat("Weekend");
                                    }else if(temp[27]==2){
                                        mAlarmClock.setRepeat("Weekday");
                                    }else if(temp[27]==4){
                                        mAlarmClock.setRepeat("Once");
                                    }else {
                                        char[] chars=mAlarmClock.getWeeks().toCharArray();
                                        String mString=new String();
                                        for (char aChar : chars) {
                                            // Commas and '0' characters are skipped; the digits 1
                                            // to 7 name Monday through Sunday.
                                            if (aChar == ',' || aChar == '0') {
                                                continue;
                                            }
                                            switch (aChar) {
                                                case '1':
                                                    mString = "Mon";
                                                    break;
                                                case '2':
                                                    mString = "Tues";
                                                    break;
                                                case '3':
                                                    mString = "Wed";
                                                    break;
                                                case '4':
                                                    mString = "Turs";
                                                    break;
                                                case '5':
                                                    mString = "Fri";
                                                    break;
                                                case '6':
                                                    mString = "Sat";
                                                    break;
                                                case '7':
                                                    mString = "Sun";
                                                    break;
                                            }
                                            // Each day name is followed by the caesura resource
                                            // text.
                                            mAStrings.append(mString);
                                            mAStrings.append(mContext.getResources().getString(R.string.caesura));
                                        }
                                        // setLength removes one character, which is the final
                                        // separator when the caesura string is one character long.
                                        // For example, weeks "1,3,5" gives Mon, Wed and Fri joined
                                        // by that separator. With no day digits the builder is
                                        // empty and setLength(-1) throws.
                                        mAStrings.setLength(mAStrings.length()-1);
                                        mAlarmClock.setRepeat(mAStrings.toString());
                                    }
                                }else {
                                    if(temp[27]==0){
                                        mAlarmClock.setRepeat("每天");
                                    }else if(temp[27]==1){
                                        mAlarmClock.setRepeat("周末");
                                    }else if(temp[27]==2){
                                        mAlarmClock.setRepeat("平日");
                                    }else if(temp[27]==4){
                                        mAlarmClock.setRepeat("单次");
                                    }else {
                                        // Chinese form: the week resource comes first, then each
                                        // digit is replaced by its Chinese day character, with the
                                        // same separators as the English form.
                                        mAStrings.append(mContext.getString(R.string.week));
                                        char[] chars=mAlarmClock.getWeeks().toCharArray();
                                        for (char aChar : chars) {
                                            if (aChar == ',' || aChar == '0') {
                                                continue;
                                            }
                                            switch (aChar) {
                                                case '1':
                                                    aChar = '一';
                                                    break;
                                                case '2':
                                                    aChar = '二';
                                                    break;
                                                case '3':
                                                    aChar = '三';
                                                    break;
                                                case '4':
                                                    aChar = '四';
                                                    break;
                                                case '5':
                                                    aChar = '五';
                                                    break;
                                                case '6':
                                                    aChar = '六';
                                                    break;
                                                case '7':
                                                    aChar = '日';
                                                    break;
                                            }
                                            mAStrings.append(aChar);
                                            mAStrings.append(mContext.getResources().getString(R.string.caesura));
                                        }
                                        mAStrings.setLength(mAStrings.length()-1);
                                        mAlarmClock.setRepeat(mAStrings.toString());
                                    }
                                }
                                // Only the value 1 turns respopen on.
                                if(temp[28]==1){
                                    mAlarmClock.setRespopen(true);
                                }else {
                                    mAlarmClock.setRespopen(false);
                                }
                                // The alarm is saved first, then the full alarm list is reloaded
                                // into list_a.
                                AlarmClockOperate.getInstance().saveAlarmClock(mAlarmClock);
                                list_a= AlarmClockOperate.getInstance().loadAlarmClocks();
                            }
                            CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                            // The default layout reads the source from temp[6]; listed codes are
                            // stored as their decimal values.
                            switch (temp[6]) {
                                case 0x00:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x01:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x02:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x05:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x06:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 6);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x21:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 33);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x30:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 48);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x38:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 56);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                            }

                            if(mCurrentModeEvent2.isRecive()){
                                SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                                EventBus.getDefault().post(mCurrentModeEvent2);
                            }
                        }
                        break;
                    case 0x3C:
                        // Only a completed switch (temp[3] == 1) is reported. temp[4] of 2 or 5
                        // sets the mode; any other value leaves the event's default.
                        if(1==temp[3]){
                            SwichPointerEvent mSwichPointerEvent=new SwichPointerEvent();
                            mSwichPointerEvent.setSwichOver(true);
                            switch (temp[4]) {
                                case 0x02:
                                    mSwichPointerEvent.setSwichMode(2);
                                    break;
                                case 0x05:
                                    mSwichPointerEvent.setSwichMode(5);
                                    break;
                            }
                            EventBus.getDefault().post(mSwichPointerEvent);
                        }
                        break;
                    case sysTY_B04_data: {//接受到当前数值
                        // Volume temp[3] and mute temp[4] are always stored, and the volume is
                        // also posted.
                        CurrentVolumeFromATEvent mCurrentVolumeFromATEvent=new CurrentVolumeFromATEvent();
                        mCurrentVolumeFromATEvent.setCurrentVomlue(temp[3]);
                        EventBus.getDefault().post(mCurrentVolumeFromATEvent);
                        SharedPreferencesUtil.putInt(mContext, "sysVomlue_ty_b04", (int) temp[3]);
                        SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) temp[4]);
                        CurrentModeEvent mCurrentModeEvent2 = new CurrentModeEvent();
                        // If the reported source differs from the stored one, only 0, 1 and 5 are
                        // accepted and stored; an unchanged source still posts the event. The
                        // stored int is compared with the signed byte.
                        if(SharedPreferencesUtil.getint(mContext,"currentMode_ty_b04",-1)!=temp[5]) {
                            switch (temp[5]) {
                                case 0x00:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b04", 0);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x01:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b04", 1);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                                case 0x05:
                                    SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b04", 5);
                                    mCurrentModeEvent2.setRecive(true);
                                    break;
                            }
                        }else {
                            mCurrentModeEvent2.setRecive(true);
                        }
                        if(mCurrentModeEvent2.isRecive()){
                            SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
                            EventBus.getDefault().post(mCurrentModeEvent2);
                        }
                        break;
                    }
                    case 0x42: {
                        // Every entry is added to the favourites store while parsing, even in
                        // packets that are not final. The parse-over and list events are posted
                        // only when temp[3] equals temp[4] + 1, for example 5 and 4.
                        MusicPlayDataEventForLove  musicPlayDataEventLove= parseMusicPlayDataForLove(temp);
                        if(temp[3] == temp[4] + 1){
                            musicPlayDataEventLove.setParseOver(true);
                            ParseOverEvent parseOverEvent=new ParseOverEvent();
                            parseOverEvent.setParseAllSucess(true);
                            EventBus.getDefault().post(parseOverEvent);
                            EventBus.getDefault().post(musicPlayDataEventLove);
                        }
                        break;
                    }
                    case 0x43: {
                        // Both empty-data events are posted, the activity one first.
                        EmptyDataEvent mEmptyDataEvent=new EmptyDataEvent();
                        mEmptyDataEvent.setDataEmpty(true);
                        EmptyDataForActivityEvent mEmptyDataForActivityEvent=new EmptyDataForActivityEvent();
                        mEmptyDataForActivityEvent.setDataEmpty(true);
                        EventBus.getDefault().post(mEmptyDataForActivityEvent);
                        EventBus.getDefault().post(mEmptyDataEvent);
                        break;
                    }
                    case switchpointer:
                        // Works like 0x3C but with different mode codes: temp[4] of 1 maps to 2,
                        // and 4 maps to 5.
                        if(1==temp[3]){
                            SwichPointerEvent mSwichPointerEvent=new SwichPointerEvent();
                            mSwichPointerEvent.setSwichOver(true);
                            switch (temp[4]) {
                                case 0x01:
                                    mSwichPointerEvent.setSwichMode(2);
                                    break;
                                case 0x04:
                                    mSwichPointerEvent.setSwichMode(5);
                                    break;
                            }
                            EventBus.getDefault().post(mSwichPointerEvent);
                        }
                        break;
                    case obtainversion://接受到版本号
                        // A version reply needs four name bytes at temp[3..6]; a shorter frame
                        // shows the mcu_fail toast and leaves versionName unchanged.
                        if(temp.length>6){
                            SharedPreferencesUtil.putInt(mContext,"obtainVersionOk",1);
                            SharedPreferencesUtil.putInt(mContext,"version_ok",2);
                            byte[] versionBytes={temp[3],temp[4],temp[5],temp[6]};
                            String v_name=parseASCIIforVersion(versionBytes);
                            // From here on, every frame, including this one's OTA posting step
                            // below, is parsed with the new name.
                            SharedPreferencesUtil.putString(mContext,"versionName",v_name);
                            CurrentVersionEvent mCurrentVersionEvent=new CurrentVersionEvent();
                            mCurrentVersionEvent.setRecive(true);
                            // For names starting with 'V', temp[7] is stored as isOldVersion, or
                            // 0x30 if the frame ends at temp[6].
                            if(versionBytes[0]=='V'){
                                if(temp.length>7){
                                    SharedPreferencesUtil.putInt(mContext,"isOldVersion", (int) temp[7]);
                                }else {
                                    SharedPreferencesUtil.putInt(mContext,"isOldVersion", 0x30);
                                }
                            }
                            EventBus.getDefault().post(mCurrentVersionEvent);
                        }else {
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.mcu_fail));
                        }
                        break;
                }
                // OTA posting for "V" versions: once the switch has updated the shared event, it
                // is posted for codes 0x81 to 0x89. 0x82 sets its key here because its case above
                // does not. For 0x81 the key is whatever the previous OTA frame left.
                if (SharedPreferencesUtil.getString(mContext, "versionName", "").contains("V") && event != null) {
                    if (temp[2] == (byte) 0x81 || temp[2] == (byte) 0x82 || temp[2] == (byte) 0x83
                            || temp[2] == (byte) 0x84 || temp[2] == (byte) 0x85 || temp[2] == (byte) 0x86
                            || temp[2] == (byte) 0x87 || temp[2] == (byte) 0x88 || temp[2] == (byte) 0x89) {
                        if (temp[2] == (byte) 0x82) event.setKey((byte) 0x82);
                        EventBus.getDefault().post(event);
                    }
                } else if (SharedPreferencesUtil.getString(mContext, "versionName", "").contains("T")
                        && event_TV != null
                        && (temp[2] == (byte) 0x8B || temp[2] == (byte) 0x8C || temp[2] == (byte) 0x90
                        || temp[2] == (byte) 0x8E || temp[2] == (byte) 0x8F)) {
                    // For "T" versions, event_TV is posted unchanged for codes 0x8B, 0x8C, 0x8E,
                    // 0x8F and 0x90.
                    EventBus.getDefault().post(event_TV);
                }
                // Every frame that passed the checksum ends here.
                return;
            }
        }
        //无效包处理
        if(value[1]==(byte) 0x67){
            MCUComm.sendIsOnLine(mBluzManager, (byte) 0x67);//在线状态
        }
    }

    /**
     * Applies one parameter item from a 0x81 packet to the BtDataForAt2300 singleton. Each case
     * reads fixed offsets, so data must be at least as long as the largest index it uses. Unknown
     * types are ignored.
     */
    private void analysisParams(int param, byte[] data) {
        switch (param) {
            // 音量调节
            case 0:
                // The channel volume bytes are passed on as received.
                BtDataForAt2300.getmInstance().setChannelVols(data);
                break;
            // 输入源切换
            case 1:
                // data[0] is both the input source and the stored currentMode_at. data[1] is
                // required, data[2..4] are optional, and the system type falls back to 0.
                BtDataForAt2300.getmInstance().setInputSource(data[0]);
                SharedPreferencesUtil.putInt(mContext,"currentMode_at",(int) data[0]);
                BtDataForAt2300.getmInstance().setPc_state(data[1]);
                if(data.length>2){
                    BtDataForAt2300.getmInstance().setSystemType(data[2]);
                }else {
                    BtDataForAt2300.getmInstance().setSystemType((byte) 0x00);
                }
                if(data.length>3){
                   Log.i(TAG, "BwSwitch: "+(int) data[3]);
                    BtDataForAt2300.getmInstance().setBwSwitch(data[3]);
                    if(data.length>4){
                        BtDataForAt2300.getmInstance().setDefaultsource(data[4]);
                    }
                }
                break;
            // DTS
            case 2:
                // Read unsigned, so 0xFF is 255.
                int dts = data[0] & 0xFF;
                BtDataForAt2300.getmInstance().setOutputMode(dts);
                break;
            case 3:
                // Any nonzero byte means on.
                boolean dts_n_s = (data[0] == 0x00) ? false : true;
                BtDataForAt2300.getmInstance().setDts_nrural_sw(dts_n_s);
                break;
            case 4:
                byte dts_s = data[0];
                BtDataForAt2300.getmInstance().setNon_volatile_state(dts_s);
                break;
            case 5:
                byte dts_dc = data[0];
                BtDataForAt2300.getmInstance().setDts_control(dts_dc);
                break;
            case 6:
                // Big-endian 16-bit value; the mask after the shift removes the sign bits of
                // data[0]. Values outside 0 to 500 become 0: 0x01 0xF4 is 500 and kept, while 0x01
                // 0xF5 is 501 and becomes 0.
                int dts_v = data[0]<<8&0xFFFF | (data[1]&0xFF);
                if (! (dts_v >= 0 && dts_v <= 500)) {
                    dts_v = 0;
                }
                BtDataForAt2300.getmInstance().setVol_draw_sync(dts_v);
                break;
            //DRC
            case 7:
                byte drc = data[0];
                BtDataForAt2300.getmInstance().setDrc(drc);
                Log.i(TAG, "drc_sw: "+(int)drc);
                // UPMIX is updated only when a second byte is present; otherwise its previous
                // value stays.
                if (data.length>1){
                    BtDataForAt2300.getmInstance().setUPMIX(data[1]);
                    Log.i(TAG, "UPMIX: "+(int)data[1]);
                }
                break;
            case 8:
                int bass;
                // Versions containing "J" send the volume directly; others send twice the value,
                // so 0x64 (100) becomes 50.
                if(SharedPreferencesUtil.getString(mContext,"versionName","").contains("J")){
                    bass=(data[0]&0xFF);
                }else {
                    bass=(data[0]&0xFF)/2;
                }
                Log.i("khsmic","volume: "+bass);
                BtDataForAt2300.getmInstance().setVolume(bass);
                // The karaoke volume is unsigned. A nonzero data[2] means muted and is also stored
                // as ismute_ty.
                int karaoke_volume=(data[1]&0xFF);
                Log.i("khsmic","volume: "+karaoke_volume);
                BtDataForAt2300.getmInstance().setKaraoke_volume(karaoke_volume);//karaoke volume
                boolean isOpen;
                if(data[2]==0){
                    isOpen=false;
                }else {
                    isOpen=true;
                }
                BtDataForAt2300.getmInstance().setMute(isOpen);
                SharedPreferencesUtil.putInt(mContext,"ismute_ty", (int) data[2]);
                break;
            //混响
            case 32:
                boolean karaoke_sw = (data[0] == 0x00) ? false : true;
                BtDataForAt2300.getmInstance().setKaraoke_sw(karaoke_sw);
                break;
            case 33:
                byte k_s = data[0];
                BtDataForAt2300.getmInstance().setKaraoke_source(k_s);
                break;
            case 34:
                byte k_v = data[0];
                byte k_max_v = data[1];
                // Two bytes: the opening volume, then the maximum volume.
                BtDataForAt2300.getmInstance().setKaraoke_open_vol(k_v);
                BtDataForAt2300.getmInstance().setKaraoke_maxVolume(k_max_v);
                break;
            //麦克风
            case 35:
                ParamsModel.MicVolume mic_volume = new ParamsModel.MicVolume();
                // Four volumes, in the order centre, bass, surround, top.
                mic_volume.setCenVol(data[0]);
                mic_volume.setBassVol(data[1]);
                mic_volume.setRoundVol(data[2]);
                mic_volume.setTopVol(data[3]);
                BtDataForAt2300.getmInstance().setMicVolume(mic_volume);
                break;
            case 36:
                ParamsModel.MicParams micParams = new ParamsModel.MicParams();
                // data[0] values 0 to 8 map to -9, -7, -5, -3, 0, 3, 5, 7 and 9; other values
                // leave suppression at the MicParams default. data[1..5] follow in fixed order, so
                // six bytes are needed.
                switch (data[0]) {
                    case 0:micParams.setNoise_suppression(-9);
                        break;
                    case 1:micParams.setNoise_suppression(-7);
                        break;
                    case 2:micParams.setNoise_suppression(-5);
                        break;
                    case 3:micParams.setNoise_suppression(-3);
                        break;
                    case 4:micParams.setNoise_suppression(0);
                        break;
                    case 5:micParams.setNoise_suppression(3);
                        break;
                    case 6:micParams.setNoise_suppression(5);
                        break;
                    case 7:micParams.setNoise_suppression(7);
                        break;
                    case 8:micParams.setNoise_suppression(9);
                        break;
                }
                micParams.setEffect_vol(data[1]);
                micParams.setDelay(data[2]);
                micParams.setPhase(data[3]);
                micParams.setEcho_intensity(data[4]);
                micParams.setReverb_vol(data[5]);
                BtDataForAt2300.getmInstance().setMicParams(micParams);
                break;
            case 37:
                BtDataForAt2300.getmInstance().setKaraoke_factory_mode(data[0]);
                BtDataForAt2300.getmInstance().setKaraoke_user_mode(data[1]);
                break;
            case 38:
                BtDataForAt2300.getmInstance().setKaraoke_effect(data[0]);
                break;
            case 39:
                BtDataForAt2300.getmInstance().setLanguage(data[0]);
                break;
            // 功放设置
            case 40:
                BtDataForAt2300.getmInstance().setPower_set(data[0]);
                break;
            // 音量与音效按键选择方式
            case 41:
                ParamsModel.FuncVolumeSelect volumeSelect = new ParamsModel.FuncVolumeSelect();
                byte s = data[0];
                if(SharedPreferencesUtil.getString(mContext,"versionName","").contains("J")){
                    // J versions: the opening volume is data[0] if it is 0 to 60, else 0, and the
                    // maximum is data[2] read unsigned.
                    if (s >= 0 && s <= 60) {
                        volumeSelect.setOpenVolume(data[0]);
                    } else {
                        volumeSelect.setOpenVolume(0);
                    }
                    int result=data[2] & 0xFF;
                    Log.i(TAG,"analysisParams: "+result);
                    volumeSelect.setMaxVolume(result);
                }else {
                    if (s >= 0 && s <= 60) {
                        // Other versions add 1 to a valid opening volume and derive the maximum as
                        // data[2]/2 - 20, so 0x78 (120) gives 40.
                        volumeSelect.setOpenVolume(data[0] + 1);
                    } else {
                        volumeSelect.setOpenVolume(0);
                    }
                    volumeSelect.setMaxVolume((data[2] & 0xFF)/2-20);
                }
                // The step, data[1], and the display mode, data[3], are shared by both forms.
                volumeSelect.setVolumeStep(data[1]);
                volumeSelect.setVolShowMode(data[3]);
                BtDataForAt2300.getmInstance().setVolumeSelect(volumeSelect);
                break;
            // HDMI输出设置
            case 42:
                ParamsModel.FuncHDMISelect hdmiSelect = new ParamsModel.FuncHDMISelect();
                // Four bytes: output, TV power sync, standby and CEC source.
                hdmiSelect.setOutputSelect(data[0]);
                hdmiSelect.setSyncTvPower(data[1]);
                hdmiSelect.setStandby(data[2]);
                hdmiSelect.setCecSignalSource(data[3]);
                BtDataForAt2300.getmInstance().setHdmiSelect(hdmiSelect);
                break;
            // 其他显示设置
            case 43:
                ParamsModel.FuncShowMsg showMsg = new ParamsModel.FuncShowMsg();
                // Five bytes: light, content, location, menu alpha and no-signal standby.
                showMsg.setShowLight(data[0]);
                showMsg.setShowContent(data[1]);
                showMsg.setShowLocation(data[2]);
                showMsg.setMenuAlpha(data[3]);
                showMsg.setNoSignalStandby(data[4]);
                BtDataForAt2300.getmInstance().setShowMsg(showMsg);
                break;
            default:break;
        }
    }

    /**
     * Cuts favourites entries from the whole 0x42 frame, command bytes included, using the same
     * 0x29 0x07/0x08 marker pairs as parseMusicPlayData.
     */
    private MusicPlayDataEventForLove parseMusicPlayDataForLove(byte[] data) {

        MusicPlayDataEventForLove mMusicPlayDataEventForLove=new MusicPlayDataEventForLove();
        List<MusicPlayData> mMusicPlayDatas = new ArrayList<>();
        List<Integer> temp = new ArrayList<>();
        for(int j=0;j<data.length-1;j++){
            if(41==Utils.getInt(data[j])&&(7==Utils.getInt(data[j+1])||8==Utils.getInt(data[j+1]))){
                temp.add(j);
            }
        }
        List<List<Byte>> list_a=new ArrayList<>();
        for (int j = 0; j < temp.size() - 1; j= j + 2) {
            List<Byte> bytes = new ArrayList<>();
            int startIndex = temp.get(j) + 2;
            int size = temp.get(j + 1) - temp.get(j) - 2;
            // Copies at most size bytes and stops at the end of the frame.
            for (int i = 0; i < size && startIndex + i < data.length; i++) {
                bytes.add( data[startIndex + i]);
            }
            list_a.add(bytes);
        }
        int listASize= list_a.size();
        for (int i = 0; i < listASize; i++) {
            MusicPlayData mMusicPlayData=new MusicPlayData();
            String fileName=parseFileOrMusicOfLove(list_a.get(i));
            mMusicPlayData.setName(fileName);
            // Entries keep their raw bytes as namePath; no index bytes are split off here.
            mMusicPlayData.setNamePath(Utils.toBytes(list_a.get(i)));
            mMusicPlayDatas.add(mMusicPlayData);
            // Each entry is passed to the favourites store as soon as it is parsed.
            mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayData);
        }
        // The list is set even when it is empty, unlike in parseMusicPlayData.
        mMusicPlayDataEventForLove.setMusicPlayDatas(mMusicPlayDatas);
        return mMusicPlayDataEventForLove;
    }

    /**
     * Takes the text after the last 136,102 separator, or everything after the first byte when
     * there is no separator, and decodes it like a path component.
     */
    private String parseFileOrMusicOfLove(List<Byte> bytes) {
        String string=null;
        List<Integer> number=new ArrayList<>();
        for (int i = 0; i < bytes.size() - 1; i++) {
            if(136==Utils.getInt(bytes.get(i))&&102==Utils.getInt(bytes.get(i+1))){
                number.add(i);
            }
        }
        if(number.size()>0) {
            int lastSeparatorIndex=number.get(number.size()-1);
            List<Byte> byteList=new ArrayList<>();
            for (int i = lastSeparatorIndex+2; i < bytes.size(); i++) {
                byteList.add(bytes.get(i));
            }
            byte[] data = toBytes(byteList);
            // The component needs at least two bytes. 0xFF 0xFE selects UTF-16 from index 2;
            // otherwise parseASCII also starts at index 2. Example: 'x' 'd' 0x88 0x66 0xFF 0xFE
            // 0x41 0x00 has its last separator at 2, giving the component FF FE 41 00, which
            // decodes as "A".
            if (0xff == Utils.getInt(byteList.get(0)) &&
                    0xfe ==  Utils.getInt(byteList.get(1))) {
                string=parseUnicode(data, 2, 1);
            }else {
                string=parseASCII(data);
            }
        }else if(number.size()==0) {
            List<Byte> byteList=new ArrayList<>();
            for (int i = 1; i < bytes.size(); i++) {
                byteList.add(bytes.get(i));
            }
            byte[] data = toBytes(byteList);
            if (0xff == Utils.getInt(byteList.get(0)) &&
                    0xfe ==  Utils.getInt(byteList.get(1))) {
                string=parseUnicode(data, 2, 1);
            }else {
                string=parseASCII(data);
            }
        }
        return string;
    }

    private void eqParse(int type,byte[] bytes){
        // Reads the 36 bytes temp[3..38] as nine 4-byte bands; Arrays.copyOfRange pads with zeros
        // if the frame is shorter.
        bytes = Arrays.copyOfRange(bytes, 3, 39);
        List<EqModel> list = new ArrayList<>();
        EqModel eqModel;
        int index = 0;
        for (int i = 0; i < bytes.length; i += 4) {
            // The second byte of each band is the frequency value; values of 110 or more become 0.
            int freq = (bytes[i + 1] & 0xFF);
            if (freq < 0 || freq >= 110) {
                freq = 0;
            }
            // Bands are numbered 0 to 8 in order, and their bytes are passed unsigned.
            eqModel = new EqModel(type, index, bytes[i] & 0xFF,
                    freq,
                    bytes[i + 2] & 0xFF,
                    bytes[i + 3] & 0xFF);
            index++;
            list.add(eqModel);
        }
        // The type selects which of the three AT-04 EQ lists is replaced; the EQEvent is posted
        // for every type.
        switch (type) {
            case 0:
                BtDataForAt04.getInstance().setEq_one(list);
                break;
            case 1:
                BtDataForAt04.getInstance().setEq_two(list);
                break;
            case 2:
                BtDataForAt04.getInstance().setEq_three(list);

        }
        EQEvent eqEvent = new EQEvent(true);
        EventBus.getDefault().post(eqEvent);
        Log.i(TAG, "eqParse: "+list);
    }

    /**
     * Copies fixed offsets of an AT-04 settings frame into the BtDataForAt04 singleton; the frame
     * must reach temp[41].
     */
    private void parseAT04Data(byte[] temp) {
        BtDataForAt04.getInstance().musicVolume=temp[3];
        // Channel levels are sent with an offset of 10, so a byte of 10 becomes 0 and a byte of 7
        // becomes -3.
        BtDataForAt04.getInstance().leftVolume= temp[4] - 10;
        BtDataForAt04.getInstance().rightVolume=temp[5] - 10;
        BtDataForAt04.getInstance().bassVolume=temp[7] - 10;
        // Filter types and frequencies in temp[16..21] are read unsigned.
        BtDataForAt04.getInstance().leftType=temp[16]&0xFF;
        BtDataForAt04.getInstance().leftFreq=temp[17]&0xFF;
        BtDataForAt04.getInstance().rightType=temp[18]&0xFF;
        BtDataForAt04.getInstance().rightFreq=temp[19]&0xFF;
        BtDataForAt04.getInstance().bassType=temp[20]&0xFF;
        BtDataForAt04.getInstance().bassFreq=temp[21]&0xFF;
        Log.i(TAG, "parseAT04Data: "+(temp[16]&0xFF)+"; "
                +(temp[17]&0xFF)+"; "
                +(temp[18]&0xFF)+"; "
                +(temp[19]&0xFF)+"; "
                +(temp[20]&0xFF)+"; "
                +(temp[21]&0xFF));
        BtDataForAt04.getInstance().leftDelay= (int) temp[14];
        BtDataForAt04.getInstance().rightDelay=(int) temp[15];
        BtDataForAt04.getInstance().bassDelay=(int) temp[17];
        byte[] delayBytes={temp[13],temp[12]};
        // The delay is read with Utils.getInt from temp[13] and temp[12], in that order.
        BtDataForAt04.getInstance().delay=Utils.getInt(delayBytes);
        BtDataForAt04.getInstance().baseManageSw=temp[23];
        BtDataForAt04.getInstance().baseManageFreq=temp[24]&0xFF;
        BtDataForAt04.getInstance().listeningMode=temp[26];
        BtDataForAt04.getInstance().sepakerVirtualizer=temp[27];
        BtDataForAt04.getInstance().dolbySurround=temp[29];
        BtDataForAt04.getInstance().drc=temp[30];
        BtDataForAt04.getInstance().dtsDirectMode=temp[36];
        BtDataForAt04.getInstance().dtsDrcPercent=temp[37];
        BtDataForAt04.getInstance().dtsImaxMode=temp[39];
        BtDataForAt04.getInstance().dtsDialogGain=temp[40];
        BtDataForAt04.getInstance().dtsDialogNorm=temp[41];
        // The input source in temp[22] goes to currentMode_at, the same preference the other
        // layouts write.
        SharedPreferencesUtil.putInt(mContext,"currentMode_at",(int) temp[22]);
    }
    /**
     * Stores a known source code as its decimal value in currentMode_ty_b03, then sets sysn_ty_Ok
     * and posts the mode event; an unknown code changes nothing. Example: 0x10 is stored as 16.
     */
    private void setAD89DSource(int data) {
        CurrentModeEvent mAT2825 = new CurrentModeEvent();
        switch (data) {
            case 0x00:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 0);
                mAT2825.setRecive(true);
                break;
            case 0x01:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 1);
                mAT2825.setRecive(true);
                break;
            case 0x02:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 2);
                mAT2825.setRecive(true);
                break;
            case 0x10:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 16);
                mAT2825.setRecive(true);
                break;
            case 0x30:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 48);
                mAT2825.setRecive(true);
                break;
            case 0x31:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 49);
                mAT2825.setRecive(true);
                break;
            case 0x32:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 50);
                mAT2825.setRecive(true);
                break;
            case 0x38:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 56);
                mAT2825.setRecive(true);
                break;
            case 0x07:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 7);
                mAT2825.setRecive(true);
                break;
            case 0x08:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 8);
                mAT2825.setRecive(true);
                break;
            case 0x06:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 6);
                mAT2825.setRecive(true);
                break;
            case 0x21:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 33);
                mAT2825.setRecive(true);
                break;
            case 0x05:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 5);
                mAT2825.setRecive(true);
                break;
            case 0x09:
                SharedPreferencesUtil.putInt(mContext, "currentMode_ty_b03", 9);
                mAT2825.setRecive(true);
                break;
        }
        if(mAT2825.isRecive()){
            SharedPreferencesUtil.putInt(mContext,"sysn_ty_Ok", 1);
            EventBus.getDefault().post(mAT2825);
        }
    }
}
