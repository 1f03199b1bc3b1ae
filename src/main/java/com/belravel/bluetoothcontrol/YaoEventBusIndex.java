/*
 * Maps each subscriber class in the app to a prebuilt list of its EventBus handler methods, so
 * EventBus can find handlers by a table lookup instead of scanning each class by reflection. A
 * static initializer builds every SimpleSubscriberInfo once and stores it through putIndex into a
 * shared HashMap keyed by the subscriber's Class. getSubscriberInfo is the only read path and
 * answers the library's per-class queries. Each entry pairs a method name string with the single
 * event type that method accepts and a delivery thread mode. The table has effect only once an
 * instance is passed to an EventBus builder's addIndex, and every string in it must stay in step
 * with the handler method it names.
 */
package com.belravel.bluetoothcontrol;

import com.belravel.bluetoothcontrol.AD_66D.MainControlFragmentForAD66D;
import com.belravel.bluetoothcontrol.AD_K02.MainControlForADK02;
import com.belravel.bluetoothcontrol.AT1200.fragment.MainControlFragmentForAT1200;
import com.belravel.bluetoothcontrol.AT1200.fragment.MaxVolEvent;
import com.belravel.bluetoothcontrol.AT2300.event.MaxMicVolEvent;
import com.belravel.bluetoothcontrol.AT2300.event.SourceTypeChangeEvent;
import com.belravel.bluetoothcontrol.AT2300.fragment.KaraokeFragmentAt2300;
import com.belravel.bluetoothcontrol.AT2300.fragment.MainControlFragmentForAT2300;
import com.belravel.bluetoothcontrol.AT2300.fragment.ModeChoiceFragmentAT2300;
import com.belravel.bluetoothcontrol.AT2300.fragment.RemoteMusicForAd2300Fragment;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.CurrentVolumeFromATEvent;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainControlFragmentForAT02;
import com.belravel.bluetoothcontrol.AT_02.fragment.ModeChoiceMenuFragment;
import com.belravel.bluetoothcontrol.AT_02.fragment.RemoteMusicForAt02Fragment;
import com.belravel.bluetoothcontrol.TV_10.MainControlFragmentForTv10;
import com.belravel.bluetoothcontrol.TV_10.ModeChoiceFragment;
import com.belravel.bluetoothcontrol.TV_10.RemoteMusicForTV10Fragment;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentModeTV10Event;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentVolumeFromTVEvent;
import com.belravel.bluetoothcontrol.TV_20.AT20_Function_seting_Fragment;
import com.belravel.bluetoothcontrol.TV_20.MainControlFragmentForTV20;
import com.belravel.bluetoothcontrol.TV_20.Tv20ModeChangeEvent;
import com.belravel.bluetoothcontrol.TV_K01.MainControlFragmentForTVK01;
import com.belravel.bluetoothcontrol.TY50.CDFragment;
import com.belravel.bluetoothcontrol.TY50.LoadingStateEvent;
import com.belravel.bluetoothcontrol.TY50.MainControlFragmentForTY50;
import com.belravel.bluetoothcontrol.TY50.RemoteMusicForTY50Fragment;
import com.belravel.bluetoothcontrol.TY50.SyncCDEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.AlarmClockEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.AppEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSeachEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSideMenuEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueIsConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BluzConnectStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentTimeDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentVersionEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.EmptyDataForActivityEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.HomeVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsExistEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.IsSupportEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MainCtrolEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicNotifiEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEventForLove;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicUpdateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MuteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MyloveModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAUpdateResponseEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAaddressEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OTAoperateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnAuxUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnDiscoveryListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnGlobalUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnHotplugChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMessageListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnMusicEntryChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRadioUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnRecordUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnScanCompletionListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnUSoundUIChangedListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OpenVolumeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ParseOverEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RadioManagerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.RequestChangeModeEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.ScanningCompleteEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.StopMusicEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.SwichPointerEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.VolumePopEvent;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AlarmClockFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AlarmClockSettingFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.AudioFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.LineInFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment1;
import com.belravel.bluetoothcontrol.TY_B02.fragment.OTAFragment2;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RadioFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.RecordFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.USBSoundFragment;
import com.belravel.bluetoothcontrol.TY_B03.bean.DateSendisOKEvent;
import com.belravel.bluetoothcontrol.TY_B03.event.AlarmClockDeleteEvent;
import com.belravel.bluetoothcontrol.TY_B03.event.AlarmClockUpdateEvent;
import com.belravel.bluetoothcontrol.TY_B03.mainfragment.MainControlFragmentForTYB03;
import com.belravel.bluetoothcontrol.TY_B03.mainfragment.RemoteMusicForTYB03Fragment;
import com.belravel.bluetoothcontrol.TY_B04.MainControlFragmentForTYB04;
import com.belravel.bluetoothcontrol.TY_B04.RemoteMusicForTYB04Fragment;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.at04.EQEvent;
import com.belravel.bluetoothcontrol.at04.EqFragment;
import com.belravel.bluetoothcontrol.at04.MainFragmentAT_04;
import com.belravel.bluetoothcontrol.at04.fragment.ModeChoiceFragmentAT04;
import com.belravel.bluetoothcontrol.at04.fragment.OutPutEvent;
import com.belravel.bluetoothcontrol.at04.fragment.SetFragmentAt04;
import com.belravel.bluetoothcontrol.fragment.A2DPMusicFragment;
import com.belravel.bluetoothcontrol.fragment.A2DPThirdMusicFragment;
import com.belravel.bluetoothcontrol.fragment.BluetoothDeviceAddFragment;
import com.belravel.bluetoothcontrol.fragment.RemoteMusicFragment;
import com.belravel.bluetoothcontrol.fragment.SlidingMenuFragment;
import com.belravel.bluetoothcontrol.modleManager.DataReceveEvent;
import com.belravel.bluetoothcontrol.modleManager.MusicReceveEvent;
import com.belravel.bluetoothcontrol.service.MediaService;
import com.belravel.bluetoothcontrol.u_sd_load.AddDeviceEvent;
import com.belravel.bluetoothcontrol.u_sd_load.CurrentMusicInfoEvent;
import com.belravel.bluetoothcontrol.u_sd_load.LoveMusicFragment;
import com.belravel.bluetoothcontrol.u_sd_load.MusicLoadFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract: EventBus asks getSubscriberInfo about
 * each class it has to resolve while walking up the subscriber's class hierarchy, and uses the
 * returned method list in place of reflection for that class. The class holds no instance state,
 * so any number of instances read the one static table.
 */
public class YaoEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class, not by event type, so a subclass of an indexed class is
     * a different key with no entry of its own. Each class in the static block appears once, and
     * nothing writes to the map after the static initializer.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because it is filled completely during class initialization,
        // which the JVM finishes before any thread can call getSubscriberInfo; afterwards the map
        // is only read.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The only entry built with the two-argument SubscriberMethodInfo constructor, which sets
        // the thread mode to ThreadMode.POSTING, so these handlers run on whichever thread posts
        // the event instead of being moved to the main thread. The true argument is
        // SimpleSubscriberInfo's shouldCheckSuperclass flag, passed the same way for every entry
        // below. AlarmClockEvent and its nested AlarmClockEvent.OperateEvent are separate Class
        // keys, each routed to its own handler.
        putIndex(new SimpleSubscriberInfo(MediaService.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("doUpdateNotifi", MusicNotifiEvent.class),
            new SubscriberMethodInfo("connectStateEvent", BluzConnectStateEvent.class),
            new SubscriberMethodInfo("saveLastUpdateAdressEvent", OTAaddressEvent.class),
            new SubscriberMethodInfo("otaOperateEvent", OTAoperateEvent.class),
            new SubscriberMethodInfo("initAlarmClockEvent", AlarmClockEvent.class),
            new SubscriberMethodInfo("AlarmClockOperateEvent", AlarmClockEvent.OperateEvent.class),
        }));

        // Every handler here uses ThreadMode.MAIN: an event posted from a background thread is
        // queued to the Android main thread before the method runs, and one posted on the main
        // thread is delivered directly. BlueConnectedEvent is also listed for
        // MainControlFragmentForTY50, MainControlFragmentForTV20 and MainControlForADK02, so one
        // post reaches this activity and whichever of those are registered. The two nested
        // OnGlobalUIChangedListenerEvent types are listed separately because each nested class is
        // its own event type.
        putIndex(new SimpleSubscriberInfo(BrowserActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("appEvent", AppEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("DateSendisOKEvent", DateSendisOKEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("CurrentVersionEvent", CurrentVersionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blueConnectedListener", BlueConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnMyloveModeEvent", MyloveModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("ParseOverEventlistener", ParseOverEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataForActivityEventlistener", EmptyDataForActivityEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("mainctrlListener", MainCtrolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnCurrentVolumeFromATEvent", CurrentVolumeFromATEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnCurrentVolumeFromTVEvent", CurrentVolumeFromTVEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageListenerEvent", OnMessageListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHotplugChangedListenerEvent", OnHotplugChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("CurrentModeEvent", CurrentModeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEQChanged", OnGlobalUIChangedListenerEvent.OnEQChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onModeChangedEvent", OnGlobalUIChangedListenerEvent.OnModeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showNotSupportedDialog", BlueSupportEvent.class, ThreadMode.MAIN),
        }));

        // The name onMusicVolumeEventListener appears twice with different event types. The
        // library resolves each entry with getDeclaredMethod using both the name and the parameter
        // type, so these must be two overloads in this class, one taking MaxMicVolEvent and one
        // taking MusicVolumeEvent. Renaming or retyping either overload without editing its entry
        // here makes the library throw when this class registers.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForAT1200.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MaxMicVolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMaxVolEventListener", MaxVolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Same two handlers as MainControlFragment further down; the two classes are separate
        // keys, so each needs its own record even though the lists match. The string
        // RequestChangeModeEvent is a method name that equals its event type's simple name, and
        // only the method name is used for the lookup.
        putIndex(new SimpleSubscriberInfo(MainControlFragment1.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RequestChangeModeEvent", RequestChangeModeEvent.class, ThreadMode.MAIN),
        }));

        // All entries in this table use priority 0 and are not sticky, because the two- and
        // three-argument SubscriberMethodInfo constructors fill those values in. A handler that
        // needs a priority or sticky delivery requires the five-argument form in its entry, or the
        // index will not reflect it. This fragment takes three unrelated event types.
        putIndex(new SimpleSubscriberInfo(RadioFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReadyEvent", RadioManagerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRadioUIChangedListenerEvent", OnRadioUIChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCompletionEvent", OnScanCompletionListenerEvent.class, ThreadMode.MAIN),
        }));

        // Only BlueConnectedEvent is indexed for this fragment. Once EventBus finds a non-null
        // record for a class it uses that list and does not reflect over the class, so any other
        // subscriber method later added to this fragment is not seen until it is also listed here.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTY50.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("blueConnectedListener", BlueConnectedEvent.class, ThreadMode.MAIN),
        }));

        // Subscribes to AlarmClockEvent.OnStateChangedEvent, the same type the TY_B02
        // AlarmClockFragment lists, so one post of that event calls both fragments' onStateChanged
        // if both are registered. OnRecordTimeChangedEvent is a nested type of
        // OnRecordUIChangedListenerEvent and is matched as its own class.
        putIndex(new SimpleSubscriberInfo(RecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecordTimeChanged", OnRecordUIChangedListenerEvent.OnRecordTimeChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStateChanged", AlarmClockEvent.OnStateChangedEvent.class, ThreadMode.MAIN),
        }));

        // Identical method list to MainControlFragmentForAT1200, including the overloaded
        // onMusicVolumeEventListener pair. The list is repeated because the key is the exact
        // class, so this class needs its own record even when the handler set is the same.
        putIndex(new SimpleSubscriberInfo(MainFragmentAT_04.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MaxMicVolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMaxVolEventListener", MaxVolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // BlueStateEvent is received by this menu and by several remote-music and mode-choice
        // fragments below, all on the main thread. The entry relies on this class declaring a
        // method named exactly BlueStateEvent that takes a BlueStateEvent.
        putIndex(new SimpleSubscriberInfo(ModeChoiceMenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
        }));

        // MusicVolumeEvent goes to onMusicVolumeEventLister here, a different string from the
        // AT1200 and AT2300 entries for the same event type. Each string must match its own
        // class's declared spelling, so the names cannot be aligned by editing this table alone.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForAT02.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

        // Single-entry record; OutPutEvent from the at04 fragment package is listed for no other
        // class in this table.
        putIndex(new SimpleSubscriberInfo(SetFragmentAt04.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("outputContentEventListener", OutPutEvent.class, ThreadMode.MAIN),
        }));

        // Listens only for AlarmClockEvent.InitEvent. MediaService's initAlarmClockEvent takes the
        // outer AlarmClockEvent, a different Class key, so a post of InitEvent reaches
        // MediaService only if InitEvent is a subtype of AlarmClockEvent and the bus keeps its
        // default event inheritance.
        putIndex(new SimpleSubscriberInfo(AlarmClockSettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("initEvent", AlarmClockEvent.InitEvent.class, ThreadMode.MAIN),
        }));

        // CurrentStateEvent is listed twice, under onMusicPlayStateEvent and
        // onMusicUIChangedListenerEvent. The two methods have different names, so the library
        // keeps both, and one CurrentStateEvent post calls both methods on the same registered
        // instance. The fragment also takes SourceTypeChangeEvent, CurrentVolumeEvent and
        // HomeVolumeEvent, which are shared with the device control fragments.
        putIndex(new SimpleSubscriberInfo(MusicLoadFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getCurrentPlayMusicInfoEvent", CurrentMusicInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getFileAndMusicCount", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicPlayStateEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Receives SyncCDEvent and LoadingStateEvent from the TY50 package; no other entry in this
        // table subscribes to either type.
        putIndex(new SimpleSubscriberInfo(CDFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("syncCDPlayEvent", SyncCDEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loadStateEvent", LoadingStateEvent.class, ThreadMode.MAIN),
        }));

        // The longest list in the table, seventeen handlers. MusicPlayDataEvent and
        // MusicPlayDataEventForLove are separate types routed to onReadyMusicPlayDataEvent and
        // onReadyMusicPlayDataEventForLove. Compared with the other remote-music records, this one
        // also takes SourceTypeChangeEvent.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForAd2300Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEventForLove", MusicPlayDataEventForLove.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Tv20ModeChangeEvent is indexed only for this class. MainControlFragmentForTV20, from the
        // same package, lists no handler for it.
        putIndex(new SimpleSubscriberInfo(AT20_Function_seting_Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("modeChoiceChangeEvent", Tv20ModeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Mirrors MusicLoadFragment's playback handlers, including the double subscription to
        // CurrentStateEvent. It drops the path, count, play-data and scanning handlers, and adds
        // isExistEventLiseter for IsExistEvent.
        putIndex(new SimpleSubscriberInfo(LoveMusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getCurrentPlayMusicInfoEvent", CurrentMusicInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicPlayStateEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Combines the TV10 mode event CurrentModeTV10Event with SwichPointerEvent from the TY_B02
        // bean package. MainControlFragmentForTv10 also handles CurrentModeTV10Event, so one post
        // updates whichever of the two is registered.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTVK01.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CurrentModeTV10Event", CurrentModeTV10Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

        // Same as the AT1200 list without MaxVolEvent. The overloaded onMusicVolumeEventListener
        // pair is again told apart only by parameter type.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForAT2300.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MaxMicVolEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventListener", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // The three event types here, including AddDeviceEvent from u_sd_load, are listed for no
        // other class in this table.
        putIndex(new SimpleSubscriberInfo(BluetoothDeviceAddFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("OnBlueConnectedForSeachEvent", BlueConnectedForSeachEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnDiscoveryListenerEvent", OnDiscoveryListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setAddDeviceEventListener", AddDeviceEvent.class, ThreadMode.MAIN),
        }));

        // Same four handlers as MainControlFragmentForTYB03 at the end of the table: current
        // volume, pointer switch, music volume and mute.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForAD66D.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

        // BlueConnectedForSideMenuEvent and BlueIsConnectedEvent are separate Class keys from
        // BlueConnectedEvent, which this fragment does not list. A BlueConnectedEvent post does
        // not reach it through this record.
        putIndex(new SimpleSubscriberInfo(SlidingMenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueConnectedForSideMenuEvent", BlueConnectedForSideMenuEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("BlueIsConnectedEvent", BlueIsConnectedEvent.class, ThreadMode.MAIN),
        }));

        // Single entry; the method takes the outer OnAuxUIChangedListenerEvent type itself,
        // whereas the Global and Record listener events elsewhere are subscribed through their
        // nested types.
        putIndex(new SimpleSubscriberInfo(LineInFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStateChangedEvent", OnAuxUIChangedListenerEvent.class, ThreadMode.MAIN),
        }));

        // Matches RemoteMusicForAt02Fragment's list without the MusicPlayDataEventForLove handler.
        // Each string is still resolved against this class separately, so matching another class's
        // list proves nothing about this one.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForTYB03Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
        }));

        // EQEvent from the at04 package is handled only here. BrowserActivity's onEQChanged
        // listens for a different type, OnGlobalUIChangedListenerEvent.OnEQChangedEvent, so the
        // two are not triggered by the same post.
        putIndex(new SimpleSubscriberInfo(EqFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("EQEventListener", EQEvent.class, ThreadMode.MAIN),
        }));

        // The name onStateChanged is shared with RecordFragment and AlarmClockFragment, but here
        // it takes OnUSoundUIChangedListenerEvent. The lookup pairs the name with this class and
        // this parameter type, so the shared name causes no clash.
        putIndex(new SimpleSubscriberInfo(USBSoundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStateChanged", OnUSoundUIChangedListenerEvent.class, ThreadMode.MAIN),
        }));

        // Same as the TYB03 remote list except that HomeVolumeEvent goes to
        // OnHomeVolumeEventListener rather than onHomeVolumeEvent. getDeclaredMethod is
        // case-sensitive, so the capital O must match the declared method exactly.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForTYB04Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("OnHomeVolumeEventListener", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
        }));

        // SourceTypeChangeEvent is widely shared. It reaches the AT1200, AT04 and AT2300 control
        // and mode fragments, the karaoke fragment and the local music lists, always through a
        // method named sourceTypeChangeEventListener.
        putIndex(new SimpleSubscriberInfo(ModeChoiceFragmentAT2300.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Only the current volume is indexed for this fragment. CurrentVolumeEvent is handled by
        // onCurrentVolumeEventtLiseter in many classes here, so a single post updates every
        // registered one of them on the main thread.
        putIndex(new SimpleSubscriberInfo(AudioFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
        }));

        // Identical single-handler record to ModeChoiceFragmentAT2300 and ModeChoiceFragmentAT04.
        putIndex(new SimpleSubscriberInfo(KaraokeFragmentAt2300.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // Like MainControlFragmentForTVK01 without the SwichPointerEvent handler.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTv10.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("CurrentModeTV10Event", CurrentModeTV10Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

        // Holds the three-handler core of current volume, music volume and mute that many
        // main-control entries share. A new device fragment with the same set still needs its own
        // record keyed by its own class.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTYB04.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

        // Same two handlers as MainControlFragment1; no volume or mute handlers are indexed for
        // this class.
        putIndex(new SimpleSubscriberInfo(MainControlFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("RequestChangeModeEvent", RequestChangeModeEvent.class, ThreadMode.MAIN),
        }));

        // Adds blueConnectedListener to the volume-and-mute core. BlueConnectedEvent is delivered
        // to each registered class that lists it, BrowserActivity included.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTV20.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blueConnectedListener", BlueConnectedEvent.class, ThreadMode.MAIN),
        }));

        // Unlike RemoteMusicForAd2300Fragment, this list has no SourceTypeChangeEvent handler, so
        // source changes are not delivered to this fragment through the index.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForAt02Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEventForLove", MusicPlayDataEventForLove.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
        }));

        // OpenVolumeEvent goes to onOpenVolumeListener here instead of the
        // isOpenVolumeEventListener used by the other remote-music lists. The string must follow
        // this class's own method name.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForTV10Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEventForLove", MusicPlayDataEventForLove.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpenVolumeListener", OpenVolumeEvent.class, ThreadMode.MAIN),
        }));

        // Same handler set as RemoteMusicForTYB03Fragment: fifteen methods, with no
        // MusicPlayDataEventForLove entry.
        putIndex(new SimpleSubscriberInfo(RemoteMusicForTY50Fragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHomeVolumeEvent", HomeVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isOpenVolumeEventListener", OpenVolumeEvent.class, ThreadMode.MAIN),
        }));

        // The TY_B02 AlarmClockFragment, referenced through its import. The TY_B03 class with the
        // same simple name is registered further down under its full name, and the two stay
        // separate keys in the map.
        putIndex(new SimpleSubscriberInfo(AlarmClockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReady", AlarmClockEvent.OnReadyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStateChanged", AlarmClockEvent.OnStateChangedEvent.class, ThreadMode.MAIN),
        }));

        // Only CurrentVolumeEvent is indexed; A2DPMusicFragment below uses an entirely different
        // set of events.
        putIndex(new SimpleSubscriberInfo(A2DPThirdMusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
        }));

        // The broadest control list: the four core handlers plus BlueConnectedEvent and
        // ScanningCompleteEvent. ScanningCompleteEvent is otherwise listed only for the music-list
        // fragments.
        putIndex(new SimpleSubscriberInfo(MainControlForADK02.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("blueConnectedListener", BlueConnectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
        }));

        // Another single-entry SourceTypeChangeEvent subscriber. Together with the other holders
        // of that handler, it is updated on the main thread from one post.
        putIndex(new SimpleSubscriberInfo(ModeChoiceFragmentAT04.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sourceTypeChangeEventListener", SourceTypeChangeEvent.class, ThreadMode.MAIN),
        }));

        // OTAUpdateResponseEvent is delivered on the main thread here. MediaService's handlers for
        // OTAaddressEvent and OTAoperateEvent run on the posting thread, and those are distinct
        // event types.
        putIndex(new SimpleSubscriberInfo(OTAFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOTAdataResponseEvent", OTAUpdateResponseEvent.class, ThreadMode.MAIN),
        }));

        // The only class that takes DataReceveEvent and MusicReceveEvent from modleManager. Its
        // StopMusicEvent handler is named onStopMusicEventEvent rather than onStopMusicEvent as in
        // the other remote-music lists, and it lists no volume handlers.
        putIndex(new SimpleSubscriberInfo(RemoteMusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("isExistEventLiseter", IsExistEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEventForLove", MusicPlayDataEventForLove.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStopMusicEventEvent", StopMusicEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onScanningCompleteEvent", ScanningCompleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataForFileReceveEvent", DataReceveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDataForMusicReceveEvent", MusicReceveEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCurrentTimeChangEvent", CurrentTimeDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("IsSupportEventLiseter", IsSupportEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicUIChangedListenerEvent", CurrentStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicEntryChangedListenerEvent", OnMusicEntryChangedListenerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReadyMusicPlayDataEvent", MusicPlayDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("EmptyDataEventlistener", EmptyDataEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCountListener", FileAndMusicCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetCurrentPathListener", CurrentPathDataEvent.class, ThreadMode.MAIN),
        }));

        // VolumePopEvent, MusicStateEvent and MusicUpdateEvent are each handled only here. Posting
        // one of them while this fragment is not registered reaches no class listed in this table.
        putIndex(new SimpleSubscriberInfo(A2DPMusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setVolumeEvent", VolumePopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("doPauseResumeEvent", MusicStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("doPrepareMusic", MusicUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Single BlueStateEvent handler, with the same method name and type as
        // ModeChoiceMenuFragment's.
        putIndex(new SimpleSubscriberInfo(ModeChoiceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("BlueStateEvent", BlueStateEvent.class, ThreadMode.MAIN),
        }));

        // Written with its fully qualified name because the simple name AlarmClockFragment is
        // already bound by the TY_B02 import. Its two handlers take the TY_B03 update and delete
        // events, not the AlarmClockEvent family.
        putIndex(new SimpleSubscriberInfo(com.belravel.bluetoothcontrol.TY_B03.clockfragment.AlarmClockFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("AlarmClockUpdateEvent", AlarmClockUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("AlarmClockDeleteEvent", AlarmClockDeleteEvent.class, ThreadMode.MAIN),
        }));

        // Last record in the table. Adding a subscriber class means appending one more putIndex
        // call in this block, with every method name, parameter type and thread mode matching the
        // class's declarations.
        putIndex(new SimpleSubscriberInfo(MainControlFragmentForTYB03.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCurrentVolumeEventtLiseter", CurrentVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSwichPointerEventLiseter", SwichPointerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMusicVolumeEventLister", MusicVolumeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMuteEventListener", MuteEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each record by the class it describes. HashMap.put replaces any earlier record for the
     * same class, so listing a class twice would keep only the later method list.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus's method finder with one class at a time. A non-null result is used as
     * that class's complete handler list and reflection is skipped for it; null tells the library
     * the class has no record here, and it then scans that class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup: a subclass of an indexed fragment gets null for its own class, even
        // though its superclass has a record.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null is the contract's "not indexed" answer, not an error; both branches return the
            // value that get produced.
            return null;
        }
    }
}
