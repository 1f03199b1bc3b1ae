/*
 * Popup that lists four channel volumes from BtDataForAt2300's mic-volume record, each stepped by
 * holding minus or plus. A press records the row and direction in shared fields and posts a
 * VolRuunable at once. Each run moves the row's value by one within -10..10, shows it, sends it
 * through MCUComm, stores it back and reposts itself after 200 ms. Releasing or cancelling the
 * touch removes the pending run and drops the runnable, so only one exists at a time.
 */
package com.belravel.bluetoothcontrol.AT2300.popWindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT_02.bean.BtDataForAt2300;
import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;

public class ChannalVolumeSetWindow extends BasePopWindow {
    /**
     * Rows in the order getCenVol, getBassVol, getRoundVol, getTopVol. A row's index is also the
     * channel sent with each step and the case in VolRuunable's switch, so these orders must
     * match.
     */
    private List<ParamItem> mList;
    private RecyclerView recyclerView;
    private ImageView iv_back;
    private TrimAdapter mAdapter;
    /**
     * Row of the last touch event. It is -1 until the first touch, and each event on either button
     * rewrites it, so the runnable steps the row last touched.
     */
    private int mCurrentPosion = -1;
    /**
     * Step direction, written by every touch event: true for the plus button, false for minus.
     */
    private boolean isAdd = false;
    private byte[] params = new byte[1];

    /**
     * Created when field initializers run, after the super constructor, and bound to the Looper of
     * the thread that builds the window; every step runs there.
     */
    private Handler handler = new Handler();
    private int value;
    private VolRuunable volRuunable;
    public ChannalVolumeSetWindow(Context context, int layoutId, MediaServiceManager manager) {
        super(context, layoutId, manager);
    }

    @Override
    public View initContentView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId,null,false);
        // initData must come first, because the adapter built in initView takes mList as its list.
        initData();
        initView(view);
        return view;
    }

    private void initData(){
        mList = new ArrayList<ParamItem>();
        String[] names = mContext.getResources().getStringArray(R.array.karaoke_channel_vol);
        // values always holds four entries, so the string array must not have more than four names
        // or values.get(i) throws; fewer names simply show fewer rows.
        List<Integer> values = new ArrayList<>();
        values.add(BtDataForAt2300.getmInstance().getMicVolume().getCenVol());
        values.add(BtDataForAt2300.getmInstance().getMicVolume().getBassVol());
        values.add(BtDataForAt2300.getmInstance().getMicVolume().getRoundVol());
        values.add(BtDataForAt2300.getmInstance().getMicVolume().getTopVol());
        for (int i=0;i<names.length;i++){
            ParamItem paramItem = new ParamItem();
            paramItem.setType(0);
            paramItem.setName(names[i]);
            paramItem.setValue(values.get(i));
            mList.add(paramItem);
        }
    }

    private void initView(View view){
        iv_back = view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener((v) -> dismiss());

        recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new TrimAdapter(mContext, mediaManager, mList);
        recyclerView.setAdapter(mAdapter);
    }


    private void startTime(){
        // Posting without delay makes the first step happen as soon as the press is handled,
        // before any 200 ms wait.
        if (volRuunable != null){
            handler.post(volRuunable);
        }
    }
    private void stopTime(){
        if (volRuunable != null){
            handler.removeCallbacks(volRuunable);
            // Clearing the field makes the next press build a new runnable bound to the text view
            // of the row pressed then.
            volRuunable = null;
        }
    }
    /**
     * Called from the super constructor to size the popup; these overrides return the plain
     * display width and height without the base class's navigation-bar check.
     */
    @Override
    public int getScreenWidth(Context context){
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }
    @Override
    public  int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    public class TrimAdapter extends RecyclerView.Adapter<TrimAdapter.TrimHolder> {

        private Context mContext;
        private MediaServiceManager manager;
        private List<ParamItem> list;

        public TrimAdapter(Context mContext, MediaServiceManager manager, List<ParamItem> list) {
            this.mContext = mContext;
            this.manager = manager;
            this.list = list;
        }

        @Override
        public TrimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.param_adjust_volume_item_2300_karaoke, null);
            return new TrimHolder(view);
        }



        @Override
        public void onBindViewHolder(TrimHolder trimHolder, int position) {
            trimHolder.tv_name.setText(list.get(position).getName());
            trimHolder.tv_value.setText(String.valueOf(list.get(position).getValue()));
            trimHolder.iv_minus.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mCurrentPosion = position;
                    isAdd = false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A runnable left from an earlier press is reused, still tied to the
                            // text view it was created with.
                            if (volRuunable==null){
                                volRuunable = new VolRuunable(trimHolder.tv_value);
                            }
                            startTime();
                            v.setBackgroundResource(R.mipmap.minus_press);
                            break;
                        // MOVE is not handled, so slight finger movement while holding keeps the
                        // repeat going.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            stopTime();
                            v.setBackgroundResource(R.mipmap.minus_nomal);
                            break;
                    }
                    // Returning true consumes the DOWN, so the later UP or CANCEL of the same
                    // gesture reaches this listener and stops the repeat.
                    return true;
                }
            });

            trimHolder.iv_add.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mCurrentPosion = position;
                    isAdd = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (volRuunable==null){
                                volRuunable = new VolRuunable(trimHolder.tv_value);
                            }
                            startTime();
                            v.setBackgroundResource(R.mipmap.plus_press);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            stopTime();
                            v.setBackgroundResource(R.mipmap.plus_nomal);
                            break;
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class TrimHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private ImageView iv_minus;
            private ImageView iv_add;
            private TextView tv_value;


            public TrimHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_vol);
                iv_minus = itemView.findViewById(R.id.iv_minus);
                iv_add = itemView.findViewById(R.id.iv_add);
                tv_value = itemView.findViewById(R.id.tv_vol_value);
            }
        }
    }

    // repeats the volume step every 200 ms while a button is held
    private class VolRuunable implements Runnable{
        private TextView tv_value;

        public VolRuunable(TextView tv_value){
            this.tv_value = tv_value;
        }

        @Override
        public void run() {
            // The popup's window is gone, so no further step is taken or scheduled.
            if (tv_value.getWindowToken() == null) {
                stopTime();
                return;
            }
            // The stored row value, not the text on screen, is where each step starts, so each
            // step builds on what the last one saved.
            value = mList.get(mCurrentPosion).getValue();
            if (isAdd){
                value++;
            }else{
                value--;
            }
            // Pressing plus at 10 gives 11, which falls back to 10, so holding at a limit keeps
            // resending 10 every 200 ms.
            if (value <= -10) {
                value = -10;
            } else if (value >= 10) {
                value = 10;
            }
            mList.get(mCurrentPosion).setValue(value);

            tv_value.setText(String.valueOf(value));

            // The clamp keeps value in -10..10, so the byte cast never changes it; the one-byte
            // array is reused for every send.
            params[0] = (byte)value;


            // Sends command byte 35 with the row index as the channel and the new value as
            // payload.
            MCUComm.sendDataToAt2300(mediaManager,
                    (byte) 35,
                    mCurrentPosion,
                    params);
            // Saves the value into the shared mic-volume record in the same row order initData
            // reads, so reopening the popup shows it.
            switch (mCurrentPosion){
                case 0:
                    BtDataForAt2300.getmInstance().getMicVolume().setCenVol(value);
                    break;
                case 1:
                    BtDataForAt2300.getmInstance().getMicVolume().setBassVol(value);
                    break;
                case 2:
                    BtDataForAt2300.getmInstance().getMicVolume().setRoundVol(value);
                    break;
                case 3:
                    BtDataForAt2300.getmInstance().getMicVolume().setTopVol(value);
                    break;
            }
            // Removing before reposting keeps at most one pending copy, even if a touch event
            // posted the runnable in the meantime.
            handler.removeCallbacks(volRuunable);
            handler.postDelayed(volRuunable, 200);

        }
    }
}
