package com.belravel.bluetoothcontrol.fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.TY_B02.bean.CurrentPathDataEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.mcumanager.MCUMusicData;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the folders and tracks of the remote device's current folder. Entries arrive in EventBus
 * batches, and more are requested in steps of up to three until the totals are reached.
 */
public class RemoteMusicFragment extends Fragment implements IConstants {

    private CurrentPathDataEvent currentPathDataEvent;
    private BrowserActivity mActivity;
    private ListView mListView;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private MediaServiceManager mediaManager;


    /**
     * These are the totals for the current folder (tracks, folders) and the tallies received so
     * far. The paging decisions below compare them on every batch.
     */
    private int mMusicCount;
    private int mFileCount;
    private int mMusicLoadedSum;
    private int mFileDownLoadedSum;
    private MusicLvAdapter mMusicListAdapter;
    /**
     * Set to -1, every incoming batch is ignored.
     */
    private int mMode = -1;

    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private boolean isAllowScoller = false;
    /**
     * isOK is shared by folder and track paging. Once the large-folder branch or the large-track
     * branch clears it, both stop requesting. Nothing in this class sets it back to true.
     */
    private boolean isOK = true;
    /**
     * Index of the highlighted playing track in the list, or -1 when none is highlighted.
     */
    private int mCurrentPostion = -1;
    /**
     * True means the next batch starts a new folder and replaces the list instead of extending it.
     */
    private boolean isFileChang = false;
    private boolean isDataRecevie = true;

    /**
     * While true, folder batches do not add to the folder tally.
     */
    private boolean isUp = false;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private LinearLayout mll_nofile;

    /**
     * 监听到播放器数据的返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        // Events are ignored until mMode is set and matches the activity's mode, and empty batches
        // are dropped. Because of this, every batch reaching the code below has at least one
        // entry.
        if(mMode!=-1&&mMode==mActivity.getmMode()){
            if(event.getMusicPlayDatas().size()==0)
                return;
        }else {
            return;
        }

        if (event.getMusicPlayDatas().size() != 0) {
            List<MusicPlayData> datas = event.getMusicPlayDatas();
            int size = datas.size();
            if (size == 0) {
                isDataRecevie = false;
                closeDialog();
                return;
            } else {
                isAllowScoller = true;
            }


            // Type 0x4 batches count as tracks, and all other types count as folders. While isUp
            // is set, folder batches still join the list but do not move the folder tally.
            if (0x4 == event.getType()) {
                mMusicLoadedSum += datas.size();
            } else {
                if (!isUp) {
                    mFileDownLoadedSum += datas.size();
                }
            }
            // When isFileChang is false, each batch is appended to the list as the next page. When
            // it is true, the list is replaced by this batch and the flag is reset further down.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(datas);
                if (0x4 == event.getType()) {
                    // Favourite check for tracks: the batch's names are compared with the stored
                    // favourites. Matches build up in pName across the whole batch, not per entry.
                    List<MusicPlayData> allMusicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> pName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : datas) {
                        for (MusicPlayData musicPlayData1 : allMusicPlayDataList) {
                            if (musicPlayData.getName().equals(musicPlayData1.getName())) {
                                pName.add(musicPlayData.getName());
                            }
                        }

                        //判断是否在收藏
                        if (pName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }

                }
            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(datas);
                if (0x4 == event.getType()) {
                    List<MusicPlayData> allMusicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> pName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : datas) {
                        for (MusicPlayData musicPlayData1 : allMusicPlayDataList) {
                            if (musicPlayData.getName().equals(musicPlayData1.getName())) {
                                pName.add(musicPlayData.getName());
                            }
                        }
                        //判断是否在收藏
                        if (pName.size() == 1) {
                            // In this branch no break follows the mark, so every entry with the
                            // matching name is marked, not just the first.
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (pName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (pName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (pName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }

                }
            }

            // Restores the highlight on the playing track when the folder being listed is the
            // device's current path. mCurrentMusicEntry must be non-null whenever
            // currentPathDataEvent is set, or the name comparison throws.
            if (currentPathDataEvent != null) {
                if (mMusicPlayDataList.size() > 0) {
                    if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                        for (int i = 0, len = mMusicPlayDataList.size(); i < len; i++) {
                            if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                // mCurrentPostion remembers the highlighted row, and the list
                                // scrolls to it.
                                mCurrentPostion = i;
                                mMusicListAdapter.setSelectItem(i);
                                mMusicListAdapter.notifyDataSetChanged();
                                setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }


            // Paging rule: folders are fetched before tracks, in requests of at most three
            // entries. For 7 to 51 folders, paging continues only once the list holds at least
            // three entries. Folder counts above 51 take their own path below.
            if (mFileCount > 0) {
                if (mFileCount > 6 && (mMusicPlayDataList.size() >= 3) && mFileCount <= 51) {
                    if (mFileCount - mFileDownLoadedSum <= 3) {

                        if (mFileCount - mFileDownLoadedSum != 0) {
                            // At most 3 folders remain here, so the byte cast cannot overflow.
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }

                        // Tracks are requested only after every folder has arrived. While folders
                        // are still outstanding, the track tallies are left alone.
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount > 6 && isOK) {
                                    if (mMusicCount - mMusicLoadedSum <= 3) {
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 48 > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }

                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                    if ((mMusicCount - mMusicLoadedSum) < 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        // For 4 to 6 tracks, both branches request the total minus
                                        // 3, which assumes the first three have already arrived.
                                        // Example: 5 tracks gives a request for 2.
                                        downLoadingMusic((byte) (mMusicCount - 3));
                                    } else if ((mMusicCount - mMusicLoadedSum) != 0) {
                                        downLoadingMusic((byte) (mMusicCount - 3));
                                    }
                                } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                    // Three or fewer tracks are requested in a single call. The
                                    // byte cast cannot overflow here.
                                    downLoadingMusic((byte) mMusicCount);
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) 3);
                        }
                    }
                } else if ((mMusicPlayDataList.size() >= 3) && mFileCount > 51) {
                    if (isOK) {
                        if (mFileCount - mFileDownLoadedSum <= 3) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                            downLoadingFile((byte) 3);
                        } else if (mFileCount - 48 > 3 && isOK) {
                            downLoadingFile((byte) 3);
                            if (((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) >= 0) || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }

                        }
                    }

                } else if (mFileCount <= 6 && mFileCount > 0) {
                    // For 1 to 6 folders, the request is the total minus 3, which assumes the
                    // first batch of three is already in. Example: 5 folders with 3 received gives
                    // a request for 2. Once the folders are done, tracks follow.
                    if (mFileCount - mFileDownLoadedSum <= 3 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else {
                        if (mMusicCount > 0) {

                            if (mMusicCount > 6 && isOK) {
                                if (mMusicCount - mMusicLoadedSum != 0) {
                                    if (mMusicCount - mMusicLoadedSum <= 3) {
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 12 > 3 && mMusicCount - 12 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if (mMusicCount - 48 > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 200 - 4)) {
                                            isOK = false;
                                        }

                                    }

                                }
                            } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum != 0)) {
                                downLoadingMusic((byte) mMusicCount);
                            }

                        }

                    }
                }
            }


            // A folder with no subfolders goes straight to track paging, using the same thresholds
            // as above.
            if (mFileCount == 0 && mMusicCount > 0) {
                if (mMusicCount > 6 && isOK) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 6 > 3 && mMusicCount - 6 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 9 > 3 && mMusicCount - 9 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 12 > 3 && mMusicCount - 16 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 15 > 3 && mMusicCount - 15 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 18 > 3 && mMusicCount - 18 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 21 > 3 && mMusicCount - 21 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 24 > 3 && mMusicCount - 24 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 27 > 3 && mMusicCount - 27 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 30 > 3 && mMusicCount - 30 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 33 > 3 && mMusicCount - 33 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 36 > 3 && mMusicCount - 36 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 39 > 3 && mMusicCount - 39 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 42 > 3 && mMusicCount - 42 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 45 > 3 && mMusicCount - 45 <= 6) {
                            downLoadingMusic((byte) 3);
                        } else if (mMusicCount - 48 > 3 && isOK) {
                            downLoadingMusic((byte) 3);
                            if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum != 0)) {
                    // For 4 to 6 tracks, the exact remainder is requested once no more than 3 are
                    // left. Otherwise 3 are requested.
                    if ((mMusicCount - mMusicLoadedSum) <= 3) {
                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                    } else {
                        downLoadingMusic((byte) 3);
                    }
                }
            }
            // Any non-empty batch shows the list and hides the no-file view.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            // After a replace, later batches of the same folder are appended again.
            isFileChang = false;


            // Completion rules. With more than 51 folders, the dialog closes after exactly 51 have
            // loaded. With 51 or fewer, and at most 196 tracks, loading ends when the combined
            // tally equals the combined total or the total minus 3. Above 196 tracks, it ends once
            // more than 196 have loaded.
            if (mFileCount > 51) {
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                    // Once loading is complete, sendToEF is called with 0 at the same moment the
                    // dialog closes.
                    MCUComm.sendToEF(mediaManager, (byte) 0);
                }
            } else if (mFileCount <= 51) {
                if (mMusicCount <= 196) {
                    // Example: 10 folders and 20 tracks are treated as complete at 27 or at 30
                    // loaded entries.
                    if (mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount - 3 || mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount) {
                        closeDialog();
                        MCUComm.sendToEF(mediaManager, (byte) 0);


                        if (currentPathDataEvent != null) {
                            if (mMusicPlayDataList.size() > 0) {
                                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                    // The highlight is applied again after completion, because the
                                    // playing track may have arrived in a later page than the
                                    // first check saw.
                                    for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                            mMusicListAdapter.setSelectItem(i);
                                            setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            // Marks the first entry of type 0x3 whose name appears in the device's
                            // current path as the back position. This runs only when the folder
                            // holds subfolders.
                            if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                                for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                    if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName())) {
                                        if (mMusicPlayDataList.get(i).getType() == 0x3) {
                                            mMusicListAdapter.setBackPos(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                } else {//超过196首
                    if (mMusicLoadedSum > 196) {
                        closeDialog();
                        MCUComm.sendToEF(mediaManager, (byte) 0);

                        if (currentPathDataEvent != null) {
                            if (mMusicPlayDataList.size() > 0) {
                                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                    for (int i = 0, len = mMusicPlayDataList.size(); i < len; i++) {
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

                    }
                }
            }



            // The adapter is refreshed once per accepted batch, after the tallies, favourite marks
            // and selection have all been updated.
            mMusicListAdapter.notifyDataSetChanged();

        }
    }
}
