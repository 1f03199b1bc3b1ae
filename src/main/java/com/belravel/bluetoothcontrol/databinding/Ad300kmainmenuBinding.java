/*
 * Binds the ad_300kmainmenu layout, a LinearLayout root, to twenty-four typed child views: a
 * bottom bar, a mode display and input, a message frame, a Switch with its container, three
 * indicator seek bars, three volume rows, and plus and minus images with value texts. inflate
 * turns the XML into views and passes the root to bind, which resolves each child by ID in
 * alphabetical order of the ID names and hands them all to the private constructor. If any ID is
 * absent, bind throws a NullPointerException naming it, so a binding exists either complete or not
 * at all.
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

public final class Ad300kmainmenuBinding implements ViewBinding {
  /**
   * The same object that bind received; unlike the children it is not a public field, and is
   * reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final IndicatorSeekBar seekBarMic;

  @NonNull
  public final IndicatorSeekBar seekBarMicSound;

  @NonNull
  public final IndicatorSeekBar seekBarMusic;

  /**
   * An android.widget.Switch; a view of any other class under switch_tv_mute fails with
   * ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final Switch switchTvMute;

  @NonNull
  public final LinearLayout switcherMute;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvMicSound;

  @NonNull
  public final TextView volumeShow;

  /**
   * Private and reached only from bind, with arguments in the order of the field declarations;
   * adding a view means changing the fields, this parameter list, the assignments and the bind
   * call together.
   */
  private Ad300kmainmenuBinding(@NonNull LinearLayout rootView, @NonNull BottomBar bottomBarTv,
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

  /**
   * Returns LinearLayout, narrowing ViewBinding's View return type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ad300kmainmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ad300kmainmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind works on the layout root; the parent, if given, only
    // supplies layout parameters unless attachToParent adds the root to it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ad_300kmainmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ad300kmainmenuBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it at the failing ID; for
    // example, a layout lacking seekBar_music exits with id equal to R.id.seekBar_music after
    // eighteen successful lookups.
    missingId: {
      id = R.id.bottomBar_tv;
      BottomBar bottomBarTv = rootView.findViewById(id);
      if (bottomBarTv == null) {
        break missingId;
      }

      id = R.id.effect_plus_volume;
      ImageView effectPlusVolume = rootView.findViewById(id);
      if (effectPlusVolume == null) {
        break missingId;
      }

      id = R.id.effect_reduce_volume;
      ImageView effectReduceVolume = rootView.findViewById(id);
      if (effectReduceVolume == null) {
        break missingId;
      }

      id = R.id.effect_volume_show;
      TextView effectVolumeShow = rootView.findViewById(id);
      if (effectVolumeShow == null) {
        break missingId;
      }

      // This ID ends in an underscore and feeds the llVolume field; the other two volume rows use
      // ll_volume_mic_sound and ll_volume_music.
      id = R.id.ll_volume_;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.ll_volume_mic_sound;
      LinearLayout llVolumeMicSound = rootView.findViewById(id);
      if (llVolumeMicSound == null) {
        break missingId;
      }

      id = R.id.ll_volume_music;
      LinearLayout llVolumeMusic = rootView.findViewById(id);
      if (llVolumeMusic == null) {
        break missingId;
      }

      id = R.id.menu_show_tv;
      LinearLayout menuShowTv = rootView.findViewById(id);
      if (menuShowTv == null) {
        break missingId;
      }

      id = R.id.messageViewTv;
      FrameLayout messageViewTv = rootView.findViewById(id);
      if (messageViewTv == null) {
        break missingId;
      }

      id = R.id.mic_volume_show;
      TextView micVolumeShow = rootView.findViewById(id);
      if (micVolumeShow == null) {
        break missingId;
      }

      id = R.id.modeinput;
      TextView modeinput = rootView.findViewById(id);
      if (modeinput == null) {
        break missingId;
      }

      id = R.id.modeshow_tv;
      TextView modeshowTv = rootView.findViewById(id);
      if (modeshowTv == null) {
        break missingId;
      }

      id = R.id.plus_mic_volume;
      ImageView plusMicVolume = rootView.findViewById(id);
      if (plusMicVolume == null) {
        break missingId;
      }

      id = R.id.plus_volume;
      ImageView plusVolume = rootView.findViewById(id);
      if (plusVolume == null) {
        break missingId;
      }

      id = R.id.reduce_mic_volume;
      ImageView reduceMicVolume = rootView.findViewById(id);
      if (reduceMicVolume == null) {
        break missingId;
      }

      id = R.id.reduce_volume;
      ImageView reduceVolume = rootView.findViewById(id);
      if (reduceVolume == null) {
        break missingId;
      }

      id = R.id.seekBar_mic;
      // seekBar_mic, seekBar_mic_sound and seekBar_music are three separate IndicatorSeekBar
      // lookups, and each must be present.
      IndicatorSeekBar seekBarMic = rootView.findViewById(id);
      if (seekBarMic == null) {
        break missingId;
      }

      id = R.id.seekBar_mic_sound;
      IndicatorSeekBar seekBarMicSound = rootView.findViewById(id);
      if (seekBarMicSound == null) {
        break missingId;
      }

      id = R.id.seekBar_music;
      IndicatorSeekBar seekBarMusic = rootView.findViewById(id);
      if (seekBarMusic == null) {
        break missingId;
      }

      id = R.id.switch_tv_mute;
      Switch switchTvMute = rootView.findViewById(id);
      if (switchTvMute == null) {
        break missingId;
      }

      id = R.id.switcher_mute;
      // switcher_mute is a LinearLayout distinct from switch_tv_mute, and both are required.
      LinearLayout switcherMute = rootView.findViewById(id);
      if (switcherMute == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = rootView.findViewById(id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_mic_sound;
      TextView tvMicSound = rootView.findViewById(id);
      if (tvMicSound == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(id);
      if (volumeShow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot; this is reached only when all
      // twenty-four lookups returned non-null.
      return new Ad300kmainmenuBinding((LinearLayout) rootView, bottomBarTv, effectPlusVolume,
          effectReduceVolume, effectVolumeShow, llVolume, llVolumeMicSound, llVolumeMusic,
          menuShowTv, messageViewTv, micVolumeShow, modeinput, modeshowTv, plusMicVolume, plusVolume,
          reduceMicVolume, reduceVolume, seekBarMic, seekBarMicSound, seekBarMusic, switchTvMute,
          switcherMute, tvMic, tvMicSound, volumeShow);
    }
    // getResourceName gives the package:type/entry form of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
