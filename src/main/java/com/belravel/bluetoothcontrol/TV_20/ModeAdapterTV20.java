/*
 * Lists named choice items in a RecyclerView and keeps at most one highlighted row, tracked by
 * index in mPosition. The constructor picks the first item whose select flag is set. Each bound
 * row takes its title color and check icon from whether its position equals mPosition. A tap moves
 * mPosition to that row and rebinds every row, so only the tapped row stays highlighted.
 */
package com.belravel.bluetoothcontrol.TV_20;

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
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.List;

public class ModeAdapterTV20 extends RecyclerView.Adapter<ModeAdapterTV20.MyViewHolder> {
    private Context mContext;
    private List<ModelChoiceItem> mList;

    /**
     * A value of -1 means no row is highlighted, and it stays -1 when no item in the constructor's
     * list is selected.
     */
    private int mPosition = -1;
    private MediaServiceManager manager;

    public ModeAdapterTV20(Context context, List<ModelChoiceItem> list, MediaServiceManager manager) {
        this.mContext = context;
        this.mList = list;
        this.manager = manager;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                mPosition = i;
                break;
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mode_choice_item_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getName());
        holder.iv_imageView.setImageResource(R.mipmap.iv_sure);

        // The lambda captures the bound position. notifyDataSetChanged rebinds every row, so the
        // previously highlighted row loses its color and icon.
        holder.linearLayout.setOnClickListener(v -> {
            mPosition = position;
            notifyDataSetChanged();
        });
        holder.tv_title.setTextColor(mContext.getResources().getColor(position == mPosition ? R.color.text_color : R.color.black_text_color));
        holder.iv_imageView.setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Only stores the index. Rows change on their next bind, so the caller has to refresh the
     * adapter itself.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * The item root is cast to a CardView and serves as the tap target, while the title and check
     * image are looked up once per holder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_imageView;
        private CardView linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (CardView) itemView;
            tv_title = (TextView) itemView.findViewById(R.id.title);
            iv_imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
