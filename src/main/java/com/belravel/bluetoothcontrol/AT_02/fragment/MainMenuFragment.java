/*
 * Shows the main menu, whose layout comes from getContentView, with an auto-playing banner of four
 * product images. initContentView caches the activity, configures the banner and starts it.
 * Tapping a slide picks the web address for that position and hands it to the system with a view
 * intent. The fragment also stores "isCreate_main" in preferences, 1 once the view is created and
 * 2 on destroy, and offers a connectivity check.
 */
package com.belravel.bluetoothcontrol.AT_02.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abby.xbanner.XBanner;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.app.BrowserActivity;
import com.belravel.bluetoothcontrol.fragment.BaseFragment;
import com.belravel.bluetoothcontrol.util.SharedPreferencesUtil;

/**
 * Function: main menu
 **/
public class MainMenuFragment extends BaseFragment {
    private BrowserActivity mActivity;

    private XBanner banner;
    /**
     * Slide order matters: indexes 0 to 3 here match the cases in onBannerClick.
     */
    int[] res = new int[]{
            R.drawable.at2300_advise, R.drawable.at01b_advise, R.drawable.hd7300hd_advise, R.drawable.ad_1_advise
    };
    /**
     * Kept across clicks, so a position outside 0 to 3 leaves the previous address in place.
     */
    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the menu as created; onDestroy overwrites the value with 2.
        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initContentView having run, since banner is only assigned there.
        banner.releaseBanner();
        SharedPreferencesUtil.putInt(mActivity, "isCreate_main", 2);
    }

    @Override
    public int getContentView() {
        return R.layout.main_menu_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initContentView(View view) {
        mActivity = (BrowserActivity) getActivity();
        banner = view.findViewById(R.id.banner);
        // Sets the selected and unselected indicator images at a size of 20 by 20, and switches
        // autoplay on.
        banner.setBannerTypes(0)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setImageRes(res).setUpIndicators(R.drawable.ic_selected, R.drawable.ic_unselected)
                .setUpIndicatorSize(20, 20)
                .setEllipsizeType(1)
                .isAutoPlay(true).setDelay(7000)
                .setBannerPageListener(new XBanner.BannerPageListener() {
                    @Override
                    public void onBannerClick(int position) {
                        switch (position) {
                            case 0:
                                uri = Uri.parse("http://www.shop.example/mobile/goods.php?id=835");
                                break;
                            case 1:
                                uri = Uri.parse("http://www.shop.example/mobile/goods.php?id=792");
                                break;
                            case 2:
                                uri = Uri.parse("http://www.shop.example/mobile/goods.php?id=844");
                                break;
                            case 3:
                                uri = Uri.parse("http://www.shop.example/mobile/goods.php?id=755");
                                break;
                        }
                        // startActivity on a fragment needs the fragment attached to an activity.
                        // uri is null only before the first recognised click.
                        if (uri != null && isAdded()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);//传入Uri来创建Intent
                            //启动意图
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onBannerIdle(int position) {
                    }

                    @Override
                    public void onBannerDragging(int position) {
                    }
                });
        // Starts the banner only after all options are set.
        banner.start();
    }

    public boolean checkNet() {
        // Needs mActivity, so call it only after initContentView. Returns false when there is no
        // active network or when that network is not connected.
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        super.setOnBackPressListener(onBackPressListener);
    }
}
