package com.belravel.bluetoothcontrol.TY_B04;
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
 * Fragment listing the remote device's folders and songs. Entries arrive in batches over EventBus.
 * Each handled batch updates the list and uses the running counts to request the next batch of at
 * most three entries.
 */
public class RemoteMusicForTYB04Fragment extends Fragment implements IConstants {

    private CurrentPathDataEvent currentPathDataEvent;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;
    /**
     * mFileCount and mMusicCount are the totals that paging works toward. The matching sums count
     * the entries received so far. Each request is sized from total minus received and cast to
     * byte.
     */
    private int mFileCount;
    private int mFileDownLoadedSum;
    private int mMusicCount;
    private int mMusicLoadedSum;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private MusicLvAdapter mMusicListAdapter;
    private ListView mListView;
    private LinearLayout mll_nofile;
    private int mCurrentPostion = -1;// position of the currently playing entry in mMusicPlayDataList
    private boolean isFileChang = false;
    /**
     * Cleared by an empty batch. This handler never sets it back to true.
     */
    private boolean isDataRecevie = true;
    private boolean isAllowScoller = false;
    private boolean isUp = false;

    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    /**
     * Gates paging. This handler clears it when the long folder or song paging reaches its end or
     * cap. While it is false, neither folder paging above 51 nor song paging above 6 sends
     * requests. Folders and songs share this flag, so reaching the song cap also stops long folder
     * paging.
     */
    private boolean isOK = true;

    /**
     * Runs on the main thread because it touches the adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent event) {
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        // An empty batch ends loading. The dialog closes, counts and list are left as they are,
        // and this handler sends no further request.
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();
        } else {
            isAllowScoller = true;
            // Type 4 batches count toward the song total. Any other type counts toward the folder
            // total, except while isUp is set, when it adds to neither. These counts, not the list
            // size, drive paging and dialog closing.
            if (4 == event.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else if (!this.isUp) {
                mFileDownLoadedSum += musicPlayDatas.size();
            }
            // isFileChang marks the first batch after a folder change. That batch replaces the
            // list instead of appending to it. The flag is reset at the end of every non-empty
            // batch, so later batches of the same folder append.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == event.getType()) {
                    // mark received entries that are in the favourites list
                    List<MusicPlayData> loves = mLoveMusic_TY_Bis.getAllMusic();
                    // stringList is shared by the whole batch, not reset per entry, so each size
                    // check below sees every favourite name matched so far in this batch. Names
                    // are compared with equals, so received entries need a non-null name.
                    List<String> stringList = new ArrayList<>();
                    for (MusicPlayData mdata : musicPlayDatas) {
                        for (MusicPlayData data : loves) {
                            if (mdata.getName().equals(data.getName())) {
                                stringList.add(mdata.getName());
                            }
                        }
                        if (stringList.size() == 1) {
                            // With one match, every entry of that name in the whole list is
                            // marked, including entries from earlier batches. With two matches,
                            // only the first entry for each name is marked.
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (stringList.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (stringList.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == event.getType()) {
                    // Same favourite marking as the append path, run on the freshly replaced list.
                    List<MusicPlayData> loves = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> stringList = new ArrayList<>();
                    for (MusicPlayData mdata : musicPlayDatas) {
                        for (MusicPlayData data : loves) {
                            if (mdata.getName().equals(data.getName())) {
                                stringList.add(mdata.getName());
                            }
                        }
                        if (stringList.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (stringList.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (stringList.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (stringList.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            if (currentPathDataEvent != null) {
                // Reselects the playing song only when the listed path equals the current path.
                // mCurrentMusicEntry must be non-null whenever currentPathDataEvent is set. Names
                // are compared exactly, and the first entry with the playing name wins.
                if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                    int lenght = mMusicPlayDataList.size();
                    for (int i = 0; i < lenght; i++) {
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
            // request the next batch of folders, then of songs
            if (mFileCount > 0) {
                // Folder paging for 7 to 51 folders, needing at least 3 entries already listed.
                // The rungs below test the total, not the remainder. Between them they cover every
                // total from 7 to 51, so whenever more than 3 folders remain exactly one rung asks
                // for 3. Example: 20 folders with 9 received leaves 11, and the rung for totals 19
                // to 21 asks for 3.
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        // Guards against sending a zero-count request once every folder has
                        // arrived.
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));

                        // Songs are requested only once the folder remainder is exactly 0, so
                        // folders always load before songs in this range.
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
                                        // This check uses the received count from before the batch
                                        // just requested arrives. Example: with 250 songs and 196
                                        // received, 3 more are requested and isOK goes false, so
                                        // song paging stops at 199 entries.
                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0)
                                            downLoadingMusic((byte) (mMusicCount - 3));
                                        else {
                                            if (mMusicCount - mMusicLoadedSum != 0)
                                                downLoadingMusic((byte) (mMusicCount - 3));
                                        }
                                    }
                                } else if (mMusicCount <= 3) {
                                    if (mMusicCount - mMusicLoadedSum != 0) {
                                        downLoadingMusic((byte) (mMusicCount));
                                    }
                                }
                            }
                        }
                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 12 > 3 && mFileCount - 12 <= 6) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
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
                    // With more than 51 folders every rung bounded at 51 or less cannot match, so
                    // only the remainder test and the last rung apply. Songs are never requested
                    // from this branch. Example: with 120 folders and 96 received, 3 more are
                    // asked for and isOK goes false.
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
                            if ((mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0) || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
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
                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            isOK = false;
                                        }
                                    }
                                }
                            } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                // For 4 to 6 songs, request the remainder if it is 3 or less,
                                // otherwise 3. Example: 5 songs with none received asks for 3,
                                // then 2.
                                if (mMusicCount - mMusicLoadedSum != 0) {
                                    if (mMusicCount - mMusicLoadedSum <= 3)
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    else {
                                        downLoadingMusic((byte) 3);
                                    }
                                }
                            } else if (mMusicCount <= 3) {
                                // With 3 or fewer songs, any remainder re-requests the full total
                                // rather than just the rest.
                                if (mMusicCount - mMusicLoadedSum != 0)
                                    downLoadingMusic((byte) (mMusicCount));
                            }
                        }
                    }
                }
            }

            // When the folder total is 0, songs are paged directly with the same rungs and the
            // same isOK cap.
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
                            if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3)
                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        else {
                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }
            // Any non-empty batch shows the list and hides the empty view, even while paging
            // continues.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            isFileChang = false;
            if (mFileCount > 51) {
                // With more than 51 folders the dialog closes once exactly 51 have been received,
                // even though folder paging may continue.
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                // Closes when every entry is in, or when only 3 are still outstanding, so the
                // dialog can go away while the last batch is pending. Example: 5 folders and 10
                // songs close at 12 or at 15 received.
                if ((mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount - 3) || (mFileDownLoadedSum + mMusicLoadedSum == mFileCount + mMusicCount)) {
                    closeDialog();

                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int lenght = mMusicPlayDataList.size();
                            for (int i = 0; i < lenght; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mMusicListAdapter.setSelectItem(i);
                                    setSelection(i);
                                    break;
                                }
                            }
                        }
                        if (mMusicPlayDataList.size() > 0 && mFileCount > 0) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                // The back position is the first type 3 entry whose name occurs
                                // anywhere in the current path. contains() is a substring match,
                                // so a name that is only part of a longer path segment can match
                                // first.
                                if (currentPathDataEvent.getPath().contains(mMusicPlayDataList.get(i).getName()) && mMusicPlayDataList.get(i).getType() == 3) {
                                    mMusicListAdapter.setBackPos(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (mMusicLoadedSum > 196) {
                // Reached only with 51 or fewer folders and more than 196 songs expected, once
                // more than 196 songs have arrived. setSelectItem is not followed by a notify
                // here; the refresh at the end redraws.
                closeDialog();
                if (currentPathDataEvent != null) {
                    if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {
                        int lenght = mMusicPlayDataList.size();
                        for (int i = 0; i < lenght; i++) {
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
            // One refresh at the end covers the appends, favourite marks and selection changes
            // made above.
            mMusicListAdapter.notifyDataSetChanged();
        }
    }

}
