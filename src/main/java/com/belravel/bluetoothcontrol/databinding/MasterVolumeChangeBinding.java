/*
 * Binds master_volume_change, a LinearLayout root for a volume control: a volume icon, plus and
 * minus images, an IndicatorSeekBar from the warkiz library, a text view and an inner
 * LinearLayout. inflate builds the tree and passes it to bind. bind resolves each child by ID in
 * field order and throws a NullPointerException naming the first one absent. All references are
 * fixed when bind returns, so the holder only exposes views and keeps no volume value of its own.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class MasterVolumeChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivVolume;

    /**
     * A child LinearLayout found by ll_volume. It is separate from rootView, which is the outer
     * root.
     */
    @NonNull
    public final LinearLayout llVolume;

    @NonNull
    public final ImageView plusVolume;

    @NonNull
    public final ImageView reduceVolume;

    /**
     * Typed as the library's IndicatorSeekBar, so its own API is available without a cast.
     */
    @NonNull
    public final IndicatorSeekBar seekBar;

    @NonNull
    public final TextView volumeShow;

    private MasterVolumeChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVolume,
            @NonNull LinearLayout llVolume, @NonNull ImageView plusVolume,
            @NonNull ImageView reduceVolume, @NonNull IndicatorSeekBar seekBar,
            @NonNull TextView volumeShow) {
        this.rootView = rootView;
        this.ivVolume = ivVolume;
        this.llVolume = llVolume;
        this.plusVolume = plusVolume;
        this.reduceVolume = reduceVolume;
        this.seekBar = seekBar;
        this.volumeShow = volumeShow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MasterVolumeChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false so it returns the volume layout's root;
     * parent only shapes its layout params. addView then attaches it on request, which needs a
     * non-null parent.
     */
    @NonNull
    public static MasterVolumeChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.master_volume_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is iv_volume, ll_volume, plus_volume, reduce_volume, seekBar, volume_show. With
     * several IDs missing, the earliest in that order appears in the exception.
     */
    @NonNull
    public static MasterVolumeChangeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.iv_volume;
            ImageView ivVolume = rootView.findViewById(id);
            if (ivVolume == null) {
                break missingId;
            }

            id = R.id.ll_volume;
            LinearLayout llVolume = rootView.findViewById(id);
            if (llVolume == null) {
                break missingId;
            }

            id = R.id.plus_volume;
            ImageView plusVolume = rootView.findViewById(id);
            if (plusVolume == null) {
                break missingId;
            }

            id = R.id.reduce_volume;
            ImageView reduceVolume = rootView.findViewById(id);
            if (reduceVolume == null) {
                break missingId;
            }

            // The view with ID seekBar must be an IndicatorSeekBar; a plain SeekBar there would
            // throw a ClassCastException on assignment.
            id = R.id.seekBar;
            IndicatorSeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.volume_show;
            TextView volumeShow = rootView.findViewById(id);
            if (volumeShow == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new MasterVolumeChangeBinding((LinearLayout) rootView, ivVolume, llVolume,
                    plusVolume, reduceVolume, seekBar, volumeShow);
        }
        // The failed ID is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
