package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.belravel.bluetoothcontrol.AT_02.bean.BlueStateEvent;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayData;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapter;
import com.belravel.bluetoothcontrol.adapter.MusicLvAdapterForLove;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.business.LoveMusic_TY_Bis;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Remote music screen. It shows either the source's folder list (modes 1 and 2) or the favourites
 * list (mode 3), chosen once per instance from the saved "currentMode_at".
 */
public class RemoteMusicForAt02Fragment extends Fragment implements IConstants {

	private ImageButton mPreviousButton, mPlayPauseButton, mNextButton,
			mBackButton, mForwardButton;
	private ImageView mIv_return1;
	private ListView mListView;
	private LinearLayout mll_nofile;
	private List<MusicPlayData> mMusicPlayDataList = new ArrayList<MusicPlayData>();
	private List<MusicPlayData> mMusicPlayDataListForLove = new ArrayList<MusicPlayData>();
	private MusicLvAdapter mMusicListAdapter;

	private BrowserActivity mActivity;
	private MediaServiceManager mediaManager;
	private boolean ispp = true;
	private boolean isFirstIntoLove = false;
	private AudioManager am;
	private boolean isVisible;
	private boolean isOK = true;
	private boolean isStopAnim = false;
	private Toast mToast;
	private int mMode = -1;
	private LoveMusic_TY_Bis mLoveMusic_TY_Bis;
	private MusicLvAdapterForLove mMusicLvAdapterForLove;
	private boolean iSPreload = false;
	private boolean isRegist = false;


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The isRegist flag keeps EventBus register and unregister paired across repeated
		// visibility changes, since EventBus rejects registering the same subscriber twice.
		if (getUserVisibleHint()) {
			if (!isRegist){
				EventBus.getDefault().register(this);
				isRegist = true;
			}
			// When the animation is flagged as stopped, bring the list item, play button and
			// rotation in line with that state on becoming visible.
			if (isStopAnim()) {
				mMusicListAdapter.stopAnimal();
				mMusicListAdapter.setPlayState(1);
				mPlayPauseButton
						.setBackgroundResource(R.mipmap.ic_music_pause_focused);
				stopRotatoAnimation();
			}
		} else {
			isVisible = false;
			if (isRegist){
				EventBus.getDefault().unregister(this);
				isRegist = false;
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Appends the stored favourites to the list. If the list is empty it shows the no-file panel
	 * and disables every transport button.
	 */
	public void loadLoveData() {

		show();
		List<MusicPlayData> allMusic = mLoveMusic_TY_Bis.getAllMusic();
		mMusicPlayDataListForLove.addAll(allMusic);

		if (mMusicPlayDataListForLove.size() > 0) {
			mListView.setVisibility(View.VISIBLE);
			mll_nofile.setVisibility(View.GONE);

			mPlayPauseButton.setEnabled(true);

			mListView.setAdapter(mMusicLvAdapterForLove);
			mMusicLvAdapterForLove.notifyDataSetChanged();
			mMusicLvAdapterForLove.setSelectItem(-1);

		} else {
			mll_nofile.setVisibility(View.VISIBLE);
			mPlayPauseButton.setEnabled(false);

			mNextButton.setEnabled(false);
			mPreviousButton.setEnabled(false);
			mBackButton.setEnabled(false);
			mForwardButton.setEnabled(false);
		}

	}

	// Switches the input source, then fetches the current track and enters the root folder
	public void loadData() {
		Log.e("RemoteMusicFragment", "onStart: root");
		openDialog();
		if (mediaManager == null) {
			mediaManager = mActivity.getMediaManager();
		}
		// A source is switched only when its insert flag is 1 and the saved mode matches it (2
		// with "isInsertU", 1 with "isInsertSD"). Otherwise only the dialog opens and nothing is
		// sent.
		if (SharedPreferencesUtil.getint(mActivity, "isInsertU", -1) == 1
				&& (SharedPreferencesUtil.getint(mActivity,
						"currentModeFor2825", -1) == 2)) {
			MCUComm.senMusicInputMode(mediaManager, (byte) 2);
			// Without a handler the mode command still goes out, but none of the follow-up steps
			// run.
			if (mHandler != null) {
				// The current track is requested 200 ms after the mode command. The root is
				// entered at 2000 ms, and the last runnable fires 5000 ms after that, so 7000 ms
				// after loadData.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCurrentMusic();
					}
				}, 200);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						enterRoot();
						// Clearing the insert flag stops a later load from switching the source
						// again.
						SharedPreferencesUtil.putInt(mActivity, "isInsertU",
								0);
						SharedPreferencesUtil.putInt(mActivity,
								"havebackDataat", 0);
						mHandler.postDelayed(myRunnableOfnosdInterat, 5000);

					}
				}, 2000);
			}

		} else if (SharedPreferencesUtil.getint(mActivity, "isInsertSD", -1) == 1
				&& (SharedPreferencesUtil.getint(mActivity,
						"currentModeFor2825", -1) == 1)) {
			MCUComm.senMusicInputMode(mediaManager, (byte) 1);
			if (mHandler != null) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getCurrentMusic();
					}
				}, 200);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						enterRoot();
						SharedPreferencesUtil.putInt(mActivity, "isInsertSD",
								0);
						SharedPreferencesUtil.putInt(mActivity,
								"havebackDataat", 0);
						mHandler.postDelayed(myRunnableOfnosdInterat, 5000);

					}
				}, 2000);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("RemoteMusicFragment", "onCreate");
		// The host must be a BrowserActivity, or this cast throws.
		mActivity = (BrowserActivity) getActivity();
		am = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		EventBus.getDefault().register(this);
		mLoveMusic_TY_Bis = LoveMusic_TY_Bis
				.getInstance(mActivity);

		mToast = Toast.makeText(mActivity, "", Toast.LENGTH_SHORT);
		Point point = new Point();
		WindowManager mWindowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWindowManager.getDefaultDisplay();
		mDisplay.getSize(point);
		// Lifts the toast a quarter of the screen height off the bottom; for example, a 1920 px
		// tall display gives 480 px.
		mToast.setGravity(Gravity.BOTTOM, 0, point.y / 4);
		// Set to 1 while this fragment exists and to 2 in onDestroy.
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 1);
		if (!SharedPreferencesUtil.getBoolean(mActivity, "ispp", false)) {
			if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
				SharedPreferencesUtil.putBoolean(mActivity, "ispp", true);
			}
		}
		if (SharedPreferencesUtil.getint(mActivity, "currentMode_at", -1) == 3) {
			isFirstIntoLove = true;
		}
		Log.e("RemoteMusicFragment", "onCreate: " + mMode);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {

		// The list loads on the first resume that finds mode 1, 2 or 3. Any other value, including
		// the -1 default, leaves iSPreload false, so the next resume tries again.
		if (!iSPreload) {
			switch (SharedPreferencesUtil
					.getint(mActivity, "currentMode_at", -1)) {
				case 1:
					mMusicListAdapter.setType(1);
					loadData();
					iSPreload = true;
					break;
				case 2:
					loadData();
					iSPreload = true;
					break;
				case 3:
					loadLoveData();
					iSPreload = true;
					break;

			}
		}
		super.onResume();

		Log.v("RemoteMusicFragment", "onResume!");

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v("RemoteMusicFragment", "onPause!");
		mActivity.setRemove(false);
		// Only messages 2 and 3 are dropped; runnables posted by loadData stay queued.
		mHandler.removeMessages(3);
		mHandler.removeMessages(2);

	}

	@Override
	public void onStop() {
		mActivity.setRemove(false);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		Log.v("RemoteMusicFragment", "onDestroyView!");
		super.onDestroyView();
	}
	
	public void unRegister(){
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		Log.v("RemoteMusicFragment", "onDestroy!");
		mMusicPlayDataList.clear();
		SharedPreferencesUtil.putInt(mActivity, "isRemoteCreated", 2);
		EventBus.getDefault().unregister(this);
		isOK = true;
		super.onDestroy();

	}

	

	/**
	 * A connect event (not a disconnect) closes the dialog and stops this fragment receiving
	 * further events.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueStateEvent(BlueStateEvent event) {
		if (!event.isDisconnect) {
			closeDialog();
			EventBus.getDefault().unregister(this);
		}
	}

	public void showToast(String text) {
		mToast.setText(text);
		mToast.show();
	}


	/**
	 * Confirming requests favourites data only when mediaManager is set. Then it shows the
	 * progress image and clears ispp.
	 */
	private void showdialogOfSyn(String message) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						if (mediaManager != null) {
							MCUComm.sendObtainLoveData(mediaManager, (byte) 0x41);
							mIv_return1.setBackgroundResource(R.mipmap.load_progress1);
							ispp = false;
						}
						break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(getResources().getString(R.string.reminder_twe));
		builder.setMessage(message);
		builder.setIcon(R.mipmap.logo);
		builder.setPositiveButton("确认", listener);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on any dismissal, confirmed or cancelled, so the sync dialog always
				// follows.
				openDialogForSyn();
			}
		});
		builder.create().show();

	}

}
