package com.belravel.bluetoothcontrol.TV_10;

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
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Remote music screen for the TV 10 device. Handles incoming music play data and drives
// the file and music download sequence.
public class RemoteMusicForTV10Fragment extends Fragment implements IConstants {

    private ListView mListView;

    private int mFileCount;
    private int mMusicCount;
    private MusicLvAdapter mMusicListAdapter;
    private LinearLayout mll_nofile;
    private List<MusicPlayData> mMusicPlayDataList=new ArrayList<>();
    private int mMusicLoadedSum;
    private MCUMusicData.MusicEntry mCurrentMusicEntry;

    private int mFileDownLoadedSum;
    private boolean isAllowScoller=false;
    private boolean isOK=true;
    private int mCurrentPostion=-1;
    private boolean isFileChang=false;
    private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
    private boolean isDataRecevie=true;
    private CurrentPathDataEvent currentPathDataEvent;
    private boolean isUp=false;
    /**
     * Handles one batch of list entries on the main thread. A non-empty batch updates the
     * counters, merges the batch into the list and marks favourites. It then requests the next
     * batch of at most three files or music entries, and closes the dialog once loading is
     * complete. mLoveMusic_TY_Bis must be set for type 4 batches, and mCurrentMusicEntry whenever
     * currentPathDataEvent is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyMusicPlayDataEvent(MusicPlayDataEvent musicPlayDataEvent) {

        List<MusicPlayData> musicPlayDatas = musicPlayDataEvent.getMusicPlayDatas();
        // An empty batch only clears isDataRecevie and closes the dialog. Counters, list and
        // download requests stay untouched, so no further batch is requested from here.
        if (musicPlayDatas.size() == 0) {
            isDataRecevie = false;
            closeDialog();

        } else {
            isAllowScoller = true;
            // Type 4 batches are music entries, and every other type counts as files. While isUp
            // is set, file batches still reach the list but do not advance mFileDownLoadedSum.
            if (4 == musicPlayDataEvent.getType()) {
                mMusicLoadedSum += musicPlayDatas.size();
            } else {
                if(!isUp) {
                    mFileDownLoadedSum += musicPlayDatas.size();
                }
            }

            // isFileChang decides between append and replace. The first batch after it is set
            // replaces the list. It is cleared below after every non-empty batch, so later batches
            // append.
            if (!isFileChang) {
                mMusicPlayDataList.addAll(musicPlayDatas);
                if (4 == musicPlayDataEvent.getType()) {
                    List<MusicPlayData> musicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    // mPosSum is built once per batch, not per entry, so its size is the number of
                    // favourite matches found so far in this batch. A name stored twice in the
                    // favourites counts twice.
                    List<String> mPosSum = new ArrayList<>();

                    Iterator<MusicPlayData> iterator = musicPlayDatas.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next().getName();

                        Iterator<MusicPlayData> iterator2 = musicPlayDataList.iterator();
                        while (iterator2.hasNext()) {
                            String name2 = iterator2.next().getName();
                            if (name.equals(name2)) {
                                mPosSum.add(name);
                            }

                        }

                        // With one match, every list entry of that name is marked. With two, only
                        // the first list entry of each name is marked. From a fourth match on,
                        // nothing more is marked.
                        if (mPosSum.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }

                            }
                        } else if (mPosSum.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                        } else if (mPosSum.size() == 3) {
                            // Marks by position rather than by name. When a three-entry batch has
                            // just been appended, the last three list entries are this batch. The
                            // list must hold at least three entries here.
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }

                    }

                }


            } else {
                mMusicPlayDataList.clear();
                mMusicPlayDataList.addAll(musicPlayDatas);

                // Same favourite marking as in the append branch, but here the list holds only
                // this batch.
                if (4 == musicPlayDataEvent.getType()) {
                    List<MusicPlayData> musicPlayDataList = mLoveMusic_TY_Bis.getAllMusic();
                    List<String> mPosSum = new ArrayList<>();

                    Iterator<MusicPlayData> iterator = musicPlayDatas.iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next().getName();

                        Iterator<MusicPlayData> iterator2 = musicPlayDataList.iterator();
                        while (iterator2.hasNext()) {
                            String name2 = iterator2.next().getName();
                            if (name.equals(name2)) {
                                mPosSum.add(name);
                            }

                        }
                        if (mPosSum.size() == 1) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                }

                            }
                        } else if (mPosSum.size() == 2) {
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(0).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                            for (int i = 0; i < mMusicPlayDataList.size(); i++) {
                                if (mPosSum.get(1).equals(mMusicPlayDataList.get(i).getName())) {
                                    mMusicPlayDataList.get(i).setCollect(1);
                                    break;
                                }

                            }
                        } else if (mPosSum.size() == 3) {
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 1).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 2).setCollect(1);
                            mMusicPlayDataList.get(mMusicPlayDataList.size() - 3).setCollect(1);
                        }

                    }
                }

            }
            // Re-selects the playing entry only when the shown folder is the one being played.
            if(currentPathDataEvent!=null) {
                if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                    for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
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

            if(mFileCount>0){
                // Files are fetched three at a time. For 7 to 51 files, each else-if below covers
                // three counts (7-9, 10-12, ... 49-51). Exactly one of them always matches, so
                // another three are requested while more than three remain. Example with 10 files:
                // 3 loaded leaves 7, so 3 are requested; 6 loaded leaves 4, so 3 more; 9 loaded
                // leaves 1, so 1 is requested; at 10 the music stage starts.
                if (mFileCount>6&&mMusicPlayDataList.size()>=3&&mFileCount<=51){
                    // At three or fewer remaining files, the exact rest is requested, so the byte
                    // cast stays within 0 to 3.
                    if (mFileCount - mFileDownLoadedSum <= 3) {
                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) (mFileCount - mFileDownLoadedSum));

                        // all files are loaded: go on with the music entries
                        if (mFileCount == mFileDownLoadedSum) {
                            // Music follows the same three-at-a-time scheme once every file is in.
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

                                        // For more than 51 music entries only this branch can
                                        // match, and it keeps requesting three at a time.
                                        downLoadingMusic((byte) 3);

                                        // Clears isOK once at most three entries remain or, above
                                        // 200 entries, once 196 are loaded. After that this method
                                        // requests no more music. With 250 entries, the request
                                        // made at 196 loaded is the last one.
                                        if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                                ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                            isOK = false;
                                        }
                                    }
                                } else if (mMusicCount <= 6 && mMusicCount > 3) {
                                    // For 4 to 6 entries the first three arrive in one batch, so
                                    // mMusicCount - 3 is the rest: 5 entries leads to a request
                                    // for 2.
                                    if (mMusicCount - mMusicLoadedSum < 3 && mMusicCount - mMusicLoadedSum != 0) {

                                        downLoadingMusic((byte) (mMusicCount - 3));
                                    } else {
                                        if (mMusicCount - mMusicLoadedSum != 0)
                                            downLoadingMusic((byte) (mMusicCount - 3));

                                    }
                                } else if (mMusicCount <= 3) {
                                    // Three or fewer music entries are requested in one go.
                                    if (mMusicCount - mMusicLoadedSum != 0)
                                        downLoadingMusic((byte) mMusicCount);
                                }
                            }
                        }

                    } else if (mFileCount - 3 > 3 && mFileCount - 3 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    } else if (mFileCount - 6 > 3 && mFileCount - 6 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);
                    }else if (mFileCount - 9 > 3 && mFileCount - 9 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 12 > 3&& mFileCount - 12 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 15 > 3&& mFileCount - 15 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 18 > 3&& mFileCount - 18 <= 6) {

                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 21 > 3&& mFileCount - 21 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 24 > 3&& mFileCount - 24 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 27 > 3&& mFileCount - 27 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 30 > 3&& mFileCount - 30 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 33 > 3&& mFileCount - 33 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 36 > 3&& mFileCount - 36 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 39 > 3&& mFileCount - 39 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }else if (mFileCount - 42 > 3&& mFileCount - 42 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    } else if (mFileCount - 45 > 3&& mFileCount - 45 <= 6) {


                        if (mFileCount - mFileDownLoadedSum != 0)
                            downLoadingFile((byte) 3);

                    }

                }else if(mMusicPlayDataList.size()>=3&&mFileCount>51) {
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
                            // Stops further file requests once at most three files remain or,
                            // above 100 files, once 96 are loaded.
                            if ((mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum >= 0) ||
                                    ((mFileCount > 100) && (mFileDownLoadedSum >= 96))) {
                                isOK = false;
                            }
                        }
                    }
                }else if(mFileCount<=6&&mFileCount>0) {
                    // For 1 to 6 files the first batch holds three, so mFileCount - 3 is the rest:
                    // 5 files leads to a request for 2. Unlike the branches above, this one does
                    // not need three entries in the list. Music is requested only when this
                    // request is not made, including when no file is left.
                    if (mFileCount - mFileDownLoadedSum <= 3 && mFileCount - mFileDownLoadedSum != 0) {
                        downLoadingFile((byte) (mFileCount - 3));
                    } else if (mMusicCount > 0) {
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

                                    if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                            ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                        isOK = false;
                                    }
                                }

                            }
                        } else if (mMusicCount <= 6 && mMusicCount > 3) {
                            if(mMusicCount-mMusicLoadedSum!=0) {
                                if (mMusicCount - mMusicLoadedSum <= 3) {

                                    downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                                } else {

                                    downLoadingMusic((byte) 3);
                                }
                            }
                        } else if (mMusicCount <= 3) {
                            if (mMusicCount - mMusicLoadedSum != 0)
                                downLoadingMusic((byte) mMusicCount);
                        }
                    }

                }
            }
            // Without files the list holds only music, fetched with the same three-at-a-time
            // scheme.
            if (mFileCount==0&&mMusicCount>0){
                if (mMusicCount>6&&isOK) {

                    if (mMusicCount - mMusicLoadedSum != 0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {

                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));

                        } else if (mMusicCount - 3 > 3 && mMusicCount - 3 <= 6) {

                            downLoadingMusic((byte) 3);
                        }else if (mMusicCount - 6 > 3&&mMusicCount - 6<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 9 > 3&&mMusicCount - 9<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 12 > 3&&mMusicCount - 12<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 15 > 3&&mMusicCount - 15<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 18 > 3&&mMusicCount - 18<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 21 > 3&&mMusicCount - 21<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 24 > 3&&mMusicCount - 24<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 27 > 3&&mMusicCount - 27<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 30 > 3&&mMusicCount - 30<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 33 > 3&&mMusicCount - 33<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 36 > 3&&mMusicCount - 36<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 39 > 3&&mMusicCount - 39<=6) {
                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 42 > 3&&mMusicCount - 42<=6) {

                            downLoadingMusic((byte) 3);

                        }else if (mMusicCount - 45 > 3&&mMusicCount - 45<=6) {

                            downLoadingMusic((byte) 3);

                        } else if (mMusicCount - 48 > 3&&isOK){


                            downLoadingMusic((byte) 3);

                            if ((mMusicCount - mMusicLoadedSum <= 3 && mMusicCount - mMusicLoadedSum >= 0) ||
                                    ((mMusicCount > 200) && (mMusicLoadedSum >= 196))) {
                                isOK = false;
                            }
                        }

                        }
                } else if(mMusicCount<=6&&mMusicCount>3){
                    if(mMusicCount-mMusicLoadedSum!=0) {
                        if (mMusicCount - mMusicLoadedSum <= 3) {

                            downLoadingMusic((byte) (mMusicCount - mMusicLoadedSum));
                        } else {

                            downLoadingMusic((byte) 3);
                        }
                    }
                }
            }


            // Any non-empty batch shows the list and hides the no-file view.
            mListView.setVisibility(View.VISIBLE);
            mll_nofile.setVisibility(View.GONE);

            // Clearing here means only one batch per folder change replaces the list.
            isFileChang=false;
            // With more than 51 files, the dialog closes only when exactly 51 are loaded.
            if(mFileCount>51){
                if(mFileDownLoadedSum==51){
                    closeDialog();
                }


            }else if(mFileCount<=51&&mMusicCount<=196){
                // Also closes when the loaded total is three short of the expected total. Example:
                // 10 files and 8 music entries expect 18, and 10 + 5 = 15 also closes.
                if((mFileDownLoadedSum+mMusicLoadedSum)==(mFileCount+mMusicCount)||(mFileDownLoadedSum+mMusicLoadedSum)==(mFileCount+mMusicCount-3)){
                    closeDialog();
                    if(currentPathDataEvent!=null) {

                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                            for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
                                if (mMusicPlayDataList.get(i).getName().equals(mCurrentMusicEntry.name)) {
                                    mMusicListAdapter.setSelectItem(i);
                                    setSelection(i);
                                    break;
                                }
                            }
                        }

                        // Passes setBackPos the first folder entry (type 3) whose name appears in
                        // the current path.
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
            }else if(mMusicCount>196){
                // Above 196 music entries, the dialog closes once more than 196 are loaded. That
                // is reached at 199, after the last request made at 196.
                if(mMusicLoadedSum>196){
                    closeDialog();
                    if(currentPathDataEvent!=null) {
                        if (mMusicPlayDataList.size() > 0 && getCurrentPath().equals(currentPathDataEvent.getPath())) {

                            for (int i = 0, size = mMusicPlayDataList.size(); i < size; i++) {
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

            mMusicListAdapter.notifyDataSetChanged();


        }
    }

}
