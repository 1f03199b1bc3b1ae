/*
 * Keeps direct references to the views of the frament_a2dp_bottom layout so callers can use fields
 * instead of repeated lookups. Both inflate overloads build the view tree from
 * R.layout.frament_a2dp_bottom and pass its root to bind. bind looks up each required id under
 * that root and throws as soon as one is not found. Only bind calls the private constructor, so
 * every field of an existing instance is non-null. The outer RelativeLayout is returned by getRoot
 * and is also exposed as rlControlMusic.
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

import com.belravel.bluetoothcontrol.R;

/**
 * Implementing ViewBinding lets generic code reach the top view through getRoot without knowing
 * the concrete class.
 */
public final class FramentA2dpBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRotato;

  @NonNull
  public final RelativeLayout listMiniplayLayout;

  @NonNull
  public final TextView listMusicAuthor;

  @NonNull
  public final ImageButton listMusicBtnPlayAndPause;

  @NonNull
  public final ImageButton listMusicBtnPlayNext;

  @NonNull
  public final ImageButton listMusicBtnPlayPre;

  @NonNull
  public final TextView listMusicName;

  @NonNull
  public final SeekBar listMusicSeekBar;

  @NonNull
  public final TextView listMusicTxtCurrTime;

  @NonNull
  public final TextView listMusicTxtTotalTime;

  @NonNull
  public final LinearLayout listProgressLayout;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final LinearLayout llMusicName;

  /**
   * This view is not found by id: bind stores the root view itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlControlMusic;

  @NonNull
  public final View vLine;

  /**
   * Private, so the only way to get an instance is through bind after all of its lookups
   * succeeded; the constructor only stores references and checks nothing.
   */
  private FramentA2dpBottomBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRotato,
      @NonNull RelativeLayout listMiniplayLayout, @NonNull TextView listMusicAuthor,
      @NonNull ImageButton listMusicBtnPlayAndPause, @NonNull ImageButton listMusicBtnPlayNext,
      @NonNull ImageButton listMusicBtnPlayPre, @NonNull TextView listMusicName,
      @NonNull SeekBar listMusicSeekBar, @NonNull TextView listMusicTxtCurrTime,
      @NonNull TextView listMusicTxtTotalTime, @NonNull LinearLayout listProgressLayout,
      @NonNull LinearLayout llEditor, @NonNull LinearLayout llMusicName,
      @NonNull RelativeLayout rlControlMusic, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivRotato = ivRotato;
    this.listMiniplayLayout = listMiniplayLayout;
    this.listMusicAuthor = listMusicAuthor;
    this.listMusicBtnPlayAndPause = listMusicBtnPlayAndPause;
    this.listMusicBtnPlayNext = listMusicBtnPlayNext;
    this.listMusicBtnPlayPre = listMusicBtnPlayPre;
    this.listMusicName = listMusicName;
    this.listMusicSeekBar = listMusicSeekBar;
    this.listMusicTxtCurrTime = listMusicTxtCurrTime;
    this.listMusicTxtTotalTime = listMusicTxtTotalTime;
    this.listProgressLayout = listProgressLayout;
    this.llEditor = llEditor;
    this.llMusicName = llMusicName;
    this.rlControlMusic = rlControlMusic;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentA2dpBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller has to add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentA2dpBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params for the root. When
    // attachToRoot is true, inflate returns the parent, so attaching is done below instead and
    // root stays the inflated view.
    View root = inflater.inflate(R.layout.frament_a2dp_bottom, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentA2dpBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById searches rootView and all of its descendants. The return at the end of the
    // block runs only when each lookup found a view, so reaching the code after the block always
    // means a break happened.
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

      id = R.id.list_music_author;
      TextView listMusicAuthor = rootView.findViewById(id);
      if (listMusicAuthor == null) {
        break missingId;
      }

      id = R.id.list_music_btn_playAndPause;
      ImageButton listMusicBtnPlayAndPause = rootView.findViewById(id);
      if (listMusicBtnPlayAndPause == null) {
        break missingId;
      }

      id = R.id.list_music_btn_playNext;
      ImageButton listMusicBtnPlayNext = rootView.findViewById(id);
      if (listMusicBtnPlayNext == null) {
        break missingId;
      }

      id = R.id.list_music_btn_playPre;
      ImageButton listMusicBtnPlayPre = rootView.findViewById(id);
      if (listMusicBtnPlayPre == null) {
        break missingId;
      }

      id = R.id.list_music_name;
      TextView listMusicName = rootView.findViewById(id);
      if (listMusicName == null) {
        break missingId;
      }

      id = R.id.list_music_seekBar;
      SeekBar listMusicSeekBar = rootView.findViewById(id);
      if (listMusicSeekBar == null) {
        break missingId;
      }

      id = R.id.list_music_txt_currTime;
      TextView listMusicTxtCurrTime = rootView.findViewById(id);
      if (listMusicTxtCurrTime == null) {
        break missingId;
      }

      id = R.id.list_music_txt_totalTime;
      TextView listMusicTxtTotalTime = rootView.findViewById(id);
      if (listMusicTxtTotalTime == null) {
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

      id = R.id.ll_music_name;
      LinearLayout llMusicName = rootView.findViewById(id);
      if (llMusicName == null) {
        break missingId;
      }

      // The cast runs here, before v_line is looked up. A root that is not a RelativeLayout
      // therefore throws ClassCastException, even if v_line is missing as well.
      RelativeLayout rlControlMusic = (RelativeLayout) rootView;

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so this field and rlControlMusic point
      // to one view.
      return new FramentA2dpBottomBinding((RelativeLayout) rootView, ivRotato, listMiniplayLayout,
          listMusicAuthor, listMusicBtnPlayAndPause, listMusicBtnPlayNext, listMusicBtnPlayPre,
          listMusicName, listMusicSeekBar, listMusicTxtCurrTime, listMusicTxtTotalTime,
          listProgressLayout, llEditor, llMusicName, rlControlMusic, vLine);
    }
    // getResourceName returns the full package:type/entry name. For example, a failed v_line
    // lookup yields com.belravel.bluetoothcontrol:id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
