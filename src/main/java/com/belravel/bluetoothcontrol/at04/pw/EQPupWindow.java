/*
 * Popup for editing one of three EQ band lists taken from BtDataForAt04: type 0 selects eq_one,
 * type 1 selects eq_two, and any other type selects eq_three. Each row is an at04.EqView bound to
 * one EqModel. When a row reports a change, the window sends that model's six fields through
 * MCUComm.sendCurrentDateToMcu with command 105. It then redraws the eq.EqView curve from the
 * whole list. initData needs titleView, adapter and eqView, which only initView assigns, so it
 * must run after the content view has been created.
 */
package com.belravel.bluetoothcontrol.at04.pw;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.popWindow.BasePopWindow;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.at04.BtDataForAt04;
import com.belravel.bluetoothcontrol.at04.EqFragment;
import com.belravel.bluetoothcontrol.at04.EqModel;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.eq.EqParams;
import com.belravel.bluetoothcontrol.eq.EqType;
import com.belravel.bluetoothcontrol.eq.EqView;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;

public class EQPupWindow extends BasePopWindow {

    private ImageView iv_back;
    private TextView titleView;
    private EqAdapter adapter;
    private EqView eqView;

    public EQPupWindow(Context context, MediaServiceManager mediaServiceManager, int type) {
        // The layout id is handed to BasePopWindow, which passes it back through initContentView.
        super(context, R.layout.channel_volume_popup_window, mediaServiceManager);
        initData(type);
    }

    @Override
    public View initContentView(int contentView) {
        // Inflated with no parent, so the popup supplies the container when it is shown.
        View inflate = LayoutInflater.from(mContext).inflate(contentView, null, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        iv_back = (ImageView) view.findViewById(R.id.iv_return);
        iv_back.setOnClickListener(v -> {
            dismiss();
        });
        titleView = (TextView) view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        adapter = new EqAdapter();
        recyclerView.setAdapter(adapter);
        eqView = view.findViewById(R.id.eq_view);
    }

    private void initData(int type) {
        // The title uses the same mapping as the list choice below: 0 is left, 1 is right, and any
        // other value is bass.
        if (type == 0) {
            titleView.setText("Left Vol EQ");
        } else if (type == 1) {
            titleView.setText("Right Vol EQ");
        } else {
            titleView.setText("Bass Vol EQ");
        }
        Log.i("window", "initData: " + type);
        List<EqModel> eqModels = type == 0 ? BtDataForAt04.getInstance().getEq_one()
                : type == 1 ? BtDataForAt04.getInstance().getEq_two() : BtDataForAt04.getInstance().getEq_three();
        adapter.setData(eqModels);
        // Draws the initial curve with 0 as the first argument, whereas a row change passes the
        // index of the changed band.
        eqView.setEq(0, getEqParams(eqModels));
    }

    private ArrayList<EqParams> getEqParams(List<EqModel> models) {
        ArrayList<EqParams> params = new ArrayList<>();
        for (EqModel model : models) {
            // The stored gain carries an offset of 100, so 112 is drawn as +12, 100 as 0 and 88 as
            // -12.
            EqParams eqParams = new EqParams(getEqType(model.eq_type), model.frequency, model.q_gain - 100, getQ(model.q_value));
            params.add(eqParams);
        }
        return params;
    }

    /**
     * 0 maps to peaking EQ, 1 to low shelf, and any other value to high shelf.
     */
    private EqType getEqType(int type) {
        if (type == 0) {
            return EqType.EQ_PEQ;
        } else if (type == 1) {
            return EqType.EQ_Lowshelf;
        } else {
            return EqType.EQ_HighShelf;
        }
    }

    private int getQ(int index) {
        // Reads the qtab entry at this index as text, parses it as a float, multiplies by 10 and
        // truncates. An entry of "2.5" would give 25. An index outside the table throws.
        return (int) (Float.parseFloat(IConstants.qtab[index].toString()) * 10);
    }

    private void sendData(EqModel model) {
        // The field order is index, number, eq_type, q_value, q_gain, frequency. Each value keeps
        // only its low 8 bits, so a frequency of 300 is sent as 44. q_gain is sent raw, with its
        // offset of 100.
        byte[] b = new byte[]{(byte) model.index, (byte) model.number, (byte) model.eq_type, (byte) model.q_value, (byte) model.q_gain, (byte) model.frequency};
        MCUComm.sendCurrentDateToMcu(mediaManager, (byte) 105, b);
        Log.i("TAG", "sendData: " + b);
    }

    /**
     * Rows use EqFragment.ViewHolder, which wraps the at04.EqView created in onCreateViewHolder.
     */
    class EqAdapter extends RecyclerView.Adapter<EqFragment.ViewHolder> {

        private List<EqModel> models;

        /**
         * The list is kept by reference, and every redraw in eqChange is rebuilt from it.
         */
        public void setData(List<EqModel> models) {
            this.models = models;
            notifyDataSetChanged();
        }

        @Override
        public EqFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row view is built in code rather than inflated, so its full-width, wrap-content
            // layout params must be set here.
            com.belravel.bluetoothcontrol.at04.EqView itemView = new com.belravel.bluetoothcontrol.at04.EqView(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new EqFragment.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(EqFragment.ViewHolder holder, int position) {
            ((com.belravel.bluetoothcontrol.at04.EqView) holder.itemView).setData(models.get(position));
            ((com.belravel.bluetoothcontrol.at04.EqView) holder.itemView).setEqChangeListener(new com.belravel.bluetoothcontrol.at04.EqView.EQChangeListener() {
                @Override
                public void eqChange(EqModel eqModel) {
                    sendData(eqModel);
                    // indexOf finds the first element equal to the changed model; the whole curve
                    // is rebuilt so every band reflects the new values.
                    eqView.setEq(models.indexOf(eqModel), getEqParams(models));
                }
            });
        }

        @Override
        public int getItemCount() {
            return models == null ? 0 : models.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(com.belravel.bluetoothcontrol.at04.EqView view) {
            super(view);
        }
    }
}
