/*
 * Shows the TV-10 sound modes as a list, marks the one stored under "mode_choice_tv" as current,
 * and lets the user switch modes or open an equalizer popup for a mode. initContentView builds the
 * rows from the R.array.tv_10_mode_menu strings. It finds the current row by comparing each string
 * with the localized name chosen from the stored index, then hands the list and that index to
 * Modemenu_tv10_Adapter. Tapping another row sends the index to the device through MCUComm, saves
 * it, redraws the list and posts a CurrentModeTV10Event on EventBus. The adapter's pen callback
 * loads six saved equalizer gains for that mode and passes them to Eq_TVPop.
 */
package com.belravel.bluetoothcontrol.TV_10;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.AT_02.bean.ChoiceItem;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.adapter.Modemenu_tv10_Adapter;
import com.belravel.bluetoothcontrol.TV_10.bean.CurrentModeTV10Event;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模式选择界面
 */
public class ModeChoiceFragment extends BaseFragment {
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;
    private View mMainView;
    private Eq_TVPop mEq_TVPop;
    private Modemenu_tv10_Adapter mAdapter;
    private String tv_currentEqMode;
    /**
     * Six gains read fresh on each pen click, in the band order given by the preference keys: 40,
     * 100, 250, 1k, 4k, 10k.
     */
    private float[] eqs;
    private List<ChoiceItem> mList;
    /**
     * Index of the current row; after a tap it is kept equal to the adapter's copy and to the
     * saved "mode_choice_tv" value.
     */
    private int mCurrentChoice;
    /**
     * Created once on the first mode change and reused for every later post, so subscribers
     * receive the same object each time.
     */
    private CurrentModeTV10Event currentModeTV10Event;

    @Override
    public int getContentView() {
        return R.layout.mode_choice_menu_tv10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because BlueStateEvent may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initContentView(View mainView) {
        mActivity = (BrowserActivity) getActivity();
        // Guarded so a repeated initContentView does not register the same subscriber twice, which
        // EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }

        mMainView = mainView;
        ListView lv_input_menu = (ListView) mainView.findViewById(R.id.lv_input_menu);

        // Stored index 0 to 3 selects a localized mode name, with 0 as the default. The name, not
        // the index, is then matched against the menu array below.
        int modeChoice = SharedPreferencesUtil.getint(mActivity, "mode_choice_tv", 0);
        switch (modeChoice) {
            case 0:
                tv_currentEqMode = getResources().getString(R.string.kalaOk_mode);
                break;

            case 1:
                tv_currentEqMode = getResources().getString(R.string.puer_mode);
                break;

            case 2:
                tv_currentEqMode = getResources().getString(R.string.movie_mode);
                break;

            case 3:
                tv_currentEqMode = getResources().getString(R.string.music_mode);
                break;

            default:
                break;
        }

        if (mEq_TVPop == null) {
            mEq_TVPop = new Eq_TVPop(mActivity);
        }

        // While the equalizer popup is showing, back closes it and returns true to consume the
        // press; otherwise false leaves back handling to the activity.
        mActivity
                .setFragmentBackPressListener(new BrowserActivity.FragmentBackPressListener() {
                    @Override
                    public boolean onBackPressed() {
                        if (mEq_TVPop != null && mEq_TVPop.isShowing()) {
                            mEq_TVPop.closePop();
                            return true;
                        }

                        return false;
                    }
                });

        mList = new ArrayList<>();

        String[] strArray = getResources().getStringArray(R.array.tv_10_mode_menu);
        // j ends as the index of the entry whose text equals the current mode name; if none
        // matches it stays 0, so row 0 is highlighted.
        int j = 0;
        for (int i = 0, length = strArray.length; i < length; i++) {
            ChoiceItem choiceItem = new ChoiceItem();
            choiceItem.setName(strArray[i]);
            if (tv_currentEqMode.equals(strArray[i])) {
                choiceItem.setCurrentChoice(true);
                j = i;
            } else {
                choiceItem.setCurrentChoice(false);
            }
            mList.add(choiceItem);
        }

        mAdapter = new Modemenu_tv10_Adapter(mActivity, mList);
        // Set before setAdapter so the first draw already highlights the right row.
        mCurrentChoice = j;
        mAdapter.setmCurrentChoice(mCurrentChoice);

        lv_input_menu.setAdapter(mAdapter);

        mAdapter.setOnPenClickListener(new Modemenu_tv10_Adapter.OnEqClickLister() {
            @Override
            public void onEQPenClick(int position) {
                // A new array on every click, so an array handed to an earlier popup is not
                // overwritten; for a position above 3 no case runs and all six gains stay 0.
                eqs = new float[6];
                switch (position) {
                    case 0:
                        /*
                        初始：代表KalaOk模式
                         */
                        eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_40_tv", 0);
                        eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_100_tv", 0);
                        eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_250_tv", 0);
                        eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_1k_tv", 0);
                        eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_4k_tv", 0);
                        eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ1_10k_tv", 0);
                        break;

                    case 1:
                        /*
                        1：代表普通模式
                         */
                        eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_40_tv", 0);
                        eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_100_tv", 0);
                        eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_250_tv", 0);
                        eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_1k_tv", 0);
                        eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_4k_tv", 0);
                        eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ2_10k_tv", 0);
                        break;

                    case 2:
                        /*
                        2：电影模式
                         */
                        eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_40_tv", 0);
                        eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_100_tv", 0);
                        eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_250_tv", 0);
                        eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_1k_tv", 0);
                        eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_4k_tv", 0);
                        eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ3_10k_tv", 0);
                        break;

                    case 3:
                        /*
                        3：音乐模式
                         */
                        eqs[0] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_40_tv", 0);
                        eqs[1] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_100_tv", 0);
                        eqs[2] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_250_tv", 0);
                        eqs[3] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_1k_tv", 0);
                        eqs[4] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_4k_tv", 0);
                        eqs[5] = SharedPreferencesUtil.getfloat(mActivity, "EQ4_10k_tv", 0);
                        break;

                    default:
                        break;
                }

                // Passes the gains, the row's text, the mode index and the media manager, with
                // mMainView saved earlier in initContentView.
                mEq_TVPop.openPop(mMainView, eqs, mList.get(position).getName(), position, mediaManager);

            }
        });

        lv_input_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already current does nothing, so no repeat command is
                // sent. Example: with current 1, tapping 3 sends byte 3, saves 3, moves the
                // highlight to row 3 and posts an event carrying 3.
                if (position != mCurrentChoice) {
                    MCUComm.sendEqInputMode(mediaManager, (byte) position);
                    SharedPreferencesUtil.putInt(mActivity, "mode_choice_tv", position);
                    mList.get(mCurrentChoice).setCurrentChoice(false);
                    mCurrentChoice = position;
                    // The adapter draws the highlight from this index, not from the ChoiceItem
                    // flags, and does not redraw by itself, hence notifyDataSetChanged.
                    mAdapter.setmCurrentChoice(mCurrentChoice);
                    mAdapter.notifyDataSetChanged();
                    if (currentModeTV10Event == null) {
                        currentModeTV10Event = new CurrentModeTV10Event();
                    }
                    currentModeTV10Event.setCurrentMode_tv(position);
                    EventBus.getDefault().post(currentModeTV10Event);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches the popup. Only when the event reports no
     * disconnect does it close the popup and stop listening; events reach this fragment again only
     * after initContentView registers it anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BlueStateEvent(BlueStateEvent event) {
        if (!event.isDisconnect) {
            if (mEq_TVPop != null) {
                mEq_TVPop.closePop();
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }


    @Override
    public void initData() {

    }


}
