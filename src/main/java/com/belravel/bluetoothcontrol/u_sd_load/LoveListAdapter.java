/*
 * Binds a list of MusicPlayData to rows that show each name, highlight the selected row and run a
 * frame animation on it while playback is on. setData swaps the list, setSelected moves the
 * highlight, setPlayState starts or stops the animation, and taps and long presses are passed with
 * the row position to one listener.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;

import java.util.List;

/**
 * 收藏歌曲适配器
 */
public class LoveListAdapter extends RecyclerView.Adapter<LoveListAdapter.LoveHolder> {
    private List<MusicPlayData> dataLists;
    /**
     * Cached by setData, so changes to the list after that call are not counted until setData runs
     * again.
     */
    private int count;
    private int selectPosition = -1;
    /**
     * Recorded when the selected row is bound, so the next setSelected also redraws the old row;
     * selecting 2 then 5 rebinds rows 5 and 2, and row 2 turns grey.
     */
    private int lastSelectPosition = -1;
    /**
     * The animation of the last bound selected row; it stays set after the selection moves away
     * until another selected row is bound.
     */
    private AnimationDrawable musicAnimal;
    private boolean mPlayState;


    private onClickOrLongClickListener mListener;

    public interface onClickOrLongClickListener {
        void onItemClick(MusicPlayData musicPlayData, int position);

        void onLongItemClick(MusicPlayData musicPlayData, int position);
    }

    public void setListener(onClickOrLongClickListener listener) {
        mListener = listener;
    }


    /**
     * Does nothing to the animation until a selected row has been bound; the flag also decides
     * whether later binds start it.
     */
    public void setPlayState(boolean mPlayState) {
        this.mPlayState = mPlayState;
        if (mPlayState && musicAnimal != null) {
            musicAnimal.start();
        } else {
            if (musicAnimal != null) {
                musicAnimal.stop();
            }
        }
    }

    public void setData(List<MusicPlayData> lists) {
        dataLists = lists;
        // lists must not be null, since its size is read at once.
        count = dataLists.size();
        notifyDataSetChanged();
    }

    public void setSelected(int selectPosition) {
        this.selectPosition = selectPosition;
        if (selectPosition >= 0) {
            notifyItemChanged(selectPosition);
        }
        if (lastSelectPosition >= 0) {
            notifyItemChanged(lastSelectPosition);
        }
    }

    @Override
    public LoveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_file_item_view, parent, false);
        return new LoveHolder(v);
    }

    @Override
    public void onBindViewHolder(LoveHolder holder, int position) {
        MusicPlayData musicPlayData = dataLists.get(position);
        //设置歌曲
        holder.titleView.setText(musicPlayData.getName());
        holder.iconView.setBackgroundResource(R.mipmap.agk);
        holder.animView.setVisibility(View.GONE);
        //设置选中改变 字体状态
        setItemTextColor(holder, position);
        // Only the selected row hands its background to musicAnimal, which setItemTextColor has
        // just made visible; other rows keep their animation hidden.
        if (selectPosition == position) {
            musicAnimal = (AnimationDrawable) holder.animView.getBackground();
            musicAnimal.setOneShot(false);
        }
        // Starts the last captured animation during any bind while playing, not only on the
        // selected row's bind.
        if (mPlayState && musicAnimal != null) {
            musicAnimal.start();
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is the one captured at bind time, so it refers to the list as it
                // was when the row was bound.
                mListener.onItemClick(dataLists.get(position), position);
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            if (mListener != null) {
                mListener.onLongItemClick(dataLists.get(position), position);
            }
            // The long press is consumed, so no tap (play) follows the delete dialog.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }


    private void setItemTextColor(LoveHolder holder, int position) {
        if (position == selectPosition) {
            lastSelectPosition = selectPosition;
            holder.titleView.setTextColor(Color.parseColor("#0090DD"));
            holder.animView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(Color.parseColor("#444444"));
            holder.animView.setVisibility(View.GONE);
        }
    }

    public static class LoveHolder extends RecyclerView.ViewHolder {

        ImageView collectView;
        ImageView iconView;
        ImageView animView;
        TextView titleView;

        public LoveHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.musicName);
            animView = itemView.findViewById(R.id.iv_animal);
            collectView = itemView.findViewById(R.id.mylove);
        }
    }
}
