/*
 * Wraps the views of the fragment_music_ty50 layout so callers reach them through typed final
 * fields instead of repeated findViewById calls. Either inflate overload inflates the layout and
 * hands its root to bind. bind looks up sixteen child IDs in a fixed order, requires every one of
 * them, and casts the root to RelativeLayout. Only bind builds an instance, so every public field
 * holds a non-null view from the tree that getRoot returns. If any lookup fails, bind throws
 * NullPointerException naming the missing ID rather than returning a partial binding.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.AT2300.spinner.MySpinner;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.MaxSpinner;

public final class FragmentMusicTy50Binding implements ViewBinding {
  /**
   * Root view of the inflated layout; kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRotato;

  @NonNull
  public final RelativeLayout listMiniplayLayout;

  @NonNull
  public final LinearLayout listProgressLayout;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final ImageButton musicBackButton;

  @NonNull
  public final TextView musicCurrentText;

  @NonNull
  public final TextView musicDurationText;

  @NonNull
  public final ImageButton musicForwardButton;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final ImageButton musicNextButton;

  @NonNull
  public final ImageButton musicPlayPauseButton;

  @NonNull
  public final ImageButton musicPreviousButton;

  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final MySpinner playMode;

  @NonNull
  public final MaxSpinner spinner;

  @NonNull
  public final View vLine;

  /**
   * Private so that bind is the only way to create an instance, which guarantees every argument
   * has already passed its null check; it stores references only and does no lookups of its own.
   */
  private FragmentMusicTy50Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRotato,
      @NonNull RelativeLayout listMiniplayLayout, @NonNull LinearLayout listProgressLayout,
      @NonNull LinearLayout llEditor, @NonNull ImageButton musicBackButton,
      @NonNull TextView musicCurrentText, @NonNull TextView musicDurationText,
      @NonNull ImageButton musicForwardButton, @NonNull TextView musicNameText,
      @NonNull ImageButton musicNextButton, @NonNull ImageButton musicPlayPauseButton,
      @NonNull ImageButton musicPreviousButton, @NonNull SeekBar musicSeekBar,
      @NonNull MySpinner playMode, @NonNull MaxSpinner spinner, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivRotato = ivRotato;
    this.listMiniplayLayout = listMiniplayLayout;
    this.listProgressLayout = listProgressLayout;
    this.llEditor = llEditor;
    this.musicBackButton = musicBackButton;
    this.musicCurrentText = musicCurrentText;
    this.musicDurationText = musicDurationText;
    this.musicForwardButton = musicForwardButton;
    this.musicNameText = musicNameText;
    this.musicNextButton = musicNextButton;
    this.musicPlayPauseButton = musicPlayPauseButton;
    this.musicPreviousButton = musicPreviousButton;
    this.musicSeekBar = musicSeekBar;
    this.playMode = playMode;
    this.spinner = spinner;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to apply to; the
   * caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static FragmentMusicTy50Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicTy50Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so parent only supplies layout params; with true the inflater would
    // return the parent, not this layout's root, which bind needs, so attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_music_ty50, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a root inflated elsewhere, as long as it is a RelativeLayout that holds all the IDs
   * below.
   */
  @NonNull
  public static FragmentMusicTy50Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was not found,
    // which the error message below relies on.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw, so later IDs are not checked. For example, if musicCurrentText is absent, the
    // five lookups before it succeed, id is left at R.id.musicCurrentText, and the exception names
    // that entry.
    missingId: {
      id = R.id.iv_rotato;
      ImageView ivRotato = rootView.findViewById(id);
      if (ivRotato == null) {
        break missingId;
      }

      id = R.id.list_miniplayLayout;
      RelativeLayout listMiniplayLayout = rootView.findViewById(id);
      if (listMiniplayLayout == null) {
        break missingId;
      }

      id = R.id.list_progressLayout;
      LinearLayout listProgressLayout = rootView.findViewById(id);
      if (listProgressLayout == null) {
        break missingId;
      }

      id = R.id.ll_editor;
      LinearLayout llEditor = rootView.findViewById(id);
      if (llEditor == null) {
        break missingId;
      }

      id = R.id.musicBackButton;
      ImageButton musicBackButton = rootView.findViewById(id);
      if (musicBackButton == null) {
        break missingId;
      }

      id = R.id.musicCurrentText;
      TextView musicCurrentText = rootView.findViewById(id);
      if (musicCurrentText == null) {
        break missingId;
      }

      id = R.id.musicDurationText;
      TextView musicDurationText = rootView.findViewById(id);
      if (musicDurationText == null) {
        break missingId;
      }

      id = R.id.musicForwardButton;
      ImageButton musicForwardButton = rootView.findViewById(id);
      if (musicForwardButton == null) {
        break missingId;
      }

      id = R.id.musicNameText;
      TextView musicNameText = rootView.findViewById(id);
      if (musicNameText == null) {
        break missingId;
      }

      id = R.id.musicNextButton;
      ImageButton musicNextButton = rootView.findViewById(id);
      if (musicNextButton == null) {
        break missingId;
      }

      id = R.id.musicPlayPauseButton;
      ImageButton musicPlayPauseButton = rootView.findViewById(id);
      if (musicPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.musicPreviousButton;
      ImageButton musicPreviousButton = rootView.findViewById(id);
      if (musicPreviousButton == null) {
        break missingId;
      }

      id = R.id.musicSeekBar;
      SeekBar musicSeekBar = rootView.findViewById(id);
      if (musicSeekBar == null) {
        break missingId;
      }

      id = R.id.play_mode;
      MySpinner playMode = rootView.findViewById(id);
      if (playMode == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaxSpinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Bound as a plain View, so any view type with this ID satisfies the lookup.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a RelativeLayout; a root of another type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentMusicTy50Binding((RelativeLayout) rootView, ivRotato, listMiniplayLayout,
          listProgressLayout, llEditor, musicBackButton, musicCurrentText, musicDurationText,
          musicForwardButton, musicNameText, musicNextButton, musicPlayPauseButton,
          musicPreviousButton, musicSeekBar, playMode, spinner, vLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message shows a
    // readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
