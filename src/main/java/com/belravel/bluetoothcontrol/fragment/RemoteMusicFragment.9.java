package com.belravel.bluetoothcontrol.fragment;

import android.animation.ObjectAnimator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.util.Utils;
import java.util.List;

public class RemoteMusicFragment extends Fragment implements IConstants {

   // requires： 根据当前播放状态切换Button样式
   // modifies: Button背景图片
   private void updateStateChanged(boolean isPlaying){
      // Only the adapter for the active list mode gets the state: 0 while playing, 1 while paused.
      if(isPlaying) {
         mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_play);
         startRotatoAnimation(mIv_rotato);//开始播放动画
         if(iSmyLove) {
            mMusicLvAdapterForLove.startAnimal();
            mMusicLvAdapterForLove.setPlayState(0);
         }else{
            mMusicListAdapter.setPlayState(0);
            mMusicListAdapter.startAnimal();
         }
      }else{
         mPlayPauseButton.setBackgroundResource(R.mipmap.ic_music_pause_focused);
         stopRotatoAnimation();
         if(iSmyLove) {
            mMusicLvAdapterForLove.setPlayState(1);
            mMusicLvAdapterForLove.stopAnimal();
         }else {
            mMusicListAdapter.stopAnimal();
            mMusicListAdapter.setPlayState(1);
         }
      }
   }

   //继续旋转，基于暂停时间
   private void startRotatoAnimation(View view){
      if (animator != null) {
         animator.cancel();
      }
      animator = null;
      // Cancel any earlier animator first so two animators never rotate the same view. One full
      // turn takes 10000 ms.
      animator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      if (animator.isRunning())
         animator.end();
      animator.start();
      // Must follow start(): it resumes from the stored time, so 2500 ms resumes at 90 degrees.
      animator.setCurrentPlayTime(currentTime);
   }

   //暂停旋转
   private void stopRotatoAnimation(){
      if (animator != null) {
         animator.cancel();
      }
      animator = null;
      animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      // currentTime is read here so that the next startRotatoAnimation resumes from it.
      currentTime =animator.getCurrentPlayTime();
      animator.cancel();
   }

   //热插拔时停止旋转
   private void stopRotatoAnimationForHotplugging(){
      if (animator != null) {
         animator.cancel();
      }
      animator = null;
      animator = ObjectAnimator.ofFloat(R.id.iv_rotato, "rotation", 0.0F, 360.0F);
      animator.setDuration(10000);
      animator.setRepeatCount(-1);     //设置动画重复次数，这里-1代表无限
      animator.setInterpolator(new LinearInterpolator()); //播放旋转速度为线性匀速
      currentTime =animator.getCurrentPlayTime();
      animator.cancel();
   }

   //跳到指定Item
   private void setSelection(int position) {
      if (mListView.getChildAt(0)!= null) {
         if (position >= mListView.getLastVisiblePosition()) {
            // Place the target row at the bottom edge: with height 1000, row height 100, first 0
            // and last 9, visibleRange is 9, temp is 100 and the offset is 900, so the row spans
            // 900 to 1000. Every row is taken to be as tall as the first visible child.
            int visibleRange = mListView.getLastVisiblePosition()-mListView.getFirstVisiblePosition();
            int temp = mListView.getHeight()-mListView.getChildAt(0).getHeight()*visibleRange;
            int tempPosition = mListView.getChildAt(0).getHeight()*(visibleRange-1) +temp;
            mListView.setSelectionFromTop(position, tempPosition);
         } else if (position == 0) {
            mListView.setSelection(position);
         }else {
            // Keep the target row at its current on-screen offset, clamped to the top when it lies
            // above the first visible row.
            int visibleRange = position-mListView.getFirstVisiblePosition();
            if(visibleRange < 0){
               visibleRange = 0;
            }
            int temp = 0;
            int tempPosition = mListView.getChildAt(0).getHeight()*visibleRange+temp;
            mListView.setSelectionFromTop(position, tempPosition);
         }
      }else{
         mListView.setSelection(position);
      }
   }


   // 用于显示MusicEntry成员中的数据
   private void refreshUIWidget(MCUMusicData.MusicEntry musicEntry){
      mMusicTitleText.setText(musicEntry.title);
      mMusicArtistText.setText(musicEntry.artist);
      mMusicAblumText.setText(musicEntry.album);
      mMusicGenreText.setText(musicEntry.genre);
      mMusicMimeTypeText.setText(musicEntry.mimeType);
      mMusicNameText.setText(musicEntry.name);
      mArtistNameText.setText(musicEntry.artist);
      mDurationText.setText(Utils.showMusicTime(musicEntry.duration));
      // The seek bar max is the raw duration, so progress must use the same units.
      mSeekBar.setMax(musicEntry.duration);
   }

   private void refreshUIWidgetForLKove(){
      // With no current entry, a placeholder with empty strings is stored and reused by later
      // calls. The time fields show zero, and the position goes back to its initial -1.
      if(mCurrentMusicEntry == null) {
         mCurrentMusicEntry = new MCUMusicData.MusicEntry();
         mCurrentMusicEntry.title = "";
         mCurrentMusicEntry.album = "";
         mCurrentMusicEntry.artist = "";
         mCurrentMusicEntry.genre = "";
         mCurrentMusicEntry.name = "";
         mCurrentText.setText(getResources().getString(R.string.time_zero));
         mDurationText.setText(getResources().getString(R.string.time_zero));
         mCurrentPostion = -1;
      }
      refreshUIWidget(mCurrentMusicEntry);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.soundsetting_menu, menu);
      // The menu is kept so it can be changed after inflation.
      this.mMenu = menu;
      super.onCreateOptionsMenu(menu, inflater);
   }


   //ViewPager适配器
   public class MusicPagerAdapter extends PagerAdapter{
      //用来存储自定义的View
      private List<View> mListViews;
      //构造函数，初始化的时候将View传进来
      private MusicPagerAdapter(List<View> mListViews) {
         super();
         this.mListViews = mListViews;
      }
      //重写销毁item方法,将自定义的布局View,从container中移除，
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView(mListViews.get(position));
      }

      //实例化ViewPager的item,此处将我们定义的View添加进container中，并且将自定义的View返回
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
         View view = mListViews.get(position);
         // A View can have only one parent, and addView throws if it still has one. removeAllViews
         // also detaches that parent's other children.
         ViewGroup parent = (ViewGroup)view.getParent();
         if (parent != null) {
            parent.removeAllViews();
         }
         container.addView(mListViews.get(position), 0);
         return view;
      }

      //返回布局的count数量
      @Override
      public int getCount() {
         return mListViews.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
         // instantiateItem returns the page View itself, so identity is the match.
         return view == object;
      }
   }
   private SeekBar mSeekBar;//音乐进度条
   private TextView mCurrentText;// 当前的播放时间
   private TextView mMusicArtistText; // 音乐作者名
   private TextView mMusicAblumText;   // 音乐专辑名
   private TextView mMusicGenreText;   // 音乐类型，流派
   private TextView mMusicMimeTypeText; // 音乐文件类型
   private TextView mMusicTitleText;   // 音乐Title
   private TextView mMusicNameText; // 音乐名
   private TextView mDurationText;   // 音乐总时长
   private TextView mArtistNameText;
   private ListView mListView;
   private ImageButton mPlayPauseButton;// 暂停、播放按钮
   private ImageView mIv_rotato;//专辑图像旋转控件
   private MusicLvAdapter mMusicListAdapter;
   private MusicLvAdapterForLove mMusicLvAdapterForLove;
   private Menu mMenu = null;   //选项菜单

   //我的最爱模块
   private int      mCurrentPostion = -1;   // 当前位置
   private boolean  iSmyLove = false;       // 是否为我的最爱模式
   private long currentTime = 0;  //旋转动画的播放时间
   private ObjectAnimator animator;//专辑图像播放动画
   private MCUMusicData.MusicEntry mCurrentMusicEntry;
}
