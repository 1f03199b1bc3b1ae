/*
 * Holds the views of the frament_music_bottom layout as non-null public fields: track labels,
 * playback and seek buttons, a position SeekBar, and volume controls including an
 * IndicatorSeekBar. Its field set and lookup order match FramentMusicBottomB02Binding; only the
 * inflated layout resource differs. inflate builds the tree and delegates to bind, which finds
 * each id under the root or throws naming the first one absent. The private constructor is reached
 * only after every lookup succeeds.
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
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Implementing ViewBinding exposes the layout root through getRoot, so code that handles bindings
 * in general can attach or inspect it.
 */
public final class FramentMusicBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final ImageView ivRotato;

  @NonNull
  public final RelativeLayout listMiniplayLayout;

  @NonNull
  public final LinearLayout listProgressLayout;

  @NonNull
  public final LinearLayout llEditor;

  @NonNull
  public final LinearLayout llMusicName;

  @NonNull
  public final LinearLayout llMusicVolumeControll;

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

  /**
   * musicSeekBar is the platform SeekBar, whereas volumeSlide uses the warkiz IndicatorSeekBar.
   * Code driving each slider must use that widget's own API.
   */
  @NonNull
  public final SeekBar musicSeekBar;

  @NonNull
  public final ImageView plusVolume;

  @NonNull
  public final ImageView reduceVolume;

  @NonNull
  public final View vLine;

  @NonNull
  public final ImageView volumeImage;

  @NonNull
  public final LinearLayout volumeShowLl;

  @NonNull
  public final TextView volumeShowTv;

  /**
   * Each field's declared type must match the class used in the layout for its id; otherwise the
   * generic findViewById cast in bind throws ClassCastException.
   */
  @NonNull
  public final IndicatorSeekBar volumeSlide;

  /**
   * Only bind calls this constructor, after checking each of the 23 view lookups, so the stored
   * fields are all non-null.
   */
  private FramentMusicBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView artistNameText, @NonNull ImageView ivRotato,
      @NonNull RelativeLayout listMiniplayLayout, @NonNull LinearLayout listProgressLayout,
      @NonNull LinearLayout llEditor, @NonNull LinearLayout llMusicName,
      @NonNull LinearLayout llMusicVolumeControll, @NonNull ImageButton musicBackButton,
      @NonNull TextView musicCurrentText, @NonNull TextView musicDurationText,
      @NonNull ImageButton musicForwardButton, @NonNull TextView musicNameText,
      @NonNull ImageButton musicNextButton, @NonNull ImageButton musicPlayPauseButton,
      @NonNull ImageButton musicPreviousButton, @NonNull SeekBar musicSeekBar,
      @NonNull ImageView plusVolume, @NonNull ImageView reduceVolume, @NonNull View vLine,
      @NonNull ImageView volumeImage, @NonNull LinearLayout volumeShowLl,
      @NonNull TextView volumeShowTv, @NonNull IndicatorSeekBar volumeSlide) {
    this.rootView = rootView;
    this.artistNameText = artistNameText;
    this.ivRotato = ivRotato;
    this.listMiniplayLayout = listMiniplayLayout;
    this.listProgressLayout = listProgressLayout;
    this.llEditor = llEditor;
    this.llMusicName = llMusicName;
    this.llMusicVolumeControll = llMusicVolumeControll;
    this.musicBackButton = musicBackButton;
    this.musicCurrentText = musicCurrentText;
    this.musicDurationText = musicDurationText;
    this.musicForwardButton = musicForwardButton;
    this.musicNameText = musicNameText;
    this.musicNextButton = musicNextButton;
    this.musicPlayPauseButton = musicPlayPauseButton;
    this.musicPreviousButton = musicPreviousButton;
    this.musicSeekBar = musicSeekBar;
    this.plusVolume = plusVolume;
    this.reduceVolume = reduceVolume;
    this.vLine = vLine;
    this.volumeImage = volumeImage;
    this.volumeShowLl = volumeShowLl;
    this.volumeShowTv = volumeShowTv;
    this.volumeSlide = volumeSlide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentMusicBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentMusicBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so inflate returns the new root rather than parent.
    // parent, when non-null, still provides layout params for the root.
    View root = inflater.inflate(R.layout.frament_music_bottom, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the one place views are looked up, so inflate and bind produce equally complete
    // bindings.
    return bind(root);
  }

  @NonNull
  public static FramentMusicBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findViewById checks rootView and every descendant. Each lookup sets id first, so leaving the
    // block early carries the id that was not found. Only the final return leaves the block when
    // all views exist.
    missingId: {
      id = R.id.artistNameText;
      TextView artistNameText = rootView.findViewById(id);
      if (artistNameText == null) {
        break missingId;
      }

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

      id = R.id.ll_music_name;
      LinearLayout llMusicName = rootView.findViewById(id);
      if (llMusicName == null) {
        break missingId;
      }

      // The id's double-l spelling must match the layout, or this lookup reports
      // ll_music_volume_controll as missing.
      id = R.id.ll_music_volume_controll;
      LinearLayout llMusicVolumeControll = rootView.findViewById(id);
      if (llMusicVolumeControll == null) {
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

      id = R.id.plus_volume;
      ImageView plusVolume = rootView.findViewById(id);
      if (plusVolume == null) {
        break missingId;
      }

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(id);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.volume_image;
      ImageView volumeImage = rootView.findViewById(id);
      if (volumeImage == null) {
        break missingId;
      }

      id = R.id.volume_show_ll;
      LinearLayout volumeShowLl = rootView.findViewById(id);
      if (volumeShowLl == null) {
        break missingId;
      }

      id = R.id.volume_show_tv;
      TextView volumeShowTv = rootView.findViewById(id);
      if (volumeShowTv == null) {
        break missingId;
      }

      // This is the final lookup. Passing it means every one of the 23 ids resolved under
      // rootView.
      id = R.id.volume_slide;
      IndicatorSeekBar volumeSlide = rootView.findViewById(id);
      if (volumeSlide == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. A non-RelativeLayout root therefore
      // surfaces as ClassCastException only when no view was missing.
      return new FramentMusicBottomBinding((RelativeLayout) rootView, artistNameText, ivRotato,
          listMiniplayLayout, listProgressLayout, llEditor, llMusicName, llMusicVolumeControll,
          musicBackButton, musicCurrentText, musicDurationText, musicForwardButton, musicNameText,
          musicNextButton, musicPlayPauseButton, musicPreviousButton, musicSeekBar, plusVolume,
          reduceVolume, vLine, volumeImage, volumeShowLl, volumeShowTv, volumeSlide);
    }
    // getResourceName turns the numeric id into package:type/entry form, for instance
    // com.belravel.bluetoothcontrol:id/musicSeekBar if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with this exception means a caller never receives a binding with any view left
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
