/*
 * Builds checksummed byte frames and sends them on the custom channel keySend, through either
 * BluzManager.sendCustomCommand or MediaServiceManager.sendCustomMessage. The list-based builders
 * write a fixed 5A 5A 03 F0 07 00 header, a two-byte payload length, the command byte and its
 * arguments, and a two-byte sum of every earlier byte. toBytes then prefixes the result with its
 * size. pack instead fills a fixed ten-byte array. Each sender logs the finished frame as hex
 * under the tag "ContentValues", and both enterRoot overloads send command 0x00 with no extra
 * data.
 */
package com.belravel.bluetoothcontrol.modleManager;

import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModuleComm implements IConstants{
    /**
     * Sends the ten-byte frame built by pack. Any exception from sendCustomCommand is not caught
     * here, unlike in the private BluzManager overload further down.
     */
    public static void sendRequestShortMsg(byte val,BluzManager manager) {
        byte[] share = pack(val);
        manager.sendCustomCommand(keySend,0,0,share);
        StringBuffer addre = new StringBuffer();
        for (int i = 0; i < share.length; i++) {
            addre.append(Utils.toHex( share[i] ) + " " );
        }

        Log.e("ContentValues", "sendRequestMusicInfo: " +addre.toString());
    }


    /**
     * Lays out a fixed ten-byte frame: two bytes holding 8 (the number of bytes after them), the
     * 5A 5A 03 00 header, the caller's value and a trailing 0x01, then a two-byte checksum.
     */
    public static byte[] pack(byte value) {
        byte[] buf = new byte[10];
        byte[] id =Utils.getByte( 8);
        buf[0] = id[0];
        buf[1] = id[1];
        buf[2] = 0x5A;
        buf[3] = 0x5A;
        buf[4] = 0x03;
        buf[5] = 0x00;
        buf[6] = value;
        buf[7] = 0x01;

        int crc = 0;

        // Sums bytes 2 to 7 as signed Java bytes; for value 0x02 the sum is 90 + 90 + 3 + 0 + 2 +
        // 1 = 186, while a value of 0x80 or above adds a negative amount.
        for(int i = 2; i < 8; i++) {
            crc += buf[i];
        }

        byte[] cr =Utils.getByte( crc);

        buf[8] = cr[0];
        buf[9] = cr[1];

        return buf;
    }
    /**
     * The payload length of 2 covers cmdId and index. With six header bytes, two length bytes and
     * two checksum bytes, buf reaches 12 entries, and toBytes turns it into a 14-byte frame whose
     * first two bytes encode 12.
     */
    public static void sendRequestDevice(MediaServiceManager mMediaManager,byte cmdId,byte index) {
        List<Byte> buf = new ArrayList<Byte>();
        buf.add((byte)0x5A);
        buf.add((byte)0x5A);
        buf.add((byte)0x03);
        buf.add((byte)0xF0);
        buf.add((byte)0x07);
        buf.add((byte)0x00);

        byte[] len = Utils.getByte(2);
        buf.add(len[0]);
        buf.add(len[1]);
        buf.add(cmdId);
        buf.add(index);
        // checksum over every byte added so far
        int crc = 0;
        for(int dataIndex = 0, i = buf.size(); dataIndex < i; ++dataIndex) {
            crc += Utils.getInt(buf.get(dataIndex));
        }

        byte[] cr = Utils.getByte(crc);

        buf.add(cr[0]);
        buf.add(cr[1]);
        byte[] share = toBytes(buf);
        mMediaManager.sendCustomMessage(keySend,0,0,share);
        StringBuffer addre = new StringBuffer();
        for (int i1 = 0; i1 < share.length; i1++) {
            addre.append(Utils.toHex( share[i1] ) + " " );
        }

        Log.e("ContentValues", "sendMusicFile: " +addre.toString());
    }

    /**
     * Same layout as the two-argument sendRequestDevice, but with a four-byte payload: cmdId, type
     * and the first two bytes Utils.getByte returns for index. Only those two bytes of index reach
     * the device. buf grows to 14 entries before toBytes, giving a 16-byte frame.
     */
    public static void sendRequestFile(MediaServiceManager mMediaManager,byte cmdId,byte type,int index) {
        List<Byte> buf = new ArrayList<Byte>();
        buf.add((byte)0x5A);
        buf.add((byte)0x5A);
        buf.add((byte)0x03);
        buf.add((byte)0xF0);
        buf.add((byte)0x07);
        buf.add((byte)0x00);

        byte[] len = Utils.getByte(4);
        buf.add(len[0]);
        buf.add(len[1]);
        buf.add(cmdId);
        buf.add(type);
        byte[] value = Utils.getByte(index);
        buf.add(value[0]);
        buf.add(value[1]);

        int crc = 0;

        for(int dataIndex = 0, i = buf.size(); dataIndex < i; ++dataIndex) {
            crc += Utils.getInt(buf.get(dataIndex));
        }

        byte[] cr = Utils.getByte(crc);

        buf.add(cr[0]);
        buf.add(cr[1]);
        byte[] share = toBytes(buf);
        mMediaManager.sendCustomMessage(keySend,0,0,share);
        StringBuffer addre = new StringBuffer();
        for (int i1 = 0; i1 < share.length; i1++) {
            addre.append(Utils.toHex( share[i1] ) + " " );
        }

        Log.e("ContentValues", "sendRequestFile666: " +addre.toString());
    }
    public static void sendRequestDevice(MediaServiceManager mMediaManager,byte cmdId,byte[] dataIndex) {
        List<Byte> buf = new ArrayList<Byte>();
        buf.add((byte)0x5A);
        buf.add((byte)0x5A);
        buf.add((byte)0x03);
        buf.add((byte)0xF0);
        buf.add((byte)0x07);
        buf.add((byte)0x00);

        // The length is the data length plus 2, counting cmdId and the fixed 0x00 written after
        // it. An empty array, as enterRoot passes, gives length 2 and a 14-byte frame. A null
        // array fails with a NullPointerException when its length is read.
        byte[] len = Utils.getByte(dataIndex.length + 2);
        buf.add(len[0]);
        buf.add(len[1]);
        buf.add(cmdId);
        buf.add((byte)0x00);
        for (int i = 0; i <dataIndex.length ; i++) {
            buf.add(dataIndex[i]);
        }

        int crc = 0;

        for(int dataIndex1 = 0, i = buf.size(); dataIndex1 < i; ++dataIndex1) {
            crc += Utils.getInt(buf.get(dataIndex1));
        }

        byte[] cr = Utils.getByte(crc);

        buf.add(cr[0]);
        buf.add(cr[1]);
        byte[] share = toBytes(buf);
        mMediaManager.sendCustomMessage(keySend,0,0,share);
        StringBuffer addre = new StringBuffer();
        for (int i1 = 0; i1 < share.length; i1++) {
            addre.append(Utils.toHex( share[i1] ) + " " );
        }

        Log.e("ContentValues", "sendRequestDevice: " +addre.toString());
    }
    /**
     * Builds the same frame as the MediaServiceManager overload but sends it with
     * BluzManager.sendCustomCommand. Any exception from that call is caught and printed, and the
     * frame is still logged afterward.
     */
    private static void sendRequestDevice(BluzManager mMediaManager,byte cmdId,byte[] dataIndex) {
        List<Byte> buf = new ArrayList<Byte>();
        buf.add((byte)0x5A);
        buf.add((byte)0x5A);
        buf.add((byte)0x03);
        buf.add((byte)0xF0);
        buf.add((byte)0x07);
        buf.add((byte)0x00);

        byte[] len = Utils.getByte(dataIndex.length + 2);
        buf.add(len[0]);
        buf.add(len[1]);
        buf.add(cmdId);
        buf.add((byte)0x00);
        for (int i = 0; i <dataIndex.length ; i++) {
            buf.add(dataIndex[i]);
        }

        int crc = 0;
        for(int dataIndex1 = 0, i = buf.size(); dataIndex1 < i; ++dataIndex1) {
            crc += Utils.getInt(buf.get(dataIndex1));
        }

        byte[] cr = Utils.getByte(crc);

        buf.add(cr[0]);
        buf.add(cr[1]);
        byte[] share = toBytes(buf);
        try {
            mMediaManager.sendCustomCommand(keySend,0,0,share);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer addre = new StringBuffer();
        for (int i1 = 0; i1 < share.length; i1++) {
            addre.append(Utils.toHex( share[i1] ) + " " );
        }

        Log.e("ContentValues", "sendRequestDevice: " +addre.toString());
    }

    public static  void enterRoot(MediaServiceManager mMediaManager){
        // Sends command 0x00 with empty data, the 14-byte frame worked out for the array overload
        // above.
        sendRequestDevice(mMediaManager, (byte)0x00,new byte[]{} );

    }
    public static void enterRoot(BluzManager mMediaManager){

        // Goes through the private BluzManager overload, so a failed send is printed rather than
        // thrown.
        sendRequestDevice(mMediaManager, (byte)0x00,new byte[]{} );

    }

    // prefixes the packet with its two-byte length
    private static byte[] toBytes(List<Byte> buf) {
        int length = buf.size();
        byte[] share = new byte[length + 2];
        // The length is taken from the list before the prefix is added, so it excludes its own two
        // bytes.
        byte[] len = Utils.getByte(buf.size());

        // Indices 0 and 1 take the length bytes, and every later index i takes list entry i - 2.
        for(int i = 0; i < length + 2; ++i) {
            if(i > 1) {
                share[i] = ( buf.get(i - 2)).byteValue();
            } else {
                share[i] = len[i];
            }
        }

        return share;
    }

}
