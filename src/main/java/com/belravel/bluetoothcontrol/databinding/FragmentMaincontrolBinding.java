/*
 * Wraps the fragment_maincontrol layout: a Material TabLayout and a CustomViewPager inside a root
 * LinearLayout. Both inflate methods end in bind. bind looks up the tab layout and then the pager,
 * and throws on the first one missing, so both fields are set on any instance that is returned.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.CustomViewPager;

public final class FragmentMaincontrolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabLayout tabMainControl;

    @NonNull
    public final CustomViewPager vpMainControl;

    private FragmentMaincontrolBinding(@NonNull LinearLayout rootView,
            @NonNull TabLayout tabMainControl,
            @NonNull CustomViewPager vpMainControl) {
        this.rootView = rootView;
        this.tabMainControl = tabMainControl;
        this.vpMainControl = vpMainControl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMaincontrolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; the root is added to it afterwards,
     * and only when attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static FragmentMaincontrolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_maincontrol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMaincontrolBinding bind(@NonNull View rootView) {
        // The labeled block turns each failed lookup into a break that carries the missing ID to
        // the throw below; a normal exit happens only through the return.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            TabLayout tabMainControl = rootView.findViewById(R.id.tab_mainControl);
            if (tabMainControl == null) {
                id = R.id.tab_mainControl;
                break missingId;
            }
            // findViewById is generic, so assigning the result casts it; a view with this ID that
            // is not a CustomViewPager throws ClassCastException instead of returning null.
            CustomViewPager vpMainControl = rootView.findViewById(R.id.vp_mainControl);
            if (vpMainControl == null) {
                id = R.id.vp_mainControl;
                break missingId;
            }
            return new FragmentMaincontrolBinding((LinearLayout) rootView, tabMainControl,
                    vpMainControl);
        }
        // If both views are absent, the message names tab_mainControl, because it is looked up
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
