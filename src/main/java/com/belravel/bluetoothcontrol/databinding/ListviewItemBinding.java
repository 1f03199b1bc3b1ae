/*
 * Holds direct references to the five child views of the listview_item layout, whose root is a
 * LinearLayout, so a caller can fill in one row without repeated view lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up every required child by ID and
 * builds the holder only when all of them are found. If any is absent, it throws a
 * NullPointerException naming the first missing ID. The one-argument inflate returns a detached
 * tree and leaves attaching it to the caller.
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

public final class ListviewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAnimal;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView musicAritst;

    @NonNull
    public final TextView musicName;

    @NonNull
    public final TextView musicTime;

    /**
     * Private, so every instance comes through bind, which has already confirmed that no argument
     * is null.
     */
    private ListviewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnimal,
            @NonNull ImageView ivSelect, @NonNull TextView musicAritst,
            @NonNull TextView musicName, @NonNull TextView musicTime) {
        this.rootView = rootView;
        this.ivAnimal = ivAnimal;
        this.ivSelect = ivSelect;
        this.musicAritst = musicAritst;
        this.musicName = musicName;
        this.musicTime = musicTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attach set to false, so it returns the layout's own root
     * rather than the parent, while still using parent to build the root's layout params.
     * Attaching is then done by addView. Passing attachToParent as true with a null parent throws
     * a NullPointerException at addView.
     */
    @NonNull
    public static ListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several IDs are absent only the first is reported, for
     * example iv_animal before iv_select. findViewById also matches rootView itself. The final
     * cast needs a LinearLayout root, or a ClassCastException is thrown.
     */
    @NonNull
    public static ListviewItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.iv_animal;
            ImageView ivAnimal = rootView.findViewById(id);
            if (ivAnimal == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.musicAritst;
            TextView musicAritst = rootView.findViewById(id);
            if (musicAritst == null) {
                break missingId;
            }

            id = R.id.musicName;
            TextView musicName = rootView.findViewById(id);
            if (musicName == null) {
                break missingId;
            }

            id = R.id.musicTime;
            TextView musicTime = rootView.findViewById(id);
            if (musicTime == null) {
                break missingId;
            }

            return new ListviewItemBinding((LinearLayout) rootView, ivAnimal, ivSelect, musicAritst,
                    musicName, musicTime);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
