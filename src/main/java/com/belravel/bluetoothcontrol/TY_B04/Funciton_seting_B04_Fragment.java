/*
 * Builds a settings screen for one device: a seek bar whose position is sent to the device through
 * MCUComm while dragging and saved in shared preferences on release, a row that asks for
 * confirmation before sending a restore command, and a row that shows a dialog with the saved
 * version name. getContentView stores the hosting BrowserActivity, and initContentView reads it to
 * get the MediaServiceManager and the saved value, so getContentView has to run first. Sends
 * during a drag are throttled through exitTime, and sentValue lets the release handler send only a
 * value the throttle skipped.
 */
package com.belravel.bluetoothcontrol.TY_B04;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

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

public class Funciton_seting_B04_Fragment extends BaseFragment {
    private BrowserActivity mActivity;
    private SeekBar mSeekBar_sw;
    /**
     * Time in milliseconds of the last send; it starts at 0, so the first user move is always sent
     * because the clock is far past 100.
     */
    private long exitTime;
    /** The value the device was last sent, so the end of a drag sends only a dropped last step. */
    private int sentValue;
    private SeekBar mSeekBar_work;
    private SeekBar mSeekBar_standby;

    /**
     * Taken from the activity once in initContentView and passed to every MCUComm call in this
     * fragment.
     */
    private MediaServiceManager mediaManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public int getContentView() {
        // Keeps the hosting activity for initContentView and the listeners; the cast throws
        // ClassCastException if the host is any other activity.
        this.mActivity = (BrowserActivity) getActivity();
        return R.layout.function_setting_tyb04;
    }
    @Override
    public void initContentView(View view) {
        // Fetched only when not already set, so a repeated initContentView keeps the first
        // manager.
        if(mediaManager==null){
            mediaManager=mActivity.getMediaManager();
        }

        mSeekBar_sw= view.findViewById(R.id.volumn_sw);
        LinearLayout restore_factory_setting=view.findViewById(R.id.restore_tyb03);
        LinearLayout version_info_tyb03=view.findViewById(R.id.version_info_tyb03);
        //sw volumn
        int b=SharedPreferencesUtil.getint(mActivity,"sw_value", 20);
        mSeekBar_sw.setProgress(b);
        mSeekBar_sw.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags are sent; progress set from code is ignored here.
                if(b) {
                    // Sends at most one value per 100 ms window: steps arriving 40 and 80 ms after
                    // the last send are dropped, and a step at 120 ms is sent and restarts the
                    // window.
                    if (System.currentTimeMillis() - exitTime > 100){
                        int progress = mSeekBar_sw.getProgress();
                        // The progress goes out as a single byte with the IConstants.sendSW_value
                        // command.
                        MCUComm.sendToAt(mediaManager, IConstants.sendSW_value,(byte)progress);
                        sentValue = progress;
                        exitTime = System.currentTimeMillis();
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeds sentValue with the starting position, so a release without any movement
                // sends nothing.
                sentValue = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the released value so the next initContentView restores it.
                SharedPreferencesUtil.putInt(mActivity,"sw_value",mSeekBar_sw.getProgress());
                // The final value is sent if its step was dropped above.
                if (mSeekBar_sw.getProgress() != sentValue) {
                    // Example: 33 was sent during the drag, then 35 arrived within 100 ms and was
                    // dropped; on release 35 differs from 33, so 35 is sent here.
                    MCUComm.sendToAt(mediaManager, IConstants.sendSW_value,(byte)mSeekBar_sw.getProgress());
                    // Restarts the throttle window, so a new drag begun right after release waits
                    // out its 100 ms.
                    exitTime = System.currentTimeMillis();
                }
            }
        });

        //restore factory setting
        restore_factory_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder
                        .withTitle(getResources().getString(R.string.reminder_twe))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.isSure_restorefactory_setting)).withMessageColor("#FFFFFFFF")
                        .withDialogColor("#00bff3")
                        .withIcon(getResources().getDrawable(R.mipmap.icon))
                        .isCancelableOnTouchOutside(true)
                        .withDuration(700)
                        .withEffect(Effectstype.Fall)
                        .withButton1Text(getResources().getString(R.string.action_cancel))
                        .withButton2Text(getResources().getString(R.string.action_submit))
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming closes the dialog, sends the restore command, then
                                // shows a notice for five seconds.
                                dialogBuilder.dismiss();
                                MCUComm.sendToRestore(mediaManager);
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.restoring))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(5000)
                                        .show();
                            }
                        }).setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; nothing is sent to the device.
                        dialogBuilder.dismiss();
                    }
                }).show();
            }
        });
        //version_info
        version_info_tyb03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title joins the version label with the versionName saved in preferences.
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder
                        .withTitle(getResources().getString(R.string.version_code_info) + SharedPreferencesUtil.getString(mActivity,"versionName",""))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.version_info_new)).withMessageColor("#FFFFFFFF")
                        .withDialogColor("#00bff3")
                        .withIcon(getResources().getDrawable(R.mipmap.icon))
                        .isCancelableOnTouchOutside(true)
                        .withDuration(700)
                        .withEffect(Effectstype.Fall).show();
            }
        });


    }

    @Override
    public void setOnBackPressListener(OnBackPressListener backPressListener) {
        super.setOnBackPressListener(backPressListener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
