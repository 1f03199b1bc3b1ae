/*
 * Runs the splash screen: it resets a set of stored preference values, shows a randomly chosen
 * launch image, requests runtime permissions, then fades the image in and moves on. One fade
 * animator ties the flow together: it is started when the permissions are already held, on devices
 * below Android 6.0, when the request is granted or denied, and when an activity result returns.
 * Its end listener opens the guide screen or the browser screen depending on the stored first_open
 * flag and then finishes this activity. The back key is consumed while the splash shows, and
 * onDestroy detaches the animator's listeners before cancelling it.
 */
package com.belravel.bluetoothcontrol.app;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *   Filename:  LaunchActivity.java
 */
public class LaunchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
    public static final int RC_STORAGE_AND_LOCATION = 1;
    private ObjectAnimator objectAnimator;
    private Intent intent;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        Context context = getApplicationContext();
        // Each launch overwrites these keys with fixed start values, so values stored during a
        // previous run don't carry into this one.
        SharedPreferencesUtil.putString(context,"Mac","0");
        SharedPreferencesUtil.putString(context,"deviceadress","0");
        SharedPreferencesUtil.putInt(context,"currentMode_at",-1);
        SharedPreferencesUtil.putInt(context,"currentMode_ty",-1);
        SharedPreferencesUtil.putInt(context,"currentMode_tv",-1);
        SharedPreferencesUtil.putInt(context,"isStop",0);
        SharedPreferencesUtil.putInt(context,"fromBlueFor",0);
        SharedPreferencesUtil.putInt(context,"isLoveMode",-1);
        SharedPreferencesUtil.putInt(context,"BTtoNopc",0);
        SharedPreferencesUtil.putInt(context,"ispC",0);
        SharedPreferencesUtil.putInt(context,"isPcTOuSB",-1);
        SharedPreferencesUtil.putInt(context,"BT",-1);
        SharedPreferencesUtil.putInt(context,"isU",-1);
        SharedPreferencesUtil.putInt(context,"isdetectionU",0);
        SharedPreferencesUtil.putInt(context,"istoBTforEF",0);
        SharedPreferencesUtil.putInt(context,"isHiddenForef",0);
        SharedPreferencesUtil.putInt(context,"isdetectionPC",0);
        SharedPreferencesUtil.putInt(context,"obtainVersionOk",0);
        SharedPreferencesUtil.putInt(context,"version_ok",1);
        SharedPreferencesUtil.putInt(context,"isNeedRestore",0);
        SharedPreferencesUtil.putBoolean(context,"isSeacherOver",false);
        SharedPreferencesUtil.putBoolean(context,"isDeleteOk",false);
        SharedPreferencesUtil.putInt(context,"isOldVersion",0);
        SharedPreferencesUtil.putBoolean(context,"hasPc",false);//检测Pc
        SharedPreferencesUtil.putBoolean(context,"hasU",false);//检测U盘
        SharedPreferencesUtil.putBoolean(context,"hasSd",false);
        // nextInt(3) yields 0, 1 or 2, one index for each of the three entries in the image arrays
        // below.
        Random random = new Random();
        imageView = (ImageView)findViewById(R.id.iv_bg);
        boolean net = Utils.checkNet(context);
        // Both branches load one of the same three local images; for example, nextInt returning 2
        // loads the third entry.
        if(net){
            int [] localImages ={R.mipmap.lancher2, R.mipmap.lancher1, R.mipmap.lancher4};
            String[] netWorkResources = {
                    "http://launcher.example:8080/test/lancher1.jpg", "http://launcher.example:8080/test/lancher2.jpg", "http://launcher.example:8080/test/lancher4.jpg"};
            Glide.with(context)  //随机选取一张本地启动图
                            .load(localImages[random.nextInt(3)])
                            .skipMemoryCache(true)//跳过内存，让Glide每次都重新加载图片
                            .into(imageView);
        }else{
            int[] offlineImages = {R.mipmap.lancher2, R.mipmap.lancher1, R.mipmap.lancher4};
            Glide.with(context)  //随机选取一张本地启动图
                    .load(offlineImages[random.nextInt(3)])
                    .skipMemoryCache(true)//跳过内存，让Glide每次都重新加载图片
                    .into(imageView);
        }
        // Fades the launch image from 40 percent to full opacity in a straight line over 3000 ms.
        objectAnimator = ObjectAnimator.ofFloat(imageView,"alpha",0.4f,1f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(3000);
        // This call may start the animator at once, but the end listener is attached on the next
        // statement, synchronously and before any frame runs, so the navigation still fires.
        methodRequiresTwoPermission();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Defaults to true when the key was never written, so a fresh install opens the
                // guide screen.
                boolean isFirstOpen = SharedPreferencesUtil.getBoolean(getApplicationContext(),"first_open",true);
                if (isFirstOpen) {
                    intent = new Intent(LaunchActivity.this, WelcomeGuideActivity.class);
                } else {
                    intent = new Intent(LaunchActivity.this, BrowserActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back on the next screen
                // doesn't return here.
                finish();
            }
        });
    }

    // 监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the splash can't be left before the fade ends.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            //不执行父类点击事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @AfterPermissionGranted(RC_STORAGE_AND_LOCATION)
    private void methodRequiresTwoPermission() {
        // Below Android 6.0 permissions are granted at install time, so the fade starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest
                    .permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.REQUEST_INSTALL_PACKAGES};
            if (EasyPermissions.hasPermissions(this, perms)) {
                objectAnimator.start();
            } else {
                // Shows the rationale text and asks for the permissions; the answer arrives
                // through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.permission_cus_msg),
                        RC_STORAGE_AND_LOCATION,
                        perms);
            }
        } else {
            objectAnimator.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports it through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("TAG", "onPermissionsGranted: ");
         objectAnimator.start();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("TAG", "onPermissionsDenied: ");
        // A denial still starts the fade, so the app moves on without the permissions.
        objectAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result restarts the fade, so the splash doesn't stay stuck on its first
        // frame.
        objectAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are removed before cancel because cancelling also delivers onAnimationEnd,
        // which would otherwise start the next screen from an activity that is being destroyed.
        objectAnimator.removeAllUpdateListeners();
        objectAnimator.removeAllListeners();
        objectAnimator.cancel();
    }
}
