/*
 * Wraps the fragment_music_load layout: an EmptyView, a RecyclerView for the music list, back and
 * path TextViews, and an included bottom section exposed as its own FramentMusicBottomBinding.
 * Both inflate methods end in bind. bind looks the children up in a fixed order, builds the nested
 * binding as soon as the include is found, and throws on the first view missing, so every field is
 * set on any instance that is returned.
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

public final class FragmentMusicLoadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    /**
     * A binding object for the included layout, so its children are reached through includeMusic's
     * own fields instead of further lookups.
     */
    @NonNull
    public final FramentMusicBottomBinding includeMusic;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final TextView tvBack;

    @NonNull
    public final TextView tvPath;

    private FragmentMusicLoadBinding(@NonNull LinearLayout rootView,
            @NonNull EmptyView emptyView,
            @NonNull FramentMusicBottomBinding includeMusic,
            @NonNull RecyclerView musicList,
            @NonNull TextView tvBack,
            @NonNull TextView tvPath) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.includeMusic = includeMusic;
        this.musicList = musicList;
        this.tvBack = tvBack;
        this.tvPath = tvPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicLoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root only when attachToParent is true; a null parent in
     * that case makes parent.addView throw a NullPointerException.
     */
    @NonNull
    public static FragmentMusicLoadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_music_load, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicLoadBinding bind(@NonNull View rootView) {
        // id is set only just before a break, and the throw after the labeled block is reached
        // only through a break, so it always names the first absent view.
        int id;
        missingId: {
            // stops at the first missing view and reports its ID
            EmptyView emptyView = rootView.findViewById(R.id.empty_view);
            if (emptyView == null) {
                id = R.id.empty_view;
                break missingId;
            }
            // The include is found by its include ID as a plain View and bound right away. Any
            // view missing inside the included layout makes that nested bind throw before
            // music_list, tv_back and tv_path are checked.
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
            // tv_back is checked between music_list and tv_path, so with tv_back and tv_path both
            // absent the message names tv_back.
            TextView tvBack = rootView.findViewById(R.id.tv_back);
            if (tvBack == null) {
                id = R.id.tv_back;
                break missingId;
            }
            TextView tvPath = rootView.findViewById(R.id.tv_path);
            if (tvPath == null) {
                id = R.id.tv_path;
                break missingId;
            }
            // The root cast throws ClassCastException if the root of the inflated layout is not a
            // LinearLayout.
            return new FragmentMusicLoadBinding((LinearLayout) rootView, emptyView,
                    binding_includeMusic, musicList, tvBack, tvPath);
        }
        // getResourceName converts the numeric ID to the package:type/name form used in the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
