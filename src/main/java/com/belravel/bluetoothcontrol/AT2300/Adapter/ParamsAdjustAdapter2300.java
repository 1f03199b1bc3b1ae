/*
 * Builds a list of device parameter rows whose layout is picked by each item's getType(): a
 * stepped row with minus and plus buttons, and three kinds of spinner row. Holding minus or plus
 * starts a Runnable on a Handler that steps the item's value by one every 200 ms, clamps it,
 * updates the text and sends it through MCUComm until release. Spinner rows write the chosen index
 * back into the item and, for rows at fixed offsets from the list end, send it. The list items are
 * the shared state read by both display and sends.
 */
package com.belravel.bluetoothcontrol.AT2300.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.List;

public class ParamsAdjustAdapter2300 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row index the running repeat acts on; set on ACTION_DOWN and read by VolRuunable on every
     * tick.
     */
    private int mCurrentPosion = -1;
    private Context mContext;
    private List<ParamItem> mList;
    private MediaServiceManager manager;
    /**
     * Direction of the running repeat: true steps up, false steps down. A release only stops the
     * repeat if this matches the button lifted.
     */
    private boolean isAdd = false;
    /**
     * Scratch value for the current tick; reloaded from the item at the start of every run, so it
     * carries nothing between ticks.
     */
    private int value;
    /**
     * Payload buffers shared by the repeat and the spinner listeners: one byte for stepped and
     * spinner sends, two bytes for the sync value.
     */
    private final byte[] params = new byte[1];
    private final byte[] paramsTwo = new byte[2];


    /**
     * The single active repeat; null when no button is held. A second ACTION_DOWN while it is set
     * starts nothing new.
     */
    private VolRuunable volRuunable;
    /**
     * Created without a Looper argument, so posted ticks run on the thread that constructed the
     * adapter.
     */
    private Handler handler = new Handler();

    /**
     * View type codes; they must match the values ParamItem.getType() returns, since
     * getItemViewType passes that value straight through.
     */
    private static final int TYPE_VOL = 0;
    private static final int TYPE_DRC = 1;
    private static final int TYPE_ME = 2;
    private static final int TYPE_SYNC = 3;


    public ParamsAdjustAdapter2300(Context context,MediaServiceManager manager,List<ParamItem> mList) {
        mContext = context;
        this.manager = manager;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VOL){
            View view = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_volume_item_2300,parent,false);
            return new VolumeHolder(view);
        } else if (viewType == TYPE_DRC){
            View view = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_speaker_spinner_item_2300,parent,false);
            return new DRCHolder(view);
        } else if (viewType == TYPE_ME){
            View view = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_non_memory_spinner_item_two,parent,false);
            return new MeHolder(view);
        } else if(viewType == TYPE_SYNC){
            View view = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_vol_draw_sync_2300,parent,false);
            return new VioDrawSyncHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type){
            case TYPE_VOL:
                VolumeHolder volHolder = (VolumeHolder) holder;
                volHolder.tv_name.setText(mList.get(position).getName());
                // The row third from the end shows its raw value; every other stepped row shows
                // half its stored value, e.g. a stored 7 shows 3.5.
                if (position==mList.size()-3)
                volHolder.tv_value.setText(mList.get(position).getValue()+"");
                else
                    volHolder.tv_value.setText(mList.get(position).getValue()/2.0f+"");
                // 减
                volHolder.iv_minus.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Only starts a repeat when none is running, so pressing another
                                // button while one is held only changes its background.
                                if (volRuunable == null) {
                                    mCurrentPosion = position;
                                    isAdd = false;
                                    volRuunable = new VolRuunable(volHolder.tv_value);
                                    startTime();
                                }
                                view.setBackgroundResource(R.mipmap.minus_press);
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Stops only the repeat this button started: same value TextView
                                // and same direction, so lifting minus leaves a running plus
                                // repeat alone.
                                if (volRuunable != null && volRuunable.tv_vol_volume == volHolder.tv_value && !isAdd)
                                    stopTime();
                                view.setBackgroundResource(R.mipmap.minus_nomal);
                                break;
                        }
                        return true;
                    }
                });
                //add
                volHolder.iv_add.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (volRuunable == null) {
                                    mCurrentPosion = position;
                                    isAdd = true;
                                    volRuunable = new VolRuunable(volHolder.tv_value);
                                    startTime();
                                }
                                view.setBackgroundResource(R.mipmap.plus_press);
                                break;

                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Mirror of the minus check, requiring isAdd to be true.
                                if (volRuunable != null && volRuunable.tv_vol_volume == volHolder.tv_value && isAdd)
                                    stopTime();
                                view.setBackgroundResource(R.mipmap.plus_nomal);
                                break;
                        }
                        return true;
                    }
                });

                break;
            case TYPE_DRC:
                DRCHolder drcHolder = (DRCHolder)holder;
                drcHolder.tv_name.setText(mList.get(position).getName());
                drcHolder.spinner.setSelection(mList.get(position).getValue());
                //设置选择监听事件
                drcHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // setSelection above can fire this listener with the stored index;
                        // returning when the index is unchanged keeps that from sending anything.
                        if (i == mList.get(position).getValue()) return;
                        mList.get(position).setValue(i);
                        params[0] = (byte) i;
                        // Only the row second from the end sends, passing 7; other rows of this
                        // type just store the new index.
                        if (position==mList.size()-2) {
                            MCUComm.sendDataToAt2300(manager,(byte)7,0,params);
                            mList.get(position).setValue(i);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            case TYPE_ME:
                MeHolder meHolder = (MeHolder)holder;
                meHolder.tv_name.setText(mList.get(position).getName());
                meHolder.spinner.setSelection(mList.get(position).getValue());
                //设置选择监听事件
                meHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == mList.get(position).getValue()) return;
                        mList.get(position).setValue(i);
                        params[0] = (byte) i;
                        // Only the row fourth from the end sends, passing 4; others only store the
                        // index.
                        if (position==mList.size()-4) {
                            MCUComm.sendDataToAt2300(manager, (byte) 4, 0, params);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            case TYPE_SYNC:
                VioDrawSyncHolder drawSyncHolder = (VioDrawSyncHolder)holder;
                drawSyncHolder.tv_name.setText(mList.get(position).getName());
                drawSyncHolder.spinner.setSelection(mList.get(position).getValue());
                //设置选择监听事件
                drawSyncHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == mList.get(position).getValue()) return;
                        mList.get(position).setValue(i);
                        // The index is scaled by 10 and split big-endian into two bytes, e.g.
                        // index 30 gives 300, sent as 0x01, 0x2C; above 1000 both bytes are 0xFF.
                        int value = i*10;
                        if (value>1000) {
                            paramsTwo[0] = (byte) 0xff;
                            paramsTwo[1] = (byte) 0xff;
                        } else {
                            paramsTwo[0] = (byte) ((value >> 8) & 0xff);
                            paramsTwo[1] = (byte) (value & 0xff);
                        }
                        MCUComm.sendDataToAt2300(manager,(byte)6,0,paramsTwo);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Each item's type becomes the view type, so onCreateViewHolder and onBindViewHolder both pick
     * their branch from it.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    /**
     * One tick of a held button: reads the current item, steps it, clamps, stores, shows and sends
     * the value, then schedules itself 200 ms later.
     */
    private class VolRuunable implements Runnable {

        private final TextView tv_vol_volume;

        public VolRuunable(TextView tv) {
            tv_vol_volume = tv;
        }

        @Override
        public void run() {
            // The item is re-read each tick, so the list stays the source of the value and the
            // first tick already moves it by one.
            value = mList.get(mCurrentPosion).getValue();
            if (isAdd) value++;
            else
                value--;
            // The row third from the end ranges 0 to 6 and is sent with 5 and 0; holding plus at 6
            // keeps resending 6 on every tick.
            if (mCurrentPosion==mList.size()-3){
                if (value<=0)
                    value=0;
                else if (value >=6)
                value = 6;
                mList.get(mCurrentPosion).setValue(value);
                tv_vol_volume.setText(String.valueOf(value));
                params[0] = (byte) value;
                MCUComm.sendDataToAt2300(manager,(byte)5,0,params);
            } else {
                // Other rows range -20 to 20 and are sent with 0 and the item's getPostion(); a
                // stored 20 shows as 10.0, matching the halved text at bind.
                if (value <= -20)
                    value = -20;
                else if (value >= 20)
                    value = 20;
                mList.get(mCurrentPosion).setValue(value);
                tv_vol_volume.setText(String.valueOf(value / 2.0f));
                params[0] = (byte) value;
                MCUComm.sendDataToAt2300(manager, (byte) 0, (byte) mList.get(mCurrentPosion).getPostion(), params);
            }
            // Removing before posting keeps a single pending tick even if one was already queued.
            handler.removeCallbacks(volRuunable);
            handler.postDelayed(volRuunable, 200);
        }
    }

    /**
     * Posts without delay so the first step happens as soon as the button goes down.
     */
    private void startTime() {
        if (volRuunable != null)
            handler.post(volRuunable);
    }

    /**
     * Clearing the field both cancels pending ticks and lets the next ACTION_DOWN start a fresh
     * repeat.
     */
    private void stopTime() {
        if (volRuunable != null) {
            handler.removeCallbacks(volRuunable);
            volRuunable = null;
        }
    }
    /**
     * Holds the name, value text and the two step buttons of a stepped row; the value TextView
     * also identifies which repeat a release may stop.
     */
    public static class VolumeHolder extends RecyclerView.ViewHolder {
        private final TextView tv_value;
        private final ImageView iv_minus;
        private final ImageView iv_add;
        private final TextView tv_name;
        private VolumeHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_vol);
            iv_minus = itemView.findViewById(R.id.iv_minus);
            iv_add = itemView.findViewById(R.id.iv_add);
            tv_value = itemView.findViewById(R.id.tv_vol_value);
        }
    }
    /**
     * DRCHolder and VioDrawSyncHolder look up the same ids, each inside its own inflated layout.
     */
    public static class DRCHolder extends RecyclerView.ViewHolder {
        private final AppCompatSpinner spinner;
        private final TextView tv_name;
        public DRCHolder(View itemView) {
            super(itemView);
            spinner = (AppCompatSpinner) itemView.findViewById(R.id.speaker_choice);
            tv_name = (TextView)itemView.findViewById(R.id.tv_speaker);
        }
    }
    /**
     * Uses the ids ending in 1 from the layout inflated for this type.
     */
    public static class MeHolder extends RecyclerView.ViewHolder {
        private final AppCompatSpinner spinner;
        private final TextView tv_name;
        public MeHolder(View itemView) {
            super(itemView);
            spinner = (AppCompatSpinner) itemView.findViewById(R.id.speaker_choice1);
            tv_name = (TextView)itemView.findViewById(R.id.tv_speaker1);
        }
    }
    public static class VioDrawSyncHolder extends RecyclerView.ViewHolder {
        private final AppCompatSpinner spinner;
        private final TextView tv_name;
        public VioDrawSyncHolder(View itemView) {
            super(itemView);
            spinner = (AppCompatSpinner) itemView.findViewById(R.id.speaker_choice);
            tv_name = (TextView)itemView.findViewById(R.id.tv_speaker);
        }
    }
}
