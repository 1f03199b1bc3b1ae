/*
 * Runs the side menu of the host activity. It holds a collapsible list of saved devices and
 * buttons that open the settings, add-device, OTA and phone-music screens. Tapping a saved device
 * opens a control screen chosen by its name, but only for the device the media manager reports as
 * connected; long-pressing removes it or disconnects it. EventBus events highlight the connected
 * row and drop the cached control screens on disconnect. initContentView uses the business object
 * and layout params created in onCreate, and taps do nothing until onStart has fetched the media
 * manager.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AD_66D.MainControlFragmentForAD66D;
import com.belravel.bluetoothcontrol.AD_K02.MainControlForADK02;
import com.belravel.bluetoothcontrol.AT1200.fragment.MainControlFragmentForAT1200;
import com.belravel.bluetoothcontrol.AT2300.fragment.MainControlFragmentForAT2300;
import com.belravel.bluetoothcontrol.AT_02.fragment.MainControlFragmentForAT02;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TV_10.MainControlFragmentForTv10;
import com.belravel.bluetoothcontrol.TV_20.MainControlFragmentForTV20;
import com.belravel.bluetoothcontrol.TV_K01.MainControlFragmentForTVK01;
import com.belravel.bluetoothcontrol.TY50.MainControlFragmentForTY50;
import com.belravel.bluetoothcontrol.TY_B02.adapter.MyDevicesAdapter;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueConnectedForSideMenuEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.BlueIsConnectedEvent;
import com.belravel.bluetoothcontrol.TY_B02.fragment.MainControlFragment;
import com.belravel.bluetoothcontrol.TY_B02.fragment.OTAFragment2;
import com.belravel.bluetoothcontrol.TY_B03.mainfragment.MainControlFragmentForTYB03;
import com.belravel.bluetoothcontrol.TY_B04.MainControlFragmentForTYB04;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.MyApplication;
import com.belravel.bluetoothcontrol.at04.MainFragmentAT_04;
import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.bean.OnItemClickEvent;
import com.belravel.bluetoothcontrol.business.Device_TY_Bis;
import com.belravel.bluetoothcontrol.modleManager.ModuleComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlidingMenuFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Tags under which onClick pushes screens with addFragmentToStack; the alarm tags are not
	 * pushed anywhere in this class.
	 */
	public static final String FRAGMENT_TAG_OTA = "ota";
	public static final String FRAGMENT_TAG_ALARM = "alarm";
	public static final String FRAGMENT_TAG_ALARM_SETTING = "alarm_setting";
	public static final String FRAGMENT_TAG_SET = "setting";
	public static final String FRAGMENT_TAG_ADDDEVICE = "add_device";
	private BrowserActivity mActivity;
	private View mA2DPBtnLayout;
	/**
	 * Holds the tag of the last screen pushed by onClick; the phone-music button leaves it
	 * unchanged.
	 */
	private String mFragmentTag = "";
	private ImageView mIv_PullDown;
	private RelativeLayout mRl_content;
	private static SlidingMenuFragment mSlidingMenuFragment;
	private View mConnectionBtnLayout;
	private TextView mTv_DeviceName;
	/**
	 * True while the device list is expanded; openOrCloseMenu flips it when an animation starts,
	 * and open() forces it true.
	 */
	private boolean isOpen;
	private ListView mLv_device;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Pixel height measured on the last expand; a collapse animates from this value back to 0.
	 */
	private float mDeviceListTotalHeight = 0;
	private View mOTABtnLayout;
	/**
	 * The list view's only LayoutParams, with width MATCH_PARENT and a height that the animation
	 * and open() overwrite; it starts at 0, so the list starts collapsed.
	 */
	private LinearLayout.LayoutParams mLayoutParams;
	/**
	 * The same list object is handed to the adapter and refilled in place with clear and addAll,
	 * so the adapter only needs notifyDataSetChanged to show changes.
	 */
	private List<Device_TY> mList;
	private MyDevicesAdapter mDevicesAdapter;
	private Device_TY_Bis mDeviceTyBis;
	private MainControlFragment mMainControlFragment;
	private AlertDialog mDisconnectDialog;
	/**
	 * Device from the last connected event, cleared on disconnect; after a reload, its address is
	 * matched against mList to highlight the right row again.
	 */
	private BluetoothDevice deviceForConfig;
	/**
	 * Fetched from the activity in onStart; while it is null, tapping a device row does nothing.
	 */
	private MediaServiceManager mediaManager;
	/**
	 * Cached control screens, one per model family, reused on later taps and set back to null by
	 * the disconnect event.
	 */
	private MainControlFragmentForTv10 mMainControlFragmentForTv10;
	private MainControlFragmentForTYB03 mMainControlFragmentForTYB03;
	private MainControlFragmentForTYB04 mMainControlFragmentForTYB04;
	private MainControlFragmentForTVK01 mMainControlFragmentForTVK01;
	private MainControlFragmentForAD66D mMainControlFragmentForAD66D;
	private MainControlFragmentForAT2300 mMainControlFragmentForAT2300;
	private MainControlFragmentForTV20 mMainControlFragmentForTV20;
	private MainControlFragmentForTY50 mMainControlFragmentForTY50;
	private MainControlFragmentForAT02 mMainControlFragmentForAT02;
	private MainControlForADK02 mMainControlFragmentForADK02;
	private MainControlFragmentForAT1200 mMainControlFragmentForAT1200;
	private MainFragmentAT_04 mMainFragmentAT_04;

	/**
	 * Needs initContentView to have run, because mTv_DeviceName is only assigned there.
	 */
	public void setDeviceName(String device_name) {
		mTv_DeviceName.setText(device_name);
	}

	/**
	 * Returns the static instance when it is set, and otherwise a new fragment on each call.
	 */
	public static synchronized SlidingMenuFragment getInstance() {
		if (mSlidingMenuFragment == null) {
			return new SlidingMenuFragment();
		}
		return mSlidingMenuFragment;
	}

	@Override
	public void initData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BrowserActivity, or this cast throws.
		mActivity = (BrowserActivity) getActivity();
		// Paired with unregister in onDestroy, so the two subscriber methods get events for the
		// fragment's whole lifetime.
		EventBus.getDefault().register(this);
		mDeviceTyBis = Device_TY_Bis.getInstance(mActivity);
		mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
	}

	@Override
	public void initContentView(View contentView) {
		mA2DPBtnLayout = contentView.findViewById(R.id.a2dpBtnLayout);
		mA2DPBtnLayout.setOnClickListener(this);

		mConnectionBtnLayout = contentView.findViewById(R.id.addDeviceBtnLayout);
		mConnectionBtnLayout.setOnClickListener(this);
		mTv_DeviceName = contentView.findViewById(R.id.deviceName);

		mLv_device = contentView.findViewById(R.id.lv_device);

		mOTABtnLayout = contentView.findViewById(R.id.otaBtnLayout);

		mOTABtnLayout.setOnClickListener(this);
		contentView.findViewById(R.id.phoneMusicBtnLayout).setOnClickListener(this);


		mList = mDeviceTyBis.getAllDevice();
		mDevicesAdapter = new MyDevicesAdapter(mActivity, mList);
		mLv_device.setLayoutParams(mLayoutParams);
		mLv_device.setAdapter(mDevicesAdapter);
		// A position of -1 means no row is highlighted as connected.
		mDevicesAdapter.setmCurrentPos(-1);

		// isOpen is still false here, so the list expands with an animation when saved devices
		// exist and stays at height 0 when there are none.
		openOrCloseMenu();

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		mLv_device.setOnItemClickListener(new OnItemClickEvent(2000L) {
			@Override
			public void singleClick(AdapterView<?> parent, View view, int position, long id) {
				if (mediaManager != null) {
					// Three checks must all pass: the manager state, the connection, and the
					// stored "deviceadress" matching this row's MAC. For example, if two devices
					// are saved and the second is connected, tapping the first shows the
					// inspect-device toast.
					if (mediaManager.getblueManagerState() && mediaManager.isConneted()
							&& SharedPreferencesUtil.getString(mActivity, "deviceadress", "").equals(mList.get(position).getMacAdress())) {
						// Branches are tested top to bottom on the lowercased name, and the first
						// match wins. "TY-B02 Speaker" becomes "ty-b02 speaker" and takes this
						// branch. The later branches also test the stored "versionName", so that
						// string can decide the screen when no earlier name matches.
						if (mList.get(position).getDevice_name().toLowerCase().contains("ty-b02") || mList.get(position).getDevice_name().toLowerCase().contains("ef-1000")) {
							// Control screens are created once and reused across taps until a
							// disconnect event clears the cached fields. TY-B02 (as TY50 below)
							// reuses only the one the fragment manager holds: a destroyed one
							// has neither its pages nor the speaker's events.
							mMainControlFragment = (MainControlFragment) mActivity.getSupportFragmentManager().findFragmentByTag(mList.get(position).getMacAdress());
							if (mMainControlFragment == null) {
								mMainControlFragment = new MainControlFragment();
							}
							// The MAC is used as the fragment tag, so findFragmentByTag with the
							// same MAC can find this screen again.
							mActivity.addFragmentToStack(mMainControlFragment, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("at-02") || mList.get(position).getDevice_name().toLowerCase().contains("at-03") || mList.get(position).getDevice_name().toLowerCase().contains("at-01b")) {
							if (mMainControlFragmentForAT02 == null) {
								mMainControlFragmentForAT02 = new MainControlFragmentForAT02();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForAT02, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("tv-10") || mList.get(position).getDevice_name().toLowerCase().contains("ad-300k")) {
							if (mMainControlFragmentForTv10 == null) {
								mMainControlFragmentForTv10 = new MainControlFragmentForTv10();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTv10, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ty-b03")) {
							if (mMainControlFragmentForTYB03 == null) {
								mMainControlFragmentForTYB03 = new MainControlFragmentForTYB03();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTYB03, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("tv-20")) {
							if (mMainControlFragmentForTV20 == null) {
								mMainControlFragmentForTV20 = new MainControlFragmentForTV20();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTV20, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ty-50")) {
							// Like TY-B02 above, TY50 first looks for a fragment already
							// tagged with this MAC. That way an instance held by the fragment
							// manager is reused even after the cached field was cleared on
							// disconnect.
							mMainControlFragmentForTY50 = (MainControlFragmentForTY50) mActivity.getSupportFragmentManager().findFragmentByTag(mList.get(position).getMacAdress());
							if (mMainControlFragmentForTY50 == null) {
								mMainControlFragmentForTY50 = new MainControlFragmentForTY50();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTY50, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ty-b04")) {
							if (mMainControlFragmentForTYB04 == null) {
								mMainControlFragmentForTYB04 = new MainControlFragmentForTYB04();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTYB04, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ad-k01")) {
							if (mMainControlFragmentForTVK01 == null) {
								mMainControlFragmentForTVK01 = new MainControlFragmentForTVK01();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForTVK01, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ad-66") || mList.get(position).getDevice_name().toLowerCase().contains("ad-86") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("H")) {
							if (mMainControlFragmentForAD66D == null) {
								mMainControlFragmentForAD66D = new MainControlFragmentForAD66D();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForAD66D, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("at-2300") || mList.get(position).getDevice_name().toLowerCase().contains("at-300") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("C") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("G") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("N")) {
							if (mMainControlFragmentForAT2300 == null) {
								mMainControlFragmentForAT2300 = new MainControlFragmentForAT2300();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForAT2300, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("at-1200") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("J")) {
							if (mMainControlFragmentForAT1200 == null) {
								mMainControlFragmentForAT1200 = new MainControlFragmentForAT1200();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForAT1200, mList.get(position).getMacAdress());
						} else if (mList.get(position).getDevice_name().toLowerCase().contains("ad-k02") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("L")) {
							if (mMainControlFragmentForADK02 == null) {
								mMainControlFragmentForADK02 = new MainControlForADK02();
							}
							mActivity.addFragmentToStack(mMainControlFragmentForADK02, mList.get(position).getMacAdress());
						} else if (SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("M") || SharedPreferencesUtil.getString(getContext(), "versionName", "").contains("sumi")) {
							if (mMainFragmentAT_04 == null) {
								mMainFragmentAT_04 = new MainFragmentAT_04();
							}
							mActivity.addFragmentToStack(mMainFragmentAT_04, mList.get(position).getMacAdress());
						}
						// The title comes from the stored "deviceNameForToolBar"; when that key is
						// absent, the company string is used.
						mActivity.setToolbarTitle(SharedPreferencesUtil.getString(mActivity, "deviceNameForToolBar", getResources().getString(R.string.company)));
					} else {
						Toast.makeText(mActivity, getResources().getString(R.string.inspect_device), Toast.LENGTH_LONG).show();
					}
				}
			}
		});


		mLv_device.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Shows a confirmation dialog, and returning true consumes the long press so the
				// tap handler does not also fire.
				final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
				dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe)).withTitleColor("#FFFFFF").withDividerColor(getResources().getColor(R.color.gainsboro)).withMessage(getResources().getString(R.string.isSureCancelDevice)).withMessageColor("#FFFFFFFF").withDialogColor("#00bff3").withIcon(getResources().getDrawable(R.mipmap.icon_new)).isCancelableOnTouchOutside(true).withDuration(700).withEffect(Effectstype.Fall).withButton1Text(getResources().getString(R.string.action_cancel)).withButton2Text(getResources().getString(R.string.action_submit)).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The default "0" means no connected MAC is recorded. If the pressed row
						// is the recorded device, confirming disconnects it and clears the
						// highlight instead of deleting it.
						if (!SharedPreferencesUtil.getString(mActivity, "Mac", "0").equals("0")) {
							if (mList.get(position).getMacAdress().equals(SharedPreferencesUtil.getString(mActivity, "Mac", "0"))) {
								Alerter.create(mActivity).setTitle(getResources().getString(R.string.reminder_twe)).setText(getResources().getString(R.string.isDisconnected)).setBackgroundColorRes(R.color.colorPrimary).setDuration(2000L).show();
								// Sets the shared MyApplication.con_state to 1 before asking the
								// manager to disconnect.
								MyApplication.con_state = 1;
								mediaManager.disconnect(mList.get(position).getMacAdress());
								mDevicesAdapter.setmCurrentPos(-1);
								mDevicesAdapter.notifyDataSetChanged();
							} else {
								// Deleting a different device reloads the list at full height
								// without animation, then re-highlights the connected row by
								// address.
								SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", false);
								mDeviceTyBis.deleteDevice(mList.get(position));
								open(true);
								if (deviceForConfig != null) {
									for (int i = 0; i < mList.size(); i++) {
										if (deviceForConfig.getAddress().equals(mList.get(i).getMacAdress())) {
											mDevicesAdapter.setmCurrentPos(i);
											mDevicesAdapter.notifyDataSetChanged();
										}
									}
								}
							}
						} else {
							// With no recorded MAC, the device is only deleted here; any list
							// refresh comes from the DeleteDeviceListener set below.
							SharedPreferencesUtil.putBoolean(mActivity, "isDeleteOk", false);
							mDeviceTyBis.deleteDevice(mList.get(position));
						}
						dialogBuilder.dismiss();
					}
				}).setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
				return true;
			}
		});
		mRl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
		// Tapping the header area toggles the list open or closed.
		mRl_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOrCloseMenu();
			}
		});
		mIv_PullDown = (ImageView) contentView.findViewById(R.id.iv_pulldown);
		// After a device is added, the list is reloaded and shown fully expanded straight away,
		// without animation.
		mDeviceTyBis.setAddDeviceListener(new Device_TY_Bis.AddDeviceListener() {
			@Override
			public void sucess() {
				open(true);
			}
		});
		// After a delete, the list is reloaded and the connected row is highlighted again, or the
		// highlight is cleared when no device is connected.
		mDeviceTyBis.setDeleteDeviceListener(new Device_TY_Bis.DeleteDeviceListener() {
			@Override
			public void sucess() {
				open(true);
				if (deviceForConfig != null) {
					for (int i = 0; i < mList.size(); i++) {
						if (deviceForConfig.getAddress().equals(mList.get(i).getMacAdress())) {
							mDevicesAdapter.setmCurrentPos(i);
							mDevicesAdapter.notifyDataSetChanged();
						}
					}
				} else {
					mDevicesAdapter.setmCurrentPos(-1);
					mDevicesAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	// Joins the byte chunks, separated by the bytes 0x88 0x66
	private List<Byte> mergeList(List<List<Byte>> lists) {
		// For example, [[1,2],[3]] gives [1,2,-120,102,3]; an empty input gives an empty list, and
		// a single chunk is returned with no separator.
		List<Byte> merged = new ArrayList<>();
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			merged.addAll(lists.get(i));
			if (size > 0 && i < size - 1) {
				merged.add((byte) -120);
				merged.add((byte) 102);
			}
		}
		return merged;
	}

	// 发送设置指令
	private void sendPathForCache(byte[] data, byte command) {
		// Only reorders the arguments into sendRequestDevice's (command, data) form.
		sendRequestDevice(command, data);
	}

	private void sendRequestDevice(byte command, byte[] data) {
		// Uses mediaManager, so it needs onStart to have run first.
		ModuleComm.sendRequestDevice(mediaManager, command, data);
	}

	@Override
	public void onStart() {
		// Fetched once and kept across later restarts of the fragment.
		if (mediaManager == null) {
			mediaManager = mActivity.getMediaManager();
		}
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDevicesAdapter.setmCurrentPos(-1);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueConnectedForSideMenuEvent(BlueConnectedForSideMenuEvent connectedEvent) {
		// Only connect events are handled here, because disconnects arrive as
		// BlueIsConnectedEvent. The loop checks every row, so if two rows share the MAC, the later
		// one ends up highlighted.
		if (connectedEvent.isConnected()) {
			deviceForConfig = connectedEvent.getDevice();
			for (int i = 0; i < mList.size(); i++) {
				if (deviceForConfig.getAddress().equals(mList.get(i).getMacAdress())) {
					mDevicesAdapter.setmCurrentPos(i);
					mDevicesAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void BlueIsConnectedEvent(BlueIsConnectedEvent connectedEvent) {
		// mMainControlFragment is not reset here, because it is read from the fragment manager on
		// each tap.
		if (!connectedEvent.isConnected()) {
			deviceForConfig = null;
			mMainControlFragmentForTv10 = null;
			mDevicesAdapter.setmCurrentPos(-1);
			mDevicesAdapter.notifyDataSetChanged();
			mMainControlFragmentForTYB03 = null;
			mMainControlFragmentForTYB04 = null;
			mMainControlFragmentForTVK01 = null;
			mMainControlFragmentForAD66D = null;
			mMainControlFragmentForAT2300 = null;
			mMainControlFragmentForTV20 = null;
			mMainControlFragmentForTY50 = null;
			mMainControlFragmentForAT02 = null;
			mMainControlFragmentForADK02 = null;
			mMainControlFragmentForAT1200 = null;
			mMainFragmentAT_04 = null;
		}
	}

	/**
	 * Inflates each row through getView with no recycled view and measures it with measure(0,0),
	 * which is unspecified in both directions. Dividers are then added for count minus one gaps.
	 * For example, 3 rows of 120 px with 2 px dividers give 360 + 4 = 364; an empty adapter gives
	 * 0.
	 */
	private float getDevicesListHeight() {
		float height = 0;
		int adapterCount = mDevicesAdapter.getCount();

		for (int i = 0; i < adapterCount; i++) {
			View item = mDevicesAdapter.getView(i, null, mLv_device);
			item.measure(0, 0);
			int measuredHeight = item.getMeasuredHeight();
			height += measuredHeight;
		}

		int dividersHeight = mLv_device.getDividerHeight() * Math.max(0, mDevicesAdapter.getCount() - 1);

		return height+dividersHeight;

	}

	private void openOrCloseMenu() {
		// With no saved devices, a closed list stays closed, but an open list can still collapse.
		if (mDeviceTyBis.getDataCount() == 0 && !isOpen) {
			return;
		}
		ValueAnimator valueAnimator;
		if (isOpen) {
			// A collapse reuses the height from the last expand; an expand reloads the list first
			// and measures it again.
			valueAnimator = ValueAnimator.ofInt((int) mDeviceListTotalHeight, 0);
		} else {
			mList.clear();
			mList.addAll(mDeviceTyBis.getAllDevice());
			mDevicesAdapter.notifyDataSetChanged();
			mDeviceListTotalHeight = getDevicesListHeight();
			valueAnimator = ValueAnimator.ofInt(0, (int) mDeviceListTotalHeight);
		}
		// Flipped before the animation runs, so the end listener picks the arrow for the new
		// state.
		isOpen = !isOpen;
		valueAnimator.setDuration(200);
		valueAnimator.start();

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int currentValue = (Integer) animation.getAnimatedValue();
				// The shared params are changed and set again on each frame so the list lays out
				// at the animated height.
				mLayoutParams.height = currentValue;
				mLv_device.setLayoutParams(mLayoutParams);
			}
		});

		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The arrow shows up when the list is open and down when it is closed.
				if (isOpen) {
					mIv_PullDown.setImageResource(R.mipmap.up);
				} else {
					mIv_PullDown.setImageResource(R.mipmap.down);
				}
			}
		});
	}


	/**
	 * Sets the open state straight away with no animation. Passing false gives height 0 while
	 * isOpen stays true, so the next toggle collapses from the stored height; the callers here
	 * only pass true.
	 */
	private void open(boolean ishavedevice) {
		isOpen = true;
		if (ishavedevice) {
			mList.clear();
			mList.addAll(mDeviceTyBis.getAllDevice());
			mDevicesAdapter.notifyDataSetChanged();
			mDeviceListTotalHeight = getDevicesListHeight();
			mLayoutParams.height = (int) mDeviceListTotalHeight;
		} else {
			mLayoutParams.height = 0;
		}
		mLv_device.setLayoutParams(mLayoutParams);


	}


	@Override
	public void onClick(View v) {
		// Each button pushes a new fragment instance on every tap and sets the matching toolbar
		// title.
		if (v.getId() == R.id.a2dpBtnLayout) {
			mFragmentTag = FRAGMENT_TAG_SET;
			mActivity.addFragmentToStack(new SettingsFragment(), mFragmentTag);
			mActivity.setToolbarTitle(getResources().getString(R.string.local_setting));

		} else if (v.getId() == R.id.addDeviceBtnLayout) {
			mFragmentTag = FRAGMENT_TAG_ADDDEVICE;
			// Sets "isSeacherOver" to true before the add-device screen opens.
			SharedPreferencesUtil.putBoolean(mActivity, "isSeacherOver", true);
			mActivity.addFragmentToStack(new BluetoothDeviceAddFragment(), mFragmentTag);
			mActivity.setToolbarTitle(getResources().getString(R.string.my_device));

		} else if (R.id.otaBtnLayout == v.getId()) {
			mFragmentTag = FRAGMENT_TAG_OTA;
			mActivity.addFragmentToStack(new OTAFragment2(), mFragmentTag);
			mActivity.setToolbarTitle(getResources().getString(R.string.device_ota));

		} else if (R.id.phoneMusicBtnLayout == v.getId()) {
			// Uses a literal tag and leaves mFragmentTag unchanged.
			mActivity.addFragmentToStack(new A2DPMusicFragment(), "phone_music");
			mActivity.setToolbarTitle(getResources().getString(R.string.lbl_phone_music));
		}
	}


	@Override
	public int getContentView() {
		// This layout must contain every id that initContentView looks up, or findViewById returns
		// null and the following setOnClickListener calls throw.
		return R.layout.main_left_fragment;
	}

}
