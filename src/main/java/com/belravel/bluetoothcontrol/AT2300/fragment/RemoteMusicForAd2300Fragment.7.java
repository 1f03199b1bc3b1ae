package com.belravel.bluetoothcontrol.AT2300.fragment;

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
 * 远程音乐
 */
public class RemoteMusicForAd2300Fragment extends Fragment implements IConstants {
    private ListView mListView;
    private MusicLvAdapter mMusicListAdapter;
    private LinearLayout mll_nofile;
    private List<MusicPlayData> mMusicPlayDataList = new ArrayList<>();
    private boolean isAllowScoller = false;
    /**
     * Shared stop flag for the 3-at-a-time paging of large folder and song lists.
     */
    private boolean isOK = true;
    /**
     * -1 until the playing song is found in the list.
     */
    private int mCurrentPostion = -1;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private boolean isFileChang = false;
    /**
     * Total folders; the branches below treat 0 as a songs-only listing and 51 as the limit of the
     * rung chains.
     */
    private int mFileCount;//文件的总个数
    private int mFileDownLoadedSum;//下载回来的文件个数
    private int mMusicCount;//歌曲总个数
    private int mMusicLoadedSum;//下载歌曲个数
    private MCUMusicData.MusicEntry mCurrentMusicEntry;//当前播放的音乐条目
    private boolean isDataRecevie = true;//上一次返回了数据
    private CurrentPathDataEvent currentPathDataEvent;
    private boolean isUp = false;

    /**
     * Runs on the main thread, so the list, adapter and views below are only touched there. Each
     * batch that arrives decides which request, if any, is sent next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(final MusicPlayDataEvent event) {
        List<MusicPlayData> musicPlayDatas = event.getMusicPlayDatas();
        // An empty batch leaves the list, tallies and adapter unchanged and sends no further
        // request, so paging halts until another event arrives.
        if (musicPlayDatas.size() == 0) {
            //某一次没有拿到数据
            isDataRecevie = false;
            closeDialog();
        } else {
            isAllowScoller = true;
            // Type 4 batches count toward songs. Every other type counts toward folders, except
            // while isUp is set, when the folder tally is not advanced.
            if (4 == event.getType()) {
                mMusicLoadedSum = mMusicLoadedSum + musicPlayDatas.size();
            } else {
                if (!isUp) {
                    mFileDownLoadedSum = mFileDownLoadedSum + musicPlayDatas.size();
                }
            }
            if (!isFileChang) {
                //不是切换文件夹，添加数据
                mMusicPlayDataList.addAll(musicPlayDatas);
                //type=4获取是所有音乐条数
                if (4 == event.getType()) {
                    // Rows are matched by exact name against getAllMusic(), and matching rows get
                    // collect set to 1. Only type 4 batches are checked. The tallies above already
                    // counted the whole batch before this marking.
                    List<MusicPlayData> musicPlayDatas1 = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> musicName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : musicPlayDatas) {
                        for (MusicPlayData MusicPlayData : musicPlayDatas1) {
                            if (musicPlayData.getName().equals(MusicPlayData.getName())) {
                                musicName.add(musicPlayData.getName());
                            }
                        }
                        // musicName is not cleared between outer iterations, so these checks see
                        // the running count of matches so far. Once it passes 3, no further row is
                        // marked.
                        if (musicName.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (musicName.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (musicName.size() == 3) {
                            // Three matches mark the last three rows by position, not by name, so
                            // the list must then hold at least 3 rows.
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            } else {
                // After a folder switch the batch replaces the list instead of extending it.
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);
                //type=4获取是所有音乐条数
                if (4 == event.getType()) {
                    List<MusicPlayData> musicPlayDatas1 = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> musicName = new ArrayList<>();
                    for (MusicPlayData musicPlayData : musicPlayDatas) {
                        for (MusicPlayData MusicPlayData : musicPlayDatas1) {
                            if (musicPlayData.getName().equals(MusicPlayData.getName())) {
                                musicName.add(musicPlayData.getName());
                            }
                        }
                        if (musicName.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }
                            }
                        } else if (musicName.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (musicName.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }
                            }
                        } else if (musicName.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }
                    }
                }
            }
            //定位哪一首歌
            if (currentPathDataEvent != null && mMusicPlayDataList.size() > 0) {
                //判断获取的文件是不是当前播放路径的文件
                if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                    int databaseCount = mMusicPlayDataList.size();
                    for (int i = 0; i < databaseCount; i++) {
                        // Requires mCurrentMusicEntry to be set whenever the current path matches,
                        // and every row to have a non-null name.
                        if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                            mCurrentPostion = i;
                            mMusicListAdapter.setSelectItem(mCurrentPostion);
                            mMusicListAdapter.notifyDataSetChanged();
                            // Selection is applied while batches are still arriving, so the
                            // playing song can be highlighted before paging finishes.
                            setSelection(mCurrentPostion);
                            break;
                        }
                    }
                }
            }
            //分段获取剩余的文件夹和歌曲条目
            if (mFileCount > 0) {
                // With more than 6 folders, paging needs at least 3 rows in the list. With fewer
                // rows, no folder or song request is sent from here.
                if (mFileCount > 6 && mMusicPlayDataList.size() >= 3 && mFileCount <= 51) {
                    if ((mFileCount - mFileDownLoadedSum) <= 3) {
                        if ((mFileCount - mFileDownLoadedSum) != 0) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        }
                        // Songs are requested only once the folder tally equals the folder total
                        // exactly.
                        if (mFileCount == mFileDownLoadedSum) {
                            if (mMusicCount - mMusicLoadedSum != 0) {
                                if (mMusicCount > 6 && isOK) {
                                    if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                        // Asks for just the remainder: 20 songs with 18 loaded
                                        // requests 2.
                                        downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                    } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                        // Same rung scheme as the folder chain. With 20 songs and
                                        // 10 loaded, the (mMusicCount - 15) rung matches and 3
                                        // more are requested.
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                        downLoadingMusic((byte) 3);
                                    } else if ((mMusicCount - 48) > 3 && isOK) {
                                        downLoadingMusic((byte) 3);
                                        //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                        if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                                || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                            // isOK is shared by folder and song paging. Once it is
                                            // false, the branches guarded by it request nothing
                                            // more, and nothing in this method sets it back to
                                            // true.
                                            isOK = false;
                                        }
                                    }
                                } else {
                                    if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        if ((mMusicCount - mMusicLoadedSum) < 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                            // Asks for the count above 3, not the remaining tally:
                                            // 5 songs request 2 whether 0 or 3 are loaded.
                                            downLoadingMusic((byte) (mMusicCount - 3));
                                        } else {
                                            if (mMusicCount - mMusicLoadedSum != 0) {
                                                downLoadingMusic((byte) (mMusicCount - 3));
                                            }
                                        }
                                    } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                        downLoadingMusic((byte) (mMusicCount));
                                    }
                                }
                            }
                        }
                    } else if ((mFileCount - 3) > 3 && (mFileCount - 3) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        // These rungs test the total, not what remains. (mFileCount - k) in 4..6
                        // means the total lies in k+4..k+6, so the rungs for k = 3..45 cover 7 to
                        // 51 folders and each asks for 3 more while more than 3 remain. With 20
                        // folders the k = 15 rung matches.
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 6) > 3 && (mFileCount - 6) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 9) > 3 && (mFileCount - 9) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 12) > 3 && (mFileCount - 12) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 15) > 3 && (mFileCount - 15) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 18) > 3 && (mFileCount - 18) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 21) > 3 && (mFileCount - 21) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 24) > 3 && (mFileCount - 24) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 27) > 3 && (mFileCount - 27) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 30) > 3 && (mFileCount - 30) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 33) > 3 && (mFileCount - 33) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 36) > 3 && (mFileCount - 36) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 39) > 3 && (mFileCount - 39) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 42) > 3 && (mFileCount - 42) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    } else if ((mFileCount - 45) > 3 && (mFileCount - 45) <= 6 && (mFileCount - mFileDownLoadedSum) != 0) {
                        downLoadingFile((byte) 3);
                    }
                } else if (mMusicPlayDataList.size() >= 3 && mFileCount > 51) {
                    if (isOK) {
                        if ((mFileCount - mFileDownLoadedSum) <= 3) {
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));
                        } else if ((mFileCount - 6) > 3 && (mFileCount - 6) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 9) > 3 && (mFileCount - 9) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 12) > 3 && (mFileCount - 12) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 15) > 3 && (mFileCount - 15) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 18) > 3 && (mFileCount - 18) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 21) > 3 && (mFileCount - 21) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 24) > 3 && (mFileCount - 24) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 27) > 3 && (mFileCount - 27) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 30) > 3 && (mFileCount - 30) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 33) > 3 && (mFileCount - 33) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 36) > 3 && (mFileCount - 36) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 39) > 3 && (mFileCount - 39) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 42) > 3 && (mFileCount - 42) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 45) > 3 && (mFileCount - 45) <= 6) {
                            downLoadingFile((byte) 3);
                        } else if ((mFileCount - 48) > 3 && isOK) {
                            downLoadingFile((byte) 3);
                            //剩余不多于3条，或条目超过100且已获取96条以上时，停止分段获取
                            if (((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) >= 0)
                                    || (mFileCount > 100 && mFileDownLoadedSum >= 96)) {
                                isOK = false;
                            }
                        }
                    }
                } else if (mFileCount <= 6 && mFileCount > 0) {
                    if ((mFileCount - mFileDownLoadedSum) <= 3 && (mFileCount - mFileDownLoadedSum) != 0) {
                        // Requests the total minus 3: 5 folders with 3 loaded ask for 2.
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {
                        if (mMusicCount > 6 && isOK) {
                            if ((mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                    downLoadingMusic((byte) 3);
                                } else if ((mMusicCount - 48) > 3 && isOK) {
                                    downLoadingMusic((byte) 3);
                                    //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                    if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                            || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                        isOK = false;
                                    }
                                }
                            }
                        } else {
                            // Unlike the count-minus-3 rule used when folders exist with more than
                            // 6, this asks for the actual remainder, capped at 3.
                            if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {
                                    downLoadingMusic((byte) 3);
                                }
                            } else if (mMusicCount <= 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                                downLoadingMusic((byte) (mMusicCount));
                            }
                        }
                    }
                }
            }
            // With no folders, only songs are paged. A song total of 3 or fewer triggers no
            // request here, and neither does a total above 6 once isOK is false.
            if (mFileCount == 0) {
                if (mMusicCount > 0) {
                    if (mMusicCount > 6 && isOK) {
                        if (mMusicCount - mMusicLoadedSum != 0) {
                            if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                            } else if ((mMusicCount - 3) > 3 && (mMusicCount - 3) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 6) > 3 && (mMusicCount - 6) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 9) > 3 && (mMusicCount - 9) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 12) > 3 && (mMusicCount - 12) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 15) > 3 && (mMusicCount - 15) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 18) > 3 && (mMusicCount - 18) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 21) > 3 && (mMusicCount - 21) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 24) > 3 && (mMusicCount - 24) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 27) > 3 && (mMusicCount - 27) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 30) > 3 && (mMusicCount - 30) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 33) > 3 && (mMusicCount - 33) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 36) > 3 && (mMusicCount - 36) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 39) > 3 && (mMusicCount - 39) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 42) > 3 && (mMusicCount - 42) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 45) > 3 && (mMusicCount - 45) <= 6) {
                                downLoadingMusic((byte) 3);
                            } else if ((mMusicCount - 48) > 3 && isOK) {
                                downLoadingMusic((byte) 3);
                                //剩余不多于3条，或条目超过200且已获取196条以上时，停止分段获取
                                if (((mMusicCount - mMusicLoadedSum) <= 3 && (mMusicCount - mMusicLoadedSum) >= 0)
                                        || (mMusicCount > 200 && mMusicLoadedSum >= 196)) {
                                    isOK = false;
                                }
                            }
                        }
                    } else {
                        if (mMusicCount <= 6 && mMusicCount > 3 && (mMusicCount - mMusicLoadedSum) != 0) {
                            if ((mMusicCount - mMusicLoadedSum) <= 3) {
                                downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                            } else {
                                downLoadingMusic((byte) 3);
                            }
                        }
                    }

                }

            }
            // Any non-empty batch shows the list and hides the no-file view, even while paging is
            // still under way.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);
            // Reset after the first batch, so later batches of the same folder are appended.
            isFileChang = false;//切换文件夹修正回来
            //判断是否关闭弹框
            if (mFileCount > 51) {//文件总条目数超过51
                if (mFileDownLoadedSum == 51) {
                    closeDialog();
                }
            } else if (mFileCount <= 51 && mMusicCount <= 196) {
                // Closes when everything has arrived or when exactly 3 entries are still
                // outstanding. With 10 folders and 20 songs it closes at 27 or 30 loaded.
                if ((mFileDownLoadedSum + mMusicLoadedSum) == (mFileCount + mMusicCount) - 3
                        || (mFileDownLoadedSum + mMusicLoadedSum) == (mFileCount + mMusicCount)) {
                    closeDialog();
                    //定位当前播放的歌曲和文件夹
                    if (currentPathDataEvent != null) {
                        if (mMusicPlayDataList.size() > 0) {
                            //判断获取的文件是不是当前播放路径的文件
                            if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                                // Repeats the selection once loading counts as complete, without
                                // updating mCurrentPostion.
                                int databaseCount = mMusicPlayDataList.size();
                                for (int i = 0; i < databaseCount; i++) {
                                    if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                        mMusicListAdapter.setSelectItem(i);
                                        setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // Marks the first folder row (type 3) whose name occurs anywhere in the
                        // current path as a substring, and only when folders exist.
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
            } else if (mFileCount <= 51) {
                // With more than 196 songs, the dialog waits until over 196 have loaded.
                if (mMusicLoadedSum > 196) {
                    closeDialog();
                    //定位当前播放的歌曲
                    if (currentPathDataEvent != null && (mMusicPlayDataList.size() > 0)) {
                        //判断获取的文件是不是当前播放路径的文件
                        if (getCurrentPath().equals(currentPathDataEvent.getPath())) {
                            int databaseCount = mMusicPlayDataList.size();
                            for (int i = 0; i < databaseCount; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mCurrentPostion = i;
                                    mMusicListAdapter.setSelectItem(mCurrentPostion);
                                    setSelection(mCurrentPostion);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // One refresh covers every change above, including selections set without their own
            // notify.
            mMusicListAdapter.notifyDataSetChanged();
        }
    }



}
