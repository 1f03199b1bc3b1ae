/*
 * Builds the rows of a parameter list from ParamItem entries, picking one of five layouts by each
 * item's type, and turns touches and spinner picks into stored values and device commands.
 * Pressing plus or minus records the row and direction in shared fields and posts a VolRunnabel.
 * That runnable steps the value, clamps it, shows it, sends it through MCUComm and saves it. It
 * then reposts itself every 200 ms until release removes it. The DRC toggle only flips the item's
 * value in the list, while the spinner rows at positions 5 and 6 restore and save their choices in
 * SharedPreferences.
 */
package com.belravel.bluetoothcontrol.AT_02.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.AT_02.bean.ParamItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.bean.ParamsAdjustEvent;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.List;

public class ParamAdjustAdapter extends BaseAdapter {
    private List<ParamItem> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private MediaServiceManager mediaManager;
    /**
     * Direction of the current press: true for the plus button, false for minus; read by
     * VolRunnabel on each step.
     */
    private boolean isAdd = false;
    /**
     * Row index of the last pressed volume button; VolRunnabel uses it both to choose the clamp
     * range and as the parameter byte sent to the device.
     */
    private int mCurrentPosion;
    /**
     * Scratch result of the latest step, rewritten on every run.
     */
    private int value;
    private Handler handler;
    /**
     * Non-null only while a plus or minus button is held; stopTime clears it so the next press
     * binds a fresh runnable to that row's value view.
     */
    private VolRunnabel volRunnabel;
    private String TAG = "Thread";

    public ParamAdjustAdapter(Context context, List<ParamItem> list, MediaServiceManager mediaManager) {
        // Created without a Looper argument, so it binds to the constructing thread's Looper and
        // the runnable runs there, which lets it update the TextView when the adapter is built on
        // the UI thread.
        handler = new Handler();
        mContext = context;
        mList = list;
        this.mediaManager = mediaManager;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = mList.get(position).getType();
        // A new holder and a freshly inflated view are made on every call; convertView is replaced
        // rather than reused, so each row's listeners attach to its own views. A type outside 0 to
        // 4 leaves convertView as passed in and binds nothing.
        final ViewHolder holder = new ViewHolder();
        // 0: volume, 1: DRC switch, 2: speaker text, 3: speaker spinner, 4: second speaker spinner
        switch (type) {
            case 0:
                convertView = mInflater.inflate(R.layout.param_adjust_volume_item, null);
                holder.tv_vol = (TextView) convertView.findViewById(R.id.tv_vol);
                holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
                holder.tv_vol_value = (TextView) convertView.findViewById(R.id.tv_vol_value);
                holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
                break;
            case 1:
                convertView = mInflater.inflate(R.layout.param_adjust_drc_item, null);
                holder.tv_drc = (TextView) convertView.findViewById(R.id.tv_drc);
                holder.iv_on_off = (ImageView) convertView.findViewById(R.id.iv_on_off);
                break;
            case 2:
                convertView = mInflater.inflate(R.layout.param_adjust_speaker_item, null);
                holder.tv_speaker = (TextView) convertView.findViewById(R.id.tv_speaker);
                holder.tv_speaker_choice = (TextView) convertView.findViewById(R.id.tv_speaker_choice);
                break;
            case 3:
                convertView = mInflater.inflate(R.layout.param_adjust_speaker_spinner_item, null);
                holder.tv_speaker = (TextView) convertView.findViewById(R.id.tv_speaker);
                holder.tv_speaker_choice_spinner = (Spinner) convertView.findViewById(R.id.speaker_choice);
                break;
            case 4:
                convertView = mInflater.inflate(R.layout.param_adjust_speaker_spinner_item_two, null);
                holder.tv_speaker1 = (TextView) convertView.findViewById(R.id.tv_speaker1);
                holder.tv_speaker_choice_spinner1 = (Spinner) convertView.findViewById(R.id.speaker_choice1);
                break;
        }
        switch (type) {
            case 0:
                holder.tv_vol.setText(mList.get(position).getName());
                // Both buttons only set the shared row and direction and start or stop the loop;
                // the value change itself happens in VolRunnabel.
                holder.iv_minus.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Set on every event, not only on down, so the runnable steps the row and
                        // direction of the button under the finger.
                        mCurrentPosion = position;
                        isAdd = false;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Kept if one already exists, so a second down before release does
                                // not bind a different TextView.
                                if (null == volRunnabel) {
                                    volRunnabel = new VolRunnabel(holder.tv_vol_value);
                                }
                                // Posts with no delay, so a single tap steps the value once;
                                // holding repeats through VolRunnabel's own 200 ms repost.
                                startTime();
                                v.setBackgroundResource(R.mipmap.minus_press);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Cancel is handled as well so a gesture taken over by the parent
                                // still stops the repeat instead of leaving it stepping.
                                stopTime();
                                v.setBackgroundResource(R.mipmap.minus_nomal);
                                break;
                        }
                        // Consuming the down event is what makes the later up or cancel arrive at
                        // this listener.
                        return true;
                    }
                });
                holder.iv_add.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mCurrentPosion = position;
                        isAdd = true;
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (null == volRunnabel) {
                                    volRunnabel = new VolRunnabel(holder.tv_vol_value);
                                }
                                startTime();
                                v.setBackgroundResource(R.mipmap.plus_press);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                stopTime();
                                v.setBackgroundResource(R.mipmap.plus_nomal);
                                break;
                        }
                        return true;
                    }
                });
                // VolRunnabel writes each new number into both the item and this view, so a rebind
                // shows the same value.
                holder.tv_vol_value.setText(String.valueOf(mList.get(position).getValue()));
                break;
            case 1:
                holder.tv_drc.setText(mList.get(position).getName());
                // 0 means off; any other value shows on.
                if (mList.get(position).getValue() == 0) {
                    holder.iv_on_off.setBackgroundResource(R.mipmap.off);
                } else {
                    holder.iv_on_off.setBackgroundResource(R.mipmap.on);
                }
                holder.iv_on_off.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The flip happens on ACTION_DOWN, so one press toggles once; this
                                // listener only changes the list item and sends nothing to the
                                // device.
                                if (mList.get(position).getValue() == 0) {
                                    v.setBackgroundResource(R.mipmap.on);
                                    mList.get(position).setValue(1);
                                } else {
                                    v.setBackgroundResource(R.mipmap.off);
                                    mList.get(position).setValue(0);
                                }
                                Log.e(TAG, "run: ACTION_DOWN");
                                break;
                            case MotionEvent.ACTION_UP:
                                Log.e(TAG, "run: ACTION_UP");
                                break;
                        }
                        return true;
                    }
                });
                holder.iv_on_off.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.get(position).getValue() == 0) {
                            v.setBackgroundResource(R.mipmap.on);
                            mList.get(position).setValue(1);
                        } else {
                            v.setBackgroundResource(R.mipmap.off);
                            mList.get(position).setValue(0);
                        }
                    }
                });
                break;
            case 2:
                holder.tv_speaker.setText(mList.get(position).getName());
                // -1 hides the choice text and any other value shows it; the text itself is not
                // set here.
                if (-1 == mList.get(position).getValue()) {
                    holder.tv_speaker_choice.setVisibility(View.GONE);
                } else {
                    holder.tv_speaker_choice.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                holder.tv_speaker.setText(mList.get(position).getName());
                // Only the row at list position 5 gets its spinner wired; a type 3 row elsewhere
                // shows its name with an unbound spinner.
                if (5 == position) {
                    // The stored index, default 0, is applied without animation before the
                    // listener is attached.
                    holder.tv_speaker_choice_spinner.setSelection(SharedPreferencesUtil.getint(mContext, "DrcValue", 0), false);
                    holder.tv_speaker_choice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            MCUComm.sendToATofparamsInfo(mediaManager, (byte) 0x05, (byte) position);
                            SharedPreferencesUtil.putInt(mContext,"DrcValue",position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                break;
            case 4:

                holder.tv_speaker1.setText(mList.get(position).getName());
                // Same pattern as the position 5 spinner, but the choice is only saved under
                // isSpeakerselect and never sent to the device.
                if (6 == position) {
                    holder.tv_speaker_choice_spinner1.setSelection(SharedPreferencesUtil.getint(mContext, "isSpeakerselect", 0), false);
                    holder.tv_speaker_choice_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            SharedPreferencesUtil.putInt(mContext, "isSpeakerselect", position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the views of every row type; only the fields of the inflated layout are set, the
     * others stay null.
     */
    public class ViewHolder { //自定义控件集合
        TextView tv_vol;
        ImageView iv_minus;
        TextView tv_vol_value;
        ImageView iv_add;

        TextView tv_drc;
        ImageView iv_on_off;

        TextView tv_speaker;
        TextView tv_speaker_choice;
        Spinner tv_speaker_choice_spinner;

        TextView tv_speaker1;
        Spinner tv_speaker_choice_spinner1;
    }

    /**
     * Runs the first step at once; later steps come from the runnable reposting itself.
     */
    private void startTime() {
        handler.post(volRunnabel);
    }

    /**
     * Drops pending steps and the runnable itself so its captured TextView is not reused for
     * another row's press.
     */
    private void stopTime() {
        handler.removeCallbacks(volRunnabel);
        volRunnabel = null;
    }

    /**
     * Each run applies one step to the row in mCurrentPosion, pushes the result to the view, the
     * device and SharedPreferences, then schedules the next step.
     */
    private class VolRunnabel implements Runnable {
        private TextView tv_vol_volume; //声量 声音的大小

        /**
         * Bound to the value view of the row pressed when it was created.
         */
        private VolRunnabel(TextView tv_vol_volume) {
            this.tv_vol_volume = tv_vol_volume;
        }

        @Override
        public void run() {
            //加和减 限制在范围之内
            if (4 == mCurrentPosion || 0 == mCurrentPosion) {
                // Row 0 is clamped to -6..6, e.g. 6 plus one stays 6; row 4 to 0..6, so minus at 0
                // stays 0; every other row to -10..10. A clamped step still resends and resaves
                // the unchanged value.
                if (0 == mCurrentPosion) {
                    value = mList.get(mCurrentPosion).getValue();
                    if (isAdd) {
                        ++value;
                    } else {
                        --value;
                    }
                    if (value <= -6) {
                        value = -6;
                    } else if (value >= 6) {
                        value = 6;
                    }
                } else {
                    value = mList.get(mCurrentPosion).getValue();
                    if (isAdd) {
                        ++value;
                    } else {
                        --value;
                    }
                    if (value <= 0) {
                        value = 0;
                    } else if (value >= 6) {
                        value = 6;
                    }
                }
            } else {
                value = mList.get(mCurrentPosion).getValue();
                if (isAdd) {
                    ++value;
                } else {
                    --value;
                }
                if (value <= -10) {
                    value = -10;
                } else if (value >= 10) {
                    value = 10;
                }
            }
            // Written back first so the next run starts from the step just taken.
            mList.get(mCurrentPosion).setValue(value);
            //定义的音量控件
            tv_vol_volume.setText(String.valueOf(value)); //由于value是integer类型
            // The row index is the parameter byte; value & 0xFF keeps the low eight bits, so -6
            // goes out as 0xFA and 6 as 0x06.
            MCUComm.sendToATofparamsInfo(mediaManager, (byte) mCurrentPosion, (byte) (value & 0xFF));

            // Copies the five fields of the saved event into a fresh one so that only the current
            // row's field changes before it is saved again.
            ParamsAdjustEvent paramsAdjustEvent1 = (ParamsAdjustEvent) SharedPreferencesUtil.queryForSharedToObject("paramsAdjustValue", mContext);
            ParamsAdjustEvent paramsAdjustEvent = new ParamsAdjustEvent();
            paramsAdjustEvent.setMidVolume(paramsAdjustEvent1.getMidVolume());
            paramsAdjustEvent.setSurdVolume(paramsAdjustEvent1.getSurdVolume());
            paramsAdjustEvent.setSkyVolume(paramsAdjustEvent1.getSkyVolume());
            paramsAdjustEvent.setSwolVolume(paramsAdjustEvent1.getSwolVolume());
            paramsAdjustEvent.setDtx(paramsAdjustEvent1.getDtx());
            // Rows 0 to 4 map in order to MidVolume, SurdVolume, SkyVolume, SwolVolume and Dtx;
            // any other row changes none of them, yet the copy is still saved.
            switch (mCurrentPosion) {
                case 0:
                    paramsAdjustEvent.setMidVolume(value);
                    break;
                case 1:
                    paramsAdjustEvent.setSurdVolume(value);
                    break;
                case 2:
                    paramsAdjustEvent.setSkyVolume(value);
                    break;
                case 3:
                    paramsAdjustEvent.setSwolVolume(value);
                    break;
                case 4:
                    paramsAdjustEvent.setDtx(value);
                    break;
            }
            SharedPreferencesUtil.saveToShared(mContext, "paramsAdjustValue", paramsAdjustEvent);
            // Removing before reposting leaves one pending copy even if startTime posted it twice;
            // the 200 ms delay sets the repeat rate while the button is held.
            handler.removeCallbacks(volRunnabel);
            handler.postDelayed(volRunnabel, 200);
        }
    }

}
