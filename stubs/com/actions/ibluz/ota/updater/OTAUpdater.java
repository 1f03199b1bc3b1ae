/*
 * Stands in for the Actions ibluz SDK (com.actions.ibluz) and the speaker it talks to: this is not
 * the maker's code. Only the members the app calls.
 *
 * The updater talks to the speaker in custom data (the app sends it with
 * BluzManager.sendCustomData and passes the speaker's custom data back to onReceive). Its packets
 * are [op, ...] and the simulated speaker answers [op | 0x80, ...] (numbers big-endian):
 *   0x01 offset(4) data  one block of the update file  -> 0x81 bytes received(4)
 *   0x02                 confirm and reboot            -> 0x82, then the speaker drops the link
 *   0x03                 reset the machine data        -> 0x83
 *   0x04 data            VRAM data                     -> 0x84
 *   0x05                 firmware version              -> 0x85 version (ASCII)
 */
package com.actions.ibluz.ota.updater;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OTAUpdater {
    private static final int BLOCK_SIZE = 256;
    private static final int OP_BLOCK = 0x01;
    private static final int OP_REBOOT = 0x02;
    private static final int OP_RESET = 0x03;
    private static final int OP_VRAM = 0x04;
    private static final int OP_VERSION = 0x05;
    private static final int ANSWER = 0x80;

    private OnSendOtaDataListener listener;
    private OnCheckFirmwareListener checkListener;
    private byte[] firmware;
    private boolean suspended;

    public OTAUpdater(Context context, OnSendOtaDataListener listener) {
        this.listener = listener;
    }

    /** Sends the update file at this path to the speaker, block by block. */
    public void startUpdate(String path) {
        if (listener == null) {
            return;
        }
        try {
            firmware = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            firmware = null;
            listener.onFinish(false);
            return;
        }
        suspended = false;
        sendBlock(0);
    }

    /** Sends no more blocks; startUpdate starts again. */
    public void suspendUpdate() {
        suspended = true;
    }

    public void confirmUpdateAndReboot() {
        send(new byte[]{OP_REBOOT});
    }

    public void resetMachineData() {
        send(new byte[]{OP_RESET});
    }

    public void updateVram(byte[] data) {
        byte[] packet = new byte[1 + (data == null ? 0 : data.length)];
        packet[0] = OP_VRAM;
        if (data != null) {
            System.arraycopy(data, 0, packet, 1, data.length);
        }
        send(packet);
    }

    public void getFirmWareVersion(OnCheckFirmwareListener listener) {
        checkListener = listener;
        send(new byte[]{OP_VERSION});
    }

    /** The speaker's custom data. */
    public void onReceive(byte[] data) {
        if (listener == null || data == null || data.length == 0) {
            return;
        }
        switch (data[0] & 0xFF) {
            case ANSWER | OP_BLOCK:
                if (firmware == null || data.length < 5) {
                    return;
                }
                int received = ((data[1] & 0xFF) << 24) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
                listener.onProgress(firmware.length == 0 ? 100 : (int) (100L * received / firmware.length));
                if (received >= firmware.length) {
                    firmware = null;
                    listener.onFinish(true);
                } else if (!suspended) {
                    sendBlock(received);
                }
                break;
            case ANSWER | OP_VERSION:
                if (checkListener != null) {
                    checkListener.onCheckFirmware(new String(data, 1, data.length - 1, StandardCharsets.US_ASCII));
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        listener = null;
        checkListener = null;
        firmware = null;
    }

    private void sendBlock(int offset) {
        int length = Math.min(BLOCK_SIZE, firmware.length - offset);
        byte[] packet = new byte[5 + length];
        packet[0] = OP_BLOCK;
        packet[1] = (byte) (offset >> 24);
        packet[2] = (byte) (offset >> 16);
        packet[3] = (byte) (offset >> 8);
        packet[4] = (byte) offset;
        System.arraycopy(firmware, offset, packet, 5, length);
        send(packet);
    }

    private void send(byte[] packet) {
        if (listener != null) {
            listener.onSend(packet);
        }
    }
}
