/*
 * Wraps the fragment_linein layout: its root LinearLayout, a control panel LinearLayout and a
 * play/stop ImageButton found by ID. Both inflate methods end in bind. bind can also be called on
 * a root that is already inflated. It looks each child up once and throws before building the
 * object if any is absent, so the public fields are set on every instance that is returned.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentLineinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout lineinControlPanel;

    @NonNull
    public final ImageButton lineinPlayStopButton;

    private FragmentLineinBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout lineinControlPanel,
            @NonNull ImageButton lineinPlayStopButton) {
        this.rootView = rootView;
        this.lineinControlPanel = lineinControlPanel;
        this.lineinPlayStopButton = lineinPlayStopButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and without attaching, so the root gets no layout
     * params from a parent.
     */
    @NonNull
    public static FragmentLineinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root can take layout params from it; the
     * inflater is always told not to attach. The root is then added by hand when attachToParent is
     * true. A null parent with attachToParent true makes parent.addView throw a
     * NullPointerException.
     */
    @NonNull
    public static FragmentLineinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_linein, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLineinBinding bind(@NonNull View rootView) {
        // id is assigned only just before a break, and a break is the only way control reaches the
        // throw below the block, so id is always set there.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            LinearLayout lineinControlPanel = rootView.findViewById(
                    R.id.lineinControlPanel);
            if (lineinControlPanel == null) {
                id = R.id.lineinControlPanel;
                break missingId;
            }
            ImageButton lineinPlayStopButton = rootView.findViewById(
                    R.id.lineinPlayStopButton);
            if (lineinPlayStopButton == null) {
                id = R.id.lineinPlayStopButton;
                break missingId;
            }
            // Reaching this line means both lookups succeeded. The cast throws ClassCastException
            // if the given root is not a LinearLayout, for example a view from some other layout.
            return new FragmentLineinBinding((LinearLayout) rootView, lineinControlPanel,
                    lineinPlayStopButton);
        }
        // getResourceName turns the numeric ID into the package:type/name form, so a missing
        // play/stop button gives a message ending in id/lineinPlayStopButton.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
