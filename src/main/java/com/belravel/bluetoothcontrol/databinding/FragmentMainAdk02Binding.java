/*
 * Wraps the fragment_main_adk02 layout and exposes eleven child views: a BottomBar, an
 * IndicatorSeekBar, three ImageViews, three TextViews, two LinearLayouts and a FrameLayout, plus
 * the root LinearLayout. Both inflate methods end in bind. bind finds every child once, in the
 * same order as the constructor parameters, and throws on the first one missing. So all eleven
 * public fields are set on any instance that is returned, and nothing is looked up again later.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class FragmentMainAdk02Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bottom bar widget from the com.roughike.bottombar library, looked up first in bind.
     */
    @NonNull
    public final BottomBar bottomBarTy;

    @NonNull
    public final ImageView ivVolumeTy;

    @NonNull
    public final LinearLayout llVolumeTy;

    @NonNull
    public final LinearLayout menuShowTy;

    @NonNull
    public final FrameLayout messageViewTy;

    @NonNull
    public final TextView modeinputTy;

    @NonNull
    public final TextView modeshowTy;

    @NonNull
    public final ImageView plusVolume;

    @NonNull
    public final ImageView reduceVolume;

    /**
     * Seek bar from the com.warkiz.widget IndicatorSeekBar library; bind checks it tenth, just
     * before volume_show.
     */
    @NonNull
    public final IndicatorSeekBar seekBarTy;

    @NonNull
    public final TextView volumeShow;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private FragmentMainAdk02Binding(@NonNull LinearLayout rootView,
            @NonNull BottomBar bottomBarTy,
            @NonNull ImageView ivVolumeTy,
            @NonNull LinearLayout llVolumeTy,
            @NonNull LinearLayout menuShowTy,
            @NonNull FrameLayout messageViewTy,
            @NonNull TextView modeinputTy,
            @NonNull TextView modeshowTy,
            @NonNull ImageView plusVolume,
            @NonNull ImageView reduceVolume,
            @NonNull IndicatorSeekBar seekBarTy,
            @NonNull TextView volumeShow) {
        this.rootView = rootView;
        this.bottomBarTy = bottomBarTy;
        this.ivVolumeTy = ivVolumeTy;
        this.llVolumeTy = llVolumeTy;
        this.menuShowTy = menuShowTy;
        this.messageViewTy = messageViewTy;
        this.modeinputTy = modeinputTy;
        this.modeshowTy = modeshowTy;
        this.plusVolume = plusVolume;
        this.reduceVolume = reduceVolume;
        this.seekBarTy = seekBarTy;
        this.volumeShow = volumeShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainAdk02Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and adds the root manually when asked. This keeps the
     * layout params from parent while leaving attaching to this method. attachToParent true with a
     * null parent ends in a NullPointerException from parent.addView.
     */
    @NonNull
    public static FragmentMainAdk02Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_adk02, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainAdk02Binding bind(@NonNull View rootView) {
        // Each lookup either succeeds or sets id and breaks out of the labeled block. The throw
        // after the block is therefore reached only on failure, and id always holds the ID of the
        // first absent view.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            BottomBar bottomBarTy = rootView.findViewById(R.id.bottomBar_ty);
            if (bottomBarTy == null) {
                id = R.id.bottomBar_ty;
                break missingId;
            }
            ImageView ivVolumeTy = rootView.findViewById(R.id.iv_volume_ty);
            if (ivVolumeTy == null) {
                id = R.id.iv_volume_ty;
                break missingId;
            }
            LinearLayout llVolumeTy = rootView.findViewById(R.id.ll_volume_ty);
            if (llVolumeTy == null) {
                id = R.id.ll_volume_ty;
                break missingId;
            }
            LinearLayout menuShowTy = rootView.findViewById(R.id.menu_show_ty);
            if (menuShowTy == null) {
                id = R.id.menu_show_ty;
                break missingId;
            }
            FrameLayout messageViewTy = rootView.findViewById(R.id.messageView_ty);
            if (messageViewTy == null) {
                id = R.id.messageView_ty;
                break missingId;
            }
            TextView modeinputTy = rootView.findViewById(R.id.modeinput_ty);
            if (modeinputTy == null) {
                id = R.id.modeinput_ty;
                break missingId;
            }
            TextView modeshowTy = rootView.findViewById(R.id.modeshow_ty);
            if (modeshowTy == null) {
                id = R.id.modeshow_ty;
                break missingId;
            }
            ImageView plusVolume = rootView.findViewById(R.id.plus_volume);
            if (plusVolume == null) {
                id = R.id.plus_volume;
                break missingId;
            }
            ImageView reduceVolume = rootView.findViewById(R.id.reduce_volume);
            if (reduceVolume == null) {
                id = R.id.reduce_volume;
                break missingId;
            }
            // Order decides which ID is reported: with both seekBar_ty and volume_show absent, the
            // loop of checks stops at seekBar_ty and the message names it, never volume_show.
            IndicatorSeekBar seekBarTy = rootView.findViewById(R.id.seekBar_ty);
            if (seekBarTy == null) {
                id = R.id.seekBar_ty;
                break missingId;
            }
            TextView volumeShow = rootView.findViewById(R.id.volume_show);
            if (volumeShow == null) {
                id = R.id.volume_show;
                break missingId;
            }
            // Reached only after all eleven checks pass. The root cast throws ClassCastException
            // if the layout's root is not a LinearLayout.
            return new FragmentMainAdk02Binding((LinearLayout) rootView, bottomBarTy, ivVolumeTy,
                    llVolumeTy, menuShowTy, messageViewTy, modeinputTy, modeshowTy, plusVolume,
                    reduceVolume, seekBarTy, volumeShow);
        }
        // getResourceName gives the package:type/name form of the ID, so the exception text names
        // the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
