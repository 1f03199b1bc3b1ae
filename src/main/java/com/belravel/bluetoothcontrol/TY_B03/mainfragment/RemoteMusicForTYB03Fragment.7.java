package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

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

/**
 * Shows the remote device's folders and songs as they arrive over EventBus, and asks for the next
 * batch of at most 3 entries after each one arrives.
 */
public class RemoteMusicForTYB03Fragment extends Fragment implements IConstants {

	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();

	private ListView mListView;
	private LinearLayout mll_nofile;
	private MusicLvAdapter mMusicListAdapter;
	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;

	private int mMusicCount;
	private int mFileCount;

	private boolean isAllowScoller = false;// 判断是否允许上拉更新

	/**
	 * Allows the open-ended batch requests for totals above 51. Once set false, those branches
	 * request nothing more, and this handler never sets it back to true.
	 */
	private boolean isOK = true;

	/**
	 * -1 means no entry is selected yet.
	 */
	private int mCurrentPostion = -1;
	private CurrentPathDataEvent currentPathDataEvent;
	private MCUMusicData.MusicEntry mCurrentMusicEntry;
	private boolean isFileChang = false;

	/**
	 * These are running counts of entries received so far. The paging and dialog logic below
	 * compares them against mMusicCount and mFileCount.
	 */
	private int mMusicLoadedSum;
	private int mFileDownLoadedSum;

	private boolean isDataRecevie = true;
	private boolean isUp = false;

	/**
	 * EventBus delivers this on the main thread, so the list and adapter are only touched from the
	 * UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
		List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
		// An empty batch ends receiving and closes the dialog. The list and counters are left as
		// they are.
		if (musicPlayDatas.size() == 0) {
			isDataRecevie = false;
			closeDialog();
			return;
		}
		isAllowScoller = true;
		// Type 4 batches count as songs. Every other type counts as folders, unless isUp is set;
		// then the batch is still added to the list but not counted.
		if (4 == event.getType()) {

			mMusicLoadedSum += musicPlayDatas.size();
		} else {
			if (!isUp) {
				mFileDownLoadedSum += musicPlayDatas.size();
			}
		}

		// Batches are normally appended. The first batch after a folder change replaces the list,
		// because isFileChang is cleared further down.
		if (!isFileChang) {
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()) {

				// Songs whose names match saved favourites get setCollect(1).
				List<MusicPlayData> lovemusiclist = mLoveMusic_TY_Bis
						.getAllMusic();
				// This list is not cleared per entry, so its size is the number of favourite hits
				// so far in this batch.
				List<String> list = new ArrayList<>();
				for (MusicPlayData newmusic : musicPlayDatas) {
					for (MusicPlayData savemusic : lovemusiclist) {
						if (newmusic.getName().equals(savemusic.getName())) {
							list.add(newmusic.getName());
						}
					}
					// With one hit, every entry with that name is marked. With two hits, only the
					// first entry for each name is marked.
					if (list.size() == 1) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					} else if (list.size() == 2) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(1).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					} else if (list.size() == 3) {
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 1)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 2)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 3)
								.setCollect(1);
					}
				}
			}
		} else {
			mMusicPlayDataList.clear();
			mMusicPlayDataList.addAll(musicPlayDatas);
			if (4 == event.getType()) {

				List<MusicPlayData> lovemusiclist = mLoveMusic_TY_Bis
						.getAllMusic();
				List<String> list = new ArrayList<>();
				for (MusicPlayData newmusic : musicPlayDatas) {
					for (MusicPlayData savemusic : lovemusiclist) {
						if (newmusic.getName().equals(savemusic.getName())) {
							list.add(newmusic.getName());
						}
					}
					if (list.size() == 1) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
							}
						}
					} else if (list.size() == 2) {
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(0).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
						for (int i = 0; i < mMusicPlayDataList.size(); i++) {
							if (list.get(1).equals(
									mMusicPlayDataList.get(i).getName())) {
								mMusicPlayDataList.get(i).setCollect(1);
								break;
							}
						}
					} else if (list.size() == 3) {
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 1)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 2)
								.setCollect(1);
						mMusicPlayDataList.get(mMusicPlayDataList.size() - 3)
								.setCollect(1);
					}
				}
			}
		}

		// This re-highlights the playing song when the shown path is the current one. It expects
		// mCurrentMusicEntry to be set whenever currentPathDataEvent is.
		if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
			if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
				int size = mMusicPlayDataList.size();
				for (int i = 0; i < size; i++) {
					if (mMusicPlayDataList.get(i).getName()
							.equals(mCurrentMusicEntry.name)) {
						mCurrentPostion = i;
						mMusicListAdapter.setSelectItem(mCurrentPostion);
						mMusicListAdapter.notifyDataSetChanged();
						setSelection(mCurrentPostion);
						break;
					}
				}
			}
		}

		// Folders are paged first. Songs are requested only once every folder has been counted.
		if (mFileCount > 0) {// 有文件
			if (mFileCount > 6 && mMusicPlayDataList.size() >= 3) {// 文件夹大于6个
				if (mFileCount <= 51) { // 文件不大于51个
					// A remainder of 1 to 3 is requested exactly. For example, 10 folders with 9
					// loaded requests 1. A remainder of 0 requests nothing.
					if ((mFileCount - mFileDownLoadedSum) <= 3) {// 判断文件数
						if (mFileCount - mFileDownLoadedSum != 0) {
							downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
						}
					} else if ((mFileCount - 3) > 3
							&& (mFileCount - 3) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 6) > 3
							&& (mFileCount - 6) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 9) > 3
							&& (mFileCount - 9) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 12) > 3
							&& (mFileCount - 12) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 15) > 3
							&& (mFileCount - 15) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 18) > 3
							&& (mFileCount - 18) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 21) > 3
							&& (mFileCount - 21) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 24) > 3
							&& (mFileCount - 24) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 27) > 3
							&& (mFileCount - 27) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 30) > 3
							&& (mFileCount - 30) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 33) > 3
							&& (mFileCount - 33) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 36) > 3
							&& (mFileCount - 36) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 39) > 3
							&& (mFileCount - 39) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 42) > 3
							&& (mFileCount - 42) <= 6) {
						downLoadingFile((byte) 3);
					} else if ((mFileCount - 45) > 3
							&& (mFileCount - 45) <= 6) {
						downLoadingFile((byte) 3);
					}

					// 返回的文件个数和请求的文件个数一致，要去请求音乐，每次最多拉 3 个音乐
					if (mFileCount == mFileDownLoadedSum) {
						if (mMusicCount - mMusicLoadedSum != 0) {
							// Song totals of 7 to 51 are matched by the offset chain. Larger
							// totals fall through to the final branch.
							if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
								if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else if ((mMusicCount - 3) > 3
										&& (mMusicCount - 3) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 6) > 3
										&& (mMusicCount - 6) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 9) > 3
										&& (mMusicCount - 9) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 12) > 3
										&& (mMusicCount - 12) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 15) > 3
										&& (mMusicCount - 15) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 18) > 3
										&& (mMusicCount - 18) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 21) > 3
										&& (mMusicCount - 21) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 24) > 3
										&& (mMusicCount - 24) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 27) > 3
										&& (mMusicCount - 27) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 30) > 3
										&& (mMusicCount - 30) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 33) > 3
										&& (mMusicCount - 33) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 36) > 3
										&& (mMusicCount - 36) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 39) > 3
										&& (mMusicCount - 39) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 42) > 3
										&& (mMusicCount - 42) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 45) > 3
										&& (mMusicCount - 45) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 48) > 3 && isOK) {
									downLoadingMusic((byte) 3);
									if (((mMusicCount - mMusicLoadedSum) <= 3)
											&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
										isOK = false;
									} else if (mMusicCount > 200
											&& mMusicLoadedSum >= 196) {
										isOK = false;
									}
								}
							} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个
								if ((mMusicCount - mMusicLoadedSum) != 0) {
									if ((mMusicCount - mMusicLoadedSum) < 3
											&& (mMusicCount - mMusicLoadedSum) != 0) {
										downLoadingMusic((byte) (mMusicCount - 3));
									} else {
										// 拉取音乐剩余的音乐
										if (mMusicCount - mMusicLoadedSum != 0) {
											downLoadingMusic((byte) (mMusicCount - 3));
										}
									}
								}
							} else if (mMusicCount <= 3) {// 音乐总数不大于3个
								if (mMusicCount - mMusicLoadedSum != 0) {
									// 拉取音乐
									downLoadingMusic((byte) (mMusicCount));
								}
							}
						}
					}
				} else if (mMusicPlayDataList.size() >= 3) {// 文件大于51个
					// Here mFileCount is above 51, so only the remainder test and the last branch
					// can match. No songs are requested in this path.
					if (isOK) {
						if ((mFileCount - mFileDownLoadedSum) <= 3) {// 判断文件数量
							downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
						} else if ((mFileCount - 6) > 3
								&& (mFileCount - 6) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 9) > 3
								&& (mFileCount - 9) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 12) > 3
								&& (mFileCount - 12) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 15) > 3
								&& (mFileCount - 15) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 18) > 3
								&& (mFileCount - 18) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 21) > 3
								&& (mFileCount - 21) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 24) > 3
								&& (mFileCount - 24) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 27) > 3
								&& (mFileCount - 27) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 30) > 3
								&& (mFileCount - 30) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 33) > 3
								&& (mFileCount - 33) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 36) > 3
								&& (mFileCount - 36) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 39) > 3
								&& (mFileCount - 39) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 42) > 3
								&& (mFileCount - 42) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 45) > 3
								&& (mFileCount - 45) <= 6) {
							downLoadingFile((byte) 3);
						} else if ((mFileCount - 48) > 3 && isOK) {
							downLoadingFile((byte) 3);
							if (((mFileCount - mFileDownLoadedSum) <= 3)
									&& ((mFileCount - mFileDownLoadedSum) >= 0)) {
								isOK = false;
							} else if (mFileCount > 100
									&& mFileDownLoadedSum >= 96) {
								isOK = false;
							}
						}
					}

				}
			} else if (mFileCount <= 6 && mFileCount > 0) {// 文件总数不大于6

				// With 6 folders or fewer, a remainder of 1 to 3 requests mFileCount - 3, the part
				// after the first 3. For example, 5 folders requests 2. Otherwise paging moves on
				// to songs.
				if ((mFileCount - mFileDownLoadedSum) <= 3
						&& (mFileCount - mFileDownLoadedSum) != 0) {
					downLoadingFile((byte) (mFileCount - 3));
				} else {
					if (mMusicCount > 0) {
						if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
							if ((mMusicCount - mMusicLoadedSum) != 0) {
								if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else if ((mMusicCount - 3) > 3
										&& (mMusicCount - 3) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 6) > 3
										&& (mMusicCount - 6) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 9) > 3
										&& (mMusicCount - 9) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 12) > 3
										&& (mMusicCount - 12) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 15) > 3
										&& (mMusicCount - 15) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 18) > 3
										&& (mMusicCount - 18) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 21) > 3
										&& (mMusicCount - 21) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 24) > 3
										&& (mMusicCount - 24) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 27) > 3
										&& (mMusicCount - 27) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 30) > 3
										&& (mMusicCount - 30) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 33) > 3
										&& (mMusicCount - 33) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 36) > 3
										&& (mMusicCount - 36) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 39) > 3
										&& (mMusicCount - 39) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 42) > 3
										&& (mMusicCount - 42) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 45) > 3
										&& (mMusicCount - 45) <= 6) {
									downLoadingMusic((byte) 3);
								} else if ((mMusicCount - 48) > 3 && isOK) {
									downLoadingMusic((byte) 3);
									if (((mMusicCount - mMusicLoadedSum) <= 3)
											&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
										isOK = false;
									} else if (mMusicCount > 200
											&& mMusicLoadedSum >= 196) {
										isOK = false;
									}
								}
							}
						} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个

							// For 4 to 6 songs, this requests the remainder, up to 3.
							if ((mMusicCount - mMusicLoadedSum) != 0) {
								// 拉取音乐剩余的音乐
								if ((mMusicCount - mMusicLoadedSum) <= 3) {
									downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
								} else {
									downLoadingMusic((byte) 3);
								}
							}
						} else if (mMusicCount <= 3) {// 音乐总数不大于3个
							if (mMusicCount - mMusicLoadedSum != 0) {
								// 拉取音乐
								downLoadingMusic((byte) (mMusicCount));
							}
						}
					}
				}
			}
		}

		// With no folders, only songs are paged. A total of 3 or fewer has no branch here, so
		// nothing more is requested.
		if (mFileCount == 0) {// 没有文件
			if (mMusicCount > 0) {// 有歌曲
				if (mMusicCount > 6 && isOK) {// 音乐总数大于6个
					if (mMusicCount - mMusicLoadedSum != 0) {
						if ((mMusicCount - mMusicLoadedSum) <= 3) {// 判断剩余音乐数量
							downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
						} else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 12) > 3
								&& (mMusicCount - 16) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 15) > 3
								&& (mMusicCount - 15) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 18) > 3
								&& (mMusicCount - 18) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 21) > 3
								&& (mMusicCount - 21) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 24) > 3
								&& (mMusicCount - 24) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 27) > 3
								&& (mMusicCount - 27) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 30) > 3
								&& (mMusicCount - 30) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 33) > 3
								&& (mMusicCount - 33) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 36) > 3
								&& (mMusicCount - 36) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 39) > 3
								&& (mMusicCount - 39) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 42) > 3
								&& (mMusicCount - 42) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 45) > 3
								&& (mMusicCount - 45) <= 6) {
							downLoadingMusic((byte) 3);
						} else if ((mMusicCount - 48) > 3 && isOK) {
							downLoadingMusic((byte) 3);
							if (((mMusicCount - mMusicLoadedSum) <= 3)
									&& ((mMusicCount - mMusicLoadedSum) >= 0)) {
								isOK = false;
							} else if (mMusicCount > 200 && mMusicLoadedSum >= 196) {
								isOK = false;
							}
						}
					}
				} else if (mMusicCount <= 6 && mMusicCount > 3) {// 音乐总数大于3个不大于6个

					if ((mMusicCount - mMusicLoadedSum) != 0) {
						// 拉取音乐剩余的音乐
						if ((mMusicCount - mMusicLoadedSum) <= 3) {
							downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
						} else {
							downLoadingMusic((byte) 3);
						}
					}
				}
			}
		}

		// A non-empty batch arrived, so the list is shown instead of the empty view. The next
		// batch appends again.
		mListView.setVisibility(View.VISIBLE);
		mll_nofile.setVisibility(View.GONE);
		isFileChang = false;

		// With more than 51 folders, the dialog closes when exactly 51 have been counted.
		if (mFileCount > 51) {
			if (mFileDownLoadedSum == 51) {
				closeDialog();
			}
		} else if (mFileCount <= 51) {
			if (mMusicCount <= 196) {
				// The dialog closes when the received total equals the expected total, or the
				// expected total minus 3. For example, 10 folders and 20 songs closes at 27 or 30.
				if ((mFileDownLoadedSum + mMusicLoadedSum == mFileCount
						+ mMusicCount - 3)
						|| (mFileDownLoadedSum + mMusicLoadedSum == mFileCount
								+ mMusicCount)) {
					closeDialog();

					// Once loading is complete, the playing song is selected again. The folder
					// entry (type 3) whose name appears in the current path is passed to
					// setBackPos.
					if (currentPathDataEvent != null) {
						if (mMusicPlayDataList.size() > 0) {
							if (getCurrentPath().equals(
									currentPathDataEvent.getPath())) {
								int size = mMusicPlayDataList.size();
								for (int i = 0; i < size; i++) {
									if (mMusicPlayDataList.get(i).getName()
											.equals(mCurrentMusicEntry.name)) {
										mMusicListAdapter.setSelectItem(i);
										setSelection(i);
										break;
									}
								}
							}
						}
						if (mMusicPlayDataList.size() > 0) {
							if (mFileCount > 0) {
								for (int i = 0; i < mMusicPlayDataList.size(); i++) {
									if (currentPathDataEvent
											.getPath()
											.contains(
													mMusicPlayDataList.get(i)
															.getName())
											&& mMusicPlayDataList.get(i)
													.getType() == 3) {
										mMusicListAdapter.setBackPos(i);
										break;
									}
								}
							}
						}
					}
				}
			} else if (mMusicLoadedSum > 196) {
				closeDialog();
				if (currentPathDataEvent != null) {
					if (mMusicPlayDataList.size() > 0) {
						if (getCurrentPath().equals(
								currentPathDataEvent.getPath())) {
							int size = mMusicPlayDataList.size();
							for (int i = 0; i < size; i++) {
								if (mMusicPlayDataList.get(i).getName()
										.equals(mCurrentMusicEntry.name)) {
									mCurrentPostion = i;
									mMusicListAdapter
											.setSelectItem(mCurrentPostion);
									setSelection(mCurrentPostion);
									break;
								}
							}
						}
					}
				}
			}

		}
		// The adapter is refreshed once, after all list and selection changes.
		mMusicListAdapter.notifyDataSetChanged();
	}
}
