/*
 * Binds a list of MusicPlayData to rows of music_love_list_item with a fixed icon. The row at
 * selectItem gets a scrolling name and a frame animation that follows the play state. The owner
 * sets the selection and the play state and refreshes the list; startAnimal and stopAnimal then
 * act on the last selected row's animation. Unlike the other list adapters, getView inflates a new
 * row on each call and stores its views in public fields.
 */
package com.belravel.bluetoothcontrol.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;

import java.util.List;

public class MusicLvAdapterForLove extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<MusicPlayData> mList;

    /**
     * 0 runs the selected row's animation, and any other value stops it; it starts at 1.
     */
    private int mPlayState = 1;
    private int mPosition;
    private int mPlayIndex;
    /**
     * -1 matches no row, since positions start at 0.
     */
    private int selectItem = -1;
    private int type = 0;

    /**
     * Animation of the selected row most recently built; it is null until one is built.
     */
    private AnimationDrawable musicAnimal;
    /**
     * These point at the views of the row built by the latest getView call and are replaced on
     * each call.
     */
    public ImageView iv_animal;
    public ImageView iv_icon;
    public TextView sName;

    public MusicLvAdapterForLove(Context context, List<MusicPlayData> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.context = context;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setPlayState(int state) {
        mPlayState = state;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayIndex() {
        return mPlayIndex;
    }

    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        this.mPosition = position;
            // The recycled view passed in is not reused; a fresh row is inflated on every call, so
            // no per-row state carries over from an earlier row.
            view = this.mInflater.inflate(R.layout.music_love_list_item, null);
            sName = (TextView) view.findViewById(R.id.musicName);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_animal = (ImageView) view.findViewById(R.id.iv_animal);
            iv_icon.setBackgroundResource(R.mipmap.agk);
            sName.setText(mList.get(position).getName());

            // Example: with selectItem 1 and play state 0, row 1 scrolls its name in the focused
            // color and loops the animation. Other rows get an end ellipsis and a stopped, hidden
            // animation.
            if (position == selectItem) {
                sName.setSingleLine(true);
                sName.setSelected(true);
                sName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                sName.setTextColor(context.getResources().getColor(R.color.font_focused));
                iv_animal.setVisibility(View.VISIBLE);
                musicAnimal = (AnimationDrawable) iv_animal.getBackground();
                musicAnimal.setOneShot(false);
                if (getPlayState() == 0) {
                    musicAnimal.start();
                } else if (musicAnimal.isRunning()) {
                    musicAnimal.stop();
                }
            } else {
                sName.setEllipsize(TextUtils.TruncateAt.END);
                sName.setTextColor(context.getResources().getColor(R.color.fontcolor));
                AnimationDrawable musicANim = (AnimationDrawable) iv_animal.getBackground();
                if (musicANim.isRunning())
                    musicANim.stop();
                iv_animal.setVisibility(View.GONE);
            }


        return view;
    }


    private class ListViewHolder {
        public ImageView iv_animal;
        public ImageView iv_icon;
        public TextView sName;
        public ImageView mylove;

    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Starts the remembered animation only if it is stopped; it does nothing before a selected row
     * has been built.
     */
    public void startAnimal() {
        if (musicAnimal != null && !musicAnimal.isRunning()) {
            musicAnimal.start();
        }
    }

    public void stopAnimal() {
        if (musicAnimal != null && musicAnimal.isRunning()) {
            musicAnimal.stop();
        }
    }

}
