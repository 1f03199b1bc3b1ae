package com.belravel.bluetoothcontrol.bean;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener that drops an item click arriving sooner than delay milliseconds after the
 * previous one and otherwise calls singleClick with the same arguments. Its static lastTime is
 * shared by every instance of this class but is separate from OnClickEvent's.
 */
public abstract class OnItemClickEvent implements AdapterView.OnItemClickListener{
    private long delay;
    public OnItemClickEvent(long delay){
        this.delay = delay;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (onMoreClick(view)){
            return;
        }
        singleClick(adapterView, view, i, l);
    }

    public abstract void singleClick(AdapterView<?> adapterView, View view, int i, long l);

    private static long lastTime = 0;

    public boolean onMoreClick(View view){
        // Every call resets lastTime, including calls that are dropped, so tapping steadily faster
        // than the delay keeps every tap suppressed after the first.
        boolean flag = System.currentTimeMillis() - lastTime < delay;
        lastTime = System.currentTimeMillis();
        return flag;
    }
}
