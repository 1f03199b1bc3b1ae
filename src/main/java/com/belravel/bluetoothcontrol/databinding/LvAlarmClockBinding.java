/*
 * Binds the lv_alarm_clock layout, whose root is a MaterialRippleLayout, to typed fields for one
 * alarm row: a delete icon, a toggle button, three text views and an inner LinearLayout. inflate
 * builds the tree and hands it to bind. bind checks each required child ID in turn and throws a
 * NullPointerException naming the first one that is absent. The root is stored twice, as rootView
 * and as rippleView, so both fields refer to one view object.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.belravel.bluetoothcontrol.R;

public final class LvAlarmClockBinding implements ViewBinding {
    @NonNull
    private final MaterialRippleLayout rootView;

    @NonNull
    public final ImageView alarmListDeleteBtn;

    @NonNull
    public final LinearLayout llyt;

    /**
     * Same object as rootView; it is not a separate child found by lookup.
     */
    @NonNull
    public final MaterialRippleLayout rippleView;

    @NonNull
    public final ToggleButton toggleBtn;

    @NonNull
    public final TextView tvRepeat;

    @NonNull
    public final TextView tvTag;

    @NonNull
    public final TextView tvTime;

    private LvAlarmClockBinding(@NonNull MaterialRippleLayout rootView,
            @NonNull ImageView alarmListDeleteBtn, @NonNull LinearLayout llyt,
            @NonNull MaterialRippleLayout rippleView, @NonNull ToggleButton toggleBtn,
            @NonNull TextView tvRepeat, @NonNull TextView tvTag, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.alarmListDeleteBtn = alarmListDeleteBtn;
        this.llyt = llyt;
        this.rippleView = rippleView;
        this.toggleBtn = toggleBtn;
        this.tvRepeat = tvRepeat;
        this.tvTag = tvTag;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public MaterialRippleLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LvAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false, so it returns the row's root and not the
     * parent; parent only supplies layout params. Attaching happens afterwards through addView.
     * Because of that, passing true with a null parent throws a NullPointerException.
     */
    @NonNull
    public static LvAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lv_alarm_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of the checks decides which ID is reported when several are missing.
     * alarm_list_delete_btn is checked first and tv_time last.
     */
    @NonNull
    public static LvAlarmClockBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.alarm_list_delete_btn;
            ImageView alarmListDeleteBtn = rootView.findViewById(id);
            if (alarmListDeleteBtn == null) {
                break missingId;
            }

            id = R.id.llyt;
            LinearLayout llyt = rootView.findViewById(id);
            if (llyt == null) {
                break missingId;
            }

            // No lookup is needed here because the ripple view is the root itself. The cast sits
            // between checks, so a root of the wrong type throws a ClassCastException after the
            // first two lookups succeed and before toggle_btn is looked up.
            MaterialRippleLayout rippleView = (MaterialRippleLayout) rootView;

            // The view found for this ID must be a ToggleButton, or the assignment throws a
            // ClassCastException instead of the missing-view error.
            id = R.id.toggle_btn;
            ToggleButton toggleBtn = rootView.findViewById(id);
            if (toggleBtn == null) {
                break missingId;
            }

            id = R.id.tv_repeat;
            TextView tvRepeat = rootView.findViewById(id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            return new LvAlarmClockBinding((MaterialRippleLayout) rootView, alarmListDeleteBtn,
                    llyt, rippleView, toggleBtn, tvRepeat, tvTag, tvTime);
        }
        // The numeric ID is turned into its resource name, so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
