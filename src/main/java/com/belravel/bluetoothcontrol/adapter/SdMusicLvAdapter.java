/*
 * Binds a list of MusicPlayData to sd_music_list_item rows, reusing recycled rows through a view
 * holder. The row at selectItem gets a scrolling name and a frame animation that runs only while
 * the play state is 0. Items of type 3 get a file icon and no iv_zuiai button; other items show
 * the button, and a tap on it passes the row position to the registered OnClickLisener.
 * startAnimal and stopAnimal act on the animation of the selected row bound last.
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
import com.belravel.bluetoothcontrol.bean.OnClickEvent;

import java.util.List;

public class SdMusicLvAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater mInflater;
    private List<MusicPlayData> mList;

    /**
     * Starts at 1, so no animation runs until the owner sets 0.
     */
    private int mPlayState = 1;
    private int mPosition;
    private int mPlayIndex;
    /**
     * -1 matches no row, since positions start at 0.
     */
    private int selectItem = -1;

    /**
     * Animation of the most recently bound selected row; it is null until one is bound.
     */
    private AnimationDrawable musicAnimal;
    private OnClickLisener mOnClickLisener;
    public SdMusicLvAdapter(Context context,List<MusicPlayData> list){
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.context = context;
    }

    public void setPlayState(int state){
        mPlayState = state;
    }

    public int getPlayState(){
        return mPlayState;
    }

    public int getPlayIndex(){
        return mPlayIndex;
    }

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
    public View getView(final int  position, View view, ViewGroup viewGroup) {
        this.mPosition = position;
        ListViewHolder holder = null;
        // Child views are inflated and cached only for a new row; a recycled row brings its holder
        // in its tag.
        if(view == null){
            view = this.mInflater.inflate(R.layout.sd_music_list_item,null);
            holder = new ListViewHolder();
            holder.sName = (TextView)view.findViewById(R.id.musicName);
            holder.iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            holder.iv_zuiai = (ImageView)view.findViewById(R.id.iv_zuiai);
            holder.iv_animal= (ImageView)view.findViewById(R.id.iv_animal);
            view.setTag(holder);
        }else{
            holder = (ListViewHolder)view.getTag();
        }

        // Both branches reset color, ellipsis and animation visibility, so a recycled row does not
        // keep an earlier highlight. Example: with selectItem 0 and play state 2, row 0 is
        // highlighted but its animation is stopped.
        if(position == selectItem){
            holder.sName.setSingleLine(true);
            holder.sName.setSelected(true);
            holder.sName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
            holder.iv_animal.setVisibility(View.VISIBLE);
            musicAnimal = (AnimationDrawable)holder.iv_animal.getBackground();
            musicAnimal.setOneShot(false);
            if(getPlayState() == 0){
                musicAnimal.start();
            }else if(musicAnimal.isRunning()){
                musicAnimal.stop();
            }
        }else{
            holder.sName.setEllipsize(TextUtils.TruncateAt.END);
            holder.sName.setTextColor(context.getResources().getColor(R.color.fontcolor));
            AnimationDrawable musicANim = (AnimationDrawable)holder.iv_animal.getBackground();
            if(musicANim.isRunning())
                musicANim.stop();
            holder.iv_animal.setVisibility(View.GONE);
        }

        // Type 3 items hide iv_zuiai, so they cannot trigger the listener.
        if( 3 == mList.get(position).getType()){
            holder.iv_icon.setBackgroundResource(R.mipmap.icon_file);
            holder.iv_zuiai.setVisibility(View.GONE);

        }else{
            holder.iv_icon.setBackgroundResource(R.mipmap.icon_music);
            holder.iv_zuiai.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind, so its captured position is the row now
            // shown. The tap reaches singleClick through OnClickEvent, given 500L. The listener is
            // called directly, so it must be registered first.
            holder.iv_zuiai.setOnClickListener(new OnClickEvent(500L) {
                @Override
                public void singleClick(View v) {
                    mOnClickLisener.onClick(position);
                }
            });
        }

        holder.sName.setText(mList.get(position).getName());

        return view;
    }



    private class ListViewHolder{
        public ImageView iv_animal;
        public ImageView iv_icon;
        public TextView sName;
        public ImageView iv_zuiai;

    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public void startAnimal(){
        if(musicAnimal != null && !musicAnimal.isRunning()){
            musicAnimal.start();
        }
    }

    public void stopAnimal(){
        if(musicAnimal != null && musicAnimal.isRunning()){
            musicAnimal.stop();
        }
    }

    /**
     * MusicLvAdapter also stores a listener of this type as its add callback.
     */
    public interface OnClickLisener{
        public void onClick(int index);
    }

    public void setOnClickLisener(OnClickLisener mOnClickLisener) {
        this.mOnClickLisener = mOnClickLisener;
    }
}
