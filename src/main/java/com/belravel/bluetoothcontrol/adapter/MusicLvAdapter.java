/*
 * Binds a list of MusicPlayData to list rows in one of two layouts, chosen by type. The selected
 * row gets a scrolling name and a frame animation whose running state follows the play state. The
 * owner sets selectItem, backPos and the play state, then refreshes the list so getView redraws.
 * startAnimal and stopAnimal then act on the animation of the last selected row bound. When type
 * is not 0, each row also gets a heart icon that toggles the item's collect flag, adds the item
 * through LoveMusic_TY_Bis and reports the change to one of two callbacks.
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
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;

import java.util.List;

public class MusicLvAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<MusicPlayData> mList;

    /**
     * Compared against 0 in getView: 0 runs the selected row's animation, and any other value
     * stops it. It starts at 1, so nothing animates until the owner sets 0.
     */
    private int mPlayState = 1;
    private int mPosition;
    private int mPlayIndex;
    /**
     * Position to highlight as selected; -1 matches no row, since positions start at 0.
     */
    private int selectItem = -1;
    /**
     * Position whose name is drawn in the focused color, without marquee or animation; -1 matches
     * no row.
     */
    private int backPos = -1;
    /**
     * 0 picks the music_list_item layout; any other value picks the test layout, which has the
     * heart icon.
     */
    private int type = 0;

    /**
     * Animation of the selected row most recently bound by getView; it is null until one is bound,
     * and startAnimal and stopAnimal read it.
     */
    private AnimationDrawable musicAnimal;
    /**
     * Called after an item is added to the love list; its type is the listener interface declared
     * in SdMusicLvAdapter.
     */
    private SdMusicLvAdapter.OnClickLisener mOnClickLisener;
    /**
     * Called after an item's collect flag is cleared.
     */
    private OnClickDeleteLisener mOnClickDeleteLisener;
    private LoveMusic_TY_Bis mLoveMusic_ty_bis;
    public int getBackPos() {
        return backPos;
    }

    public void setBackPos(int pos) {
        this.backPos = pos;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it appear once the owner
     * refreshes the list view.
     */
    public MusicLvAdapter(Context context, List<MusicPlayData> list) {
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
        ListViewHolder holder = null;
        // Both branches take the holder from a recycled row, then reset name color, ellipsis and
        // animation visibility, so a recycled row does not keep the highlight of the row it showed
        // before.
        if (type == 0) {

            if (view == null) {
                view = this.mInflater.inflate(R.layout.music_list_item, null);
                holder = new ListViewHolder();
                holder.sName = (TextView) view.findViewById(R.id.musicName);
                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.iv_animal = (ImageView) view.findViewById(R.id.iv_animal);
                view.setTag(holder);
            } else {
                holder = (ListViewHolder) view.getTag();
            }
            // Example: with selectItem 2 and play state 0, row 2 gets a marquee name in the
            // focused color and a looping animation. Row 5 gets an end ellipsis and a hidden,
            // stopped animation.
            if (position == selectItem) {
                holder.sName.setSingleLine(true);
                holder.sName.setSelected(true);
                holder.sName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
                holder.iv_animal.setVisibility(View.VISIBLE);
                // The icon's background must be an AnimationDrawable, or this cast throws.
                musicAnimal = (AnimationDrawable) holder.iv_animal.getBackground();
                musicAnimal.setOneShot(false);
                if (getPlayState() == 0) {
                    musicAnimal.start();
                } else if (musicAnimal.isRunning()) {
                    musicAnimal.stop();
                }
            } else {
                holder.sName.setEllipsize(TextUtils.TruncateAt.END);
                holder.sName.setTextColor(context.getResources().getColor(R.color.fontcolor));
                AnimationDrawable musicANim = (AnimationDrawable) holder.iv_animal.getBackground();
                if (musicANim.isRunning())
                    musicANim.stop();
                holder.iv_animal.setVisibility(View.GONE);
            }
            // Items of type 3 show the file icon; all other items show the music icon.
            if (3 == mList.get(position).getType()) {
                holder.iv_icon.setBackgroundResource(R.mipmap.icon_file);
            } else
                holder.iv_icon.setBackgroundResource(R.mipmap.icon_music);

            // Checked after the selection styling, so the focused color wins for backPos even on a
            // row that is not selected.
            if (position == backPos) { //被选中的样式
                holder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
            }
            holder.sName.setText(mList.get(position).getName());
    }else{
            if (view == null) {
                view = this.mInflater.inflate(R.layout.test, null);
                holder = new ListViewHolder();
                holder.sName = (TextView) view.findViewById(R.id.musicName);
                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.iv_animal = (ImageView) view.findViewById(R.id.iv_animal);
                holder.mylove = (ImageView) view.findViewById(R.id.mylove);
                view.setTag(holder);
            } else {
                holder = (ListViewHolder) view.getTag();
            }
            // The heart image follows the collect flag. Type 3 items are skipped here, and the
            // heart is hidden for them below.
            if (isCollect(position) && 3 != mList.get(position).getType() ){
                holder.mylove.setImageResource(R.mipmap.a_o);
            }else if(!isCollect(position) && 3 != mList.get(position).getType() ){
                holder.mylove.setImageResource(R.mipmap.a_m);
            }
            if (position == selectItem) {
                holder.sName.setSingleLine(true);
                holder.sName.setSelected(true);
                holder.sName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
                holder.iv_animal.setVisibility(View.VISIBLE);
                musicAnimal = (AnimationDrawable) holder.iv_animal.getBackground();
                musicAnimal.setOneShot(false);
                if (getPlayState() == 0) {
                    musicAnimal.start();
                } else if (musicAnimal.isRunning()) {
                    musicAnimal.stop();
                }
            } else {
                holder.sName.setEllipsize(TextUtils.TruncateAt.END);
                holder.sName.setTextColor(context.getResources().getColor(R.color.fontcolor));
                AnimationDrawable musicANim = (AnimationDrawable) holder.iv_animal.getBackground();
                if (musicANim.isRunning())
                    musicANim.stop();
                holder.iv_animal.setVisibility(View.GONE);
            }
            if (3 == mList.get(position).getType()) {
                holder.iv_icon.setBackgroundResource(R.mipmap.icon_file);
                holder.mylove.setVisibility(View.GONE);
            } else {
                holder.iv_icon.setBackgroundResource(R.mipmap.icon_music);
                holder.mylove.setVisibility(View.VISIBLE);
                // A new listener is set on every bind, so the captured position matches the row
                // this recycled view now shows.
                holder.mylove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoveMusic_ty_bis = LoveMusic_TY_Bis.getInstance(context);
                        MusicPlayData musicPlayData  = mList.get(position);
                        // The unfavorite path only clears the flag, swaps the image and notifies
                        // the delete callback if one is set; it makes no call on LoveMusic_TY_Bis.
                        if (isCollect(position)){
                            musicPlayData.setCollect(0);
                            ((ImageView)v).setImageResource(R.mipmap.a_m);
                            if (mOnClickDeleteLisener !=null){
                                mOnClickDeleteLisener.onDeleteLoveSong(position);
                            }
                        }else{
                            // The favorite path stores the item through the LoveMusic_TY_Bis
                            // instance, sets the flag to 1 and calls the add callback. That
                            // callback is called directly, so it has to be registered before this
                            // tap.
                            mLoveMusic_ty_bis.addMusicToLove(mList.get(position));
                            ((ImageView)v).setImageResource(R.mipmap.a_o);
                            musicPlayData.setCollect(1);
                            mOnClickLisener.onClick(position);
                        }
                    }
                });
            }
            if (position == backPos) { //被选中的样式
                holder.sName.setTextColor(context.getResources().getColor(R.color.font_focused));
            }
            holder.sName.setText(mList.get(position).getName());
        }

        return view;
    }


    /**
     * Caches a row's child views in the view's tag so recycled rows skip findViewById; mylove is
     * filled only for the layout used when type is not 0.
     */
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
     * Starts the remembered animation only if it is stopped, so repeated calls do nothing extra;
     * it does nothing before a selected row is bound.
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

    /**
     * The two overloads differ only in listener type: this one stores the add callback, and the
     * next stores the delete callback.
     */
    public void setOnClickLisener(SdMusicLvAdapter.OnClickLisener mOnClickLisener) {
        this.mOnClickLisener = mOnClickLisener;
    }

    public void setOnClickLisener(OnClickDeleteLisener mOnClickDeleteLisener) {
        this.mOnClickDeleteLisener = mOnClickDeleteLisener;
    }

    /**
     * Any collect value other than 0 counts as collected.
     */
    private boolean isCollect(int position) {
        return this.mList.get(position).getCollect() == 0 ? false : true;
    }

    public interface OnClickLisener {
        public void onClick(int index);
    }

    public interface OnClickDeleteLisener {
        public void onDeleteLoveSong(int index);
    }

}
