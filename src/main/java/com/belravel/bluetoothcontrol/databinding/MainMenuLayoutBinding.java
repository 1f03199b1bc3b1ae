/*
 * Binds main_menu_layout, whose root RelativeLayout holds an XBanner from the xbanner library.
 * inflate builds the tree and passes it to bind. bind only has to look up the banner, since rlMenu
 * is the root itself. When banner is absent, bind throws a NullPointerException naming it.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.abby.xbanner.XBanner;
import com.belravel.bluetoothcontrol.R;

public final class MainMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final XBanner banner;

    /**
     * Same object as rootView; bind assigns it from the root without a lookup.
     */
    @NonNull
    public final RelativeLayout rlMenu;

    private MainMenuLayoutBinding(@NonNull RelativeLayout rootView, @NonNull XBanner banner,
            @NonNull RelativeLayout rlMenu) {
        this.rootView = rootView;
        this.banner = banner;
        this.rlMenu = rlMenu;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false, so the returned view is the menu root.
     * addView attaches it only when asked, and needs a non-null parent in that case.
     */
    @NonNull
    public static MainMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainMenuLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.banner;
            // The view matched by banner must be an XBanner, or this assignment throws a
            // ClassCastException.
            XBanner banner = rootView.findViewById(id);
            if (banner == null) {
                break missingId;
            }

            // Casting the root here means a non-RelativeLayout root fails only after the banner
            // lookup has succeeded.
            RelativeLayout rlMenu = (RelativeLayout) rootView;

            return new MainMenuLayoutBinding((RelativeLayout) rootView, banner, rlMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
