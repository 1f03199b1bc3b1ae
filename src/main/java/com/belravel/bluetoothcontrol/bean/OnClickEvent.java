package com.belravel.bluetoothcontrol.bean;

import android.view.View;

/**
 * Click listener that ignores a click arriving sooner than delay milliseconds after the previous
 * one and otherwise calls singleClick. lastTime is static, so all instances share it: a click on
 * one view can suppress a quick click on another.
 */
public abstract class OnClickEvent implements View.OnClickListener {
    private long delay;

    public OnClickEvent(long delay) {
        this.delay = delay;
    }

    @Override
    public void onClick(View v) {
        if (onMoreClick(v)){
            return;
        }
        singleClick(v);
    }

    private static long lastTime = 0;

    public boolean onMoreClick(View view){
        // lastTime is updated even when a click is dropped. With a delay of 500, clicks at times
        // 300 and 700 after an accepted click at 0 are both dropped, since each comes within 500
        // of the one before.
        boolean flag = System.currentTimeMillis() - lastTime < delay;
        lastTime = System.currentTimeMillis();
        return flag;
    }

    public abstract void singleClick(View view);
}
