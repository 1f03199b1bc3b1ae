/*
 * Binds tv_10_mainmenu, a LinearLayout root holding 24 required children. These are a BottomBar, a
 * Switch, three IndicatorSeekBars, six ImageViews, seven TextViews, five LinearLayouts and a
 * FrameLayout. inflate builds the tree, and bind resolves the children one by one in field order,
 * throwing on the first one absent. Only then does the private constructor store them. Each field
 * is final and set only there, so a binding always refers to the views of the tree it was bound
 * to.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class Tv10MainmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under R.id.bottomBar_tv must be this BottomBar class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final BottomBar bottomBarTv;

  @NonNull
  public final ImageView effectPlusVolume;

  @NonNull
  public final ImageView effectReduceVolume;

  @NonNull
  public final TextView effectVolumeShow;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final LinearLayout llVolumeMicSound;

  @NonNull
  public final LinearLayout llVolumeMusic;

  @NonNull
  public final LinearLayout menuShowTv;

  /**
   * The only FrameLayout child. The layout must declare messageViewTv as a FrameLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout messageViewTv;

  @NonNull
  public final TextView micVolumeShow;

  @NonNull
  public final TextView modeinput;

  @NonNull
  public final TextView modeshowTv;

  @NonNull
  public final ImageView plusMicVolume;

  @NonNull
  public final ImageView plusVolume;

  @NonNull
  public final ImageView reduceMicVolume;

  @NonNull
  public final ImageView reduceVolume;

  /**
   * The three IndicatorSeekBar fields come from com.warkiz.widget. They are bound from
   * seekBar_mic, seekBar_mic_sound and seekBar_music, in that order.
   */
  @NonNull
  public final IndicatorSeekBar seekBarMic;

  @NonNull
  public final IndicatorSeekBar seekBarMicSound;

  @NonNull
  public final IndicatorSeekBar seekBarMusic;

  /**
   * Typed as the framework android.widget.Switch, so the layout's switch_tv_mute must be that
   * class or a subclass.
   */
  @NonNull
  public final Switch switchTvMute;

  /**
   * A LinearLayout, separate from switchTvMute. bind resolves it right after the switch.
   */
  @NonNull
  public final LinearLayout switcherMute;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvMicSound;

  @NonNull
  public final TextView volumeShow;

  /**
   * Takes all 24 children in the same order that bind resolves them. Adding a view means adding a
   * field, a parameter, an assignment and a lookup. Keep the arguments aligned with this list:
   * many neighbouring parameters share a type, so swapping two still compiles but puts the wrong
   * view in a field.
   */
  private Tv10MainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTv,
      @NonNull ImageView effectPlusVolume, @NonNull ImageView effectReduceVolume,
      @NonNull TextView effectVolumeShow, @NonNull LinearLayout llVolume,
      @NonNull LinearLayout llVolumeMicSound, @NonNull LinearLayout llVolumeMusic,
      @NonNull LinearLayout menuShowTv, @NonNull FrameLayout messageViewTv,
      @NonNull TextView micVolumeShow, @NonNull TextView modeinput, @NonNull TextView modeshowTv,
      @NonNull ImageView plusMicVolume, @NonNull ImageView plusVolume,
      @NonNull ImageView reduceMicVolume, @NonNull ImageView reduceVolume,
      @NonNull IndicatorSeekBar seekBarMic, @NonNull IndicatorSeekBar seekBarMicSound,
      @NonNull IndicatorSeekBar seekBarMusic, @NonNull Switch switchTvMute,
      @NonNull LinearLayout switcherMute, @NonNull TextView tvMic, @NonNull TextView tvMicSound,
      @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.bottomBarTv = bottomBarTv;
    this.effectPlusVolume = effectPlusVolume;
    this.effectReduceVolume = effectReduceVolume;
    this.effectVolumeShow = effectVolumeShow;
    this.llVolume = llVolume;
    this.llVolumeMicSound = llVolumeMicSound;
    this.llVolumeMusic = llVolumeMusic;
    this.menuShowTv = menuShowTv;
    this.messageViewTv = messageViewTv;
    this.micVolumeShow = micVolumeShow;
    this.modeinput = modeinput;
    this.modeshowTv = modeshowTv;
    this.plusMicVolume = plusMicVolume;
    this.plusVolume = plusVolume;
    this.reduceMicVolume = reduceMicVolume;
    this.reduceVolume = reduceVolume;
    this.seekBarMic = seekBarMic;
    this.seekBarMicSound = seekBarMicSound;
    this.seekBarMusic = seekBarMusic;
    this.switchTvMute = switchTvMute;
    this.switcherMute = switcherMute;
    this.tvMic = tvMic;
    this.tvMicSound = tvMicSound;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Tv10MainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Tv10MainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. addView attaches the view afterwards if asked,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.tv_10_mainmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Tv10MainmenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom. If both plus_volume and tv_mic are absent, the message names
    // plus_volume, the earlier one, and adding that view to the layout would then expose tv_mic on
    // the next bind.
    missingId: {
      BottomBar bottomBarTv = rootView.findViewById(R.id.bottomBar_tv);
      if (bottomBarTv == null) {
        id = R.id.bottomBar_tv;
        break missingId;
      }

      ImageView effectPlusVolume = rootView.findViewById(R.id.effect_plus_volume);
      if (effectPlusVolume == null) {
        id = R.id.effect_plus_volume;
        break missingId;
      }

      ImageView effectReduceVolume = rootView.findViewById(R.id.effect_reduce_volume);
      if (effectReduceVolume == null) {
        id = R.id.effect_reduce_volume;
        break missingId;
      }

      TextView effectVolumeShow = rootView.findViewById(R.id.effect_volume_show);
      if (effectVolumeShow == null) {
        id = R.id.effect_volume_show;
        break missingId;
      }

      // The id name ends in an underscore, while the field name llVolume does not.
      LinearLayout llVolume = rootView.findViewById(R.id.ll_volume_);
      if (llVolume == null) {
        id = R.id.ll_volume_;
        break missingId;
      }

      LinearLayout llVolumeMicSound = rootView.findViewById(R.id.ll_volume_mic_sound);
      if (llVolumeMicSound == null) {
        id = R.id.ll_volume_mic_sound;
        break missingId;
      }

      LinearLayout llVolumeMusic = rootView.findViewById(R.id.ll_volume_music);
      if (llVolumeMusic == null) {
        id = R.id.ll_volume_music;
        break missingId;
      }

      LinearLayout menuShowTv = rootView.findViewById(R.id.menu_show_tv);
      if (menuShowTv == null) {
        id = R.id.menu_show_tv;
        break missingId;
      }

      FrameLayout messageViewTv = rootView.findViewById(R.id.messageViewTv);
      if (messageViewTv == null) {
        id = R.id.messageViewTv;
        break missingId;
      }

      TextView micVolumeShow = rootView.findViewById(R.id.mic_volume_show);
      if (micVolumeShow == null) {
        id = R.id.mic_volume_show;
        break missingId;
      }

      TextView modeinput = rootView.findViewById(R.id.modeinput);
      if (modeinput == null) {
        id = R.id.modeinput;
        break missingId;
      }

      TextView modeshowTv = rootView.findViewById(R.id.modeshow_tv);
      if (modeshowTv == null) {
        id = R.id.modeshow_tv;
        break missingId;
      }

      ImageView plusMicVolume = rootView.findViewById(R.id.plus_mic_volume);
      if (plusMicVolume == null) {
        id = R.id.plus_mic_volume;
        break missingId;
      }

      ImageView plusVolume = rootView.findViewById(R.id.plus_volume);
      if (plusVolume == null) {
        id = R.id.plus_volume;
        break missingId;
      }

      ImageView reduceMicVolume = rootView.findViewById(R.id.reduce_mic_volume);
      if (reduceMicVolume == null) {
        id = R.id.reduce_mic_volume;
        break missingId;
      }

      ImageView reduceVolume = rootView.findViewById(R.id.reduce_volume);
      if (reduceVolume == null) {
        id = R.id.reduce_volume;
        break missingId;
      }

      IndicatorSeekBar seekBarMic = rootView.findViewById(R.id.seekBar_mic);
      if (seekBarMic == null) {
        id = R.id.seekBar_mic;
        break missingId;
      }

      IndicatorSeekBar seekBarMicSound = rootView.findViewById(R.id.seekBar_mic_sound);
      if (seekBarMicSound == null) {
        id = R.id.seekBar_mic_sound;
        break missingId;
      }

      IndicatorSeekBar seekBarMusic = rootView.findViewById(R.id.seekBar_music);
      if (seekBarMusic == null) {
        id = R.id.seekBar_music;
        break missingId;
      }

      // The result is assigned to a Switch. A view of a different class under this id therefore
      // fails here with ClassCastException, not with the null check.
      Switch switchTvMute = rootView.findViewById(R.id.switch_tv_mute);
      if (switchTvMute == null) {
        id = R.id.switch_tv_mute;
        break missingId;
      }

      LinearLayout switcherMute = rootView.findViewById(R.id.switcher_mute);
      if (switcherMute == null) {
        id = R.id.switcher_mute;
        break missingId;
      }

      TextView tvMic = rootView.findViewById(R.id.tv_mic);
      if (tvMic == null) {
        id = R.id.tv_mic;
        break missingId;
      }

      TextView tvMicSound = rootView.findViewById(R.id.tv_mic_sound);
      if (tvMicSound == null) {
        id = R.id.tv_mic_sound;
        break missingId;
      }

      TextView volumeShow = rootView.findViewById(R.id.volume_show);
      if (volumeShow == null) {
        id = R.id.volume_show;
        break missingId;
      }

      // Reached only when all 24 lookups found a view. The root itself must be a LinearLayout for
      // the cast.
      return new Tv10MainmenuBinding((LinearLayout) rootView, bottomBarTv, effectPlusVolume,
          effectReduceVolume, effectVolumeShow, llVolume, llVolumeMicSound, llVolumeMusic,
          menuShowTv, messageViewTv, micVolumeShow, modeinput, modeshowTv, plusMicVolume, plusVolume,
          reduceMicVolume, reduceVolume, seekBarMic, seekBarMicSound, seekBarMusic, switchTvMute,
          switcherMute, tvMic, tvMicSound, volumeShow);
    }
    // id holds the first missing view's id, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
