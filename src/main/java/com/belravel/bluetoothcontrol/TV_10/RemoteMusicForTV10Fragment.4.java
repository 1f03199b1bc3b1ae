package com.belravel.bluetoothcontrol.TV_10;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicDataForCache;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

	private RelativeLayout mll_music;
	private int count;//总文件（文件夹+lrc+mp3）
	private int mFileCount, mFileDownLoadedSum,backPos;//文件夹数目,已经下载歌曲
	private int mMusicCount, mMusicLoadedSum;//音频文件数目
	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();//进入文件夹媒体数据列表

	/**
	 * Cached listings. Snapshot entries are keyed by parent path in mString and hold the entered
	 * child's full name in allName.
	 */
	private List<MusicDataForCache> mALLlist=new ArrayList<MusicDataForCache>();
	private MusicDataForCache mMusicDataForCache;
	private int mCurrentPostionForCache = -1;//返回指定文件位置

	private boolean isSameEntry;//进入文件夹是否为同一入口
	private boolean isOK=true;
	private boolean iscache=false;
	private boolean isInto=true;//进入文件管理
	private boolean iscacheChange=false;
	private boolean isBack=true;

	/**
	 * One byte list per directory level, kept in step with mFileStringList: enterFile appends to
	 * both, and the over-length path removes from both.
	 */
	private List<List<Byte>> mFileList;//字节数组
	private List<String> mFileStringList;//当前目录

	private TextView tv_filePath;//路径
	private ListView mListView;//播放列表
	private LinearLayout mll_nofile;

	private int mCurrentPostion = -1;//当前播放列表选中位置
	private ProgressDialog mProgressDialog;
	private MusicLvAdapter mMusicListAdapter;
	private boolean isFileChang = false;//进入文件管理

	private boolean isPlaying;//播放状态

	private List<Integer> mPosList=new ArrayList<Integer>();//防止分包导致无法播放list

	public List<Integer> mPosFileList=new ArrayList<Integer>();//防止路径超长进不去文件夹

	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
	private MCUMusicData.MusicEntry mCurrentMusicEntry;//当前播放音乐信息
	private CurrentPathDataEvent currentPathDataEvent;
	private MediaServiceManager mediaManager;

	private boolean  isUp=false;
	private BrowserActivity mActivity;
	Handler handler_at = new Handler();


	//进入某个文件夹
	private void enterFile(int position) {

		isUp = false;
        isOK=true;
		isFileChang=true;
        isInto = true;

		isBack=false;

		mMusicListAdapter.setBackPos(-1);
		
		mPosList.clear();
		
		mPosFileList.clear();
		//将点击的条目加入mFileList中，为进入目录做准备
		List<Byte> nameB = mMusicPlayDataList.get(position).getNameB();
		String name = mMusicPlayDataList.get(position).getName();
		mFileList.add(nameB);

		// Length is measured after the clicked folder's bytes were appended, so the 247 limit
		// covers the new path; packFor returns merged size + 3 (leading 0x2F plus two trailing
		// zeros).
		int a=packFor(mergeList(mFileList));

		// getPath() is still the parent here, since the clicked name reaches mFileStringList only
		// further down. iscache means the parent listing is cached, and isSameEntry means this
		// child was entered from it before. The loop stops early only once both are true.
		for (int i = 0; i <mALLlist.size() ; i++) {
			if (!mALLlist.get(i).getmString().equals("")){
				if (mALLlist.get(i).getmString().equals(getPath().toString())){
					iscache=true;
				}
			}
			if (mALLlist.get(i).getAllName().equals(getPath().toString()+"/"+mMusicPlayDataList.get(position).getName())){
				isSameEntry=true;
				if (iscache){
					break;
				}
			}
		}
		// Parent cached but child new: only the child's full name is recorded, with no listing
		// snapshot.
		if (!isSameEntry&&iscache){
			mMusicDataForCache=new MusicDataForCache();
			String all=getPath().toString()+"/"+name;
			if (mMusicDataForCache.getAllName()==null) {
				mMusicDataForCache.setAllName(getPath().toString() + "/" + name);
				mALLlist.add(mMusicDataForCache);
			}else{
				if (!mMusicDataForCache.getAllName().equals(all)){
					mMusicDataForCache.setAllName(all);
					mALLlist.add(mMusicDataForCache);
				}
			}
		}


		// Nothing cached yet and the path fits: snapshot the parent listing (a new list holding
		// the same items) and its load counters, keyed by the parent path.
		if (!isSameEntry&&!iscache&&a<=247){
			mMusicDataForCache=new MusicDataForCache();

			List<MusicPlayData> mlist=new ArrayList<MusicPlayData>();
			for (int i = 0; i <mMusicPlayDataList.size() ; i++) {
				mlist.add(mMusicPlayDataList.get(i));
			}

			mMusicDataForCache.setAllData(mlist);

			String allcache=getPath().toString();
			mMusicDataForCache.setmString(allcache);
			mMusicDataForCache.setSumCount(count);
			mMusicDataForCache.setAllLoadSum(mMusicPlayDataList.size());
			mMusicDataForCache.setFileDownLoadSum(mFileDownLoadedSum);
			mMusicDataForCache.setFileSum(mFileCount);
			mMusicDataForCache.setMusicDownLoadSum(mMusicLoadedSum);
			mMusicDataForCache.setMusicCount(mMusicCount);
			String all=allcache+"/"+name;
			if (mMusicDataForCache.getAllName()==null) {
				mMusicDataForCache.setAllName(allcache + "/" + name);
			}else{
				if (!mMusicDataForCache.getAllName().equals(all)){
					mMusicDataForCache.setAllName(all);
				}
			}

			mALLlist.add(mMusicDataForCache);

		}

		mFileStringList.add(mMusicPlayDataList.get(position).getName());

		//更新当前路径
		if (a <=247) {
			setFilePath();
		}
		if (a >247) {
			if (mActivity != null && isAdded()) {
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.info))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(2000)
						.show();
				
				if (mPosFileList.size()>0) {
					boolean isHv = false;
					for (int i = 0; i < mPosFileList.size(); i++) {
						if (mPosFileList.get(i).equals(position)) {
							isHv = true;
							break;
						}
					}
					
					if (isHv) {
						return;
					}
				}else{
					// Undoes both appends made above, so mFileList and mFileStringList stay at the
					// parent and keep equal length.
					mFileStringList.remove(mFileStringList.size()-1);
					mFileList.remove(mFileList.size()-1);
					mPosFileList.add(position);
				}
				setFilePath();
			}
		}else if (!isSameEntry){
			//发送至MCU请求进入文件夹
			pack(mergeList(mFileList), (byte) 0, position,
					getResources().getString(R.string.enterfile));
			SharedPreferencesUtil.putInt(mActivity,"haveDataforTV",0);
			iscacheChange=false;
			mProgressDialog.show();
			mCurrentPostion = -1;
			mMusicListAdapter.setSelectItem(-1);
			// Schedules myRunnableForAt 5000 ms later, while the progress dialog is showing.
			handler_at.postDelayed(myRunnableForAt, 5000L);
		}else{

			// Cached re-entry: op 22 sends the path with no length check, and the listing is
			// restored from mALLlist instead of waiting for the device.
			inFormDirectory(mFileList);
			isFileChang=false;
			isInto=false;

			// getPath() now includes the entered folder. The last matching entry wins, and if none
			// matches, backPos keeps its value from an earlier call.
			for (int i = 0; i <mALLlist.size() ; i++) {
				if (!mALLlist.get(i).getmString().equals("")){
					if (mALLlist.get(i).getmString().equals(getPath().toString())){
						backPos=i;
					}
				}
			}

			List<MusicPlayData> list=mALLlist.get(backPos).getAllData();


			if (list.size()==0){
				mListView.setVisibility(View.GONE);
				mll_nofile.setVisibility(View.VISIBLE);
			}else{

				mMusicPlayDataList.clear();
				mMusicPlayDataList.addAll(list);
				int size = mMusicPlayDataList.size();
				for (int i = 0; i < size; i++) {
					if (currentPathDataEvent!=null){
						// The event path is relative. When it is empty the current path must equal
						// "/Storage" with no trailing slash, otherwise "/Storage/" plus the path.
						// This only matches when the first path element is "/Storage".
						if (currentPathDataEvent.getPath().equals("")){
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
									&&getPath().toString().equals("/Storage"+currentPathDataEvent.getPath())){
								mCurrentPostionForCache = i;
								break;
							}
						}else{
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)
									&&getPath().toString().equals("/Storage/"+currentPathDataEvent.getPath())){
								mCurrentPostionForCache = i;
								break;
							}
						}
					}



				}

				//返回正在播放歌曲文件夹，高亮显示
				if (mCurrentPostionForCache != -1) {
					mCurrentPostion = mCurrentPostionForCache;
					mMusicListAdapter.setSelectItem(mCurrentPostionForCache);
					mMusicListAdapter.notifyDataSetChanged();
					mListView.setSelection(mCurrentPostion);
				} else {
					mCurrentPostion = -1;
					mMusicListAdapter.setSelectItem(-1);
					mMusicListAdapter.notifyDataSetChanged();
					mListView.setSelection(0);
				}
				// Cleared so a later cache restore starts without a stale position.
				mCurrentPostionForCache = -1;

				if (mMusicPlayDataList.size()>0){
					if (currentPathDataEvent!=null){
						for (int i = 0; i <mMusicPlayDataList.size() ; i++) {
							// Substring match; the first type-3 item whose name appears in the
							// playing path is marked.
							if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())){
								if (mMusicPlayDataList.get(i).getType() == 3){
									mMusicListAdapter.setBackPos(i);
									break;
								}
							}
						}
					}
				}
			}
		}

		// Per-call flags; both must be false at the next entry or the cache lookup above would be
		// skewed.
		iscache=false;
		isSameEntry=false;

	}

	//更新文件路径
	private void setFilePath() {
		StringBuffer path = getPath();
		tv_filePath.setText(path.toString().trim());
		mCurrentPostion = -1;
	}

	//获取文件夹路径
	private StringBuffer getPath() {
		// The first element is appended without a slash, later ones with "/". Example:
		// ["R","a","b"] gives "R/a/b"; an empty list gives an empty buffer.
		StringBuffer path = new StringBuffer();
		int fileCount = mFileStringList.size();
		for (int i = 0; i < fileCount; i++) {
			if (i > 0 && i <= fileCount - 1) {
				path.append("/").append(mFileStringList.get(i));
			} else {
				path.append(mFileStringList.get(i));
			}
		}
		return path;
	}

	/**
	 * Same as getPath but skips the first element. Example: ["R","a","b"] gives "a/b"; a single
	 * element gives "".
	 */
	private String getCurrentPath(){
		StringBuffer path = new StringBuffer();
		int fileCount = mFileStringList.size();
		if (fileCount==0){
			return "";
		}else{
			for (int i = 1; i < fileCount; i++) {
				if (i > 1 && i <= fileCount - 1) {
					path.append("/").append(mFileStringList.get(i));
				} else {
					path.append(mFileStringList.get(i));
				}
			}
			return path.toString();
		}
	}

	//进入指定目录
	private void enterFile(List<List<Byte>> fileList) {
		mPosList.clear();
		
		mPosFileList.clear();
		
		pack(mergeList(fileList), (byte) 0);
		isFileChang = true;

		isUp = false;

		mCurrentPostion = -1;

		setFilePath();
	}

	private void inFormDirectory(List<List<Byte>> List) {
		packofCache(mergeList(List),(byte) 22);
	}


	/**
	 * Same framing as pack, but sends regardless of length.
	 */
	private void packofCache(List<Byte> listPath, byte op) {
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		sendPathForCache(path,op);
	}

	private void sendPathForCache(byte[] path,byte op){

		sendRequestDevice(op, path);
	}

	//进入文件管理 分包
	private void pack(List<Byte> listPath, byte op) {
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		// Over 247 bytes nothing is sent; only the alert is shown.
		if (Listlength <= 247) {
			sendRequestDevice(op, path);
		} else {
			if (mActivity != null && isAdded()) {
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.info))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(2000)
						.show();
			}
		}
	}

	/**
	 * Only measures the framed path; nothing is sent. Example: levels of 3 and 4 bytes merge to
	 * 3+2+4 = 9 bytes, giving a framed length of 12.
	 */
	private int packFor( List<Byte> listPath) {
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		return Listlength;
	}
	
	
	
	//进入某个文件夹     分包
		private void pack(List<Byte> listPath, byte op, int positon, String notifyString) {
			int Listlength = listPath.size() + 3;
			byte[] path = new byte[Listlength];
			for (int i = 0; i < Listlength; i++) {
				if (i == 0) {
					path[i] = (byte) 0x2F;
				} else if (i < Listlength - 2) {
					path[i] = listPath.get(i - 1).byteValue();
				} else {
					path[i] = (byte) 0x00;
				}
			}
			if (Listlength <= 247) {
				sendRequestDevice(op, path);
			} else {
				if (mActivity != null && isAdded()) {
					Alerter.create(mActivity)
							.setTitle(getResources().getString(R.string.reminder_twe))
							.setText(getResources().getString(R.string.info))
							.setBackgroundColorRes(R.color.colorPrimary)
							.setDuration(2000)
							.show();
					if (mPosFileList.size()>0) {
						boolean isHv = false;
						for (int i = 0; i < mPosFileList.size(); i++) {
							if (mPosFileList.get(i).equals(positon)) {
								isHv = true;
								break;
							}
						}
						
						if (isHv) {
							return;
						}
					}else{
						// Rolls back the last level appended by the caller and records the
						// position.
						mFileStringList.remove(mFileStringList.size()-1);
						mFileList.remove(mFileList.size()-1);
						mPosFileList.add(positon);
					}
				}
			}
		}
		
		
		//播放某首音乐  超过范围分包
		private void pack(List<Byte> listPath, byte op, int position) {
		int Listlength = listPath.size() + 3;
		byte[] path = new byte[Listlength];
		for (int i = 0; i < Listlength; i++) {
			if (i == 0) {
				path[i] = (byte) 0x2F;
			} else if (i < Listlength - 2) {
				path[i] = listPath.get(i - 1).byteValue();
			} else {
				path[i] = (byte) 0x00;
			}
		}
		if (Listlength <= 247) {
			sendRequestDevice(op, path);
		} else {
			if (mActivity != null && isAdded()) {
				Alerter.create(mActivity)
						.setTitle(getResources().getString(R.string.reminder_twe))
						.setText(getResources().getString(R.string.info))
						.setBackgroundColorRes(R.color.colorPrimary)
						.setDuration(2000)
						.show();
				// Remembers positions whose path was too long to play.
				mPosList.add(position);
			}
		}
	}
		
		
		//添加到收藏  超过范围提示
		private void packtoLove(List<Byte> listPath, int position) {
			int Listlength = listPath.size() + 3;
			byte[] path = new byte[Listlength];
			for (int i = 0; i < Listlength; i++) {
				if (i == 0) {
					path[i] = (byte) 0x2F;
				} else if (i < Listlength - 2) {
					path[i] = listPath.get(i - 1).byteValue();
				} else {
					path[i] = (byte) 0x00;
				}
			}
			if (Listlength <= 247) {
				// The item keeps the framed path before it is added to favorites.
				mMusicPlayDataList.get(position).setNamePath(path);
				mLoveMusic_TY_Bis.addMusicToLove(mMusicPlayDataList.get(position));
			} else {
				if (mActivity != null && isAdded()) {
					Alerter.create(mActivity)
							.setTitle(getResources().getString(R.string.reminder_twe))
							.setText(getResources().getString(R.string.info))
							.setBackgroundColorRes(R.color.colorPrimary)
							.setDuration(2000)
							.show();
				}
			}
		}
		
		

	//合并路径字节，各级之间以0x88 0x66分隔
	private List<Byte> mergeList(List<List<Byte>> fileList) {
		// The separator goes between levels only, never after the last; an empty list gives an
		// empty result. Example: [A,B] and [C] merge to A B 0x88 0x66 C.
		List<Byte> rootList = new ArrayList<Byte>();
		int fileCount = fileList.size();
		for (int i = 0; i < fileCount; i++) {
			rootList.addAll(fileList.get(i));
			if (fileCount > 0 && i < fileCount - 1) {
				rootList.add((byte) 0x88);
				rootList.add((byte) 0x66);
			}
		}
		return rootList;
	}




	//播放、暂停
	private void doPauseResume() {
		if (mediaManager != null) {
			if (isPlaying) {
				mediaManager.pauseM();
			} else {
				mediaManager.playM();
			}
		}
	}


	//进入上层目录
	private void enterUpFile() {
		// Command 7 with data 0 requests the parent directory; the path lists are not changed
		// here.
		sendRequestDevice((byte) 7, (byte) 0);
		isFileChang = true;
		isUp = false;
	}

	/**
	 * 进入根目录的方法
	 */
	private void enterRoot() {
		if (mediaManager != null) {
			ModuleComm.enterRoot(mediaManager);
			isFileChang = true;
			isUp = false;
		}
	}

	/**
	 * 发送获取当前正在播放的歌曲位置和播放状态的命令
	 */
	private void getCurrentMusic() {
		if (mediaManager != null) {
			mediaManager.getCurrentMusic();
		}
	}

	/**
	 * 发送单个字节数据的请求
	 *
	 * @param command 待发送的命令
	 * @param data    命令数据
	 */
	private void sendRequestDevice(byte command, byte data) {
		if (mediaManager != null) {
			ModuleComm.sendRequestDevice(mediaManager, command, data);
		}
	}

	/**
	 * 发送字节数据作为请求参数
	 *
	 * @param command 待发送的命令
	 * @param data    字节数据
	 */
	private void sendRequestDevice(byte command, byte[] data) {
		if (mediaManager != null) {
			ModuleComm.sendRequestDevice(mediaManager, command, data);
		}
	}

	/**
	 * 添加自定义动画
	 */
	private void addMusicAnimation(View view, final int position) {
		// Top margin = row height × rows below the first visible one. Example: height 120,
		// position 7, first visible 4 gives 360. Assumes all rows share the clicked row's height.
		final int startPosition = position - mListView.getFirstVisiblePosition();
		final int height = view.getHeight() * startPosition;

		final ImageView img = new ImageView(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, height, 0, 0);
		img.setLayoutParams(params);
		img.setBackgroundResource(R.mipmap.c_e);
		img.setVisibility(View.GONE);
		mll_music.addView(img);
		startMusicAnimation(img, position);
	}

	/**
	 * 开始播放动画
	 */
	private void startMusicAnimation(final View view, final int position) {
		// endY is fixed when the animation starts. The evaluator ignores its start and end values
		// and moves y linearly from 0 to endY over 800 ms.
		final int endY = mListView.getHeight() - view.getBottom();
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(new PointF(0, 0));
		valueAnimator.setTarget(view);
		valueAnimator.setDuration(800);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
			@Override
			public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
				PointF pointF = new PointF();
				pointF.x = 0;
				pointF.y = fraction * (endY);
				return pointF;
			}

		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				PointF pointF = (PointF) animation.getAnimatedValue();
				view.setTranslationY(pointF.y);
			}
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				view.setVisibility(View.GONE);
				if (mediaManager != null) {
					// List positions are zero-based; the selection call receives position + 1, and
					// only after the icon has been removed.
					mediaManager.selectMusic(position + 1);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				view.setVisibility(View.VISIBLE);
			}

		});
		valueAnimator.start();
	}

}
