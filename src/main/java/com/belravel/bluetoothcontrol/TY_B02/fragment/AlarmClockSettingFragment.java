/*
 * Edits one AlarmEntry in place. The views are filled from the entry in onCreateView, and commit
 * writes the screen back into the same object before posting it. The ring spinner depends on two
 * inputs that arrive at different times, the type spinner's choice and the lists in InitEvent. For
 * that reason showMusicList runs on both and rebuilds the names from whichever list the type
 * picks.
 */
package com.belravel.bluetoothcontrol.TY_B02.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.AlarmClockEvent;
import com.belravel.bluetoothcontrol.databinding.AlarmclockSettingBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟设置 (TY-B02): name, time, repeat days and ring of one alarm. The ring comes either from the
 * speaker's built-in rings (type 0) or from a folder of its card (type 1); a plain AlarmClockEvent
 * (no init) asks MediaService for both lists, which come back as InitEvent. commit sets the alarm
 * on the speaker (OperateEvent 4) and returns to the list, cancel returns without change.
 */
public class AlarmClockSettingFragment extends Fragment implements View.OnClickListener {
    private AlarmclockSettingBinding mBinding;
    /**
     * When the list screen hands an entry, commit changes that very object.
     */
    private BluzManagerData.AlarmEntry mAlarmEntry;
    /**
     * Both lists are filled only by InitEvent and stay empty until it arrives.
     */
    private List<BluzManagerData.RingEntry> mRingEntryList = new ArrayList<>();
    private List<BluzManagerData.FolderEntry> mFolderEntryList = new ArrayList<>();
    /**
     * Repeat day boxes, Sunday first, in the order of AlarmEntry.repeat.
     */
    private CheckBox[] mDayBoxes;
    /**
     * Backs the ring spinner; its contents are replaced each time the type changes or InitEvent
     * arrives.
     */
    private ArrayAdapter<String> mMusicAdapter;

    /**
     * The alarm to edit; the list hands a new entry for a new alarm.
     */
    public void setAlarmEntry(BluzManagerData.AlarmEntry alarmEntry) {
        this.mAlarmEntry = alarmEntry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a handed entry, a new one is made and switched on, with every other field at its
        // default.
        if (mAlarmEntry == null) {
            mAlarmEntry = new BluzManagerData.AlarmEntry();
            mAlarmEntry.state = true;
        }
        if (mAlarmEntry.repeat == null) {
            // Seven days all set to false, which the list shows as once.
            mAlarmEntry.repeat = new boolean[7];
        }
        // The check prevents a second registration, which EventBus answers with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = AlarmclockSettingBinding.inflate(inflater, container, false);
        mDayBoxes = new CheckBox[]{mBinding.Sunday, mBinding.Monday, mBinding.Tuesday,
                mBinding.Wednesday, mBinding.Thursday, mBinding.Friday, mBinding.Saturday};
        int[] dayNames = {R.string.lbl_sunday, R.string.lbl_monday, R.string.lbl_tuesday,
                R.string.lbl_wednesday, R.string.lbl_thursday, R.string.lbl_friday, R.string.lbl_saturday};
        for (int i = 0; i < mDayBoxes.length; i++) {
            mDayBoxes[i].setText(dayNames[i]);
            // A shorter repeat array leaves the missing days unchecked instead of reading past its
            // end.
            mDayBoxes[i].setChecked(i < mAlarmEntry.repeat.length && mAlarmEntry.repeat[i]);
        }
        mBinding.alarmclockEdittext.setText(mAlarmEntry.title);
        // The 24-hour view lets the picker's hour map straight onto the entry's hour field.
        mBinding.alarmclockTime.setIs24HourView(true);
        mBinding.alarmclockTime.setCurrentHour(mAlarmEntry.hour);
        mBinding.alarmclockTime.setCurrentMinute(mAlarmEntry.minute);

        // Ring source: built-in rings or the card's folders.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.alarmclock), getString(R.string.storage_tv)});
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.alarmclockType.setAdapter(typeAdapter);
        mMusicAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, new ArrayList<String>());
        mMusicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.alarmclockMusic.setAdapter(mMusicAdapter);
        // Any ringType other than 1 shows as built-in rings, so the spinner position equals the
        // ring type, 0 or 1.
        mBinding.alarmclockType.setSelection(mAlarmEntry.ringType == 1 ? 1 : 0);
        mBinding.alarmclockType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position, 0 or 1, is passed on as the ring type.
                showMusicList(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mBinding.cancel.setText(R.string.lbl_cancel);
        mBinding.commit.setText(R.string.lbl_commit);
        mBinding.cancel.setOnClickListener(this);
        mBinding.commit.setOnClickListener(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The answer (InitEvent) fills the ring spinner, so it is asked for once the views exist.
        EventBus.getDefault().post(new AlarmClockEvent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                mAlarmEntry.title = mBinding.alarmclockEdittext.getText().toString();
                mAlarmEntry.hour = mBinding.alarmclockTime.getCurrentHour();
                mAlarmEntry.minute = mBinding.alarmclockTime.getCurrentMinute();
                for (int i = 0; i < mDayBoxes.length; i++) {
                    // Writes seven days, so repeat must hold at least seven; onCreate makes an
                    // array of seven when it is missing.
                    mAlarmEntry.repeat[i] = mDayBoxes[i].isChecked();
                }
                // The type spinner's position is the ring type, 0 or 1.
                mAlarmEntry.ringType = mBinding.alarmclockType.getSelectedItemPosition();
                // With no ring chosen (an empty list gives position -1), ringId becomes 0.
                mAlarmEntry.ringId = Math.max(mBinding.alarmclockMusic.getSelectedItemPosition(), 0);
                AlarmClockEvent.OperateEvent event = new AlarmClockEvent().new OperateEvent();
                event.setOperateType(4);
                event.setAlarmEntry(mAlarmEntry);
                // The event carries the same entry object that the list holds, when the list
                // handed it.
                EventBus.getDefault().post(event);
                // Returns to the list right after posting; the list reads the speaker again in
                // onResume.
                getFragmentManager().popBackStack();
                break;
            case R.id.cancel:
                // Nothing was written to the entry, so leaving here drops every edit made on
                // screen.
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the ring spinner with the rings (type 0) or the folders (type 1).
     */
    private void showMusicList(int ringType) {
        List<String> names = new ArrayList<>();
        // Names keep the order of their source list, so a spinner position indexes that list.
        if (ringType == 1) {
            for (BluzManagerData.FolderEntry folderEntry : mFolderEntryList) {
                names.add(folderEntry.name);
            }
        } else {
            for (BluzManagerData.RingEntry ringEntry : mRingEntryList) {
                names.add(ringEntry.name);
            }
        }
        mMusicAdapter.clear();
        mMusicAdapter.addAll(names);
        mMusicAdapter.notifyDataSetChanged();
        // The saved ring is preselected only when the shown type is the entry's type and the index
        // exists. For example, ringId 2 with five names selects row 2, while with two names the
        // selection is left unchanged.
        if (ringType == mAlarmEntry.ringType && mAlarmEntry.ringId < names.size()) {
            mBinding.alarmclockMusic.setSelection(mAlarmEntry.ringId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initEvent(AlarmClockEvent.InitEvent event) {
        // Replaces both lists, then redraws the ring spinner for the type shown now.
        mRingEntryList.clear();
        if (event.getRingEntryList() != null) {
            mRingEntryList.addAll(event.getRingEntryList());
        }
        mFolderEntryList.clear();
        if (event.getFolderEntryList() != null) {
            mFolderEntryList.addAll(event.getFolderEntryList());
        }
        showMusicList(mBinding.alarmclockType.getSelectedItemPosition());
    }
}
