/*
 * Sets up the audio board's function page with three tappable rows: one opens a
 * FunctionOptionWindow popup, one asks to restore defaults and one asks to power off. Each
 * confirmed request sends a single command through MCUComm.sendDataToAt2300, using the
 * MediaServiceManager taken from the hosting BrowserActivity. The restore path also shows a notice
 * and then calls the activity's finishAPP after two seconds. initContentView casts the host to
 * BrowserActivity before wiring any listener.
 */
package com.belravel.bluetoothcontrol.AT2300.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.AT2300.popWindow.FunctionOptionWindow;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;

/**
 * 音频主板功能配置界面
 */

public class FunctionFragmentAt2300 extends BaseFragment {

    private RelativeLayout rl_function_option; //精细设置
    private RelativeLayout rl_reset;          //恢复默认
    private RelativeLayout rl_power;          //关机
    private BrowserActivity mActivity;
    /**
     * Fetched from the activity in initContentView only while still null, then shared by the popup
     * and both commands.
     */
    private MediaServiceManager mediaManager;
    @Override
    public int getContentView() {
        return R.layout.fragment_func_ad2300;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initContentView(View view) {
        // Direct cast: a host that is not a BrowserActivity throws ClassCastException here, before
        // any row gets a listener.
        mActivity= (BrowserActivity) getActivity();
        if (mediaManager==null){
            mediaManager=mActivity.getMediaManager();
        }

        rl_function_option= (RelativeLayout) view.findViewById(R.id.function_option);
        // Each click builds a new popup, passing it the layout and the media manager, and centres
        // it over this fragment's root view.
        rl_function_option.setOnClickListener(v -> {
            FunctionOptionWindow functionOptionWindow=new FunctionOptionWindow(mActivity,R.layout.function_options_window,mediaManager);
            functionOptionWindow.setAnimationStyle(R.style.menu_anim_style);
            functionOptionWindow.showAtLocation(FunctionFragmentAt2300.this.getView(), Gravity.CENTER,0,0);
        });


        rl_reset= (RelativeLayout) view.findViewById(R.id.restore);
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both button handlers capture this builder so each can dismiss it; a tap outside
                // the dialog also closes it without sending anything.
                final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder
                        .withTitle(getResources().getString(R.string.reminder_twe))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.isSure_restore_at2300))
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
                                dialogBuilder.dismiss();
                                // The payload is a single byte set to 1, sent with code 44 and a
                                // declared length of 1 that matches the array size.
                                byte []data=new byte[1];
                                data[0]= (byte) 1;
                                MCUComm.sendDataToAt2300(mediaManager,(byte) 44,1,data);
                                // The notice is set to last 5000 ms, longer than the 2000 ms delay
                                // before finishAPP is called below.
                                Alerter.create(mActivity)
                                        .setTitle(getResources().getString(R.string.reminder_twe))
                                        .setText(getResources().getString(R.string.restoring))
                                        .setBackgroundColorRes(R.color.colorPrimary)
                                        .setDuration(5000)
                                        .show();
                                // Posting on the row view delays finishAPP by 2000 ms on the UI
                                // thread without blocking this click handler.
                                rl_reset.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.finishAPP();
                                    }
                                },2000);
                            }
                        })
                        .setButton1Click(new View.OnClickListener() {
                            // Cancel only dismisses; no command is sent.
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }
        });

        rl_power=(RelativeLayout)view.findViewById(R.id.power);
        rl_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built like the restore dialog with a different message; confirming sends code 45
                // instead of 44, shows no notice and does not call finishAPP.
                final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder
                        .withTitle(getResources().getString(R.string.reminder_twe))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(getResources().getString(R.string.power_off))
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
                            dialogBuilder.dismiss();
                            byte []data=new byte[1];
                            data[0]= (byte) 1;
                            MCUComm.sendDataToAt2300(mediaManager,(byte) 45,1,data);
                            }
                        })
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }
        });
    }
}
