/*
 * Keeps mAlarmClockList as a copy of the LitePal store. Every change goes to AlarmClockOperate
 * first, then updateList reloads the list and refreshes the inner adapter, which reads both that
 * list and isEditing on each bind. Row actions travel over EventBus: a switch saves its alarm and
 * posts AlarmClockUpdateEvent, and the delete button posts AlarmClockDeleteEvent, and this
 * fragment handles both on the main thread. The editor's result arrives in onActivityResult, where
 * an edit deletes the old record before the new alarm is saved and sent.
 */
package com.belravel.bluetoothcontrol.TY_B03.clockfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B03.bean.AlarmClock;
import com.belravel.bluetoothcontrol.TY_B03.db.db_ty.AlarmClockOperate;
import com.belravel.bluetoothcontrol.TY_B03.event.AlarmClockDeleteEvent;
import com.belravel.bluetoothcontrol.TY_B03.event.AlarmClockUpdateEvent;
import com.belravel.bluetoothcontrol.TY_B03.listener.OnItemClickListener;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.databinding.FmActivityBinding;
import com.belravel.bluetoothcontrol.databinding.FmAlarmClockBinding;
import com.belravel.bluetoothcontrol.databinding.LvAlarmClockBinding;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟列表 (TY-B03, the "clock" tab of MainControlFragmentForTYB03): the alarms stored with
 * LitePal (AlarmClockOperate). action_new, and a tap on an alarm, open the editor
 * AlarmClockNewFragment in AlarmClockNewActivity; the accepted alarm is stored and sent to the
 * speaker (0x4A, MCUComm.sendAlamData). action_edit shows the delete buttons of the rows,
 * action_accept hides them again. A row's switch turns the alarm on (0x4A) or off (0x4E); a
 * deleted alarm is cleared on the speaker too (0x4E).
 */
public class AlarmClockFragment extends Fragment implements View.OnClickListener {
    /**
     * The two request codes tell onActivityResult whether the result is a new alarm or one that
     * replaces the row at mEditPosition.
     */
    private static final int REQUEST_ALARM_CLOCK_NEW = 1;
    private static final int REQUEST_ALARM_CLOCK_EDIT = 2;

    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private FmAlarmClockBinding mBinding;
    /**
     * Owned by the fragment and read by the adapter; only updateList changes its contents, and it
     * keeps the same list object so the adapter never holds a stale reference.
     */
    private List<AlarmClock> mAlarmClockList = new ArrayList<>();
    private AlarmClockAdapter mAdapter;
    /**
     * Read by the adapter on every bind to choose between switch and delete button, and by row
     * taps to block the editor.
     */
    private boolean isEditing = false;
    /**
     * Row whose alarm the editor replaces.
     */
    private int mEditPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BrowserActivity) getActivity();
        mediaManager = mActivity.getMediaManager();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FmAlarmClockBinding.inflate(inflater, container, false);
        mBinding.actionTitle.setText(R.string.alarm_clock);
        mBinding.listView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter must exist before setEditing and updateList below, because both call
        // notifyDataSetChanged on it.
        mAdapter = new AlarmClockAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While delete buttons are showing, a tap on a row does nothing, so deleting
                // cannot open the editor by accident.
                if (!isEditing) {
                    mEditPosition = position;
                    // The position is remembered here and read back in onActivityResult to find
                    // the record to replace.
                    startActivityForResult(new Intent(mActivity, AlarmClockNewActivity.class), REQUEST_ALARM_CLOCK_EDIT);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press on any row enters the same editing mode as action_edit.
                setEditing(true);
            }
        });
        mBinding.listView.setAdapter(mAdapter);
        mBinding.actionNew.setOnClickListener(this);
        mBinding.actionEdit.setOnClickListener(this);
        mBinding.actionAccept.setOnClickListener(this);
        // Sets the initial header: edit and new are visible, accept is hidden.
        setEditing(false);
        updateList();
        return mBinding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The speaker's own alarm may have been stored meanwhile (MCU reply 0x3B).
        if (!hidden) {
            updateList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_new:
                startActivityForResult(new Intent(mActivity, AlarmClockNewActivity.class), REQUEST_ALARM_CLOCK_NEW);
                break;
            case R.id.action_edit:
                setEditing(true);
                break;
            case R.id.action_accept:
                setEditing(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or a result with no data, stores and sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The cast relies on the editor putting an AlarmClock under this key.
        AlarmClock alarmClock = (AlarmClock) data.getSerializableExtra("alarm_clock");
        if (alarmClock == null) {
            return;
        }
        // The range check guards against a list reloaded while the editor was open. It also covers
        // a position of -1: for example, if a row tap reported no adapter position, nothing is
        // deleted and the result is simply added.
        if (requestCode == REQUEST_ALARM_CLOCK_EDIT && mEditPosition >= 0 && mEditPosition < mAlarmClockList.size()) {
            // The old record is deleted before the new alarm is saved, so an edit replaces the
            // alarm instead of adding a second one; the edited alarm is stored as a new record.
            AlarmClockOperate.getInstance().deleteAlarmClock(mAlarmClockList.get(mEditPosition));
        }
        AlarmClockOperate.getInstance().saveAlarmClock(alarmClock);
        // The alarm is sent only after it is stored, so the speaker and the list agree.
        MCUComm.sendAlamData(mediaManager, alarmClock, mActivity);
        updateList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setEditing(boolean editing) {
        isEditing = editing;
        // Editing shows only accept, while normal mode shows edit and new; the rebind below
        // switches every row between switch and delete button.
        mBinding.actionAccept.setVisibility(editing ? View.VISIBLE : View.GONE);
        mBinding.actionEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        mBinding.actionNew.setVisibility(editing ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    private void updateList() {
        // Clearing and refilling the same list, rather than assigning a new one, keeps the
        // adapter's view of the data current.
        mAlarmClockList.clear();
        mAlarmClockList.addAll(AlarmClockOperate.getInstance().loadAlarmClocks());
        mAdapter.notifyDataSetChanged();
        // With zero alarms, the empty view replaces the blank list.
        mBinding.alarmClockEmpty.setVisibility(mAlarmClockList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A switched alarm was stored; the list shows it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AlarmClockUpdateEvent(AlarmClockUpdateEvent event) {
        // Also runs for events this fragment's own switches post, so a toggled alarm is reloaded
        // from the store.
        updateList();
    }

    /**
     * A row's delete button: the alarm leaves the store and the speaker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AlarmClockDeleteEvent(AlarmClockDeleteEvent event) {
        AlarmClockOperate.getInstance().deleteAlarmClock(event.getAlarmClock());
        // Clears the alarm on the speaker once its record is gone; the event's position is not
        // used here.
        MCUComm.sendToAt(mediaManager, IConstants.delete_alarm);
        updateList();
    }

    /**
     * 闹钟列表: time, repeat and tag of each alarm with its switch, or its delete button while
     * editing.
     */
    private class AlarmClockAdapter extends RecyclerView.Adapter<AlarmClockAdapter.ViewHolder> {
        private OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LvAlarmClockBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Captured per bind, so each listener below acts on the alarm this row showed when it
            // was bound.
            final AlarmClock alarmClock = mAlarmClockList.get(position);
            // Example: hour 7 and minute 5 display as 07:05.
            holder.binding.tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d", alarmClock.getHour(), alarmClock.getMinute()));
            holder.binding.tvRepeat.setText(alarmClock.getRepeat());
            holder.binding.tvTag.setText(alarmClock.getTag());
            holder.binding.alarmListDeleteBtn.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            holder.binding.toggleBtn.setVisibility(isEditing ? View.GONE : View.VISIBLE);
            // The old listener is removed first. Otherwise setChecked on a recycled row would fire
            // the previous alarm's listener, which would save that alarm and send it to the
            // speaker.
            holder.binding.toggleBtn.setOnCheckedChangeListener(null);
            holder.binding.toggleBtn.setChecked(alarmClock.isOnOff());
            holder.binding.toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    alarmClock.setOnOff(isChecked);
                    // Saving before sending keeps the stored on/off state in step with what the
                    // speaker is told.
                    AlarmClockOperate.getInstance().saveAlarmClock(alarmClock);
                    if (isChecked) {
                        MCUComm.sendAlamData(mediaManager, alarmClock, mActivity);
                    } else {
                        MCUComm.sendToAt(mediaManager, IConstants.delete_alarm);
                    }
                    AlarmClockUpdateEvent updateEvent = new AlarmClockUpdateEvent();
                    updateEvent.setOpen_close(isChecked);
                    // The fragment's subscriber receives this post and reloads the list.
                    EventBus.getDefault().post(updateEvent);
                }
            });
            holder.binding.alarmListDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AlarmClockDeleteEvent(holder.getAdapterPosition(), alarmClock));
                }
            });
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time, not at bind time, so it follows rows
                        // that have moved since binding.
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            holder.binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAlarmClockList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final LvAlarmClockBinding binding;

            ViewHolder(LvAlarmClockBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Host of the editor AlarmClockNewFragment (layout fm_activity): the editor hands its alarm
     * back as the extra "alarm_clock" with RESULT_OK and finishes this activity.
     */
    public static class AlarmClockNewActivity extends FragmentActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout goes into the content view first, so fragment_containers exists when the
            // transaction runs.
            FmActivityBinding.inflate(getLayoutInflater(), (ViewGroup) findViewById(android.R.id.content));
            // Only on first creation: after recreation the fragment manager restores the editor,
            // and adding it again would stack a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_containers, new AlarmClockNewFragment())
                        .commit();
            }
        }
    }
}
