/*
 * Keeps a local copy of the speaker's alarm list and draws it through one adapter, while every
 * change is posted as an event rather than written to the speaker here. EventBus registration
 * starts in onCreate and ends in onDestroy, and answers reach the handlers on the main thread.
 * isReady gates refreshList, so the list is read from MediaServiceManager only after OnReadyEvent
 * has reported the manager ready. mSelectedList and isEditing are shared by the click handlers,
 * setEditing and the adapter, which draws each check box from one or the other.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.AlarmClockEvent;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.databinding.AlarmclockItemBinding;
import com.belravel.bluetoothcontrol.databinding.FragmentAlarmclockBinding;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟列表 (TY-B02): the alarms of the speaker's alarm manager. add_alarm and a tap on an alarm
 * open AlarmClockSettingFragment; the switch of a row turns the alarm on or off; a long press
 * starts the delete mode (ll_editor), where the rows are chosen and tv_delete removes them. When
 * an alarm rings the dialog offers snooze or off.
 * AlarmClockEvent with init asks MediaService for the alarm manager; OnReadyEvent brings the list.
 * Operations go as AlarmClockEvent.OperateEvent: 1 snooze, 2 off, 3 remove, 4 set.
 */
public class AlarmClockFragment extends Fragment implements View.OnClickListener {
    /**
     * Back stack tag under which the setting screen is added.
     */
    private static final String TAG_SETTING = "alarmClockSettingFragment";
    /**
     * Alarm state reported when no alarm rings.
     */
    private static final int STATE_OFF = 0;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FragmentAlarmclockBinding mBinding;
    /**
     * Local copy of the speaker's alarms; list view positions index into it directly, so it must
     * change only together with notifyDataSetChanged.
     */
    private List<BluzManagerData.AlarmEntry> mAlarmEntryList = new ArrayList<>();
    /**
     * Rows chosen in delete mode; it holds the same entry objects as mAlarmEntryList, and contains
     * and remove compare them through AlarmEntry.equals.
     */
    private List<BluzManagerData.AlarmEntry> mSelectedList = new ArrayList<>();
    private AlarmAdapter mAdapter;
    /**
     * Set only by OnReadyEvent; while it is false, refreshList does nothing.
     */
    private boolean isReady = false;
    /**
     * Switches a row tap between choosing the row and opening the setting screen, and the check
     * box between selection and alarm switch.
     */
    private boolean isEditing = false;
    /**
     * Kept so that a repeated ring state does not stack a second dialog, and so the dialog can be
     * closed when the ring stops or the fragment ends.
     */
    private AlertDialog mRingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a BrowserActivity; any other host throws ClassCastException
        // here.
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        // The check prevents a second registration, which EventBus answers with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentAlarmclockBinding.inflate(inflater, container, false);
        mBinding.tvCancel.setText(R.string.lbl_tv_cancel);
        mBinding.tvDelete.setText(R.string.lbl_tv_delete);
        mAdapter = new AlarmAdapter();
        mBinding.alarmsList.setAdapter(mAdapter);
        // In edit mode a tap toggles the row in mSelectedList; otherwise it opens the setting
        // screen on the entry object itself, so a commit there changes this same object.
        mBinding.alarmsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluzManagerData.AlarmEntry entry = mAlarmEntryList.get(position);
                if (isEditing) {
                    if (mSelectedList.contains(entry)) {
                        mSelectedList.remove(entry);
                    } else {
                        mSelectedList.add(entry);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    openSetting(entry);
                }
            }
        });
        mBinding.alarmsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no normal tap follows it.
                setEditing(true);
                return true;
            }
        });
        mBinding.addAlarm.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvDelete.setOnClickListener(this);
        // Runs after mAdapter exists, because setEditing notifies the adapter; it hides the edit
        // bar and shows add_alarm at start.
        setEditing(false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The answer (OnReadyEvent) fills the list, so it is asked for once the views exist.
        AlarmClockEvent event = new AlarmClockEvent();
        event.setInit(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the list again on every return, for example after the setting screen is popped;
        // before OnReadyEvent it does nothing.
        refreshList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment gets no onResume when it is shown again, so the list is read here as
        // well.
        if (!hidden) {
            refreshList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_alarm:
                // A new entry starts switched on with a fresh index; it reaches the speaker only
                // if the setting screen commits it.
                BluzManagerData.AlarmEntry entry = new BluzManagerData.AlarmEntry();
                entry.index = nextIndex();
                entry.state = true;
                openSetting(entry);
                break;
            case R.id.tv_cancel:
                setEditing(false);
                break;
            case R.id.tv_delete:
                // Posts one remove per chosen alarm before leaving edit mode; setEditing clears
                // mSelectedList, so the loop must come first.
                for (BluzManagerData.AlarmEntry selected : mSelectedList) {
                    operate(3, selected);
                }
                setEditing(false);
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ring dialog is closed so it does not stay on screen after the fragment is gone.
        if (mRingDialog != null) {
            mRingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    private void openSetting(BluzManagerData.AlarmEntry entry) {
        AlarmClockSettingFragment settingFragment = new AlarmClockSettingFragment();
        settingFragment.setAlarmEntry(entry);
        mActivity.addFragmentToStack(settingFragment, TAG_SETTING);
    }

    /**
     * A new alarm takes the index after the highest one in use.
     */
    private int nextIndex() {
        int index = 0;
        for (BluzManagerData.AlarmEntry entry : mAlarmEntryList) {
            // Example: with indices 0, 3 and 1, index runs 1, 4, 4 and the result is 4; an empty
            // list gives 0. The >= test also lets an entry with index 0 raise the start value of
            // 0.
            if (entry.index >= index) {
                index = entry.index + 1;
            }
        }
        return index;
    }

    private void setEditing(boolean editing) {
        isEditing = editing;
        // Entering or leaving edit mode always drops any earlier choice.
        mSelectedList.clear();
        mBinding.llEditor.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBinding.tvCancel.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBinding.tvDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBinding.addAlarm.setVisibility(editing ? View.GONE : View.VISIBLE);
        // Redraws the rows so that each check box switches between showing the selection and the
        // alarm state.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the speaker's list again; before the alarm manager is ready there is none to read.
     */
    private void refreshList() {
        if (!isReady) {
            return;
        }
        // A null list from the manager leaves the local list empty.
        List<BluzManagerData.AlarmEntry> list = mediaManager.getAlarmEntryList();
        mAlarmEntryList.clear();
        if (list != null) {
            mAlarmEntryList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void operate(int operateType, BluzManagerData.AlarmEntry entry) {
        // OperateEvent is an inner class, so a throwaway AlarmClockEvent serves as its outer
        // instance.
        AlarmClockEvent.OperateEvent event = new AlarmClockEvent().new OperateEvent();
        event.setOperateType(operateType);
        event.setAlarmEntry(entry);
        EventBus.getDefault().post(event);
    }

    private void showRingDialog() {
        // A ring state that arrives while the dialog is open is ignored, so repeated state events
        // show only one dialog.
        if (mRingDialog != null && mRingDialog.isShowing()) {
            return;
        }
        mRingDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.alarmclock)
                .setCancelable(false)
                .setPositiveButton(R.string.lbl_resp_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Snooze and off apply to the ringing alarm, so no entry is sent.
                        operate(1, null);
                    }
                })
                .setNegativeButton(R.string.lbl_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        operate(2, null);
                    }
                })
                .show();
    }

    /**
     * Repeat days as "Mon,Tue"; none is once, all seven every day. repeat[0] is Sunday.
     */
    private String getRepeatText(boolean[] repeat) {
        // Indices match repeat[] and the day boxes of the setting screen, with Sunday first.
        int[] dayNames = {R.string.lbl_sunday, R.string.lbl_monday, R.string.lbl_tuesday,
                R.string.lbl_wednesday, R.string.lbl_thursday, R.string.lbl_friday, R.string.lbl_saturday};
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // A null repeat array gives the once text, and any days past the seventh are ignored.
        for (int i = 0; repeat != null && i < repeat.length && i < dayNames.length; i++) {
            if (repeat[i]) {
                if (count > 0) {
                    builder.append(getString(R.string.caesura));
                }
                builder.append(getString(dayNames[i]));
                count++;
            }
        }
        // Example: with only repeat[1] and repeat[2] true, the text is Monday, caesura, Tuesday;
        // with all seven true, count is 7 and every_day is returned.
        if (count == 0) {
            return getString(R.string.once);
        } else if (count == dayNames.length) {
            return getString(R.string.every_day);
        }
        return builder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReady(AlarmClockEvent.OnReadyEvent event) {
        // Takes both the ready flag and the list from the event, and replaces the local list even
        // when the flag is false.
        isReady = event.isReady();
        mAlarmEntryList.clear();
        if (event.getAlarmEntryList() != null) {
            mAlarmEntryList.addAll(event.getAlarmEntryList());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChanged(AlarmClockEvent.OnStateChangedEvent event) {
        // Any state other than STATE_OFF counts as ringing; an off state closes the dialog if one
        // was made.
        if (event.getState() != STATE_OFF) {
            showRingDialog();
        } else if (mRingDialog != null) {
            mRingDialog.dismiss();
        }
    }

    /**
     * 闹钟列表: time, repeat days and name of each alarm; the check box is the alarm's switch, or
     * in the delete mode the choice of the row.
     */
    private class AlarmAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAlarmEntryList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAlarmEntryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id changes when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlarmclockItemBinding itemBinding;
            if (convertView == null) {
                itemBinding = AlarmclockItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // The check box must not take the row's tap from the list.
                itemBinding.alarmSwitchBox.setFocusable(false);
                // The binding is stored as the row's tag, so a recycled row skips inflating its
                // views.
                itemBinding.getRoot().setTag(itemBinding);
            } else {
                itemBinding = (AlarmclockItemBinding) convertView.getTag();
            }
            final BluzManagerData.AlarmEntry entry = mAlarmEntryList.get(position);
            itemBinding.alarmTimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", entry.hour, entry.minute));
            itemBinding.alarmRepeatText.setText(getRepeatText(entry.repeat));
            itemBinding.alarmDescriptionText.setText(entry.title);
            // The listener is cleared before setChecked; otherwise a recycled row would fire the
            // listener of its earlier alarm and post a set for the wrong entry.
            itemBinding.alarmSwitchBox.setOnCheckedChangeListener(null);
            if (isEditing) {
                // In edit mode the box only shows the choice, and the row tap toggles it.
                itemBinding.alarmSwitchBox.setClickable(false);
                itemBinding.alarmSwitchBox.setChecked(mSelectedList.contains(entry));
            } else {
                itemBinding.alarmSwitchBox.setClickable(true);
                itemBinding.alarmSwitchBox.setChecked(entry.state);
                itemBinding.alarmSwitchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the switch into the shared entry before posting set (type 4), so
                        // the local list already holds the new state.
                        entry.state = isChecked;
                        operate(4, entry);
                    }
                });
            }
            return itemBinding.getRoot();
        }
    }
}
