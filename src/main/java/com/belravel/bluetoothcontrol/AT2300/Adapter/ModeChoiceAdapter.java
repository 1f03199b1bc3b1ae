/*
 * Lists selectable modes in a RecyclerView, marks one row as chosen, and on a tap turns the tapped
 * row index into a one-byte value sent to the device through MCUComm. The constructor seeds the
 * marked row from the first item whose isSelect() is true. Each tap updates that index and redraws
 * all rows, so only the marked row shows the check image and the highlight colour. setmPosition
 * moves the mark without sending anything.
 */
package com.belravel.bluetoothcontrol.AT2300.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.AT2300.Model.ModelChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.List;

public class ModeChoiceAdapter extends RecyclerView.Adapter<ModeChoiceAdapter.MyViewHolder> {
    /**
     * Index of the marked row; -1 means none, which happens when no item reports isSelect() true,
     * so every row then draws unmarked.
     */
    private  int mPosition = -1;
    private Context mContext;
    private List<ModelChoiceItem> mList;
    private MediaServiceManager manager;
    public ModeChoiceAdapter(Context context, List<ModelChoiceItem> manages, MediaServiceManager manager) {
        mContext = context;
        this.mList = manages;
        this.manager = manager;
        for (int i = 0; i < manages.size(); i++) {
            if (manages.get(i).isSelect()) {
                mPosition = i;
                break;
            }
        }
    }

    /**
     * One-byte payload reused for every send and overwritten on each tap before it is passed to
     * MCUComm.
     */
    private final byte[] params = new byte[1];
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.mode_choice_item_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getName());
        holder.iv_imageView.setImageResource(R.mipmap.iv_sure);
        // The listener captures the position of this bind, so the value sent is the row index the
        // row had when it was bound.
        holder.linearLayout.setOnClickListener(v -> {
            mPosition = position;
            notifyDataSetChanged();
            // When the stored versionName contains "J" the row index is sent as is; otherwise
            // indices map to fixed bytes: 0→0, 1→3, 2→1, 3→2, 4→0x62, 5→0x90, and an index past 5
            // leaves the previous byte in place.
            if (SharedPreferencesUtil.getString(mContext,"versionName","").contains("J")){
                params[0] = (byte)mPosition;
            }else {
                if (position==1) {
                    params[0] = 3;
                } else if (position==0){
                    params[0] = 0;
                }else if (position==2||position==3){
                    params[0] = (byte) (position-1);
                }else if (position==4){
                    params[0] = 0x62;
                } else if (position==5){
                    params[0] = (byte)0x90;
                }
            }
            MCUComm.sendDataToAt2300(manager,(byte)2,0,params);
        });
        holder.tv_title.setTextColor(mContext.getResources().getColor(
                position == mPosition ? R.color.text_color : R.color.black_text_color));
        holder.iv_imageView.setVisibility(position == mPosition?View.VISIBLE:View.GONE);
    }

    /**
     * Only changes the marked index; no refresh is triggered here, so rows redraw only after the
     * caller notifies the adapter.
     */
    public void setmPosition(int pos){
        this.mPosition = pos;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_imageView;
        private CardView linearLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (CardView)itemView;
            tv_title = (TextView)itemView.findViewById(R.id.title);
            iv_imageView = (ImageView)itemView.findViewById(R.id.image);
        }
    }
}
