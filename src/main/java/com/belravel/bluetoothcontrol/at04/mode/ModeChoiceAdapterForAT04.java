/*
 * Shows a single-choice list of mode names as cards, marking the chosen card with a check image
 * and a highlighted title color. The chosen index lives in mPosition: the constructor seeds it
 * from the list, a tap replaces it, or a caller sets it through setmPosition. A tap also passes
 * the tapped index to MCUComm.sendToAt with the bytes 0x75 and 0x0e. notifyDataSetChanged then
 * rebinds every row, so only one card shows as selected.
 */
package com.belravel.bluetoothcontrol.at04.mode;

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

import java.util.List;

public class ModeChoiceAdapterForAT04 extends RecyclerView.Adapter<ModeChoiceAdapterForAT04.MyViewHolder> {

    private Context mContext;
    /**
     * -1 matches no row, so no card shows the check until an item reports isSelect(), a card is
     * tapped, or setmPosition is called.
     */
    private int mPosition=-1;
    private List<ModelChoiceItem> mList;
    private MediaServiceManager manager;

    public ModeChoiceAdapterForAT04(Context mContext, List<ModelChoiceItem> mList, MediaServiceManager manager) {
        this.mContext = mContext;
        this.mList = mList;
        this.manager = manager;
        // Only the first item whose isSelect() is true counts; later selected items are ignored.
        // mList must not be null here, even though getItemCount accepts null.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                mPosition = i;
                break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.mode_choice_item_select, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(mList.get(position).getName());
        holder.iv_imageView.setImageResource(R.mipmap.iv_sure);

        holder.linearLayout.setOnClickListener(view -> {
            // The position captured at bind time is used. Rows are rebound after every tap, so the
            // captured value stays current as long as the list is not changed without a notify.
            mPosition = position;
            // Rebinds all rows so the card that was selected before loses its color and check.
            notifyDataSetChanged();
            // The index is cast to a byte, so indexes above 127 wrap; for example, 130 is sent as
            // -126.
            MCUComm.sendToAt(manager,(byte)0x75,(byte)0x0e,(byte) position);
        });
        // Color and visibility are set on every bind because recycled holders keep the state of
        // the row they showed last.
        holder.tv_title.setTextColor(mContext.getResources().getColor(position == mPosition?R.color.text_color :R.color.black_text_color));
        holder.iv_imageView.setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0: mList.size();
    }

    /**
     * Does not refresh the list; the caller must call a notify method for the change to appear.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_imageView;
        private CardView linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view must be a CardView, or this cast throws.
            linearLayout = (CardView) itemView;
            tv_title = itemView.findViewById(R.id.title);
            iv_imageView = itemView.findViewById(R.id.image);
        }
    }
}
