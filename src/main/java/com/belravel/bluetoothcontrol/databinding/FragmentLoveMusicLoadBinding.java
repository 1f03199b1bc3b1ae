/*
 * Wraps the fragment_love_music_load layout: an EmptyView, a RecyclerView for the music list, a
 * path TextView, and an included bottom section exposed as its own FramentMusicBottomBinding. Both
 * inflate methods end in bind. bind looks the children up in a fixed order and throws on the first
 * one missing, so every field is set on any instance that is returned. The nested binding is built
 * during that same pass from the include's root view.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.u_sd_load.EmptyView;

public final class FragmentLoveMusicLoadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * Held as a binding object rather than a raw View, so the included section's children are
     * reached through this object's own fields.
     */
    @NonNull
    public final FramentMusicBottomBinding includeMusic;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final TextView tvPath;

    private FragmentLoveMusicLoadBinding(@NonNull LinearLayout rootView,
            @NonNull EmptyView emptyView,
            @NonNull FramentMusicBottomBinding includeMusic,
            @NonNull RecyclerView musicList,
            @NonNull TextView tvPath) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.includeMusic = includeMusic;
        this.musicList = musicList;
        this.tvPath = tvPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoveMusicLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the root to parent only when attachToParent is
     * true; that case requires a non-null parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentLoveMusicLoadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_love_music_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoveMusicLoadBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            EmptyView emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                id = R.id.empty_view;
                break missingId;
            }
            // The include is found by its include ID as a plain View and then passed straight to
            // FramentMusicBottomBinding.bind. If the included layout lacks one of its own views,
            // that nested bind throws its own exception before music_list and tv_path are ever
            // checked.
            View includeMusic = rootView.findViewById(R.id.include_music);
            if (includeMusic == null) {
                id = R.id.include_music;
                break missingId;
            }
            FramentMusicBottomBinding binding_includeMusic = FramentMusicBottomBinding.bind(includeMusic);
            RecyclerView musicList = rootView.findViewById(R.id.music_list);
            if (musicList == null) {
                id = R.id.music_list;
                break missingId;
            }
            TextView tvPath = rootView.findViewById(R.id.tv_path);
            if (tvPath == null) {
                id = R.id.tv_path;
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentLoveMusicLoadBinding((LinearLayout) rootView, emptyView,
                    binding_includeMusic, musicList, tvPath);
        }
        // Reports the first missing ID by resource name. For example, with both music_list and
        // tv_path absent, the message names music_list, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
