/*
 * Wraps the lyric_line layout, a LinearLayout holding a single TextView, so one line of lyric text
 * can be inflated and reached through lyricLineText. inflate passes the built tree to bind. If
 * lyric_line_text is absent, bind throws a NullPointerException naming that ID.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class LyricLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lyricLineText;

    private LyricLineBinding(@NonNull LinearLayout rootView, @NonNull TextView lyricLineText) {
        this.rootView = rootView;
        this.lyricLineText = lyricLineText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LyricLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets attach set to false, so it returns the line's own root. The addView
     * call then attaches it only when asked, and passing true with a null parent throws a
     * NullPointerException.
     */
    @NonNull
    public static LyricLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lyric_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LyricLineBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.lyric_line_text;
            TextView lyricLineText = rootView.findViewById(id);
            if (lyricLineText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException even
            // though the text view was found.
            return new LyricLineBinding((LinearLayout) rootView, lyricLineText);
        }
        // Reached only through the break above, so id still holds lyric_line_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
