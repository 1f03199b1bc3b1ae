/*
 * Binds main_state, a RelativeLayout title bar holding a left ImageButton and a title TextView.
 * inflate builds the tree and hands it to bind. bind resolves both children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MainStateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton ivTitleBtnLeft;

    @NonNull
    public final TextView tempTitle;

    private MainStateBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton ivTitleBtnLeft, @NonNull TextView tempTitle) {
        this.rootView = rootView;
        this.ivTitleBtnLeft = ivTitleBtnLeft;
        this.tempTitle = tempTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attach set to false, so it returns the bar's root and not the parent.
     * addView does the attaching when requested, and a true flag with a null parent throws a
     * NullPointerException.
     */
    @NonNull
    public static MainStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ivTitleBtnLeft is checked before tempTitle, so if both are missing, only ivTitleBtnLeft is
     * named.
     */
    @NonNull
    public static MainStateBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.ivTitleBtnLeft;
            // The match must be an ImageButton; a view of another type here gives a
            // ClassCastException rather than the missing-view error.
            ImageButton ivTitleBtnLeft = rootView.findViewById(id);
            if (ivTitleBtnLeft == null) {
                break missingId;
            }

            id = R.id.tempTitle;
            TextView tempTitle = rootView.findViewById(id);
            if (tempTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new MainStateBinding((RelativeLayout) rootView, ivTitleBtnLeft, tempTitle);
        }
        // id still holds the ID whose lookup failed, because the break leaves it unchanged.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
