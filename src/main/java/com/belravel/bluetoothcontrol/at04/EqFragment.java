/*
 * Shows one of three EQ band lists from BtDataForAt04 as a vertical list of EqView rows, and sends
 * each edited band to the device. The list index comes from the arguments set by newInstance.
 * initData loads the list once, and each EQEvent whose success flag is set reloads it. Each row's
 * change callback leads to sendData, which packs the band into six bytes and sends them with
 * command byte 105 through the host activity's media manager.
 */
package com.belravel.bluetoothcontrol.at04;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EqFragment extends BaseFragment {

    private EqAdapter mAdapter;
    private EqView eqView;
    private static final String TAG = "EqFragment";
    private static final String EQ_NUM = "eq_number";
    private int eqIndex;
    private BrowserActivity mActivity;
    private RecyclerView mRecyclerView;


    /**
     * Use this factory rather than the constructor so the index is kept in the arguments bundle
     * and survives re-creation of the fragment.
     */
    public static EqFragment newInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt(EQ_NUM, i);
        EqFragment fragment = new EqFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_eq;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // With no arguments, eqIndex stays 0, so the first list is shown.
        if (bundle != null) {
            eqIndex = bundle.getInt(EQ_NUM);
        }
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the subscriber is released when the
        // fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initContentView(View view) {
        // The cast requires a BrowserActivity host; sendData later asks it for the media manager.
        mActivity = (BrowserActivity) getActivity();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration mDe = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(mDe);
        mAdapter = new EqAdapter();
        mRecyclerView.setAdapter(mAdapter);
        eqView = view.findViewById(R.id.eq_view);
    }

    /**
     * Delivered on the main thread, which the adapter refresh needs because it notifies the
     * RecyclerView; an event with success false leaves the list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EQEventListener(EQEvent event) {
        if (event.success) {
            setData();
        }
    }

    private void setData() {
        List<EqModel> models = null;
        // Index 0, 1 and 2 select eq_one, eq_two and eq_three; any other index, or a list that has
        // not been set, leaves the adapter's current data in place.
        switch (eqIndex) {
            case 0:
                models = BtDataForAt04.getInstance().getEq_one();
                break;
            case 1:
                models = BtDataForAt04.getInstance().getEq_two();
                break;
            case 2:
                models = BtDataForAt04.getInstance().getEq_three();
                break;
            default:
                break;
        }
        if (models != null) {
            mAdapter.setData(models);
        }
    }


    @Override
    public void initData() {
        setData();
    }


    /**
     * Keeps the list by reference, so edits made in the rows change the same models that
     * BtDataForAt04 holds.
     */
    class EqAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<EqModel> models;

        public void setData(List<EqModel> models) {
            this.models = models;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            EqView eqView = new EqView(parent.getContext());
            return new ViewHolder(eqView);
        }

        /**
         * Binding gives the row its model and then points its change callback at sendData, so a
         * recycled row reports edits for the band it now shows.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((EqView) holder.itemView).setData(models.get(position));
            ((EqView) holder.itemView).setEqChangeListener(EqFragment.this::sendData);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until a list has been set.
            return models == null ? 0 : models.size();
        }

    }

    /**
     * The byte order is index, number, type, Q, gain, frequency, which is also the order of
     * EqModel's constructor arguments. Each int is narrowed by a cast to its low eight bits, so a
     * frequency index of 200 goes out as 0xC8 and is logged as -56.
     */
    private void sendData(EqModel eqModel) {
        byte[] data = new byte[6];
        data[0] = (byte) eqModel.index;
        data[1] = (byte) eqModel.number;
        data[2] = (byte) eqModel.eq_type;
        data[3] = (byte) eqModel.q_value;
        data[4] = (byte) eqModel.q_gain;
        data[5] = (byte) eqModel.frequency;
        MCUComm.sendCurrentDateToMcu(mActivity.getMediaManager(), (byte) 105, data);

        Log.i(TAG, "sendData: " + Arrays.toString(data));

    }

    /**
     * Adds nothing to the base holder; EqView does its own binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(EqView itemView) {
            super(itemView);
        }
    }

}
