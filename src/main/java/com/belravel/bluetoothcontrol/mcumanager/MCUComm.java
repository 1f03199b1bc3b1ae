/*
 * Builds command frames for the speaker's MCU and sends them as custom Bluetooth messages, through
 * either MediaServiceManager or BluzManager. Each public method puts a command byte and its
 * arguments into a payload list and passes it to the private sendManager overload that matches the
 * transport. sendManager adds a two-byte length and the 0x61 marker in front, then converts the
 * list to byte[]. The one exception is sendMusicName, which builds its frame with pack and sends
 * it directly. Every method is static and no state is shared, so calls can come in any order.
 */
package com.belravel.bluetoothcontrol.mcumanager;

import android.content.Context;
import android.util.Log;

import com.actions.ibluz.manager.BluzManager;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc    MCU协议转发
 */
public class MCUComm implements IConstants {

    /**
     * @param data    数据内容
     * @param command 命令字
     * @description 组包：两字节长度、0x61、命令字、数据，末尾附加两字节校验和
     */
    public static List<Byte> pack(List<Byte> data, byte command) {
        // The length value is data.size() + 2, which counts the 0x61 marker and the command byte
        // but not the length field or the checksum. For three data bytes the length is 5, and the
        // returned list holds 2 + 1 + 1 + 3 + 2 = 9 bytes.
        byte[] length = Utils.getByte(data.size() + 2);
        List<Byte> temp = new ArrayList<>();
        temp.add(Byte.valueOf(length[0]));
        temp.add(Byte.valueOf(length[1]));
        temp.add(Byte.valueOf((byte) 0x61));
        temp.add(Byte.valueOf(command));
        for (int i = 0; i < data.size(); i++) {
            temp.add(data.get(i));
        }
        // The sum runs before the checksum bytes are appended, so it covers the length, marker,
        // command and data bytes but not itself.
        int allValue = 0;
        for (int i = 0; i < temp.size(); i++) {
            allValue += Utils.getInt((byte) temp.get(i));
        }
        // The checksum takes two bytes, like the length field, so any part of the sum that does
        // not fit in the two bytes Utils.getByte produces is lost.
        byte[] checkSum = Utils.getByte(allValue);
        temp.add(Byte.valueOf(checkSum[0]));
        temp.add(Byte.valueOf(checkSum[1]));
        return temp;
    }

    /**
     * @description 处理音乐播放名称发送
     */
    public static void sendMusicName(MediaServiceManager mediaServiceManager, String name) {
        List<Byte> list = new ArrayList<>();
        // The name goes through pack with command 0x31 rather than through sendManager, so this
        // frame ends with pack's two checksum bytes.
        list = pack(Utils.utf8ToUnicode(name), (byte) 0x31);
        byte[] commands = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            commands[i] = list.get(i);
        }
        // The frame goes out on the keySend channel with both integer arguments set to 0, the same
        // call sendManager makes.
        mediaServiceManager.sendCustomMessage(keySend, 0, 0, commands);
    }


    /**
     * Sends command 0x73 with the total and current times as two bytes each, passing the
     * millisecond values unscaled.
     */
    public static void sendDelayTime(MediaServiceManager mediaServiceManager, int allTime, int currentTime) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x73));
        byte[] bytes = new byte[2];
        // Utils.getByte returns its own array, so the two-byte array allocated just above is
        // replaced here.
        bytes = Utils.getByte(allTime);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        bytes = Utils.getByte(currentTime);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager allTime 以毫秒为单位上报播放的总时间供 MCU 展示当前播放的进度，alltime
     *                            为 1000 的整数倍。 currentTime 以毫秒为单位上报已经播放的时间供 MCU 展示当前播放的进度
     * @description 发一包给蓝牙芯片
     */
    public static void sendMusicCurrentPosition(MediaServiceManager mediaServiceManager, int allTime, int currentTime) {
        List<Byte> list = new ArrayList<>();
        // The payload is five bytes: the command, then two bytes of total time, then two bytes of
        // elapsed time.
        list.add(Byte.valueOf(sendCurrentPosition));
        byte[] bytes = new byte[2];
        // Integer division turns milliseconds into whole seconds before packing, for example
        // 215500 ms becomes 215. Any remainder under a second is dropped.
        bytes = Utils.getByte(allTime / 1000);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        bytes = Utils.getByte(currentTime / 1000);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager 发送输入模式给蓝牙模块，命令字为 0x34
     * @param mode                play 为播放，0;pause 为暂停 1;ff 为切歌加，4;fr 为切歌减，5;ffs 为快进，2;frs 为快退，3;eq 为
     *                            EQ 模式切换，6;effect 为音效模式切换，7
     */
    public static void senMusicInputMode(MediaServiceManager mediaServiceManager, byte mode) {
        List<Byte> list = new ArrayList<>();
        // For a two-byte payload, sendManager writes a length of 3, so the frame on the air is 5
        // bytes long.
        list.add(Byte.valueOf(sendCurrentMode));
        list.add(Byte.valueOf(mode));
        sendManager(mediaServiceManager, list);
    }


    /**
     * Sends a command with one value byte. The two overloads below take two value bytes or none,
     * and otherwise build the frame the same way.
     */
    public static void sendCDParamter(MediaServiceManager mediaServiceManager, byte command, byte value) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(command));
        list.add(Byte.valueOf(value));

        sendManager(mediaServiceManager, list);
    }

    public static void sendCDParamter(MediaServiceManager mediaServiceManager, byte command, byte value1, byte value2) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(command));
        list.add(Byte.valueOf(value1));
        list.add(Byte.valueOf(value2));

        sendManager(mediaServiceManager, list);
    }

    public static void sendCDParamter(MediaServiceManager mediaServiceManager, byte command) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(command));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param bluzManager
     * @param mode        play 为播放，0;pause 为暂停 1;ff 为切歌加，4;fr 为切歌减，5;ffs 为快进，2;frs 为快退，3;eq 为
     *                    EQ 模式切换，6;effect 为音效模式切换，;linput 为线路输入模式切换，
     * @descriptionTYB03 发送输入模式给蓝牙模块，命令字为 0x34
     */
    public static void senMusicInputMode(BluzManager bluzManager, int mode) {
        // Narrowing int to byte keeps only the low eight bits of mode. This overload sends through
        // BluzManager, so failures are caught there and nothing is logged as hex.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(sendCurrentMode));
        list.add(Byte.valueOf((byte) mode));
        sendManager(bluzManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param funcOn
     * @param funcId 蓝牙控制功能开关 funcOn：1 开 0 关
     *               funcId：EQ:1;LOUDNESS(响度):2;DSP:0x82格式为 ： 0x55 funcOn funcId
     */
    public static void sendFunctionValue(MediaServiceManager mediaServiceManager, byte funcOn, byte funcId) {
        // The payload is the functionSetting command followed by the on/off flag and the function
        // id, in the order the javadoc gives.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(functionSetting));
        list.add(Byte.valueOf(funcOn));
        list.add(Byte.valueOf(funcId));

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param filedId
     * @param valueScale
     * @description 发送EQ 值调节
     */
    public static void sendEQValue(MediaServiceManager mediaServiceManager, byte filedId, byte valueScale) {
        // The field id comes before the scaled value. The command byte is the same sendEqVale used
        // by sendEQAllValue.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(sendEqVale));
        list.add(Byte.valueOf(filedId));
        list.add(Byte.valueOf(valueScale));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param symbol
     * @param list
     * @description 发送全部EQ 值
     */
    public static void sendEQAllValue(MediaServiceManager mediaServiceManager, byte symbol, float[] list) {
        // The payload is sendEqVale, 0xF0, 0x01 and the symbol byte, then one byte for each float
        // in list.
        List<Byte> bytes = new ArrayList<>();
        bytes.add(Byte.valueOf(sendEqVale));
        bytes.add(Byte.valueOf((byte) 0xF0));
        bytes.add(Byte.valueOf((byte) 0x01));
        bytes.add(symbol);
        for (int i = 0; i < list.length; i++) {
            // The float is narrowed first to int and then to byte, so fractions are truncated
            // toward zero (3.7 gives 3, -2.5 gives -2). Values outside -128..127 wrap; for example
            // 200 becomes -56.
            bytes.add(Byte.valueOf((byte) list[i]));
        }
        // This array only feeds the hex log below. The list itself is what goes to sendManager,
        // which logs the full framed bytes again.
        byte[] command = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            command[i] = bytes.get(i);
        }
        Utils.toHexString(command, "mcu通讯数据");
        sendManager(mediaServiceManager, bytes);
    }


    /**
     * @param mediaServiceManager
     * @param fieldId
     * @description 发送EQ输入模式
     */
    public static void sendEqInputMode(MediaServiceManager mediaServiceManager, byte fieldId) {
        List<Byte> list = new ArrayList<>();
        // 0x57 is written inline as the command byte, not taken from IConstants.
        list.add(Byte.valueOf((byte) 0x57));
        list.add(Byte.valueOf(fieldId));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param fieldId
     * @description 发送EQ声道
     */
    public static void sendEqOfchannel(MediaServiceManager mediaServiceManager, byte fieldId) {
        List<Byte> list = new ArrayList<>();
        // The payload is the channel command and one field byte.
        list.add(Byte.valueOf(EqOfchannel));
        list.add(Byte.valueOf(fieldId));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param childData
     * @description 发送TO AT层具体数据
     */
    public static void sendToAt(MediaServiceManager mediaServiceManager, byte childCommand, byte childData) {
        // The caller supplies the whole payload, including the command byte. No command is added
        // here.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf(childData));

        sendManager(mediaServiceManager, list);
    }

    /**
     * 用于APP 向MCU 询问 各项功能参数，MCU 回复 5A 的数据包后，该指令停止
     */
    public static void sendToAt(MediaServiceManager mediaServiceManager, byte childCommand, byte childData, byte childData2) {
        // Like the two-byte overload, with one more data byte after the child command.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf(childData));
        list.add(Byte.valueOf(childData2));

        sendManager(mediaServiceManager, list);
    }

    /**
     * 用于APP 向MCU 询问 各项功能参数，MCU 回复 5A 的数据包后，该指令停止
     */
    public static void sendToAt(MediaServiceManager mediaServiceManager, byte childCommand) {
        // Sends the bare child command as a one-byte payload, which gives a length field of 2.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));

        sendManager(mediaServiceManager, list);
    }

    /**
     * A one-byte payload holding only restoreSetting. The device acts on the command byte alone.
     */
    public static void sendToRestore(MediaServiceManager mediaServiceManager) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(restoreSetting));

        sendManager(mediaServiceManager, list);
    }

    /**
     * A one-byte payload holding only the poweroff command.
     */
    public static void sendToPoweroff(MediaServiceManager mediaServiceManager) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(poweroff));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param bluzManager
     * @param childCommand
     * @param childData
     * @description 发送TO AT层具体数据
     */
    public static void sendToAt_dif(BluzManager bluzManager, byte childCommand, byte childData) {
        // Same payload as sendToAt, but sent over BluzManager, where a failed send is caught and
        // printed rather than thrown.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf(childData));

        sendManager(bluzManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @description 用于APP 向MCU 询问 各项功能参数，MCU 回复 5A 的数据包后，该指令停止，具体命令不同头次不同
     */
    public static void sendObtainData(MediaServiceManager mediaServiceManager, byte childCommand) {
        // One-byte query. A later overload also takes an action byte placed before the child
        // command.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @description 释放MCU 显示权限
     */
    public static void sendReleaseControl(MediaServiceManager mediaServiceManager) {
        List<Byte> list = new ArrayList<>();
        // The payload is 0x53 with a 0x00 argument. Both are fixed, so the method takes nothing
        // beyond the manager.
        list.add(Byte.valueOf((byte) 0x53));
        list.add(Byte.valueOf((byte) 0x00));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param alarmClock
     * @description 发送闹钟的时间给MCU
     */
    public static void sendAlamData(MediaServiceManager mediaServiceManager, AlarmClock alarmClock, Context context) {
        List<Byte> list = new ArrayList<>();
        // The payload starts with the command, then the hour and minute each narrowed to one byte,
        // so values above 255 wrap.
        list.add(Byte.valueOf(sendAlamData));
        list.add(Byte.valueOf((byte) alarmClock.getHour()));//小时
        list.add(Byte.valueOf((byte) alarmClock.getMinute()));//分钟
        byte[] temp;
        try {
            // The week text is written as GBK bytes, with no length prefix, so the receiver must
            // know how many bytes to expect.
            temp = alarmClock.getWeeks().getBytes("GBK");
            for (int i = 0; i < temp.length; i++) {
                list.add(Byte.valueOf(temp[i]));
            }
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, the stack trace is printed and the week bytes are left out.
            // The frame is still sent without them.
            e.printStackTrace();
        }
        // The clock time and the volume are each narrowed to a single byte.
        list.add(Byte.valueOf((byte) alarmClock.getClocktime()));
        list.add(Byte.valueOf((byte) alarmClock.getVolume()));//音量
        //重复状态
        if (alarmClock.getRepeat().matches(context.getResources().getString(R.string.every_day))) {
            list.add(Byte.valueOf((byte) 0));
        } else if (alarmClock.getRepeat().matches(context.getResources().getString(R.string.week_day))) {
            list.add(Byte.valueOf((byte) 2));
        } else if (alarmClock.getRepeat().matches(context.getResources().getString(R.string.week_end))) {
            list.add(Byte.valueOf((byte) 1));
        } else if (alarmClock.getRepeat().matches(context.getResources().getString(R.string.once))) {
            list.add(Byte.valueOf((byte) 4));
        } else {
            // Any repeat text that matches none of the four strings is sent as 3.
            list.add(Byte.valueOf((byte) 3));
        }

        // The last byte is 1 when isRespopen() is true and 0 otherwise.
        if (alarmClock.isRespopen()) {
            list.add(Byte.valueOf((byte) 1));
        } else {
            list.add(Byte.valueOf((byte) 0));
        }

        sendManager(mediaServiceManager, list);
    }

    /***************************************以下为TV10MCU*********************************************/

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param childData
     * @param chiledval
     * @descriptionTV10 发送音量调节（0x70 开头）
     */
    public static void sendTV10Vomlue(MediaServiceManager mediaServiceManager, byte childCommand, byte childData, byte chiledval) {
        List<Byte> list = new ArrayList<>();
        // 112 is 0x70. This overload sends a four-byte payload with both the child data and the
        // value.
        list.add(Byte.valueOf((byte) 112));
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf(childData));
        list.add(Byte.valueOf(chiledval));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param chiledval
     */
    public static void sendTV10Vomlue(MediaServiceManager mediaServiceManager, byte childCommand, byte chiledval) {
        List<Byte> list = new ArrayList<>();
        // The same 0x70 command without the child data byte, giving a three-byte payload.
        list.add(Byte.valueOf((byte) 112));
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf(chiledval));

        sendManager(mediaServiceManager, list);
    }

    /**
     * 七色灯开关设置
     *
     * @param mediaServiceManager
     * @param switchPointer
     */
    public static void sendToEF(MediaServiceManager mediaServiceManager, byte switchPointer) {
        List<Byte> list = new ArrayList<>();
        // The payload is 0x51 followed by the switch byte.
        list.add(Byte.valueOf((byte) 0x51));
        list.add(Byte.valueOf(switchPointer));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param mode
     * @当前模式
     */
    public static void sendToatOfmodeChangeInfo(MediaServiceManager mediaServiceManager, byte mode) {
        List<Byte> list = new ArrayList<>();
        // This 0x61 is the payload's command byte, so the framed message holds 0x61 twice: once as
        // sendManager's marker and again here.
        list.add(Byte.valueOf((byte) 0x61));
        list.add(Byte.valueOf(mode));

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param functionID
     * @param value
     * @descriptionID:0：mic+,mic-。。。。。。。。。。；5：主音量+/-,6:蓝牙序列号 value:0;+ value:1 -
     */
    public static void sendToATofparamsInfo(MediaServiceManager mediaServiceManager, byte functionID, byte value) {
        List<Byte> list = new ArrayList<>();
        // The payload is three bytes: paramsAdjust, the function id, then the value that selects
        // plus or minus as the javadoc lists.
        list.add(Byte.valueOf(paramsAdjust));
        list.add(Byte.valueOf(functionID));
        list.add(Byte.valueOf(value));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param bluzManager
     * @情景灯开关是否常开1：关闭 2：常开
     */
    public static void sendIsAlwaysOn(BluzManager bluzManager, byte isOpen) {
        List<Byte> list = new ArrayList<>();
        // Sent through BluzManager, so an exception from the transport is printed and swallowed.
        list.add(Byte.valueOf(isAlwaysOn));
        list.add(Byte.valueOf(isOpen));

        sendManager(bluzManager, list);
    }

    /**
     * @param mediaServiceManager
     * @收到指定命令
     */
    public static void recevieSuccess(MediaServiceManager mediaServiceManager, byte action) {
        List<Byte> list = new ArrayList<>();
        // Echoes the given action byte back as a one-byte payload to acknowledge it.
        list.add(Byte.valueOf(action));

        sendManager(mediaServiceManager, list);
    }

    /***********************************************************以上为TV10MCU*****************************************************************************************************/

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @description 用于APP 向MCU 询问 各项功能参数，MCU 回复 5A 的数据包后，该指令停止
     */
    public static void sendObtainLoveData(MediaServiceManager mediaServiceManager, byte childCommand) {
        // Builds the same one-byte payload as sendObtainData(manager, childCommand).
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param childCommand
     * @用于MCU向蓝牙芯片问是否在线
     */
    public static void sendIsOnLine(BluzManager bluzManager, byte childCommand) {
        // One-byte payload sent over BluzManager.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(childCommand));
        sendManager(bluzManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param mainVolume
     * @param trebleVolume
     * @description 发蓝牙播放的当前音量给蓝牙芯片（只在蓝牙模式下有效）
     */
    public static void sendMusicVolume(MediaServiceManager mediaServiceManager, int mainVolume, int trebleVolume) {
        List<Byte> list = new ArrayList<>();
        // Both volumes are packed as two bytes each after the command, giving a five-byte payload.
        list.add(Byte.valueOf(sendMusicVolume));
        byte[] bytes = new byte[2];
        bytes = Utils.getByte(mainVolume);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        bytes = Utils.getByte(trebleVolume);
        list.add(Byte.valueOf(bytes[0]));
        list.add(Byte.valueOf(bytes[1]));
        sendManager(mediaServiceManager, list);
    }

    /**
     * The lowercase constant switchpointer is the command byte and the parameter switchPointer is
     * its value. The two names differ only in case.
     */
    public static void switchPointer(MediaServiceManager mediaServiceManager, byte switchPointer) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(switchpointer));
        list.add(Byte.valueOf(switchPointer));

        sendManager(mediaServiceManager, list);
    }

    /**
     * Same layout as switchPointer, but with the switchPointer_TYB03 command byte.
     */
    public static void switchPointer_TYb03(MediaServiceManager mediaServiceManager, byte switchPointer) {
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(switchPointer_TYB03));
        list.add(Byte.valueOf(switchPointer));

        sendManager(mediaServiceManager, list);
    }

    /**
     * 向下发时间date
     */
    public static void sendCurrentDateToMcu(MediaServiceManager mediaServiceManager, byte timeTitle, byte[] currentDate) {
        // The time-title byte comes first, then every byte of currentDate in order. An empty array
        // sends the title alone.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(timeTitle));
        for (int i = 0; i < currentDate.length; i++) {
            list.add(Byte.valueOf(currentDate[i]));
        }

        sendManager(mediaServiceManager, list);
    }

    /**
     * Every MediaServiceManager-based method except sendMusicName ends here. The list must already
     * start with its command byte, because this method adds only the length and the marker.
     */
    private static void sendManager(MediaServiceManager mediaServiceManager, List<Byte> list) {
        byte[] length = new byte[2];
        // The length is the payload size plus one for the 0x61 marker. Because the payload
        // includes the command byte, this matches pack's data.size() + 2. For a two-byte payload
        // the length is 3.
        length = Utils.getByte(list.size() + 1);
        List<Byte> temp = new ArrayList<>();
        temp.add(Byte.valueOf(length[0]));
        temp.add(Byte.valueOf(length[1]));
        // 0x61 marks the frame and goes between the length field and the payload.
        temp.add(Byte.valueOf((byte) 0x61));
        for (int i = 0; i < list.size(); i++) {
            temp.add(list.get(i));
        }
        int allValue = 0;
        for (int i = 0; i < temp.size(); i++) {
            allValue += Utils.getInt((byte) temp.get(i));
        }

        // List<Byte> has to be unboxed into a byte[] because sendCustomMessage takes a byte array.
        byte[] commands = new byte[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            commands[i] = temp.get(i);
        }
        // The bytes are sent first and logged in hex afterwards, so the log line appears even
        // though the send has already happened.
        mediaServiceManager.sendCustomMessage(keySend, 0, 0, commands);
        Utils.toHexString(commands, "mcu通讯数据");

    }

    /**
     * The BluzManager counterpart builds the same length, marker and payload frame.
     */
    private static void sendManager(BluzManager bluzManager, List<Byte> list) {
        byte[] length = new byte[2];
        length = Utils.getByte(list.size() + 1);
        List<Byte> temp = new ArrayList<>();
        temp.add(Byte.valueOf(length[0]));
        temp.add(Byte.valueOf(length[1]));
        temp.add(Byte.valueOf((byte) 0x61));
        for (int i = 0; i < list.size(); i++) {
            temp.add(list.get(i));
        }
        // The frame is unboxed into the array that sendCustomCommand requires.
        byte[] commands = new byte[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            commands[i] = temp.get(i);
        }
        try {
            // Any exception from sendCustomCommand is printed and swallowed, so callers cannot
            // tell that the send failed, and no hex log is written on this path.
            bluzManager.sendCustomCommand(keySend, 0, 0, commands);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 16进制转字符串
     *
     * @param b    字节数组
     * @param flag 标示 标签
     */
    private static void toHexString(byte[] b, String flag) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, len = b.length; i < len; ++i) {
            buffer.append(Utils.toHex(b[i]) + " ");
        }
        Log.e(flag, "sendMCUManager: " + buffer.toString());
    }


    /***********************************************************以下是OTA升级通讯协议*****************************************************************************************************/

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @维持心跳包
     */
    public static void sendOTAMessage(MediaServiceManager mediaServiceManager, byte childCommand) {
        // This keep-alive frame is 0x0C, 0xF0 and the child command, with no further data.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF0));
        list.add(Byte.valueOf(childCommand));                        //OTA的具体实现细节

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param childCommand
     * @descriptionOTA开始
     */
    public static void sendOTAMessage(MediaServiceManager mediaServiceManager, byte childCommand, int size) {
        // Same 0x0C 0xF0 header as the keep-alive, followed by the size.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF0));
        list.add(Byte.valueOf(childCommand));                    //OTA的具体实现细节
        // The size is appended in whatever byte width Utils.getBytes produces for an int, in the
        // order it returns them.
        byte[] temp = Utils.getBytes(size);
        for (byte b : temp) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param fileSize            发送给MCUOTA文件的长度
     * @description 发送给MCUOTA文件的长度（TV10）
     */
    public static void sendOTAfileSizeForTV10(MediaServiceManager mediaServiceManager, byte childCommand, long fileSize, long checkSum) {
        // 0xF1 after 0x0C marks the TV10 variant of the OTA frames. The 0xF0 frames above belong
        // to the other OTA scheme.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF1));
        list.add(Byte.valueOf(childCommand));                    //OTA的具体实现细节
        // The file size bytes go first and the checksum bytes follow, each in the width
        // Utils.getBytesFromLong returns.
        byte[] temp = Utils.getBytesFromLong(fileSize);
        byte[] temp2 = Utils.getBytesFromLong(checkSum);
        for (byte b : temp) {
            list.add(b);
        }
        for (byte b : temp2) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param data_sumandxsum
     * @descriptionTV10
     */
    public static void sendOTAsysDataForTV10(MediaServiceManager mediaServiceManager, byte childCommand, long needQuery, long data_sumandxsum, long len) {
        // Layout: 0x0C, 0xF1, the child command, four zero bytes, then the data_sumandxsum bytes,
        // then the len bytes.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF1));
        list.add(Byte.valueOf(childCommand));
        // These four 0x00 bytes take the place that sendOTA_TV10_Message fills with the packet
        // index.
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        // The sum value is appended before the length, and both use getBytesFromLong.
        byte[] temp = Utils.getBytesFromLong(data_sumandxsum);
        byte[] temp2 = Utils.getBytesFromLong(len);
        for (byte b : temp) {
            list.add(b);
        }
        for (byte b : temp2) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);

    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param data_sumandxsum
     * @descriptionTV10
     */
    public static void sendCheckDataForTV10(MediaServiceManager mediaServiceManager, byte childCommand, long needQuery, long data_sumandxsum, long len) {
        // Builds the same bytes as sendOTAsysDataForTV10: header, four zeros, the sum, then len.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF1));
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        byte[] temp = Utils.getBytesFromLong(data_sumandxsum);
        byte[] temp2 = Utils.getBytesFromLong(len);
        for (byte b : temp) {
            list.add(b);
        }
        for (byte b : temp2) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param data_sumandxsum
     * @descriptionTV10
     */
    public static void sendCheckDataForTV10(MediaServiceManager mediaServiceManager, byte childCommand, long data_sumandxsum) {
        // Like the five-argument overload, but with no len bytes after the sum.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF1));
        list.add(Byte.valueOf(childCommand));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        list.add(Byte.valueOf((byte) 0x00));
        byte[] temp = Utils.getBytesFromLong(data_sumandxsum);
        for (byte b : temp) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param data
     * @description 传输文件数据(TV10)，不足200字节时补0
     */
    public static void sendOTA_TV10_Message(MediaServiceManager mediaServiceManager, byte childCommand, long needQuery, byte[] data) {
        // Layout: 0x0C, 0xF1, the child command, the index bytes, then exactly 200 data bytes.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识(TV10)
        list.add(Byte.valueOf((byte) 0xF1));
        list.add(Byte.valueOf(childCommand));                    //OTA的具体实现细节
        // needQuery is written with getBytesFromLong, in the position the check frames fill with
        // zeros.
        byte[] temp = Utils.getBytesFromLong(needQuery);
        for (byte b : temp) {
            list.add(b);
        }
        // A block of exactly 200 bytes is copied as it is.
        if (data.length == 200) {
            for (byte s : data) {
                list.add(s);
            }
        } else if (data.length > 0 && data.length < 200) {
            // A shorter block is copied into a 200-byte buffer whose tail stays zero. For example,
            // 150 data bytes are followed by 50 zero bytes. A block of length 0 or longer than 200
            // matches neither branch, so no data bytes follow the index.
            byte[] fix = new byte[200];
            for (int i = 0; i < fix.length; i++) {
                if (i < data.length) {
                    fix[i] = data[i];
                } else {
                    fix[i] = 0x00;
                }
            }
            for (byte s : fix) {
                list.add(s);
            }

        }
        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param needQuery
     * @description 传输数据的情况
     */
    public static void sendOTAMessage(MediaServiceManager mediaServiceManager, byte childCommand, int needQuery, byte[] data) {
        // Layout for the 0xF0 scheme: 0x0C, 0xF0, the child command, the index bytes, a two-byte
        // data length, then the data unpadded.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x0C));                        //OTA升级方案的标识
        list.add(Byte.valueOf((byte) 0xF0));
        list.add(Byte.valueOf(childCommand));                    //OTA的具体实现细节
        byte[] temp = Utils.getBytes(needQuery);
        for (byte b : temp) {
            list.add(b);
        }
        // temp is reused to hold the two-byte length of data, so the receiver can find where the
        // data ends without padding.
        temp = Utils.getByte(data.length);
        list.add(Byte.valueOf(temp[0]));
        list.add(Byte.valueOf(temp[1]));
        for (byte b : data) {
            list.add(b);
        }

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param list
     * @description 将Byte数据的集合转换为byte数组
     */
    private static byte[] toBytes(List<Byte> list) {
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        return bytes;
    }

    /**
     * @param mediaServiceManager
     * @param action
     * @param childCommand
     * @description 发送闹钟以及音量的调节的命令
     */
    public static void sendDataToAt2300(MediaServiceManager mediaServiceManager, byte action, int childCommand, byte[] data) {
        // The payload is sendToAt2300, a fixed 0x04, the action and the child command narrowed to
        // one byte, followed when data is present by its length and contents.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(sendToAt2300));
        list.add(Byte.valueOf((byte) 0x04));
        list.add(Byte.valueOf(action));
        list.add(Byte.valueOf((byte) childCommand));
        // When data is null, both the length byte and the data are left out and the payload ends
        // after the child command.
        if (data != null) {
            // The length is cast to one byte, so arrays longer than 127 give a negative value and
            // lengths over 255 wrap.
            list.add(Byte.valueOf((byte) data.length));
            for (int i = 0; i < data.length; i++) {
                list.add(Byte.valueOf(data[i]));
            }
        }
        sendManager(mediaServiceManager, list);
        // Logs the payload list without the length and marker that sendManager added.
        Log.i("command", "list: " + list);
    }

    /**
     * @param mediaServiceManager
     * @param micDSPChildCommand  micDSP子命令
     * @param data
     * @descriptionADK02
     */
    public static void sendDataToADK02(MediaServiceManager mediaServiceManager, byte micDSPChildCommand, byte[] data) {
        // The payload is 0x80, the mic DSP child command, then the data bytes with no length
        // prefix. A null array sends the two header bytes alone.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x80));
        list.add(Byte.valueOf(micDSPChildCommand));
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                list.add(Byte.valueOf(data[i]));
            }
        }
        sendManager(mediaServiceManager, list);
    }

    /**
     * @param mediaServiceManager
     * @param childCommand
     * @param action
     * @description 用于APP 向MCU 询问 各项功能参数，MCU 回复 5A 的数据包后，该指令停止
     */
    public static void sendObtainData(MediaServiceManager mediaServiceManager, byte action, byte childCommand) {
        // The action byte goes before the child command, in the reverse position from the
        // one-argument overload, where the child command comes first.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf(action));
        list.add(Byte.valueOf(childCommand));

        sendManager(mediaServiceManager, list);
    }


    /**
     * @param bluzManager
     * @param subTree
     * @param value
     * @descriptionTV10下位机功能调节
     */
    public static void sendTrimVolumeToMCU(MediaServiceManager bluzManager, byte subTree, byte value) {
        // Although the parameter is named bluzManager, it is a MediaServiceManager, so this frame
        // goes through the MediaServiceManager sendManager and is hex-logged. The payload is 0x56,
        // subTree, value.
        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0x56));
        list.add(Byte.valueOf(subTree));
        list.add(Byte.valueOf(value));
        sendManager(bluzManager, list);
    }
}
