/*
 * Binds a list of MusicPlayData rows (folders of type 3, songs of type 4) into a RecyclerView,
 * highlights the selected row and runs a looping playback animation on it. Callers feed rows
 * through setData, move the highlight with setSelected and start or stop the animation with
 * setPlayState. Clicks on a row, or on a song's favourite icon, go back through
 * OnMusicOrFileClickListener. All binds share the selected position, the previously selected
 * position and the single AnimationDrawable taken from the selected row.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicHolder>{
    private List<MusicPlayData> dataLists;
    /**
     * Copied from the list size in setData and returned by getItemCount, so the row count changes
     * only when setData is called again.
     */
    private int count;//数量
    private int selectPosition=-1;//选中的目录，播放的歌曲
    /**
     * Set by setItemTextColor when the selected row binds, so that setSelected can later refresh
     * the row that lost the highlight; -1 means none yet.
     */
    private int lastSelectPosition=-1;//上一个选中的目录，播放的歌曲

    private OnMusicOrFileClickListener mListener;
    /**
     * Compared with SourceTypeValue.TypeU to decide whether song rows show the favourite icon.
     */
    private final int sourceType;
    private boolean mPlayState;
    /**
     * Background of the selected song row's animation view, taken during binding and shared so
     * that setPlayState can start or stop it without a rebind.
     */
    private AnimationDrawable musicAnimal;

    public MusicListAdapter(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMusicOrFileClickListener(OnMusicOrFileClickListener listener) {
        mListener = listener;
    }

    /**
     * 刷新播放动态
     */
    public void setPlayState(boolean playState) {
        mPlayState = playState;
        if (mPlayState){
            // Stays null until a song row at selectPosition has been bound, but the flag is still
            // stored so that a later bind can start the animation.
            if (musicAnimal!=null){
                musicAnimal.start();
            }
        }else {
            if (musicAnimal!=null){
                musicAnimal.stop();
            }
        }
    }

    public void setData(List<MusicPlayData> listData){
        this.dataLists=listData;
        // listData must not be null, since its size is read here before the full refresh.
        count=listData.size();
        notifyDataSetChanged();
    }

    /**
     * 选中状态
     */
    public void setSelected(int currentPlay){
        // Example: moving from 5 to 2 rebinds rows 2 and 5, and binding row 2 then sets
        // lastSelectPosition to 2. A negative value only refreshes the old row.
        this.selectPosition=currentPlay;
        if (currentPlay>=0){
            notifyItemChanged(currentPlay);
        }
        if (lastSelectPosition>=0){
            notifyItemChanged(lastSelectPosition);
        }
    }

    @NonNull
    @Override
    public MusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_file_item_view, parent, false);
        return new MusicHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicHolder holder, int position) {
        MusicPlayData musicPlayData = dataLists.get(position);
        holder.titleView.setText(musicPlayData.getName());
        //目录3，歌曲4
        if (musicPlayData.getType()==3){//目录
            holder.iconView.setBackgroundResource(R.mipmap.icon_file);
            holder.animView.setVisibility(View.GONE);
            holder.collectView.setVisibility(View.GONE);
            setItemTextColor(holder,position,musicPlayData.getType());
        }else if (musicPlayData.getType()==4){//歌曲
            holder.iconView.setBackgroundResource(R.mipmap.icon_music);
            holder.animView.setVisibility(View.GONE);
            setItemTextColor(holder,position,musicPlayData.getType());
            //动画
            if (selectPosition == position){
                musicAnimal = (AnimationDrawable) holder.animView.getBackground();
                musicAnimal.setOneShot(false);
            }
            // Runs on every song-row bind while playing, so a play state set before the selected
            // row was bound still takes effect.
            if (mPlayState && musicAnimal!=null){
                musicAnimal.start();
            }
            if (sourceType==SourceTypeValue.TypeU){
                //U盘不显示收藏
                holder.collectView.setVisibility(View.GONE);
            }else {
                //收藏
                holder.collectView.setVisibility(View.VISIBLE);
                updateCollectView(holder, musicPlayData.getCollect());
                // Toggles collect between 0 and 1 on the row's own data object, redraws the icon
                // and reports the new state with the position captured at bind time.
                holder.collectView.setOnClickListener(view -> {
                    boolean isCollect;
                    int collect = musicPlayData.getCollect();
                    if (collect==0){
                        musicPlayData.setCollect(1);
                        isCollect=true;
                    }else {
                        musicPlayData.setCollect(0);
                        isCollect=false;
                    }
                    updateCollectView(holder, musicPlayData.getCollect());
                    if (mListener!=null){
                        mListener.onCollectClick(musicPlayData,position,isCollect);
                    }
                });
            }
        }

        // Looks up dataLists at click time, using the position captured when this row was bound.
        holder.itemView.setOnClickListener((View v) ->{
            if (mListener!=null){
                mListener.onMusicItemClick(dataLists.get(position),position);
            }
        });
    }

    private void updateCollectView(@NonNull MusicHolder holder, int collect) {
        // A value of 0 shows the not-collected icon; any other value shows the collected one.
        if (collect==0){
            holder.collectView.setImageResource(R.mipmap.a_m);
        }else {
            holder.collectView.setImageResource(R.mipmap.a_o);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class MusicHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        ImageView animView;
        ImageView collectView;
        public MusicHolder(@NonNull View itemView) {
            super(itemView);
            iconView=itemView.findViewById(R.id.iv_icon);
            titleView=itemView.findViewById(R.id.musicName);
            animView=itemView.findViewById(R.id.iv_animal);
            collectView=itemView.findViewById(R.id.mylove);
        }
    }

    /**
     * 高亮选中的目录或文件名
     */
    private void setItemTextColor(MusicHolder holder, int position,int type){
        // Recording lastSelectPosition here, as well as setting the colour, is what lets
        // setSelected clear this row later.
        if (position==selectPosition){
            lastSelectPosition=selectPosition;
            holder.titleView.setTextColor(Color.parseColor( "#0090DD"));
            // Folders get the highlight colour but never show the playback animation.
            if (type==4){
                holder.animView.setVisibility(View.VISIBLE);
            }
        }else {
            holder.titleView.setTextColor(Color.parseColor( "#444444"));
            holder.animView.setVisibility(View.GONE);
        }
    }

    public interface OnMusicOrFileClickListener{
        /**
         * 音乐
         * @param position item位置，文件夹或歌曲
         */
        void onMusicItemClick(MusicPlayData data, int position);

        /**
         * 点击添加到收藏
         * @param position item位置，文件夹或歌曲
         */
        void onCollectClick(MusicPlayData data, int position,boolean isCollect);
    }
}
