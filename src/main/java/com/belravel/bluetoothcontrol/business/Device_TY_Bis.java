/*
 * Stores discovered Bluetooth devices in a local table through a DAO and reports adds and deletes
 * to registered listeners. One shared instance owns the DAO. It is built from the first context
 * passed to getInstance. Every method that uses the DAO checks it for null first, except
 * getDataCount. addDevice filters devices by name fragments or address fragments, skips any
 * address already stored (read back through getAllDevice), and inserts a name/address row. It then
 * notifies the add listener, and either the search listener or an EventBus AddDeviceEvent.
 * deleteDevice removes the row matching name and address, then fires the delete and remove
 * listeners.
 */
package com.belravel.bluetoothcontrol.business;

import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.dao.DeviceDao;
import com.belravel.bluetoothcontrol.u_sd_load.AddDeviceEvent;
import com.belravel.pdao.DBInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Device_TY_Bis {
    private static Device_TY_Bis deviceTyBis;
    private    DBInterface dbmanager;
    private AddDeviceListener mListener;
    private DeleteDeviceListener mListenerForDelete;
    private RemoveDeviceListener mListenerForRemove;
    /**
     * Last two characters of the most recently accepted address, kept between calls and used as
     * the stored name's suffix.
     */
    private String mac_two;
    private AddDeviceForSeachListener mSeachListener;

    private Device_TY_Bis(Context context){
        this.dbmanager = DeviceDao.getTY_B02Dao(context);
    }

    /**
     * Lazily creates the single instance with double-checked locking; the context only matters on
     * the first call, and later calls return the same object.
     */
    public static Device_TY_Bis getInstance(Context context){
        if (deviceTyBis == null){
            synchronized (Device_TY_Bis.class){
                if (deviceTyBis == null){
                    deviceTyBis = new Device_TY_Bis(context);
                }
            }
        }

        return deviceTyBis;
    }

    public int getDataCount(){
        return dbmanager.getDataCount();
    }

    /**
     * Maps each row's device_name and mac_adress columns into a Device_TY; yields an empty list
     * when there is no DAO.
     */
    public List<Device_TY> getAllDevice(){
        List<Device_TY> objects = new ArrayList<>();
        List<Device_TY> devices = new ArrayList<>();
        if (dbmanager != null){
            dbmanager.selectAll().forEach(map -> {
                Device_TY device = new Device_TY();
                device.setDevice_name((String) map.get("device_name"));
                device.setMacAdress((String) map.get("mac_adress"));
                objects.add(device);
            });
            return objects;
        }
        return devices;
    }

    /**
     * Passes the update straight to the DAO and returns its result, or -1 when no DAO exists.
     */
    public int updateDeviceName(String tableName,ContentValues contentValues,String where,String[] whereArgs){
        int sucess = -1;
        if(dbmanager != null){
            sucess = dbmanager.Update(tableName,contentValues,where,whereArgs);
        }
        return sucess;
    }

    public void addDevice(BluetoothDevice device,int pos){
        if (dbmanager == null){
            return;
        }
        // A null name becomes empty so the contains checks below do not throw; such a device can
        // still match by address.
        String lowerName = device.getName() == null ? "" : device.getName().toLowerCase();
        // Lowercased substring tests, so for example "TY-B02" matches "ty-b0"; the address is
        // tested against the listed fragments as given.
        if (lowerName.contains("ef-1000")|| lowerName.contains("ty-b0")
                                            || lowerName.contains("at")|| lowerName.contains("tv-10")
                                            || lowerName.contains("ad-k01")|| lowerName.contains("ad-300k")
                                            || lowerName.contains("k-350")|| lowerName.contains("ad-66d")
                                            || lowerName.contains("ad-86d")|| lowerName.contains("at-2300")
                                            || lowerName.contains("tv-20") || device.getAddress().contains("F4:4E:FD:")
                                            || device.getAddress().contains("E8:18:63:")){
            ContentValues values = new ContentValues();
            // The suffix is the address's last two characters, e.g. "AA:BB:CC:DD:EE:1F" gives "1F"
            // and a stored name like "TY-B02_1F"; an address shorter than two characters ends the
            // call with no insert.
            String mac_tow_last_before_colon = device.getAddress();
            if (mac_tow_last_before_colon.length() >=2){
                mac_two = mac_tow_last_before_colon.substring(mac_tow_last_before_colon.length()-2,mac_tow_last_before_colon.length());
            }else
                return;
            // Empty table: the row is filled without any duplicate check.
            if (dbmanager.getDataCount() == 0){
                values.put("device_name",device.getName()+"_"+mac_two);
                values.put("mac_adress",device.getAddress());
            }
            if (dbmanager.getDataCount()>0){
                List<Device_TY> all_devices = getAllDevice();
                // A stored row with the same address ends the call with no insert and no
                // callbacks.
                for (int i = 0; i<all_devices.size();i++){
                    if (device.getAddress().equals(all_devices.get(i).getMacAdress())){
                        return;
                    }
                        values.put("device_name",device.getName()+"_"+mac_two);
                        values.put("mac_adress",device.getAddress());
                }
            }

            // The DAO result is logged, and only a positive value counts as success.
            long sum = dbmanager.insert(values);
            Log.i("db", "sum = " + sum);
            if (sum >0){
                // Callbacks run only when the add listener is set; the search listener, if set,
                // receives the position in place of the EventBus event.
                if (mListener != null){
                    mListener.sucess();
                    Log.i("db", "mSeachListener == null: " + (mSeachListener == null));
                    if (mSeachListener != null){
                        mSeachListener.sucess(pos);
                    }else
                        EventBus.getDefault().post(new AddDeviceEvent(true,pos));
                }
            }
        }else if (lowerName.contains("at-02")
                || lowerName.contains("at-01b")
                || lowerName.contains("at-03")){
            // Same flow as above, but the device name is stored without the address suffix.
            ContentValues values = new ContentValues();
            if (dbmanager.getDataCount() == 0){
                values.put("device_name",device.getName());
                values.put("mac_adress",device.getAddress());
            }
            if (dbmanager.getDataCount()>0){
                List<Device_TY> all_devices = getAllDevice();
                for (int i =0;i<all_devices.size();i++){
                    if (device.getAddress().equals(all_devices.get(i).getMacAdress())){
                        return;
                    }
                    values.put("device_name",device.getName());
                    values.put("mac_adress",device.getAddress());
                }
            }

            if (dbmanager.insert(values)>0){
                if (mListener != null){
                    mListener.sucess();
                    if (mSeachListener != null){
                        mSeachListener.sucess(pos);
                    }else
                        EventBus.getDefault().post(new AddDeviceEvent(true,pos));
                }
            }
        }

    }

    /**
     * Builds the match map from the device's name and address; listeners fire even when no DAO
     * exists and whatever the delete returns.
     */
    public void deleteDevice(Device_TY device_ty){
        Map map=new HashMap<>();
        map.put("device_name",device_ty.getDevice_name());
        map.put("mac_adress",device_ty.getMacAdress());
        if (dbmanager != null){
           dbmanager.delete(map);
        }
        if (mListenerForDelete != null){
            mListenerForDelete.sucess();
        }
        if (mListenerForRemove != null){
            mListenerForRemove.sucess();
        }

    }

    public void setAddDeviceListener(AddDeviceListener listener){
        this.mListener = listener;
    }

    public void setDeleteDeviceListener(DeleteDeviceListener listener){
        this.mListenerForDelete = listener;
    }

    public void setRemoveDeviceListener(RemoveDeviceListener listener){
        this.mListenerForRemove = listener;
    }

    public void setAddDeviceForSeachListener(AddDeviceForSeachListener deviceForSeachListener){
        Log.i("db", "mSeachListener被设置 " );
        this.mSeachListener = deviceForSeachListener;
    }

    public interface AddDeviceListener{
        void sucess();
    }

    public interface DeleteDeviceListener{
        void sucess();
    }

    public interface RemoveDeviceListener{
        void sucess();
    }
    /**
     * Receives the position that was passed to addDevice, after a successful insert.
     */
    public interface AddDeviceForSeachListener{
        void sucess(int pos);
    }
}
