/*
 * Binds the lyric_view screen, a RelativeLayout root holding a title bar with a return icon, song
 * name and author texts, plus a custom LyricView. inflate builds the tree and delegates to bind.
 * bind resolves each child by ID and throws a NullPointerException naming the first one missing.
 * rlLyric is not looked up: it is the root itself, so it and rootView refer to the same view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.lyric.LyricView;

public final class LyricViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivReturn;

    /**
     * Typed as the app's own LyricView, so callers reach its methods without casting.
     */
    @NonNull
    public final LyricView lyricView;

    /**
     * Always the same object as rootView.
     */
    @NonNull
    public final RelativeLayout rlLyric;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvMusicName;

    private LyricViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReturn,
            @NonNull LyricView lyricView, @NonNull RelativeLayout rlLyric,
            @NonNull RelativeLayout rlTitle, @NonNull TextView tvAuthor,
            @NonNull TextView tvMusicName) {
        this.rootView = rootView;
        this.ivReturn = ivReturn;
        this.lyricView = lyricView;
        this.rlLyric = rlLyric;
        this.rlTitle = rlTitle;
        this.tvAuthor = tvAuthor;
        this.tvMusicName = tvMusicName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LyricViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attach set to false so it returns this layout's root rather than
     * the parent; parent only shapes the layout params. addView then attaches when requested, and
     * a true flag with a null parent throws a NullPointerException.
     */
    @NonNull
    public static LyricViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lyric_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run in this order: iv_return, lyric_View, rl_title, tv_author, tv_music_name.
     * When several are missing, the earliest one is the one named in the exception.
     */
    @NonNull
    public static LyricViewBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its ID kept in id for the error below.
        int id;
        missingId: {
            id = R.id.iv_return;
            ImageView ivReturn = rootView.findViewById(id);
            if (ivReturn == null) {
                break missingId;
            }

            // The ID is spelled lyric_View with a capital V, and the lookup uses exactly that
            // name. The matched view must be a LyricView, or the assignment throws a
            // ClassCastException.
            id = R.id.lyric_View;
            LyricView lyricView = rootView.findViewById(id);
            if (lyricView == null) {
                break missingId;
            }

            // Takes the root directly instead of searching for it. The cast fails with a
            // ClassCastException if the root is not a RelativeLayout, before rl_title is checked.
            RelativeLayout rlLyric = (RelativeLayout) rootView;

            id = R.id.rl_title;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_music_name;
            TextView tvMusicName = rootView.findViewById(id);
            if (tvMusicName == null) {
                break missingId;
            }

            return new LyricViewBinding((RelativeLayout) rootView, ivReturn, lyricView, rlLyric,
                    rlTitle, tvAuthor, tvMusicName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
