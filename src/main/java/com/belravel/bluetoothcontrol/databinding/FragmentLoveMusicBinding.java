/*
 * Wraps the fragment_love_music layout, whose root is a FrameLayout; no child views are held by
 * ID, so binding only checks and casts the root.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentLoveMusicBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentLoveMusicBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoveMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the root is inflated unattached and
     * then added with parent.addView.
     */
    @NonNull
    public static FragmentLoveMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_love_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does no child lookups. A null root is rejected with a NullPointerException whose message is
     * rootView, and a root that is not a FrameLayout fails the cast with ClassCastException.
     */
    @NonNull
    public static FragmentLoveMusicBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentLoveMusicBinding((FrameLayout) rootView);
    }
}
