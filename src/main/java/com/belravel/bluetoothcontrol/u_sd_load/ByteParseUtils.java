/*
 * Turns a byte record into a name string. Records longer than 4 bytes are read from offset 2, as
 * two-byte characters when bytes 2 and 3 are 255 and 254, otherwise as single-byte characters up
 * to a zero byte.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import com.belravel.bluetoothcontrol.util.Utils;

import java.util.List;

public class ByteParseUtils {


    public static String parseFileOrMusic(byte[] macByte) {
        String filter = null;
        // Arrays of 4 bytes or fewer give null, not an empty string.
        if (macByte.length > 4) {
            if (255 == Utils.getInt(macByte[2]) &&
                    254 == Utils.getInt(macByte[3])) {
                filter = parseUnicode(macByte, 2, 1);
            }else {
                filter =parseASCII(macByte);
            }
        }
        return filter;
    }


    private static String parseASCII(byte[] bytes) {
        String str = "";
        int length = bytes.length;
        // Zeroes trailing spaces in the caller's array itself, so the read below stops before
        // them; two header bytes, 'A', 'B' and two spaces give "AB".
        for(int i=length-1;i>=0;i--){//删除后面空格
            int value = Utils.getInt(bytes[i]);
            if(32 == value){
                bytes[i] = 0;
            }else break;
        }

        for(int i=2;i<length;i++){//从第2个开始
            int value = Utils.getInt(bytes[i]);
            if(0 == value)break;
            str+=(char)value;
        }
        return str;
    }



    private static String parseUnicode(byte[] array,int mod,int mac) {
        String name = "";
        int length = array.length - 1;
        // Steps in pairs from mod and stops at a 0,0 pair; the bound length-1 keeps i+1 inside the
        // array. Pairs that Utils.getInt makes 65279 add no character.
        for (int i = mod; i < length; i = i + 2) {
            byte[] bytes = new byte[2];
            if ((array[i] == 0) && (array[i + 1] == 0)) {
                break;
            }
            if (1 == mac) {
                bytes[0] = array[i];
                bytes[1] = array[i + 1];
                if(Utils.getInt(bytes) != 65279) {
                    name += (char) Utils.getInt(bytes);
                }
            }else {
                bytes[0] = array[i];
                bytes[1] = array[i + 1];
                if(Utils.getInt(bytes) != 65279) {
                    name += (char) Utils.getIntH(bytes);
                }
            }

        }
        return name;
    }

    private static byte[] toBytes(List<Byte> list) {
        int length = list.size();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }



}
