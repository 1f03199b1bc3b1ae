/*
 * Wraps the fragment_mode_choice_at2300 layout, a root LinearLayout holding one RecyclerView. Both
 * inflate methods end in bind, which throws if the RecyclerView is absent, so the field is set on
 * any instance that is returned.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentModeChoiceAt2300Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    private FragmentModeChoiceAt2300Binding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModeChoiceAt2300Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent; the root is inflated unattached and added
     * with parent.addView afterwards.
     */
    @NonNull
    public static FragmentModeChoiceAt2300Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mode_choice_at2300, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one view to find, a single check replaces the labeled block: when recycler is
     * absent, the message names it directly. Otherwise the root is cast, which throws
     * ClassCastException if it is not a LinearLayout.
     */
    @NonNull
    public static FragmentModeChoiceAt2300Binding bind(@NonNull View rootView) {
        RecyclerView recycler = rootView.findViewById(R.id.recycler);
        if (recycler == null) {
            String missingId = rootView.getResources().getResourceName(R.id.recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentModeChoiceAt2300Binding((LinearLayout) rootView, recycler);
    }
}
