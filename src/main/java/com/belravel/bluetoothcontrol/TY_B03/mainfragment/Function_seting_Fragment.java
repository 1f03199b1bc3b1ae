/*
 * Builds a settings screen for a Bluetooth-connected device with three stepper rows (volume, work
 * light, standby light), a standby-time toggle, a factory-restore confirmation and a version-info
 * dialog. Pressing a plus or minus button posts the row's Runnable to one shared Handler. Each run
 * reads the shown number, steps it by one in the direction held in isAdd, clamps it, shows it and
 * sends it through MCUComm.sendToAt, then reschedules itself every 200 ms until the button is
 * released. Initial values come from SharedPreferencesUtil. getContentView must run before
 * initContentView, because it sets mActivity, which every later step uses.
 */
package com.belravel.bluetoothcontrol.TY_B03.mainfragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

public class Function_seting_Fragment extends BaseFragment
{

	/**
	 * Every repeating step is posted to this one Handler, so start and stop act on the same queue;
	 * built with the no-argument constructor, it uses the looper of the thread that creates the
	 * fragment.
	 */
	private Handler handler = new Handler();
	private MediaServiceManager mediaManager;
	private BrowserActivity mActivity;
	private LinearLayout sw_ll,work_light_ll,standby_light_ll;
	private TextView volText,work_lignt_text,standby_light_text;
	private int volumeValue;
	private VolRunnable volRunnabel;
	private int  work_lignt_value;
	private WorkLightRunnable workLightRunnable;
	private int standby_light_value;
	private StandbyLightRunnable standbyLightRunnable;
	/**
	 * Direction shared by all three steppers: each touch listener sets it first, so whichever
	 * button was touched last decides whether the running Runnable adds or subtracts.
	 */
	private boolean isAdd;
	private long exitTime ;
	private ToggleButton mToggleButton_standby;
	private String versionName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Besides returning the layout, this stores the host activity; mActivity is only assigned
	 * here, so initContentView depends on this having been called first.
	 */
	@Override
	public int getContentView()
	{
		mActivity = (BrowserActivity) getActivity();
		return R.layout.function_setting_tyb03;
	}



	@Override
	public void initData()
	{

	}

	@Override
	public void initContentView(View view)
	{
		// An existing manager is kept, so later calls reuse the same one; every MCUComm send in
		// this fragment goes through it.
		if (mediaManager == null)
		{
			mediaManager = mActivity.getMediaManager();
		}

		// If the package lookup fails, the exception is only printed and versionName stays null;
		// the value is used only in the version dialog.
		try {
			versionName=mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sw_ll= (LinearLayout) view.findViewById(R.id.volumn_sw);
		volText= (TextView) sw_ll.findViewById(R.id.value);
		// The preference holds the volume in 0..40 with default 20, and subtracting 20 shows it as
		// -20..20; for example, a stored 25 appears as 5.
		int num= SharedPreferencesUtil.getint(mActivity,"sw_value",20)- 20;
		volText.setText(String.valueOf(num));
		// On press the step runs at once through startTime and then repeats; release or cancel
		// removes the pending run, so holding the button steps the value every 200 ms.
		sw_ll.findViewById(R.id.value_minus).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=false;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						// The Runnable is created once, lazily, and shared by this row's minus and
						// plus buttons, which is why the direction lives in isAdd rather than in
						// the Runnable.
						if(volRunnabel== null)
							volRunnabel=new VolRunnable(volText);
						startTime(volRunnabel);
						view.setBackgroundResource(R.mipmap.minus_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(volRunnabel);
						view.setBackgroundResource(R.mipmap.minus_nomal);
						break;
				}
				// Returning true consumes ACTION_DOWN, which this listener needs in order to
				// receive the later ACTION_UP or ACTION_CANCEL that stops the repeat.
				return true;
			}
		});
		sw_ll.findViewById(R.id.value_plus).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=true;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(volRunnabel== null)
							volRunnabel=new VolRunnable(volText);
						startTime(volRunnabel);
						view.setBackgroundResource(R.mipmap.add_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(volRunnabel);
						view.setBackgroundResource(R.mipmap.add_nomal);
						break;
				}
				return true;
			}
		});



		work_light_ll= (LinearLayout) view.findViewById(R.id.work_light);
		work_lignt_text= (TextView) work_light_ll.findViewById(R.id.value);
		// Work and standby light levels are stored and shown without any shift, with default 2.
		int work_lignt_num= SharedPreferencesUtil.getint(mActivity,"work_light_value",2);
		work_lignt_text.setText(String.valueOf(work_lignt_num));
		work_light_ll.findViewById(R.id.value_minus).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=false;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(workLightRunnable== null)
							workLightRunnable=new WorkLightRunnable(work_lignt_text);
						startTime(workLightRunnable);
						view.setBackgroundResource(R.mipmap.minus_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(workLightRunnable);
						view.setBackgroundResource(R.mipmap.minus_nomal);
						break;
				}
				return true;
			}
		});
		work_light_ll.findViewById(R.id.value_plus).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=true;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(workLightRunnable== null)
							workLightRunnable=new WorkLightRunnable(work_lignt_text);
						startTime(workLightRunnable);
						view.setBackgroundResource(R.mipmap.add_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(workLightRunnable);
						view.setBackgroundResource(R.mipmap.add_nomal);
						break;
				}
				return true;
			}
		});

		standby_light_ll= (LinearLayout) view.findViewById(R.id.standby_light);
		standby_light_text= (TextView) standby_light_ll.findViewById(R.id.value);
		int standby_light_num= SharedPreferencesUtil.getint(mActivity,"standby_light_value",2);
		standby_light_text.setText(String.valueOf(standby_light_num));
		standby_light_ll.findViewById(R.id.value_minus).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=false;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(standbyLightRunnable== null)
							standbyLightRunnable=new StandbyLightRunnable(standby_light_text);
						startTime(standbyLightRunnable);
						view.setBackgroundResource(R.mipmap.minus_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(standbyLightRunnable);
						view.setBackgroundResource(R.mipmap.minus_nomal);
						break;
				}
				return true;
			}
		});
		standby_light_ll.findViewById(R.id.value_plus).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isAdd=true;
				switch (motionEvent.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(standbyLightRunnable== null)
							standbyLightRunnable=new StandbyLightRunnable(standby_light_text);
						startTime(standbyLightRunnable);
						view.setBackgroundResource(R.mipmap.add_press);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						stopTime(standbyLightRunnable);
						view.setBackgroundResource(R.mipmap.add_nomal);
						break;
				}
				return true;
			}
		});

		mToggleButton_standby = (ToggleButton) view.findViewById(R.id.time_show_btn_standby);
		LinearLayout restore_layout = (LinearLayout) view.findViewById(R.id.restore_tyb03);
		LinearLayout versionInfoLayout=(LinearLayout) view.findViewById(R.id.version_info_tyb03);


		// Only the value 1 counts as on; the state is set before the listener is attached, so
		// restoring it sends no command.
		int standby_time_open = SharedPreferencesUtil.getint(mActivity, "standby_time_open", 0);
		if (standby_time_open == 1) {
			mToggleButton_standby.setChecked(true);
		} else {
			mToggleButton_standby.setChecked(false);
		}
		// Sends byte 1 when switched on and byte 0 when switched off.
		mToggleButton_standby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked == true) {
					MCUComm.sendToAt(mediaManager, IConstants.sendStandbytime_open, (byte)1);
				} else {
					MCUComm.sendToAt(mediaManager, IConstants.sendStandbytime_open,(byte)0);
				}
			}
		});
		restore_layout.setOnClickListener(new View.OnClickListener(

		) {
			@Override
			public void onClick(View view) {
				// Confirmation dialog in which button 1 cancels and button 2 confirms the restore.
				final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
				dialogBuilder
						.withTitle(getResources().getString(R.string.reminder_twe))
						.withTitleColor("#FFFFFF")
						.withDividerColor(getResources().getColor(R.color.gainsboro))
						.withMessage(getResources().getString(R.string.isSure_restorefactory_setting))
						.withMessageColor("#FFFFFFFF")
						.withDialogColor("#00bff3")
						.withIcon(getResources().getDrawable(R.mipmap.icon))
						.isCancelableOnTouchOutside(true)
						.withDuration(700)
						.withEffect(Effectstype.Fall)
						.withButton1Text(getResources().getString(R.string.action_cancel))
						.withButton2Text(getResources().getString(R.string.action_submit))
						.setButton2Click(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The dialog is dismissed first, then the restore command is sent
								// and a five-second notice is shown.
								dialogBuilder.dismiss();
								MCUComm.sendToRestore(mediaManager);
								Alerter.create(mActivity)
										.setTitle(getResources().getString(R.string.reminder_twe))
										.setText(getResources().getString(R.string.restoring))
										.setBackgroundColorRes(R.color.colorPrimary)
										.setDuration(5000)
										.show();
							}
						})
						.setButton1Click(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialogBuilder.dismiss();
							}
						}).show();
			}
		});

		versionInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The message combines the app's versionName from the package manager with the
				// string stored under the versionName preference, which is empty by default.
				NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(mActivity);
				dialog.withTitle(getResources().getString(R.string.versioninformation))
						.withTitleColor("#FFFFFF").withDividerColor(getResources().getColor(R.color.gainsboro))
						.withMessage("App版本号："+versionName+"\n"+getResources().getString(R.string.version_code_info)+SharedPreferencesUtil.getString(mActivity,"versionName","")
								+"\n"+ getResources().getString(R.string.version_info_new))
						.withMessageColor("#FFFFFFFF")
						.withDialogColor("#00bff3")
						.withIcon(getResources().getDrawable(R.mipmap.icon))
						.isCancelableOnTouchOutside(true)
						.withDuration(700)
						.withEffect(Effectstype.Fall)
						.show();
			}
		});
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void setOnBackPressListener(BaseFragment.OnBackPressListener listener) {
		super.setOnBackPressListener(listener);
	}



	/**
	 * Repeating step for the work light level, kept in the range 0..5.
	 */
	class WorkLightRunnable implements Runnable{
		private TextView work_light_text;

		public WorkLightRunnable(TextView work_light_text){
			this.work_light_text=work_light_text;
		}

		@Override
		public void run() {

			// The current value is read back from the shown text rather than from the field, so
			// the text must hold an integer.
			work_lignt_value=Integer.valueOf(work_lignt_text.getText().toString());
			if(isAdd){
				work_lignt_value++ ;
			}else{
				work_lignt_value--;
			}

			// Clamp example: a shown 5 with isAdd true becomes 6 and is stored back as 5; a shown
			// 0 while decreasing becomes -1 and is stored back as 0.
			if(work_lignt_value<=0){
				work_lignt_value=0;
			}
			else  if(work_lignt_value>=5){
				work_lignt_value=5;
			}

			work_light_text.setText(String.valueOf(work_lignt_value));
			// The cast to byte keeps the value unchanged because it is already within 0..5.
			MCUComm.sendToAt(mediaManager, IConstants.sendWorkLight, (byte)  work_lignt_value);
			// repeats while the button is held
			handler.removeCallbacks(workLightRunnable);
			// Removing before posting leaves at most one pending copy, so the 200 ms rhythm never
			// doubles up.
			handler.postDelayed(workLightRunnable, 200L);
		}
	}


	/**
	 * Same stepping as the work light row, applied to the standby light level and its own command.
	 */
	class StandbyLightRunnable implements Runnable{
		private TextView standby_light_text;

		public StandbyLightRunnable(TextView  standby_light_text){
			this.standby_light_text= standby_light_text;
		}

		@Override
		public void run() {

			standby_light_value=Integer.valueOf(standby_light_text.getText().toString());
			if(isAdd){
				standby_light_value++ ;
			}else{
				standby_light_value-- ;
			}


			// Same 0..5 range as the work light.
			if(standby_light_value<=0){
				standby_light_value=0;
			}
			else  if(standby_light_value>=5){
				standby_light_value=5;
			}

			standby_light_text.setText(String.valueOf(standby_light_value));
			MCUComm.sendToAt(mediaManager, IConstants.sendStandbyLight, (byte)  standby_light_value);
			handler.removeCallbacks(standbyLightRunnable);
			handler.postDelayed(standbyLightRunnable, 200L);
		}
	}

	/**
	 * Posts without delay, so the first step happens as soon as the button goes down.
	 */
	private void startTime(Runnable runnable) {
		handler.post(runnable);
	}

	/**
	 * Only cancels the pending run; the value already sent stays on the device and in the text.
	 */
	private void stopTime(Runnable runnable){
		handler.removeCallbacks(runnable);
	}

	/**
	 * Repeating volume step; the shown value and volumeValue stay in -20..20.
	 */
	private class VolRunnable implements Runnable
	{
		private TextView volumeText;

		public VolRunnable(TextView volumeText)
		{
			this.volumeText = volumeText;
		}

		@Override
		public void run()
		{
			volumeValue = Integer.valueOf(volumeText.getText().toString());
			if(isAdd)
			{
				volumeValue++;
			}else
			{
				volumeValue--;
			}
			
			// Example: a shown 20 with isAdd true becomes 21, is clamped to 20, and the device
			// receives 40.
			if(volumeValue <= -20)
			{
				volumeValue = -20;
			} else if(volumeValue >= 20)
			{
				volumeValue = 20;
			}

			volumeText.setText(String.valueOf(volumeValue));

			// the device takes the volume shifted into the range 0..40
			MCUComm.sendToAt(mediaManager, IConstants.sendSW_value, (byte) (volumeValue + 20));
			// Same single-pending-copy rule as the light steppers.
			handler.removeCallbacks(volRunnabel);
			handler.postDelayed(volRunnabel, 200L);
		}
	}


}
