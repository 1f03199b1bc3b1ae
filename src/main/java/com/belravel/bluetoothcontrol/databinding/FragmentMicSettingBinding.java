/*
 * Wraps the fragment_mic_setting layout: a mode TextView, an ImageView and a plus-and-minus button
 * inside a root LinearLayout. Both inflate methods end in bind. bind looks the three views up in
 * order and throws on the first one missing, so every field is set on any instance that is
 * returned.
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

import com.solnebex.common.view.PlusAndMinusButton;
import com.belravel.bluetoothcontrol.R;

/**
 * Binding for fragment_mic_setting. volumnBtn is a PlusAndMinusButton from the
 * com.solnebex.common.view package.
 */
public final class FragmentMicSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView karaokeMicMode;

    @NonNull
    public final ImageView micSw;

    /**
     * Found by the ID volumn_btn; the assignment in bind casts it, so a view with that ID of
     * another class fails with ClassCastException.
     */
    @NonNull
    public final PlusAndMinusButton volumnBtn;

    /**
     * Private, so the only way to get an instance is through bind after its checks pass.
     */
    private FragmentMicSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView karaokeMicMode,
            @NonNull ImageView micSw,
            @NonNull PlusAndMinusButton volumnBtn) {
        this.rootView = rootView;
        this.karaokeMicMode = karaokeMicMode;
        this.micSw = micSw;
        this.volumnBtn = volumnBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMicSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root to parent only when attachToParent is
     * true; a null parent in that case makes parent.addView throw a NullPointerException.
     */
    @NonNull
    public static FragmentMicSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mic_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMicSettingBinding bind(@NonNull View rootView) {
        // Each failed check sets id and breaks out of the labeled block, so the throw after it
        // always reports the first absent view.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            TextView karaokeMicMode = rootView.findViewById(R.id.karaoke_mic_mode);
            if (karaokeMicMode == null) {
                id = R.id.karaoke_mic_mode;
                break missingId;
            }
            ImageView micSw = rootView.findViewById(R.id.mic_sw);
            if (micSw == null) {
                id = R.id.mic_sw;
                break missingId;
            }
            // Checked last, so with both mic_sw and volumn_btn absent the message names mic_sw.
            PlusAndMinusButton volumnBtn = rootView.findViewById(R.id.volumn_btn);
            if (volumnBtn == null) {
                id = R.id.volumn_btn;
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentMicSettingBinding((LinearLayout) rootView, karaokeMicMode, micSw,
                    volumnBtn);
        }
        // getResourceName turns the numeric ID into the package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
