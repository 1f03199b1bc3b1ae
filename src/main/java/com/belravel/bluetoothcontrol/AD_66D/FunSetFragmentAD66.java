/*
 * Builds the settings list for a connected device: three signed volume sliders, a brightness
 * slider, a factory-restore entry, a version-info entry and, on some devices, a TV power-off
 * entry. Each slider starts from a value saved in SharedPreferences. When a slider moves, it sends
 * one parameter byte through MCUComm using the host activity's media manager. Each entry action
 * opens a dialog, and its submit button sends the matching MCUComm command and shows a timed
 * Alerter banner. initData hands the finished list to the adapter in one addItems call, and
 * onResume reads the app version name that the version dialog shows.
 */
package com.belravel.bluetoothcontrol.AD_66D;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.tapadoo.alerter.Alerter;
import com.solnebex.common.view.utils.AppGlobals;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.common.base.AbsListFragment;
import com.belravel.bluetoothcontrol.common.hi_data_item.NavDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.NavItemModel;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLDataItem;
import com.belravel.bluetoothcontrol.common.hi_data_item.VOLItemModel;
import com.belravel.bluetoothcontrol.mcumanager.MCUComm;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class FunSetFragmentAD66 extends AbsListFragment {
    /**
     * App version name from the package manager; it is filled in onResume and read only when the
     * version dialog opens, so the dialog shows the value from the latest resume.
     */
    private String versionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Raw list collecting VOLDataItem and NavDataItem rows in display order; nothing reaches
        // the adapter until the final addItems call.
        List dataItems = new ArrayList<>();

        // 音量
        VOLItemModel leftVolMode = new VOLItemModel();
        leftVolMode.maxValue = 10;
        leftVolMode.minValue = -10;
        leftVolMode.name = getResources().getString(R.string.l_volume);
        leftVolMode.param = 0x5d;
        // Stored values are kept in 0..20 and shifted by -10 for the slider, so the default 10
        // shows as 0; for example, a stored 13 shows as 3.
        leftVolMode.value = SharedPreferencesUtil.getint(AppGlobals.getInstance().getApplication(), "l_value", 10) - 10;
        // Reverses the shift before sending, so the slider range -10..10 becomes byte 0..20; for
        // example, slider value 3 is sent as 13 with parameter 0x5d.
        leftVolMode.mCallback = (dataItem, value, position) -> MCUComm.sendToAt(mActivity.getMediaManager(), (byte) 0x5d, (byte) (value + 10));
        dataItems.add(new VOLDataItem(leftVolMode));

        VOLItemModel rightVolMode = new VOLItemModel();
        rightVolMode.maxValue = 10;
        rightVolMode.minValue = -10;
        // Same 0..20 to -10..10 mapping as the left channel, read under the key h_value.
        rightVolMode.value = SharedPreferencesUtil.getint(AppGlobals.getInstance().getApplication(), "h_value", 10) - 10;
        rightVolMode.name = getResources().getString(R.string.h_volume);
        rightVolMode.param = 0x5e;
        rightVolMode.mCallback = (dataItem, value, position) -> MCUComm.sendToAt(mActivity.getMediaManager(), (byte) 0x5e, (byte) (value + 10));
        dataItems.add(new VOLDataItem(rightVolMode));

        VOLItemModel lowVolMode = new VOLItemModel();
        lowVolMode.maxValue = 10;
        lowVolMode.minValue = -10;
        // The default here is 0, so with no stored value this slider starts at -10, its minimum,
        // while the two volume rows above start at 0.
        lowVolMode.value = SharedPreferencesUtil.getint(AppGlobals.getInstance().getApplication(), "cb_value", 0) - 10;
        lowVolMode.name = getResources().getString(R.string.cb_contr);
        lowVolMode.param = 0x5b;
        lowVolMode.mCallback = (dataItem, value, position) -> MCUComm.sendToAt(mActivity.getMediaManager(), (byte) 0x5b, (byte) (value + 10));
        dataItems.add(new VOLDataItem(lowVolMode));

        // 亮度
        VOLItemModel adLightMode = new VOLItemModel();
        // The upper bound comes from saved device info: 10 when the stored version name contains
        // H2, otherwise 10 when the toolbar device name contains ad-99d, else 2.
        if (SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "versionName", "").contains("H2")) {
            adLightMode.maxValue = 10;
        } else {
            // toLowerCase makes the name match case-insensitive, so a stored name containing
            // AD-99D also gets the range 0..10.
            adLightMode.maxValue =
                    SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "deviceNameForToolBar", "")
                            .toLowerCase().contains("ad-99d") ? 10 : 2;
        }
        adLightMode.minValue = 0;
        // Brightness is not shifted: the stored value, the slider value and the sent byte are the
        // same number, and the slider starts at 0 when nothing is stored.
        adLightMode.value = SharedPreferencesUtil.getint(AppGlobals.getInstance().getApplication(), "ad_light_value", 0);
        adLightMode.name = getResources().getString(R.string.light_contr);
        adLightMode.param = 0x5c;
        adLightMode.mCallback = (dataItem, value, position) -> {
            MCUComm.sendToAt(mActivity.getMediaManager(), (byte) 0x5c, (byte) value);
        };
        dataItems.add(new VOLDataItem(adLightMode));

        //恢复出厂设置
        NavItemModel firstAdModel = new NavItemModel();
        firstAdModel.name = getResources().getString(R.string.restore_first);
        // Opens a Cancel/Submit dialog; only the submit button sends the restore command, so
        // cancelling or tapping outside sends nothing.
        firstAdModel.mCallback = (dataItem, value, position) -> {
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
                            dialogBuilder.dismiss();
                            // The dialog is dismissed first, then the restore command goes out and
                            // a five-second banner reports that restoring has started.
                            MCUComm.sendToRestore(mActivity.getMediaManager());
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
        };
        dataItems.add(new NavDataItem(firstAdModel));

        //版本信息
        NavItemModel versionInfoModel = new NavItemModel();
        versionInfoModel.name = getResources().getString(R.string.version_info);
        // The message joins the app version read in onResume, the device version stored under
        // versionName and a fixed note; this dialog has no buttons and closes by tapping outside
        // it.
        versionInfoModel.mCallback = (dataItem, value, position) -> {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
            dialogBuilder
                    .withTitle(getResources().getString(R.string.versioninformation))
                    .withTitleColor("#FFFFFF")
                    .withDividerColor(getResources().getColor(R.color.gainsboro))
                    .withMessage("App版本号：" + versionName + "\n" +
                            getResources().getString(R.string.version_code_info) +
                            SharedPreferencesUtil.getString(mActivity, "versionName", "") + "\n" + getResources().getString(R.string.version_info_new))
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#00bff3")
                    .withIcon(getResources().getDrawable(R.mipmap.icon))
                    .isCancelableOnTouchOutside(true)
                    .withDuration(700)
                    .withEffect(Effectstype.Fall)
                    .show();
        };
        dataItems.add(new NavDataItem(versionInfoModel));

        // H2 或 ad-99d 增加电视关机选项
        if (SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "versionName", "").contains("H2") || SharedPreferencesUtil.getString(AppGlobals.getInstance().getApplication(), "deviceNameForToolBar", "").toLowerCase().contains("ad-99d")) {
            NavItemModel tvPOModel = new NavItemModel();
            tvPOModel.name = getResources().getString(R.string.off_TV20);
            tvPOModel.mCallback = (dataItem, value, position) -> {
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mActivity);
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
                        .setButton2Click(v -> {
                            dialogBuilder.dismiss();
                            // Power-off is sent after the dialog is dismissed, followed by the
                            // same five-second banner pattern as the restore entry.
                            MCUComm.sendToPoweroff(mActivity.getMediaManager());
                            Alerter.create(mActivity)
                                    .setTitle(getResources().getString(R.string.reminder_twe))
                                    .setText(getResources().getString(R.string.power_off_tv20))
                                    .setBackgroundColorRes(R.color.colorPrimary)
                                    .setDuration(5000)
                                    .show();

                        })
                        .setButton1Click(v -> dialogBuilder.dismiss())
                        .show();
            };
            dataItems.add(new NavDataItem(tvPOModel));
        }

        //刷新列表
        mAdapter.addItems(dataItems, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the package lookup throws, the stack trace is printed and versionName keeps its
        // previous value, which is null before the first successful lookup.
        try {
            versionName =
                    mActivity.getPackageManager().
                            getPackageInfo(mActivity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
