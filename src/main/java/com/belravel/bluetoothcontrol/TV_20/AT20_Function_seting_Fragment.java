/*
 * Settings screen whose controls send commands to the device through MCUComm, using the media
 * manager taken from the hosting BrowserActivity. Two plus/minus buttons start from values stored
 * in SharedPreferences and send each change. Three rows open dialogs: two ask for confirmation and
 * then send power-off or restore, and one only shows version text. A spinner sends its position as
 * command byte 2. The fragment stays registered on EventBus from onCreate to onDestroy, so a
 * Tv20ModeChangeEvent can resync the spinner from the stored selection.
 */
package com.belravel.bluetoothcontrol.TV_20;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.constants.IConstants;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.service.MediaServiceManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AT20_Function_seting_Fragment extends BaseFragment {
    private String versionName;
    private BrowserActivity mActivity;
    private MediaServiceManager mediaManager;

    private TextAndSpinnerView mModeChoice;

    @Override
    public int getContentView() {
        // The cast requires the host to be a BrowserActivity, or a ClassCastException follows.
        // initContentView reads mActivity without assigning it, so this method has to run before
        // it.
        mActivity = (BrowserActivity) getActivity();
        return R.layout.function_setting_tv20;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate. Without it, EventBus would keep a reference to the
        // destroyed fragment and still deliver mode events to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initContentView(View view) {


        // The manager is fetched once and kept in the field. The command lambdas below read that
        // field when they fire, not when they are created.
        if (mediaManager == null) {
            mediaManager = mActivity.getMediaManager();
        }
        // The app's own version is read once here and reused by the version dialog below.
        versionName = Utils.getApplicationVersion(getContext());

        PlusAndMinusButton plusAndMinusButton = view.findViewById(R.id.volumn_btn);
        // The stored sw_value is shown shifted down by 10 and sent shifted back up. The default of
        // 10 displays as 0, and a displayed 3 sends byte 13. This file only reads the preference
        // and never writes it back.
        plusAndMinusButton.setCurrentValue(SharedPreferencesUtil.getint(mActivity, "sw_value", 10) - 10);
        // Every value change sends one command right away, with the value cast to a byte.
        plusAndMinusButton.setValueChangedListener(current_value -> MCUComm.sendToAt(mediaManager, IConstants.sendSW_value, (byte) (current_value + 10)));

        PlusAndMinusButton plusAndMinusButton1 = view.findViewById(R.id.work_light);
        // The work-light value is shown and sent without a shift, with a stored default of 2. The
        // byte cast keeps only its low 8 bits.
        plusAndMinusButton1.setCurrentValue(SharedPreferencesUtil.getint(mActivity, "work_light_value", 2));
        plusAndMinusButton1.setValueChangedListener(current_value -> MCUComm.sendToAt(mediaManager, IConstants.sendWorkLight, (byte) (current_value)));

        LinearLayout linearLayout_updata = view.findViewById(R.id.restore_tyb03);
        LinearLayout linearLayout_versionInfo = view.findViewById(R.id.version_info_tyb03);

        LinearLayout linearLayout = view.findViewById(R.id.off_tv20);
        // Power-off asks for confirmation first. Button 1 (cancel) only dismisses the dialog.
        // Button 2 (submit) dismisses it, sends the power-off command and shows a five-second
        // notice.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe))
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
                        .setButton2Click(v1 -> {
                            dialogBuilder.dismiss();

                            // The notice follows as soon as the send call returns, and nothing
                            // here checks for a reply from the device.
                            MCUComm.sendToPoweroff(mediaManager);

                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.power_off_tv20))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(5000)
                                    .show();
                        })
                        .setButton1Click(v12 -> dialogBuilder.dismiss())
                        .show();
            }
        });

        // 恢复出厂设置
        linearLayout_updata.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       // Uses the same confirm pattern as power-off: only
                                                       // the submit button sends the restore command,
                                                       // followed by a five-second notice, and cancel just
                                                       // dismisses.
                                                       final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                                                       dialogBuilder.withTitle(getResources().getString(R.string.reminder_twe))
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
                                                                   public void onClick(View v) {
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
                                                                   public void onClick(View v) {

                                                                       dialogBuilder.dismiss();
                                                                   }
                                                               })
                                                               .show();
                                                   }
                                               }
        );

        //软件版本 版本信息
        linearLayout_versionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message joins three parts with newlines: the app version, the versionName
                // stored in preferences (empty if never stored) and a fixed resource line.
                String dialogMessage = "App Version：" + versionName + "\n" +
                        getResources().getString(R.string.version_code_info) + SharedPreferencesUtil.getString(mActivity, "versionName", "") + "\n" +
                        getResources().getString(R.string.version_info_new);

                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
                // This dialog sets no buttons; touching outside closes it, as
                // isCancelableOnTouchOutside(true) allows.
                dialogBuilder.withTitle(getResources().getString(R.string.versioninformation))
                        .withTitleColor("#FFFFFF")
                        .withDividerColor(getResources().getColor(R.color.gainsboro))
                        .withMessage(dialogMessage)
                        .withMessageColor("#FFFFFFFF")
                        .withDialogColor("#00bff3")
                        .withIcon(getResources().getDrawable(R.mipmap.icon))
                        .isCancelableOnTouchOutside(true)
                        .withDuration(700)
                        .withEffect(Effectstype.Fall)
                        .show();
            }
        });
        mModeChoice = (TextAndSpinnerView) view.findViewById(R.id.mode_choice);
        // The stored selection is applied before initModeChoice attaches the listener. That way
        // restoring it does not go through the listener that sends the position to the device.
        mModeChoice.setSelection(SharedPreferencesUtil.getint(mActivity, "mode_choice_tv20", 0));
        initModeChoice();

        // 隐藏product_mode
        String versonName = SharedPreferencesUtil.getString(requireContext(), "versionName", "");
        // The mode spinner stays visible only when the stored versionName equals F1.1. A missing
        // value reads as the empty default and hides it.
        if (!versonName.equals("F1.1")) {
            mModeChoice.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {

    }

    private void initModeChoice() {
        mModeChoice.setOnItemSelectedListener(new TextAndSpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The spinner position is sent unchanged with command byte 2, so reordering the
                // spinner items changes which value reaches the device.
                MCUComm.sendToAt(mediaManager, (byte) 2, (byte) position);
            }
        });
    }


    @Override
    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        // Delegates unchanged to BaseFragment.
        super.setOnBackPressListener(onBackPressListener);
    }

    /**
     * Runs on the main thread because it touches a view. It rereads mode_choice_tv20 from
     * preferences instead of using the event's mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modeChoiceChangeEvent(Tv20ModeChangeEvent event) {
        mModeChoice.setSelection(SharedPreferencesUtil.getint(mActivity, "mode_choice_tv20", 0));
    }
}
