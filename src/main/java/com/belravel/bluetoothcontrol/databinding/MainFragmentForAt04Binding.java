/*
 * Binds main_fragment_for_at04, a FrameLayout root that holds one FragmentContainerView with ID
 * container, where fragments are hosted. inflate builds the tree and passes it to bind. bind finds
 * the container and throws a NullPointerException naming it if it is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class MainFragmentForAt04Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView container;

    private MainFragmentForAt04Binding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainFragmentForAt04Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false so it returns the frame itself. Attaching is
     * then done by addView, which needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static MainFragmentForAt04Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main_fragment_for_at04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById also matches rootView itself, so a root carrying the container ID would be
     * returned here. It would then fail the FragmentContainerView assignment, because the root is
     * a FrameLayout.
     */
    @NonNull
    public static MainFragmentForAt04Binding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.container;
            FragmentContainerView container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root, or a ClassCastException is thrown.
            return new MainFragmentForAt04Binding((FrameLayout) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
