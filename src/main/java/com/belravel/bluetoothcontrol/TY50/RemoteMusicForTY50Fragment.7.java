package com.belravel.bluetoothcontrol.TY50;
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
 * Shows the entries of a folder on the remote device and pulls them in small batches. Event
 * handlers are registered with EventBus and run on the main thread.
 */
public class RemoteMusicForTY50Fragment extends Fragment implements IConstants {
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private LinearLayout mll_nofile;
    private int mFileCount; // number of directories
    private int mFileDownLoadedSum; // how many directories have been downloaded
    /**
     * Total number of tracks in the current folder, as reported for the folder.
     */
    private int mMusicCount;
    /**
     * Number of tracks received so far. Only type 4 batches add to it.
     */
    private int mMusicLoadedSum;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private CurrentPathDataEvent currentPathDataEvent;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * Set to true as soon as any non-empty batch arrives.
     */
    private boolean isAllowScoller = false;
    /**
     * Gates further requests in the "more than 6 tracks" and "more than 51 directories" paths.
     * Within this class it is only ever set to false.
     */
    private boolean isOK = true;
    /**
     * Index of the playing track in mMusicPlayDataList. It stays -1 until that track's name is
     * found in the list.
     */
    private int mCurrentPostion = -1;
    /**
     * When true, the next non-empty batch replaces the list instead of being appended. It is
     * cleared again after every non-empty batch.
     */
    private boolean isFileChang = false;
    /**
     * Cleared when the device answers with an empty batch.
     */
    private boolean isDataRecevie = true;
    /**
     * While true, non-track batches are listed but not counted toward mFileDownLoadedSum.
     */
    private boolean isUp = false;

    // Handles a batch of entries from the device: merges it into the list, marks collected
    // tracks and decides which download request to send next.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        // This runs on the main thread, so the list, the adapter and the views are updated
        // directly here.
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        // An empty batch means nothing more will come. The dialog is dismissed and the list is
        // left as it was.
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();
        } else {
            isAllowScoller = true;
            // Type 4 batches hold tracks. Every other type is counted as directories.
            if (4 == event.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else if (!isUp) {
                mFileDownLoadedSum += musicPlayDatas.size();
            }

            if (!isFileChang) {
                // The batch is appended, so entries from earlier batches of the same folder stay
                // at the front.
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == event.getType()) {
                    // Collected tracks are matched to listed entries by name only.
                    List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic(); //all collected music
                    // This list is filled across the whole batch, so after each entry its size is
                    // the number of matches so far, not the matches for that entry.
                    List<String> mViewName = new ArrayList<>();
                    for (MusicPlayData t : musicPlayDatas) {
                        for (MusicPlayData t1 : allMusic) {
                            if (t.getName().equals(t1.getName())) {
                                mViewName.add(t.getName());
                            }
                        }
                        // With one match, every listed entry carrying that name is marked as
                        // collected. With two matches, only the first entry for each name is
                        // marked.
                        if (mViewName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (mViewName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (mViewName.size() == 3) {
                            //last three
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            // Three matches mark the last three list entries without comparing
                            // names. This assumes they are the three entries just appended, and it
                            // needs at least three entries in the list.
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                // On a folder change, entries of the previous folder are dropped before the new
                // batch is listed.
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == event.getType()) {
                    List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic(); //all collected music
                    List<String> mViewName = new ArrayList<>();
                    for (MusicPlayData t : musicPlayDatas) {
                        for (MusicPlayData t1 : allMusic) {
                            if (t.getName().equals(t1.getName())) {
                                mViewName.add(t.getName());
                            }
                        }
                        if (mViewName.size() == 1) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                }
                            }
                        } else if (mViewName.size() == 2) {
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(0).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                            for (int j = 0; j < mMusicPlayDataList.size(); j++) {
                                if (mViewName.get(1).equals(mMusicPlayDataList.get(j).getName())) {
                                    mMusicPlayDataList.get(j).setCollect(1);
                                    break;
                                }
                            }
                        } else if (mViewName.size() == 3) {
                            //last three
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            // The playing track is re-selected only when the listed folder equals the path of the
            // last path event. mCurrentMusicEntry must be set whenever currentPathDataEvent is.
            if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
                boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                if (flagPath) {
                    int size = mMusicPlayDataList.size();
                    for (int i = 0; i < size; i++) {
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
            // Each request asks the device for at most 3 entries. Directories are fetched first
            // and tracks afterwards.
            if (mFileCount > 0) {  // there are directories
                // This path covers 7 to 51 directories once at least 3 entries are already listed.
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    // When at most 3 directories remain, the request asks for exactly the
                    // remainder. For example, 10 directories with 8 received gives a request for
                    // 2.
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        if (mFileCount - mFileDownLoadedSum != 0) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }
                        // Tracks are requested only after every directory has been counted.
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount > 6 && isOK) {// > 6
                                    // The remainder is checked first, so the last request never
                                    // asks for more tracks than are left. For example, 10 tracks
                                    // with 8 loaded gives a request for 2.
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
                                        if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0) {
                                            downLoadingMusic((byte) (mMusicCount - 3));
                                        } else {
                                            if (mMusicCount - mMusicLoadedSum != 0)
                                                downLoadingMusic((byte) (mMusicCount - 3));
                                        }
                                    }
                                } else if (mMusicCount <= 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        // Three tracks or fewer are fetched in a single request.
                                        downLoadingMusic((byte) mMusicCount);
                                    }
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (3));
                    } else if (mFileCount - 15 > 3 && mFileCount - 15 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 18 > 3 && mFileCount - 18 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 21 > 3 && mFileCount - 21 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 24 > 3 && mFileCount - 24 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 27 > 3 && mFileCount - 27 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 30 > 3 && mFileCount - 30 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 33 > 3 && mFileCount - 33 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 36 > 3 && mFileCount - 36 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 39 > 3 && mFileCount - 39 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 42 > 3 && mFileCount - 42 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 45 > 3 && mFileCount - 45 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    }
                } else if (mMusicPlayDataList.size() >= 3 && mFileCount > 51) {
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
                            // Directory requests stop once at most 3 remain, or once 96 have
                            // arrived when there are more than 100.
                            if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0 || mFileCount > 100 && mFileDownLoadedSum >= 96) {//if at most 3 are left, or enough has been loaded, stop
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {//download music
                        if (mMusicCount > 6 && isOK) {// > 6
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
                                    if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                        isOK = false;
                                    }
                                }
                            }
                        } else if (mMusicCount <= 6 && mMusicCount > 3) {
                            // For 4 to 6 tracks, the request is for the remainder when at most 3
                            // are left, otherwise for 3.
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount - mMusicLoadedSum <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            }
                        } else if (mMusicCount <= 3) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                downLoadingMusic((byte) mMusicCount);
                            }
                        }
                    }
                }
            }
            // A folder without directories goes straight to track requests, using the same
            // three-wide bands.
            if (mFileCount == 0 && mMusicCount > 0) {
                if (mMusicCount > 6 && isOK) {// > 6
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
                            if (mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0 || mMusicCount > 200 && mMusicLoadedSum >= 196) {//if at most 3 are left, or enough has been loaded, stop
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else {
                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }
            // Any non-empty batch shows the list and hides the "no file" view.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            // This is cleared so that the following batches of the same folder are appended.
            isFileChang = false;
            // With more than 51 directories, the dialog closes only when the directory count
            // reaches exactly 51.
            if (mFileCount > 51) {
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                // The dialog closes when everything has arrived, or when all but 3 entries have.
                // For example, 5 directories and 10 tracks close it at 12 or 15 received.
                if (mFileDownLoadedSum + mMusicLoadedSum == (mFileCount + mMusicCount) - 3 || mFileDownLoadedSum + mMusicLoadedSum == (mFileCount + mMusicCount)) {
                    closeDialog();
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                            if (flagPath) {
                                int size = mMusicPlayDataList.size();
                                for (int i = 0; i < size; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mMusicListAdapter.setSelectItem(i);
                                        setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // The first directory entry (type 3) whose name occurs anywhere in the
                        // current path string becomes the back position. The test is a substring
                        // match on the whole path.
                        if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                    mMusicListAdapter.setBackPos(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // With more than 196 tracks, the dialog closes only once more than 196 have
                // loaded.
                if (mMusicLoadedSum > 196) {
                    closeDialog();
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            boolean flagPath = getCurrentPath().equals(currentPathDataEvent.getPath());
                            if (flagPath) {
                                int size = mMusicPlayDataList.size();
                                for (int i = 0; i < size; i++) {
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
            // A single refresh after all changes shows the new entries, the collected marks and
            // the selection together.
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

}
