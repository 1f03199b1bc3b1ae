/*
 * Turns each press of a headset or speaker media key into one command broadcast for this app. Only
 * ACTION_MEDIA_BUTTON intents that carry a key-down event with a known key code get through;
 * anything else returns without sending.
 */
package com.belravel.bluetoothcontrol.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * 耳机/蓝牙音箱的媒体按键（MediaService 在 API 21 以下以 ComponentName 注册）。
 * 按键转成 "com.bluetooth.music.musicservicecommand" 广播，extra "command" 为
 * next / pre / play / pause / play-pause / fastforward / rewind，由 MediaService 的 IntentReceiver 处理。
 */
public class BluetoothBoxControl extends BroadcastReceiver {

    private static final String SERVICECMD = "com.bluetooth.music.musicservicecommand";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Key-up is ignored, so each press sends one command rather than two.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String command = null;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "pre";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "play";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "pause";
                break;
            // The headset's single button toggles, the same as play/pause.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "play-pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                command = "fastforward";
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                command = "rewind";
                break;
        }
        // Unlisted keys, such as volume keys, leave command null and send nothing.
        if (command == null) {
            return;
        }
        Intent i = new Intent(SERVICECMD);
        // Restricts the command broadcast to this app's own receivers.
        i.setPackage(context.getPackageName());
        i.putExtra("command", command);
        context.sendBroadcast(i);
        // In an ordered delivery, this stops lower-priority receivers from acting on the same key.
        if (isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
