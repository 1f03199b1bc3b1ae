/*
 * Implements a settings screen that switches the app language, shows a carousel of items that open
 * web pages, and wipes app data. The language choice is stored as an int under "isEn" in shared
 * preferences: 0 means the system locale, 1 simplified Chinese, 2 English. Changing the language
 * sets an AlarmManager alarm that relaunches LaunchActivity a few seconds later, then ends the
 * process so the new locale is applied on a fresh start. onCreate caches the host activity, and
 * onCreateView wires every widget, and the listeners all depend on that cached activity. The
 * data-reset paths clear app data through DataCleanManager, then either call the host's finishAPP
 * or schedule a relaunch and exit.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.google.android.material.textfield.TextInputLayout;
import com.tapadoo.alerter.Alerter;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.adapter.FancyCoverFlowSampleAdapter;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.app.LaunchActivity;
import com.belravel.bluetoothcontrol.bean.Device_TY;
import com.belravel.bluetoothcontrol.business.Device_TY_Bis;
import com.belravel.bluetoothcontrol.util.DataCleanManager;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.SnakeBarUtil;
import com.belravel.bluetoothcontrol.util.ToastUtil;

import java.util.List;
import java.util.Locale;

public class SettingsFragment extends Fragment {
    /**
     * Host activity cast once in onCreate; attaching this fragment to any other activity type
     * throws ClassCastException there. It serves as the Context for preferences, banners, dialogs
     * and restarts.
     */
    private BrowserActivity mActivity;
    private LinearLayout mMainview;
    private List<Device_TY> mListData;
    private TextView tv_resetdata;
    private Device_TY_Bis deviceTyBis;
    private TextInputLayout textinputlayout;
    private FancyCoverFlow fancyCoverFlow;
    /**
     * Page address chosen by the carousel click handler; only positions 0 through 6 assign it, so
     * any other position reuses whatever it last held.
     */
    private android.net.Uri uri;
    /**
     * Switch that picks English when checked and simplified Chinese when unchecked, restarting the
     * app either way.
     */
    private Switch LanButton;
    /**
     * Image that offers a full data reset followed by an automatic relaunch.
     */
    private ImageView LanButton1;
    /**
     * Spinner whose item position is used directly as the stored "isEn" code, so its entries must
     * be ordered default, Chinese, English.
     */
    private AppCompatSpinner mSpinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BrowserActivity) getActivity();
    }

    /**
     * Points the fragment's Resources configuration at English or simplified Chinese via the
     * deprecated updateConfiguration; nothing is persisted, so callers store "isEn" themselves.
     */
    private void set(boolean english){
        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if(english){
            config.locale = Locale.ENGLISH;
        }else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        getResources().updateConfiguration(config, dm);
    }
/**
 * Like the boolean form but also persists the code: 2 gives English, 1 simplified Chinese, and any
 * other value falls back to Locale.getDefault() and stores 0, so set(5) stores 0.
 */
private void set(int s){
    final Configuration config = getResources().getConfiguration();
    DisplayMetrics dm = this.getResources().getDisplayMetrics();
    if (s==2){
        config.locale = Locale.ENGLISH;
        SharedPreferencesUtil.putInt(mActivity,"isEn",2);
    }else if(s==1){
        config.locale = Locale.SIMPLIFIED_CHINESE;
        SharedPreferencesUtil.putInt(mActivity,"isEn",1);
    }else {
        config.locale =Locale.getDefault();
        SharedPreferencesUtil.putInt(mActivity,"isEn",0);
    }
    getResources().updateConfiguration(config, dm);
}

    /**
     * Applies the locale to the application context's Resources and also makes it the JVM default,
     * so later Locale.getDefault() calls return it; on API 24 and up it sets a one-entry
     * LocaleList as well. The Context returned by createConfigurationContext is not kept, so the
     * change that sticks comes from the final updateConfiguration call.
     */
    @SuppressWarnings("deprecation")
    private void setForEight(boolean english) {
        Resources resources = getActivity().getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        if (english) {
            configuration.locale = Locale.ENGLISH;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        configuration.setLocale(configuration.locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(configuration.locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            getActivity().getApplicationContext().createConfigurationContext(configuration);
        }
        Locale.setDefault(configuration.locale);
        resources.updateConfiguration(configuration, displayMetrics);

    }

    /**
     * Finishes the host, then kills the process and exits with status 2, so no code after this
     * call runs; each restart path sets its alarm before calling it because nothing in the process
     * survives.
     */
    public void finishActivity() {
        mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Business singleton for the device records, fetched with the host as context.
        deviceTyBis = Device_TY_Bis.getInstance(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mMainview = (LinearLayout) inflater.inflate(R.layout.content_setting, container, false);
        LanButton = mMainview.findViewById(R.id.switch_sllms_setting);
        mSpinner = mMainview.findViewById(R.id.language_spinner);
        fancyCoverFlow = mMainview.findViewById(R.id.fancyCoverFlow);
        // Carousel styling: unselected items are drawn at 40% opacity and half size with 35
        // spacing and no rotation; selection starts on the second item.
        FancyCoverFlowSampleAdapter adapter =new FancyCoverFlowSampleAdapter(mActivity);
        fancyCoverFlow.setAdapter(adapter);
        fancyCoverFlow.setUnselectedAlpha(0.4f);
        fancyCoverFlow.setUnselectedScale(0.5f);
        fancyCoverFlow.setSpacing(35);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setScaleDownGravity(0.5f);
        fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
        fancyCoverFlow.setSelection(1);
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each carousel position maps to a fixed product page, opened by whatever app
                // handles ACTION_VIEW.
                if(position==0){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=835");
                }else if(position==1){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=792");
                }else if(position==2){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=844");
                }else if(position==3){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=787");
                }else if(position==4){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=755");
                }else if(position==5){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=828");
                }else if(position==6){
                    uri=android.net.Uri.parse("http://shop.example/mobile/goods.php?id=821");
                }if (isAdded()){
                    Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }
        });
        LanButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores toggles that arrive while the fragment is detached, since the restart
                // code needs the host activity.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                // Checked means English: the fragment's resources switch at once, code 2 is stored
                // for the next launch, and the banner text is fixed English.
                if (isChecked) {
                    set(true);
                    SharedPreferencesUtil.putInt(mActivity, "isEn", 2);
                    Alerter.create(mActivity)
                            .setTitle("Warm prompt")
                            .setText("Language setting has been applied successfully, the app will restart after 3 s to take effect")
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                    // Disabling the switch stops a second toggle from queuing another restart
                    // during the 2 s delay.
                    LanButton.setEnabled(false);
                    // Handler() binds to the calling thread's looper, the main thread here. After
                    // 2000 ms an RTC alarm is set for 3000 ms later, "first_open" is stored as
                    // false, and the process ends, so the relaunch comes about 3 s after the exit.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mActivity.getApplication().getApplicationContext(), LaunchActivity.class);
                            PendingIntent restartIntent = PendingIntent.getActivity(mActivity.getApplication().getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager mgr = (AlarmManager) mActivity.getApplication().getSystemService(Context.ALARM_SERVICE);
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent);
                            SharedPreferencesUtil.putBoolean(mActivity, "first_open", false);
                            finishActivity();
                        }
                    }, 2000);
                }else {
                    set(false);
                    Alerter.create(mActivity)
                            .setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.isChangLanuage))
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                    SharedPreferencesUtil.putInt(mActivity, "isEn",1);
                    LanButton.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mActivity.getApplication().getApplicationContext(), LaunchActivity.class);
                            PendingIntent restartIntent = PendingIntent.getActivity(mActivity.getApplication().getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                            AlarmManager mgr = (AlarmManager) mActivity.getApplication().getSystemService(Context.ALARM_SERVICE);
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent);
                            SharedPreferencesUtil.putBoolean(mActivity, "first_open", false);
                            finishActivity();
                        }
                    }, 2000);
                }
            }
        });
        // Tapping this text opens the confirmation dialog built in clearAllData.
        tv_resetdata = (TextView) mMainview.findViewById(R.id.resetdata);
        tv_resetdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllData();
            }
        });
        textinputlayout = (TextInputLayout) mMainview.findViewById(R.id.textInputLayout);
        // The stored code selects the matching entry before the listener is attached; when the
        // spinner later reports that entry, position equals the stored code and onItemSelected
        // does nothing.
        mSpinner.setSelection(SharedPreferencesUtil.getint(mActivity,"isEn", Integer.valueOf(0)).intValue());
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Rereading the stored code lets reselecting the current entry fall through with
                // no action.
                int isEn = SharedPreferencesUtil.getint(mActivity, "isEn", Integer.valueOf(0));
                Log.i("aapp", "onItemSelected: "+Locale.getDefault().getCountry());
                if (isEn!=position) {
                    if (mActivity == null || !isAdded()) {
                        return;
                    }
                    // Choosing Chinese stores 1 at once; if the system region is CN or TW and the
                    // previous code was 0, it returns without a banner or restart.
                    if (position==1) {
                        SharedPreferencesUtil.putInt(mActivity, "isEn", 1);
                        if ((Locale.getDefault().getCountry().equals("CN")||Locale.getDefault().getCountry().equals("TW"))&&isEn==0){
                            return;
                        }
                    }
                    else if(position==2) {
                        SharedPreferencesUtil.putInt(mActivity, "isEn", 2);
                        if (Locale.getDefault().getCountry().equals("US")&&isEn==0){
                            return;
                        }
                    }
                    else if(position==0) {
                        SharedPreferencesUtil.putInt(mActivity, "isEn",0);
                        if ((Locale.getDefault().getCountry().equals("CN")||Locale.getDefault().getCountry().equals("TW"))&&isEn==1){
                            return;
                        }
                        if (Locale.getDefault().getCountry().equals("US")&&isEn==2){
                            return;
                        }
                    }

                    // No locale is set here, so the banner uses the current language; the new
                    // choice is read from the preference after relaunch.
                    Alerter.create(mActivity)
                            .setTitle(getResources().getString(R.string.reminder_twe))
                            .setText(getResources().getString(R.string.isChangLanuage))
                            .setBackgroundColorRes(R.color.colorPrimary)
                            .setDuration(2000)
                            .show();
                    // After 2 s this sets an alarm 1 s ahead, naming LaunchActivity by class-name
                    // string, and exits without finishing the activity first. A fresh Intent has
                    // no flags, so the OR yields just FLAG_IMMUTABLE.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClassName(mActivity.getPackageName(), "com.belravel.bluetoothcontrol.app.LaunchActivity");
                            PendingIntent restartIntent = PendingIntent.getActivity(mActivity, 0, intent, intent.getFlags() | PendingIntent.FLAG_IMMUTABLE);
                            android.app.AlarmManager mgr = (android.app.AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
                            mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                            System.exit(2);//结束程序

                        }
                    }, 2000);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        LanButton1= mMainview.findViewById(R.id.switch_sllms_setting1);
// Tapping the image shows the snackbar helper's reset prompt; only its action button starts the
// reset.
LanButton1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        SnakeBarUtil.IndefiniteSnackbar(mMainview,getResources().getString(R.string.isResetapp), 4000, 1)
                .setActionTextColor(getResources().getColor(R.color.lightcoral))
                .setAction(getResources().getString(R.string.isKonw), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order matters: the data is cleared and a relaunch alarm set 6 s ahead,
                        // then 3 s later "first_open" is stored as true and the process ends, so
                        // the relaunch comes about 3 s after exit. The flag is written after the
                        // cleanup call.
                        ToastUtil.show(mActivity,getResources().getString(R.string.restart_app));
                        DataCleanManager.cleanApplicationData(mActivity);
                        Intent intent = new Intent(mActivity.getApplicationContext(), LaunchActivity.class);
                        PendingIntent restartIntent = PendingIntent.getActivity(mActivity.getApplicationContext().getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager mgr = (AlarmManager) mActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 6000, restartIntent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferencesUtil.putBoolean(mActivity, "first_open", true);
                                finishActivity();
                            }
                        },3000);
                    }
                }).show();
    }
});

        return mMainview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 清除所有数据
     */
    private void clearAllData() {
        // Confirmation dialog for wiping data: the positive button clears application data and
        // hands shutdown to the host's finishAPP, and the negative button has no listener, so it
        // only dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle(getResources().getString(R.string.reminder_twe))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getResources().getString(R.string.clean_alldata))
                .setPositiveButton(getResources().getString(R.string.action_submit),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DataCleanManager.cleanApplicationData(mActivity);
                                mActivity.finishAPP();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.action_cancel), null)
                .create().show();
    }
/**
 * Shows a banner, then 2 s later sets a LaunchActivity alarm 3 s ahead, stores "first_open" as
 * false and ends the process. Type 2 uses fixed English banner text, type 1 uses the resource
 * strings, and any other type does nothing; the guard skips all of it when the fragment is
 * detached.
 */
private void reStartActivity(int type) {
    if (mActivity == null || !isAdded()) return;
    if (type == 2)
    {
        Alerter.create(mActivity)
                .setTitle("Warm prompt")
                .setText("Language setting has been applied successfully, the app will restart after 3 s to take effect")
                .setBackgroundColorRes(R.color.colorPrimary)
                .setDuration(2000)
                .show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity.getApplication().getApplicationContext(), LaunchActivity.class);
                PendingIntent restartIntent = PendingIntent.getActivity(mActivity.getApplication().getApplicationContext(), 0, intent, 0);
                AlarmManager mgr = (AlarmManager) mActivity.getApplication().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent);
                SharedPreferencesUtil.putBoolean(mActivity, "first_open", false);
                finishActivity();
            }
        }, 2000);
    }
    else if (type == 1) {
        Alerter.create(mActivity)
                .setTitle(getResources().getString(R.string.reminder_twe))
                .setText(getResources().getString(R.string.isChangLanuage))
                .setBackgroundColorRes(R.color.colorPrimary)
                .setDuration(2000)
                .show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity.getApplication().getApplicationContext(), LaunchActivity.class);
                PendingIntent restartIntent = PendingIntent.getActivity(mActivity.getApplication().getApplicationContext(), 0, intent, 0);
                AlarmManager mgr = (AlarmManager) mActivity.getApplication().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent);
                SharedPreferencesUtil.putBoolean(mActivity, "first_open", false);
                finishActivity();
            }
        }, 2000);
    }

}

}
