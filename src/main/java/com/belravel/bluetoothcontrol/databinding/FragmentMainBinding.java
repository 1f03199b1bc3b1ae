/*
 * Wraps the fragment_main layout: a toolbar with a title TextView, two ImageViews, a FrameLayout,
 * and the root LinearLayout. The root is exposed both through getRoot and as llSlidingmenu. Both
 * inflate methods end in bind, which finds the children in a fixed order and throws on the first
 * one missing. The sliding menu field is not looked up at all; it is the root itself.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMenuImage;

    @NonNull
    public final ImageView ivRemote;

    /**
     * Same object as rootView: bind stores the root here instead of searching for a child. Layout
     * changes made through this field act on the whole layout.
     */
    @NonNull
    public final LinearLayout llSlidingmenu;

    @NonNull
    public final FrameLayout mainFragment;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    private FragmentMainBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivMenuImage,
            @NonNull ImageView ivRemote,
            @NonNull LinearLayout llSlidingmenu,
            @NonNull FrameLayout mainFragment,
            @NonNull TextView title,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.ivMenuImage = ivMenuImage;
        this.ivRemote = ivRemote;
        this.llSlidingmenu = llSlidingmenu;
        this.mainFragment = mainFragment;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root to parent only when attachToParent is true; a null
     * parent in that case makes parent.addView throw a NullPointerException.
     */
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // id is set only on the break paths, so the throw after the labeled block always reports
        // the first view that was not found.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            ImageView ivMenuImage = rootView.findViewById(R.id.iv_menu_image);
            if (ivMenuImage == null) {
                id = R.id.iv_menu_image;
                break missingId;
            }
            ImageView ivRemote = rootView.findViewById(R.id.iv_remote);
            if (ivRemote == null) {
                id = R.id.iv_remote;
                break missingId;
            }
            // There is no lookup and no null check here. A root that is not a LinearLayout throws
            // ClassCastException at this cast, before main_fragment is searched for.
            LinearLayout llSlidingmenu = (LinearLayout) rootView;
            FrameLayout mainFragment = rootView.findViewById(R.id.main_fragment);
            if (mainFragment == null) {
                id = R.id.main_fragment;
                break missingId;
            }
            TextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }
            // Toolbar here is the androidx appcompat class, so a view with this ID of another
            // Toolbar type fails the assignment with ClassCastException.
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }
            // Root and llSlidingmenu are passed as the same reference, so both fields point to one
            // view.
            return new FragmentMainBinding((LinearLayout) rootView, ivMenuImage, ivRemote,
                    llSlidingmenu, mainFragment, title, toolbar);
        }
        // With, say, title and toolbar both absent, the message names title, because it is checked
        // before toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
