/*
 * Binds main_left_fragment, a LinearLayout root holding a ScrollView, inner layouts, images, a
 * device-name text and four included sub-layouts. Four fields are bindings rather than views. For
 * each include, bind finds its root by the include's ID and passes it to that layout's own bind,
 * so the inner children are resolved within that subtree only. inflate delegates to bind. A
 * missing ID here ends in a NullPointerException naming it, and any exception raised by a nested
 * bind propagates unchanged.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MainLeftFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is a binding over the included layout, not a View. Its root view is reached
     * through getRoot on this field.
     */
    @NonNull
    public final SlidingItemA2dpmusicBinding a2dpBtnLayout;

    @NonNull
    public final SlidingItemConnectionBinding addDeviceBtnLayout;

    @NonNull
    public final ImageView bgFindFind;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final ImageView leftLogoText;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final RelativeLayout llRoot1;

    /**
     * Also a nested binding, built from the view found at my_device.
     */
    @NonNull
    public final SlidingItemMydeviceBinding myDevice;

    @NonNull
    public final SlidingItemOtaBinding otaBtnLayout;

    @NonNull
    public final ScrollView scoll;

    private MainLeftFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull SlidingItemA2dpmusicBinding a2dpBtnLayout,
            @NonNull SlidingItemConnectionBinding addDeviceBtnLayout,
            @NonNull ImageView bgFindFind, @NonNull TextView deviceName,
            @NonNull ImageView leftLogoText, @NonNull LinearLayout llRoot,
            @NonNull RelativeLayout llRoot1, @NonNull SlidingItemMydeviceBinding myDevice,
            @NonNull SlidingItemOtaBinding otaBtnLayout, @NonNull ScrollView scoll) {
        this.rootView = rootView;
        this.a2dpBtnLayout = a2dpBtnLayout;
        this.addDeviceBtnLayout = addDeviceBtnLayout;
        this.bgFindFind = bgFindFind;
        this.deviceName = deviceName;
        this.leftLogoText = leftLogoText;
        this.llRoot = llRoot;
        this.llRoot1 = llRoot1;
        this.myDevice = myDevice;
        this.otaBtnLayout = otaBtnLayout;
        this.scoll = scoll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainLeftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false so it returns this layout's root; parent
     * only provides layout params. addView then attaches it on request, and attachToParent true
     * with a null parent throws a NullPointerException.
     */
    @NonNull
    public static MainLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_left_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order, interleaving plain lookups with nested binds. A failure inside an
     * included layout therefore stops the method before any later ID is examined.
     */
    @NonNull
    public static MainLeftFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.a2dpBtnLayout;
            // The include is fetched as a plain View with no cast, because only the nested bind
            // below works with its contents.
            View a2dpBtnLayout = rootView.findViewById(id);
            if (a2dpBtnLayout == null) {
                break missingId;
            }
            // Runs right after its own root is found. Anything it throws leaves this method
            // immediately, so a later missing ID such as bg_find_find is never reported in that
            // case.
            SlidingItemA2dpmusicBinding binding_a2dpBtnLayout = SlidingItemA2dpmusicBinding.bind(a2dpBtnLayout);

            id = R.id.addDeviceBtnLayout;
            View addDeviceBtnLayout = rootView.findViewById(id);
            if (addDeviceBtnLayout == null) {
                break missingId;
            }
            // Built the same way from the addDeviceBtnLayout subtree, before bg_find_find is
            // looked up.
            SlidingItemConnectionBinding binding_addDeviceBtnLayout = SlidingItemConnectionBinding.bind(addDeviceBtnLayout);

            id = R.id.bg_find_find;
            ImageView bgFindFind = rootView.findViewById(id);
            if (bgFindFind == null) {
                break missingId;
            }

            id = R.id.deviceName;
            TextView deviceName = rootView.findViewById(id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.left_logo_text;
            ImageView leftLogoText = rootView.findViewById(id);
            if (leftLogoText == null) {
                break missingId;
            }

            id = R.id.llRoot;
            LinearLayout llRoot = rootView.findViewById(id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.llRoot1;
            RelativeLayout llRoot1 = rootView.findViewById(id);
            if (llRoot1 == null) {
                break missingId;
            }

            id = R.id.my_device;
            View myDevice = rootView.findViewById(id);
            if (myDevice == null) {
                break missingId;
            }
            // Again a nested bind, from the my_device root. It runs before otaBtnLayout is looked
            // up.
            SlidingItemMydeviceBinding binding_myDevice = SlidingItemMydeviceBinding.bind(myDevice);

            id = R.id.otaBtnLayout;
            View otaBtnLayout = rootView.findViewById(id);
            if (otaBtnLayout == null) {
                break missingId;
            }
            // The last nested bind. Only scoll is checked after it.
            SlidingItemOtaBinding binding_otaBtnLayout = SlidingItemOtaBinding.bind(otaBtnLayout);

            id = R.id.scoll;
            ScrollView scoll = rootView.findViewById(id);
            if (scoll == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast. The root stands apart from llRoot,
            // which is a separate child found by ID.
            return new MainLeftFragmentBinding((LinearLayout) rootView, binding_a2dpBtnLayout,
                    binding_addDeviceBtnLayout, bgFindFind, deviceName, leftLogoText, llRoot,
                    llRoot1, binding_myDevice, binding_otaBtnLayout, scoll);
        }
        // id holds whichever lookup in this method failed; failures inside the nested binds never
        // reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
