package com.belravel.bluetoothcontrol.AT_02.fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
	private ListView mListView;

	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
	private MusicLvAdapter mMusicListAdapter;
	private MCUMusicData.MusicEntry mCurrentMusicEntry;
	private CurrentPathDataEvent currentPathDataEvent;
	private int mFileCount;
	private int mMusicCount;
	private LinearLayout mll_nofile;
	private boolean isAllowScoller=false;

	private int mFileDownLoadedSum;
	private int mMusicLoadedSum;
	/**
	 * Cleared once a size cap is reached, after which no further batches are requested. It is
	 * shared by the file and music paths, and nothing here sets it back.
	 */
	private boolean isOK=true;
	/**
	 * -1 means no entry is selected.
	 */
	private  int mCurrentPostion=-1;

	private boolean isFileChang = false;
	private boolean isDataRecevie =true;

	private boolean isUp = false;


	/**
	 * Runs on the main thread. Each batch either appends to or replaces the shown list, then
	 * requests the next batch of at most 3 entries.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
		List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();

		int arraySize = musicPlayDatas.size();
		// An empty batch ends loading: the dialog closes, and the list and counters stay
		// untouched.
		if (arraySize == 0) {

			isDataRecevie = false;
			closeDialog();
			return;
		}

		isAllowScoller = true;

		// Type 4 batches count toward the music total, any other type toward the file total.
		if (4 == event.getType()) {
			mMusicLoadedSum    += musicPlayDatas.size();
		} else {
			// While isUp is set, non-music batches are shown but not counted.
			if (!isUp) {
				mFileDownLoadedSum += musicPlayDatas.size();
			}
		}

		// Appends normally. After a folder change the first batch replaces the list instead.
		if (!isFileChang){
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()){
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
				// This list is not reset per entry, so the size checks below see the running count
				// of favourite matches for the batch so far.
				List<String> nameList = new ArrayList<>();
				for (MusicPlayData data : musicPlayDatas){
					for (MusicPlayData allmusic: allMusic){
						//找到已经收藏的音乐。
						if (data.getName().equals(allmusic.getName()))
						{
							nameList.add(data.getName());
						}
					}
					//需要处理 该条音乐有2-3个排序都为同一首。
					if (nameList.size() == 1){
						// One match marks every list entry with that name. Two matches mark only
						// the first entry for each name. Three matches mark the last three entries
						// of the whole list, e.g. indexes 7, 8 and 9 of 10.
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					}else if (nameList.size() == 2){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(1).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					}else if (nameList.size() == 3){
						mMusicPlayDataList.get(mMusicPlayDataList.size() -1).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -2).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -3).setCollect(1);
					}
				}
			}

		}else {
			mMusicPlayDataList.clear();
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()){
				List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
				List<String> nameList = new ArrayList<>();
				for (MusicPlayData data : musicPlayDatas){
					for (MusicPlayData allmusic: allMusic){
						//找到已经收藏的音乐。
						if (data.getName().equals(allmusic.getName()))
						{
							nameList.add(data.getName());
						}
					}
					//需要处理 该条音乐有2-3个排序都为同一首。
					if (nameList.size() == 1){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					}else if (nameList.size() == 2){
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(0).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i =0;i< mMusicPlayDataList.size();i ++)
						{
							if (nameList.get(1).equals( mMusicPlayDataList.get(i).getName()))
							{
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					}else if (nameList.size() == 3){
						mMusicPlayDataList.get(mMusicPlayDataList.size() -1).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -2).setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() -3).setCollect(1);
					}
				}
			}
		}
		// Reselects the playing entry by its first name match, only when the shown path equals the
		// event path. mCurrentMusicEntry must then be set.
		if(currentPathDataEvent!=null){
			if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
				int arsize = mMusicPlayDataList.size();
				for (int i = 0; i < arsize; i++) {
					if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
						mCurrentPostion = i;
						mMusicListAdapter.setSelectItem(i);
						mMusicListAdapter.notifyDataSetChanged();
						setSelection(i);
						break;
					}
				}
			}
		}

		/******************加载文件与音乐************************/

		if(mFileCount>0){


			// Seven to 51 files, with at least 3 entries shown: the remainder is requested once 3
			// or fewer files are left.
			if(mFileCount>6 && (mMusicPlayDataList.size()>=3) && (mFileCount<=51) ){
				if(mFileCount-mFileDownLoadedSum<=3){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)(mFileCount-mFileDownLoadedSum));
					// all files are loaded, continue with the music entries
					if(mFileCount==mFileDownLoadedSum && (mMusicCount-mMusicLoadedSum)!=0){
						if(mMusicCount>6 && isOK ){
							if((mMusicCount-mMusicLoadedSum)<=3){
								downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
							}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-6>3 &&(mMusicCount-6<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-9>3 &&(mMusicCount-9<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
								downLoadingMusic((byte)3);
							}else if(mMusicCount-48>3){
								if(isOK){
									downLoadingMusic((byte)3);
									if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum)>=0)
											|| (mMusicCount>200 && mMusicLoadedSum>=196)){
										isOK = false;
									}
								}
							}
						}
						else if(mMusicCount<=6 && (mMusicCount>3)  ){
							if((mMusicCount-mMusicLoadedSum)<3  && (mMusicCount-mMusicLoadedSum)!=0){
								downLoadingMusic((byte)(mMusicCount-3));
							}else {
								if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)(mMusicCount-3));
							}
						}
						else if(mMusicCount<=3 ){
							if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)mMusicCount);
						}
					}
				}else if(mFileCount-3>3 &&(mFileCount-3<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0)	downLoadingFile((byte)3);
				}else if(mFileCount-6>3 &&(mFileCount-6<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) 	downLoadingFile((byte)3);
				}else if(mFileCount-9>3 &&(mFileCount-9<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) 	downLoadingFile((byte)3);
				}else if(mFileCount-12>3 &&(mFileCount-12<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0)  downLoadingFile((byte)3);
				}else if(mFileCount-15>3 &&(mFileCount-15<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-18>3 &&(mFileCount-18<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-21>3 &&(mFileCount-21<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-24>3 &&(mFileCount-24<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-27>3 &&(mFileCount-27<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-30>3 &&(mFileCount-30<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-33>3 &&(mFileCount-33<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-36>3 &&(mFileCount-36<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-39>3 &&(mFileCount-39<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-42>3 &&(mFileCount-42<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}else if(mFileCount-45>3 &&(mFileCount-45<=6) ){
					if((mFileCount-mFileDownLoadedSum)!=0) downLoadingFile((byte)3);
				}
			}else if(mMusicPlayDataList.size()>=3 && (mFileCount>51) ){
				if(isOK){
					if((mFileCount-mFileDownLoadedSum)<=3){
						downLoadingFile((byte)(mFileCount-mFileDownLoadedSum));
					}else if(mFileCount-6>3 &&(mFileCount-6<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-9>3 &&(mFileCount-9<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-12>3 &&(mFileCount-12<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-15>3 &&(mFileCount-15<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-18>3 &&(mFileCount-18<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-21>3 &&(mFileCount-21<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-24>3 &&(mFileCount-24<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-27>3 &&(mFileCount-27<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-30>3 &&(mFileCount-30<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-33>3 &&(mFileCount-33<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-36>3 &&(mFileCount-36<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-39>3 &&(mFileCount-39<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-42>3 &&(mFileCount-42<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-45>3 &&(mFileCount-45<=6) ){
						downLoadingFile((byte)3);
					}else if(mFileCount-48>3){
						if(isOK){
							downLoadingFile((byte)3);
							// The cap stops further file requests once 3 or fewer remain, or once
							// 96 of more than 100 files are loaded. Clearing isOK also blocks the
							// music requests gated on it.
							if((mFileCount-mFileDownLoadedSum)<=3 && ((mFileCount-mFileDownLoadedSum)>=0)
									|| (mFileCount>100 && mFileDownLoadedSum>=96)){
								isOK = false;
							}
						}

					}
				}
			}
			else if(mFileCount<=6 && (mFileCount>0) ){
				// One to six files ask for count minus 3 when 1 to 3 files remain, e.g. 5 files
				// with 3 loaded give 2. Music is requested only when that file remainder is not in
				// 1..3.
				if( ((mFileCount-mFileDownLoadedSum)<=3) && ((mFileCount-mFileDownLoadedSum)!=0) ){
					downLoadingFile((byte)(mFileCount-3));
				}else if(mMusicCount>0){
					if(mMusicCount>6 && isOK ){
						if((mMusicCount-mMusicLoadedSum)==0){
						}else if((mMusicCount-mMusicLoadedSum)<=3){
							downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
						}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-6>3 &&(mMusicCount-6<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-9>3 &&(mMusicCount-9<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
							downLoadingMusic((byte)3);
						}else if(mMusicCount-48>3){
							if(isOK){
								downLoadingMusic((byte)3);
								if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum)>=0)
										|| (mMusicCount>200 && mMusicLoadedSum>=196)){
									isOK = false;
								}
							}

						}
					}
					else if(mMusicCount<=6 && (mMusicCount>3)  ){
						if((mMusicCount-mMusicLoadedSum)!=0){
							if((mMusicCount-mMusicLoadedSum)<=3){
								downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
							}else {
								downLoadingMusic((byte)3);
							}
						}
					}
					else if(mMusicCount<=3 ){
						if((mMusicCount-mMusicLoadedSum)!=0) downLoadingMusic((byte)mMusicCount);
					}
				}
			}
		}
		// With no files only music is paged, using the same steps as above.
		if(mFileCount==0){

			if(mMusicCount>0){
				if(mMusicCount>6 && isOK ){
					if((mMusicCount-mMusicLoadedSum)==0){
					}else if((mMusicCount-mMusicLoadedSum)<=3){
						downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
					}else if(mMusicCount-3>3 &&(mMusicCount-3<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-6>3 &&(mMusicCount-6 <=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-9>3 &&(mMusicCount-9 <=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-12>3 &&(mMusicCount-12<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-15>3 &&(mMusicCount-15<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-18>3 &&(mMusicCount-18<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-21>3 &&(mMusicCount-21<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-24>3 &&(mMusicCount-24<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-27>3 &&(mMusicCount-27<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-30>3 &&(mMusicCount-30<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-33>3 &&(mMusicCount-33<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-36>3 &&(mMusicCount-36<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-39>3 &&(mMusicCount-39<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-42>3 &&(mMusicCount-42<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-45>3 &&(mMusicCount-45<=6) ){
						downLoadingMusic((byte)3);
					}else if(mMusicCount-48>3){
						if(isOK){
							downLoadingMusic((byte)3);
							if((mMusicCount-mMusicLoadedSum)<=3 && ((mMusicCount-mMusicLoadedSum) >= 0)
									|| (mMusicCount>200 && mMusicLoadedSum>=196)){
								isOK = false;
							}
						}
					}
				}
				else if(mMusicCount<=6 && (mMusicCount>3)  ){
					if((mMusicCount-mMusicLoadedSum)!=0){
						if((mMusicCount-mMusicLoadedSum)<=3){
							downLoadingMusic((byte)(mMusicCount-mMusicLoadedSum));
						}else {
							downLoadingMusic((byte)3);
						}
					}

				}
			}
		}
		// Any non-empty batch shows the list and hides the empty view.
		mListView.setVisibility(View.VISIBLE);
		mll_nofile.setVisibility(View.GONE);

		// Reset here so later batches append rather than replace.
		isFileChang = false;

		// More than 51 files closes only at exactly 51 loaded. More than 196 music entries closes
		// once more than 196 are loaded.
		if (mFileCount > 51){
			if(mFileDownLoadedSum==51){
				closeDialog();
			}
		}else if (mFileCount<=51 && mMusicCount >196){
			if (mMusicLoadedSum>196){
				closeDialog();
				if(currentPathDataEvent!=null){
					if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
						int arsize = mMusicPlayDataList.size();
						for (int i = 0; i < arsize; i++) {
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
								mCurrentPostion = i;
								mMusicListAdapter.setSelectItem(i);
								setSelection(i);
								break;
							}
						}
					}
				}

			}
		}else if(mFileCount<=51 && mMusicCount<=196){
			// Closes when the loaded total equals the expected total or falls 3 short. With 5
			// files and 10 music entries, that is at 15 or at 12.
			if((mFileDownLoadedSum+mMusicLoadedSum == mFileCount+mMusicCount) || (mFileDownLoadedSum+mMusicLoadedSum == mFileCount+mMusicCount-3))
			{
				closeDialog();
				if(currentPathDataEvent!=null){
					if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
						int arsize = mMusicPlayDataList.size();
						for (int i = 0; i < arsize; i++) {
							if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
								mMusicListAdapter.setSelectItem(i);
								setSelection(i);
								break;
							}
						}
					}
					if (mMusicPlayDataList.size() > 0 && mFileCount > 0){
						for(int i=0;i<mMusicPlayDataList.size();i++)
						{
							// The back position is the first type-3 entry whose name occurs in the
							// current path.
							if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3)
							{
								mMusicListAdapter.setBackPos(i);
								break;
							}
						}
					}

				}
			}

		}


		mMusicListAdapter.notifyDataSetChanged();

	}

}
