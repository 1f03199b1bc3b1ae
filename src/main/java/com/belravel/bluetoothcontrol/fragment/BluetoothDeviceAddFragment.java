/*
 * Shows two Bluetooth device lists: the saved devices from the Device_TY_Bis store (mList1) and
 * the devices found by a discovery scan (mDeviceEntries). Users can connect to a saved device,
 * delete it, or add a scanned device to the store. onCreateView builds the views, adapters and
 * listeners, and onStart fetches the media manager and starts a scan. Connection, discovery and
 * add results then arrive through EventBus subscribers on the main thread. Auto-connect and the 8
 * s and 9-tick countdowns share the handler, the timer and the preference keys "Mac",
 * "deviceadress", "device_last" and "isDeleteOk", plus MyApplication.con_state. EventBus
 * registration spans onCreate to onDestroy.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.dinus.com.loadingdrawable.LoadingView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.adapter.MyDevicesForAdapter;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSeachEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.OnDiscoveryListenerEvent;
import com.belravel.bluetoothcontrol.TY_B02.views.ListViewForScrollView;
import com.belravel.bluetoothcontrol.adapter.DeviceListAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.bean.OnClickEvent;
import com.belravel.bluetoothcontrol.business.Device_TY_Bis;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.u_sd_load.AddDeviceEvent;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothDeviceAddFragment  extends Fragment {
    /**
     * Tag used for the onCreateView log line.
     */
    private static final String TAG = "ConnectionFragment" ;

    /**
     * Host activity, cast in onCreateView; it supplies the media manager and hides the disconnect
     * dialog when the view is destroyed.
     */
    private BrowserActivity mActivity;
    /**
     * Set lazily in onStart. Most callers dereference it without a check, so they rely on onStart
     * having run.
     */
    private MediaServiceManager mediaManager;
    private View mMainView;

    private AlertDialog mAlertDialog;

    /**
     * Adapter and backing list for the devices found by the current scan; refresh and the search
     * button clear the list before each scan.
     */
    private DeviceListAdapter mDeviceAdapter;
    private ListViewForScrollView mDeviceListView;
    private ListViewForScrollView mDeviceListView1;
    private List<DeviceListAdapter.DeviceEntry> mDeviceEntries;

    private int mConnectRetryTimes;
    private LoadingView mScanningView;
    private TextView mNo_device_tv;
    /**
     * Saved devices. MyDevicesForAdapter holds this same list instance, so reloads refill it in
     * place with clear and addAll instead of assigning a new list.
     */
    private List<Device_TY> mList1;
    private Device_TY_Bis deviceTyBis;
    private MyDevicesForAdapter mMyDevicesForAdapter;
    /**
     * Index in mList1 of the connected device, or -1 until a lookup finds one. Each lookup keeps
     * the last matching index.
     */
    private int mPosFor=-1;
    /**
     * Device and connection flag from the latest BlueConnectedForSeachEvent;
     * myRunnableOfnoConnected reads the flag.
     */
    private BluetoothDevice mDeviceForConnected;
    private boolean isConnectedForSeach=false;
    private ImageView mSeacher_im;
    private TextView mSeacher_tv;
    /**
     * Copy of the "isDeleteOk" preference. The delete dialog sets that preference to true so the
     * store's remove callback skips its own reload; onDestroy resets it to false.
     */
    private boolean isDeleteOk=false;

    private LinearLayout mLine1;
    private LinearLayout mll_seacher;
    /**
     * Countdown timer and task for the current connect attempt; each attempt replaces them, and a
     * connection event cancels them.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Posts the delayed auto-connect runnable (mRunable) and the 8 s highlight reset
     * (myRunnableOfnoConnected).
     */
    private Handler handlerForNoconected = new Handler();
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Last two address characters of the most recent scanned device. Because it is a field, an
     * address shorter than two characters reuses the previous value.
     */
    private String mac_two;

    /**
     * Request code for the system enable-Bluetooth dialog, matched in onActivityResult.
     */
    private static final int REQUEST_BLUETOOTH_ON = 100;

    private boolean isOn=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, so the @Subscribe methods receive events
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        Log.v(TAG, "onCreateView");
        // The cast requires the host to be a BrowserActivity; any other host throws
        // ClassCastException.
        mActivity = (BrowserActivity) getActivity();
        deviceTyBis=Device_TY_Bis.getInstance(getContext().getApplicationContext());
        mMainView = inflater.inflate(R.layout.fragment_deviceadd_new, container, false);
        mLine1 = (LinearLayout) mMainView.findViewById(R.id.rl_list1);
        mSeacher_im = (ImageView) mMainView.findViewById(R.id.seacher_im);
        mSeacher_tv=(TextView)mMainView.findViewById(R.id.seacher_tv);
        mll_seacher=(LinearLayout)mMainView.findViewById(R.id.ll_seacher);
        mNo_device_tv=(TextView)mMainView.findViewById(R.id.no_device_tv);
        mDeviceListView = (ListViewForScrollView)mMainView.findViewById(R.id.deviceListView);
        mDeviceListView1 = (ListViewForScrollView)mMainView.findViewById(R.id.deviceListView1);
        mScanningView = (LoadingView) mMainView.findViewById(R.id.level_view);
        mList1 = deviceTyBis. getAllDevice();

        mDeviceEntries = new ArrayList<>();
        mDeviceAdapter = new DeviceListAdapter(mActivity, mDeviceEntries);
        mDeviceListView.setAdapter(mDeviceAdapter);


        mMyDevicesForAdapter = new MyDevicesForAdapter(mActivity, mList1);
        mDeviceListView1.setAdapter(mMyDevicesForAdapter);

        // With no saved devices, the saved section is collapsed by setting its height to 0. The
        // cast needs mLine1 to sit in a RelativeLayout.
        if (mList1.size()>0) {
            mLine1.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) mLine1.getLayoutParams();
            para.height = 0;
            mLine1.setLayoutParams(para);
        }

        mMyDevicesForAdapter.notifyDataSetChanged();
        // -1 selects no row; a connect attempt later selects the tapped or auto-chosen row.
        mMyDevicesForAdapter.setSelectItem(-1);
        // "Mac" defaults to "0" when unset. If it holds an address present in mList1, that row is
        // marked. For example, with saved [A, B] and Mac = B, mPosFor becomes 1 and setMac(B) is
        // called.
        String string = SharedPreferencesUtil.getString(mActivity, "Mac", "0");
        if (!string.equals("0")&&mList1.size()>0) {
            for (int i = 0; i < mList1.size(); i++) {
                if (string.equals(mList1.get(i).getMacAdress())) {
                    mPosFor = i;
                }

            }
            if (mPosFor != -1) {
                mMyDevicesForAdapter.setMac(string);
            }
        }

        // Search button: clears the old results and hides the empty-list text, re-enables the
        // discovery listener and calls refresh, which starts discovery or asks for Bluetooth to be
        // turned on.
        mll_seacher.setOnClickListener(new OnClickEvent(2000) {
            @Override
            public void singleClick(View v) {
                mNo_device_tv.setVisibility(View.INVISIBLE);
                mDeviceEntries.clear();
                mDeviceAdapter.notifyDataSetChanged();
                mediaManager.setOnDiscoveryListener(true);
                refresh(true);

            }
        });

        // Runs when the store reports a removal. The reload happens only while "isDeleteOk" is
        // false, because this fragment's own delete dialog already removes the item from mList1
        // itself.
        deviceTyBis.setRemoveDeviceListener(new Device_TY_Bis.RemoveDeviceListener() {
            @Override
            public void sucess(){
                Log.i("db", "remove device: ");
                isDeleteOk=SharedPreferencesUtil.getBoolean(mActivity, "isDeleteOk", false);
                if (!isDeleteOk) {
                    mList1.clear();
                    List<Device_TY> allDevice = deviceTyBis.getAllDevice();
                    mList1.addAll(allDevice);

                    // mDeviceForConnected stays null until the first connection event, so the
                    // highlight lookup is skipped before then.
                    if (mDeviceForConnected != null) {
                        for (int i = 0; i < mList1.size(); i++) {
                            if (mDeviceForConnected.getAddress().equals(mList1.get(i).getMacAdress())){
                                mPosFor = i;
                            }
                        }
                    }

                    mMyDevicesForAdapter.notifyDataSetChanged();
                    if (mPosFor!=-1){
                        mMyDevicesForAdapter.setDevice(mDeviceForConnected);
                    }
                    // Collapsing needs both a zero height and GONE; mSearchListener and the
                    // add-event handler undo both.
                    if (mList1.size()==0){
                        RelativeLayout.LayoutParams para;
                        para = (RelativeLayout.LayoutParams)mLine1.getLayoutParams();
                        para.height =0;
                        mLine1.setLayoutParams(para);
                        mLine1.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Later getRemoteDevice calls rely on this being non-null, which requires Bluetooth
        // hardware.
        mBluetoothAdapter= BluetoothAdapter.getDefaultAdapter();


        // Tapping a saved device compares it with the "deviceadress" preference. If a different
        // real address is stored, that device is disconnected. If the same address is stored, the
        // tap only logs. Otherwise a connect attempt starts with its countdown.
        mDeviceListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if(mediaManager!=null){
                    // Cancels a pending auto-connect so it cannot start a second connection
                    // alongside the user's choice.
                    if(mRunable!=null){
                        handlerForNoconected.removeCallbacks(mRunable);
                    }
                    if(!SharedPreferencesUtil.getString(mActivity,"deviceadress","").equals(mList1.get(position).getMacAdress())&&!SharedPreferencesUtil.getString(mActivity,"deviceadress","").equals("0")&&!SharedPreferencesUtil.getString(mActivity,"deviceadress","").equals("")){
                        // another device is connected: drop it first
                        MyApplication.con_state = 1;
                        mediaManager.disconnect(SharedPreferencesUtil.getString(mActivity, "deviceadress", ""));
                    }else{
                        if(SharedPreferencesUtil.getString(mActivity,"deviceadress","").equals(mList1.get(position).getMacAdress())){
                            Log.i("lianjie", "ok");
                        }else{
                            // Cancels any earlier countdown so only one timer runs per attempt.
                            if(timer!=null&&task!=null){
                                task.cancel();
                                timer.cancel();
                            }

                            // Removes any pending highlight reset so the 8 s window restarts for
                            // this attempt.
                            if(handlerForNoconected!=null){
                                handlerForNoconected.removeCallbacks(myRunnableOfnoConnected);
                            }

                            mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(position).getMacAdress()));
                            mMyDevicesForAdapter.notifyDataSetChanged();
                            mMyDevicesForAdapter.setSelectItem(position);
                            // After 8 s, the highlight is cleared unless a connection event has
                            // set isConnectedForSeach.
                            handlerForNoconected.postDelayed(myRunnableOfnoConnected,8000);

                            // Ticks start 1 s after scheduling, every 1 s. count runs 9→8 on tick
                            // 1 and reaches 3 on tick 6, which retries connect. It reaches 0 on
                            // tick 9, and tick 10, about 10 s in, alerts and stops the timer.
                            timer = new Timer();
                            task= new TimerTask() {
                                int count=9;
                                @Override
                                public void run() {
                                    if(count>0){
                                        count--;
                                        // The size check guards against the list shrinking through
                                        // a delete while the countdown runs.
                                        if(count==3&&mList1.size()>position){
                                            mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(position).getMacAdress()));
                                        }
                                    }else{
                                        // The task runs on the Timer thread. getResources needs
                                        // the fragment still attached, and the alert shows only if
                                        // "Mac" is still unset.
                                        if (mActivity != null&&isAdded()){
                                            if(SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources()
                                                                .getString(R.string.reminder_twe))
                                                        .setText(getResources().
                                                                getString(R.string.cennectDeviceFailed))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(1500)
                                                        .show();
                                            }
                                        }
                                        // Cancelling both the task and the timer ends the timer's
                                        // background thread.
                                        task.cancel();
                                        timer.cancel();
                                    }
                                }
                            };
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        }
                    }
                }
            }

        });

        // Long press opens a confirm dialog for deleting the device. Returning true consumes the
        // press so the item-click connect does not also fire.
        mDeviceListView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
                dialogBuilder
                        .withTitle(getResources().getString(R.string.reminder_twe))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.isSureCancelDevice))
                        .withMessageColor("#FFFFFFFF")
                        .withDialogColor("#00bff3")
                        .withIcon(getResources().getDrawable(R.mipmap.icon_new))
                        .isCancelableOnTouchOutside(true)
                        .withDuration(700)
                        .withEffect(Effectstype.Fall)
                        .withButton1Text(getResources().getString(R.string.action_cancel))
                        .withButton2Text(getResources().getString(R.string.action_submit))
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // When the fragment is detached, nothing is changed and the dialog
                                // is only dismissed.
                                if (mActivity != null&& isAdded()){

                                    // With no device recorded in "Mac", the item is deleted
                                    // directly. "isDeleteOk" is set before deleteDevice so the
                                    // remove listener sees true and leaves mList1 to the local
                                    // removal.
                                    if (SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")) {
                                        SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", true);
                                        deviceTyBis.deleteDevice(mList1.get(position));
                                        mList1.remove(position);
                                        mMyDevicesForAdapter.notifyDataSetChanged();
                                        if (mList1.size() == 0) {
                                            RelativeLayout.LayoutParams para;
                                            para = (RelativeLayout.LayoutParams) mLine1.getLayoutParams();
                                            para.height = 0;
                                            mLine1.setLayoutParams(para);
                                            mLine1.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // The connected device is not deleted. The user is
                                        // alerted, con_state is set to 1 and the device is
                                        // disconnected; deletion needs another long press
                                        // afterwards.
                                        if (mList1.get(position).getMacAdress().equals(SharedPreferencesUtil.getString(mActivity, "Mac", "0"))) {
                                            Alerter.create(mActivity)
                                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                                    .setText(getResources().getString(R.string.isDisconnected))
                                                    .setBackgroundColorRes(R.color.colorPrimary)
                                                    .setDuration(2000)
                                                    .show();
                                            MyApplication.con_state = 1;
                                            mediaManager.disconnect(mList1.get(position).getMacAdress());
                                        } else {
                                            // Deleting another device shifts indices, so mPosFor
                                            // is recomputed. For example, with [A, B, C] and C
                                            // connected at 2, deleting A moves C to 1.
                                            SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", true);
                                            deviceTyBis.deleteDevice(mList1.get(position));
                                            mList1.remove(position);
                                            for (int i = 0; i < mList1.size(); i++) {
                                                if (SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals(mList1.get(i).getMacAdress())) {
                                                    mPosFor = i;
                                                }
                                            }
                                            mMyDevicesForAdapter.notifyDataSetChanged();
                                            if (mPosFor != -1) {
                                                // Highlights the device from the last connection
                                                // event, which may differ from the "Mac" match only
                                                // if the two disagree.
                                                mMyDevicesForAdapter.setDevice(mDeviceForConnected);
                                            }
                                            if (mList1.size() == 0) {
                                                RelativeLayout.LayoutParams para;
                                                para = (RelativeLayout.LayoutParams) mLine1.getLayoutParams();
                                                para.height = 0;
                                                mLine1.setLayoutParams(para);
                                                mLine1.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                // Dismissed on every path, including when the fragment is
                                // detached.
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();

                            }
                        }).show();
                return true;

            }
        });


        // Adds the tapped scan result to the store with its list position. mSearchListener and the
        // AddDeviceEvent subscriber both remove the entry at a reported position and reload the
        // saved list.
        mDeviceAdapter.setOnAddDeviceListener(new DeviceListAdapter.OnAddDeviceListener() {
            @Override
            public void addDevice(int position) {
                if (mDeviceEntries.size()>0) {
                    deviceTyBis.addDevice(mDeviceEntries.get(position).device, position);
                }
            }
        });

        // Cleared again in onDestroy so the store does not call back into a destroyed fragment.
        deviceTyBis.setAddDeviceForSeachListener(mSearchListener);
        return mMainView;
    }

    @Override
    public  void onStart(){
        // Needs mActivity, which onCreateView sets. Every start re-enables the discovery listener,
        // then refresh clears old results and scans again.
        if (mediaManager==null){
            mediaManager = mActivity.getMediaManager();
        }
        mediaManager.setOnDiscoveryListener(true);
        refresh(false);
        super.onStart();
    }


    /**
     * Shows an OK/Cancel dialog; OK requests the single given permission with requestCode, and
     * Cancel only dismisses.
     */
    private static void shouldShowRationale(final Activity activity, final int requestCode, final String requestPermission) {
        showMessageOKCancel(activity,
                "Rationale: permission_access_coarse_location_hint",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        ActivityCompat.requestPermissions(activity,
                                new String[] { requestPermission }, requestCode);
                    }
                });
    }





    /**
     * The null negative listener makes Cancel just close the dialog.
     */
    private static void showMessageOKCancel(final Activity activity,
                                            final String message,
                                            final DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    public void onResume() {
        // If "Mac" matches a saved device, it is highlighted. Otherwise, with Bluetooth on and
        // saved devices present, mRunable is posted to auto-connect after 2 s. mediaManager is set
        // because onStart precedes onResume.
        String string = SharedPreferencesUtil.getString(mActivity, "Mac", "0");
        if (!string.equals("0")&&mList1.size()>0) {
            for (int i = 0; i < mList1.size(); i++) {
                if (string.equals(mList1.get(i).getMacAdress())) {
                    mPosFor = i;
                }

            }
            if (mPosFor != -1) {
                mMyDevicesForAdapter.setMac(string);
            }
        }else if(mediaManager.isEnabled()&&mList1.size()>0){
            handlerForNoconected.postDelayed(mRunable,2000);
        }
        super.onResume();
    }





    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Turns the discovery listener off while hidden and sets con_state to 2, the same value
        // mRunable sets when it starts a connection.
        mediaManager.setOnDiscoveryListener(false);
        MyApplication.con_state=2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the activity's disconnect dialog when this view goes away.
        mActivity.hideDisconnectDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscribers, resets "isDeleteOk" so later remove callbacks reload again,
        // and detaches both listeners from the store.
        EventBus.getDefault().unregister(this);
        SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", false);
        deviceTyBis.setRemoveDeviceListener(null);
        deviceTyBis.setAddDeviceForSeachListener(null);
    }

    /**
     * Records the reported device and flag, then stops the running countdown and any pending
     * auto-connect. event.getDevice() must not be null, because its address is read unguarded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnBlueConnectedForSeachEvent(BlueConnectedForSeachEvent event){
        mDeviceForConnected=event.getDevice();
        isConnectedForSeach=event.isConnected();
        if(task!=null){
            task.cancel();
            timer.cancel();
        }
        if(mRunable!=null){
            handlerForNoconected.removeCallbacks(mRunable);
        }

        // The last matching index wins. A device absent from mList1 leaves mPosFor at its previous
        // value.
        for (int i=0;i<mList1.size();i++){
            if (mDeviceForConnected.getAddress().equals(mList1.get(i).getMacAdress())){
                mPosFor=i;
            }
        }

        // Only a connected event updates the highlight; a disconnected one leaves the adapter
        // unchanged.
        if (event.isConnected() &&mPosFor!=-1){
            mMyDevicesForAdapter.setDevice(mDeviceForConnected);
            mMyDevicesForAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 2 shows the loading view, and type 3 hides it and shows the empty text if no results
     * exist. Type 4 adds a found device. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDiscoveryListenerEvent(OnDiscoveryListenerEvent event){
        switch (event.getSeparateType()){
            case 2:
                mScanningView.setVisibility(View.VISIBLE);
                mNo_device_tv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mScanningView.setVisibility(View.INVISIBLE);
                if (mDeviceAdapter.getCount()==0){
                    mNo_device_tv.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // findEntry compares addresses, so a device reported twice in one scan is listed
                // once.
                if (mDeviceEntries.size() > 0 && findEntry(event.getDevice()) != null) {
                    break;
                }
                if (mNo_device_tv.isShown()) {
                    mNo_device_tv.setVisibility(View.INVISIBLE);
                }

                String name = event.getDevice().getName();
                // Names containing "at-02" or "at-01b", in any case, are shown unchanged. Any
                // other name gets "_" and the last two address characters, so "Speaker" with an
                // address ending 5A shows as "Speaker_5A". A null name becomes "null_5A" through
                // string concatenation.
                if(name!=null&&(name.toLowerCase().contains("at-02")||name.toLowerCase().contains("at-01b"))){
                    mDeviceEntries.add(new DeviceListAdapter.DeviceEntry(event.getDevice(), 3, event.getDevice().getName()));
                    mDeviceAdapter.notifyDataSetChanged();
                }else{
                    // other devices get the last two address characters appended to their name
                    String mac=event.getDevice().getAddress();
                    if(mac.length()>=2){
                        mac_two=mac.substring(mac.length()-2,mac.length());
                    }
                    mDeviceEntries.add(new DeviceListAdapter.DeviceEntry(event.getDevice(), 3, event.getDevice().getName()+"_"+mac_two));
                    mDeviceAdapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Runs 8 s after each connect attempt and clears the row highlight when no connection event
     * has reported success.
     */
    private Runnable myRunnableOfnoConnected=new Runnable() {
        @Override
        public void run() {
            if(!isConnectedForSeach) {
                mMyDevicesForAdapter.setSelectItem(-1);
                mMyDevicesForAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Resets the retry counter before asking the media manager to scan.
     */
    private void startDiscovery() {
        mConnectRetryTimes = 0;
        mediaManager.startDiscovery();
    }

    /**
     * Clears the results, then scans if Bluetooth is on. On models whose Build.MODEL contains the
     * specailPhoneVersion string, Bluetooth is enabled directly and scanned at once. Other models
     * get the system enable request, answered in onActivityResult.
     */
    public void refresh(boolean userAction) {
        mDeviceEntries.clear();
        if (mediaManager.isEnabled()) {
            startDiscovery();
        } else {
            if(Build.MODEL.contains(getResources().getString(R.string.specailPhoneVersion))){
                mediaManager.enable();
                startDiscovery();
            }else{
                final Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, REQUEST_BLUETOOTH_ON);
            }
        }
    }

    /**
     * Auto-connect, which acts only while "Mac" is "0", saved devices exist and con_state is 3. It
     * prefers the saved device whose address equals "device_last" and otherwise falls back to the
     * first saved device. lastDeviceIndex belongs to the runnable, so it survives across posts and
     * the retry tick reads it.
     */
    private Runnable mRunable = new Runnable() {
        int lastDeviceIndex=0;
        @Override
        public void run() {
            if(SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")){
                if(mList1.size()>0){
                    if (MyApplication.con_state == 3) {
                        String deviceLast = SharedPreferencesUtil.getString(mActivity, "device_last", "0");
                        int ite = -1;
                        for (int i = 0; i < mList1.size(); i++) {
                            if (deviceLast.equals(mList1.get(i).getMacAdress())) {
                                ite = i;
                                lastDeviceIndex=ite;
                                break;
                            }
                        }
                        if (ite != -1) {
                            if (ite <= mList1.size() - 1) {
                                mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(ite).getMacAdress()));
                                mMyDevicesForAdapter.notifyDataSetChanged();
                                mMyDevicesForAdapter.setSelectItem(ite);
                                handlerForNoconected.postDelayed(myRunnableOfnoConnected, 8000);
                                // Setting con_state to 2 means a re-posted mRunable, which needs
                                // 3, starts no second attempt until something sets 3 again.
                                MyApplication.con_state = 2;
                                timer = new Timer();
                                //不停的轮训。
                                task = new TimerTask() {
                                    // Same timing as the manual countdown: retry at tick 6, then
                                    // at tick 10 a 3 s alert with the need_todo text.
                                    int count = 9;

                                    @Override
                                    public void run() {
                                        if (count > 0) {
                                            count--;
                                            if (count == 3) {
                                                // Guards against the list shrinking before the retry
                                                // tick.
                                                if (mList1.size() > lastDeviceIndex){
                                                    mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(lastDeviceIndex).getMacAdress()));
                                                }
                                            }
                                        } else {
                                            if (mActivity != null && isAdded()) {
                                                if (SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")) {
                                                    Alerter.create(mActivity)
                                                            .setTitle(getResources().getString(R.string.reminder_twe))
                                                            .setText(getResources().getString(R.string.cennectDeviceFailed_need_todo))
                                                            .setBackgroundColorRes(R.color.colorPrimary)
                                                            .setDuration(3000)
                                                            .show();
                                                }
                                            }
                                            task.cancel();
                                            timer.cancel();
                                        }
                                    }
                                };
                                timer.scheduleAtFixedRate(task, 1000, 1000);
                            }
                        } else {
                            // Reached when "device_last" is unset or names a device no longer
                            // saved; index 0 exists because the size was checked above.
                            mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(0).getMacAdress()));
                            mMyDevicesForAdapter.notifyDataSetChanged();
                            mMyDevicesForAdapter.setSelectItem(0);
                            handlerForNoconected.postDelayed(myRunnableOfnoConnected, 8000);
                            MyApplication.con_state = 2;
                            timer = new Timer();
                            task = new TimerTask() {
                                int count = 9;@Override
                                public void run() {
                                    if (count > 0) {
                                        count--;
                                        // Rechecks the size because a delete may empty the list
                                        // during the countdown.
                                        if (count == 3 && mList1.size() > 0) {
                                            mediaManager.connect(mBluetoothAdapter.getRemoteDevice(mList1.get(0).getMacAdress()));
                                        }
                                    } else {
                                        if (mActivity != null&&isAdded()) {
                                            if (SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")) {
                                                Alerter.create(mActivity)
                                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                                        .setText(getResources().getString(R.string.cennectDeviceFailed_need_todo))
                                                        .setBackgroundColorRes(R.color.colorPrimary)
                                                        .setDuration(3000)
                                                        .show();
                                            }
                                        }
                                        task.cancel();
                                        timer.cancel();
                                    }
                                }
                            };
                            timer.scheduleAtFixedRate(task, 1000, 1000);
                        }
                    }
                }
            }
        }
    };


    /**
     * If the user enabled Bluetooth, a scan starts and auto-connect is scheduled after 2 s. If the
     * user declined, the system Bluetooth settings screen opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_BLUETOOTH_ON) {
            if (resultCode == Activity.RESULT_OK) {
                startDiscovery();
                handlerForNoconected.postDelayed(mRunable, 2000);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        }
    }

    /**
     * Returns the state of the first result whose device equals the given one, or defaultState
     * when none does.
     */
    private int getEntryState(BluetoothDevice device, int defaultState) {
        for (DeviceListAdapter.DeviceEntry entry : mDeviceEntries) {
            if (entry.device.equals(device)) {
                return entry.state;
            }
        }
        return defaultState;
    }

    /**
     * Matches by address string and returns the first hit, or null for no match. It synchronizes
     * on the fragment instance.
     */
    private synchronized DeviceListAdapter.DeviceEntry findEntry(BluetoothDevice device) {
        for (DeviceListAdapter.DeviceEntry entry : mDeviceEntries) {
            if (entry.device.getAddress().equals(device.getAddress())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Handles a successful add: removes the scan entry at position, which must be in range
     * whenever the list is non-empty. It then reloads the saved list in place and re-expands the
     * saved section. It also recomputes the connected-device highlight.
     */
    private final Device_TY_Bis.AddDeviceForSeachListener mSearchListener = new Device_TY_Bis.AddDeviceForSeachListener() {
        @Override
        public void sucess(int position){
            if (mDeviceEntries.size()!=0) {
                mDeviceEntries.remove(position);
                mDeviceAdapter.notifyDataSetChanged();
            }

            // set to list
            mList1.clear();
            List<Device_TY> allDevice = deviceTyBis.getAllDevice();
            mList1.addAll(allDevice);
            mMyDevicesForAdapter.notifyDataSetChanged();
            // Re-expanding sets VISIBLE and WRAP_CONTENT, undoing both the zero-height and the
            // GONE collapse, but only while the section is not shown.
            if (mList1.size()>0 && !mLine1.isShown()) {
                mLine1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)mLine1.getLayoutParams();
                para.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mLine1.setLayoutParams(para);
            }
            // set Device for highlight
            if (mDeviceForConnected != null) {
                for (int i = 0; i < mList1.size(); i++) {
                    if (mDeviceForConnected.getAddress().equals(mList1.get(i).getMacAdress())){
                        mPosFor = i;
                    }
                }
            }

            if (mPosFor != -1&& mDeviceForConnected != null){
                mMyDevicesForAdapter.setDevice(mDeviceForConnected);
            }
        }
    };

    /**
     * Same steps as mSearchListener, driven by an AddDeviceEvent posted on the main thread, with
     * the position taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAddDeviceEventListener(final AddDeviceEvent event){
        int position=event.position;
        if (mDeviceEntries.size()!=0) {
            mDeviceEntries.remove(position);
            mDeviceAdapter.notifyDataSetChanged();
        }

        // set to list
        mList1.clear();
        List<Device_TY> allDevice = deviceTyBis.getAllDevice();
        mList1.addAll(allDevice);
        mMyDevicesForAdapter.notifyDataSetChanged();
        if (mList1.size()>0 && !mLine1.isShown()) {
            mLine1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)mLine1.getLayoutParams();
            para.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mLine1.setLayoutParams(para);
        }
        // set Device for highlight
        if (mDeviceForConnected != null) {
            for (int i = 0; i < mList1.size(); i++) {
                if (mDeviceForConnected.getAddress().equals(mList1.get(i).getMacAdress())){
                    mPosFor = i;
                }
            }
        }

        if (mPosFor != -1&& mDeviceForConnected != null){
            mMyDevicesForAdapter.setDevice(mDeviceForConnected);
        }
    }

}
