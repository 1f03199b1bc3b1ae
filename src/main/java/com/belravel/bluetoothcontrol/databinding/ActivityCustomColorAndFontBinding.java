/*
 * Wraps the activity_custom_color_and_font layout: a LinearLayout root holding a bottom bar, a
 * mode display and input, a message frame and a volume row with an indicator seek bar and plus and
 * minus images. inflate turns the XML into views, bind resolves all eleven child views by ID in a
 * fixed order, and the private constructor stores them, so every public field is non-null once an
 * instance exists. A layout missing any of these IDs makes bind throw instead of returning a
 * partial binding.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.MyTextView;
import com.warkiz.widget.IndicatorSeekBar;

public final class ActivityCustomColorAndFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final LinearLayout menuShow;

  @NonNull
  public final FrameLayout messageView;

  @NonNull
  public final MyTextView modeinput;

  @NonNull
  public final TextView modeshow;

  @NonNull
  public final ImageView plusVolume;

  @NonNull
  public final ImageView reduceVolume;

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final TextView volumeShow;

  /**
   * Private, so bind is the only path that creates an instance, and only after every argument has
   * been looked up successfully.
   */
  private ActivityCustomColorAndFontBinding(@NonNull LinearLayout rootView,
      @NonNull BottomBar bottomBar, @NonNull ImageView ivVolume, @NonNull LinearLayout llVolume,
      @NonNull LinearLayout menuShow, @NonNull FrameLayout messageView,
      @NonNull MyTextView modeinput, @NonNull TextView modeshow, @NonNull ImageView plusVolume,
      @NonNull ImageView reduceVolume, @NonNull IndicatorSeekBar seekBar,
      @NonNull TextView volumeShow) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.ivVolume = ivVolume;
    this.llVolume = llVolume;
    this.menuShow = menuShow;
    this.messageView = messageView;
    this.modeinput = modeinput;
    this.modeshow = modeshow;
    this.plusVolume = plusVolume;
    this.reduceVolume = reduceVolume;
    this.seekBar = seekBar;
    this.volumeShow = volumeShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomColorAndFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomColorAndFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed on, so bind always
    // receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_custom_color_and_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomColorAndFontBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; for example, if modeinput is absent the block exits with id
    // equal to R.id.modeinput, and the views found before it are dropped.
    missingId: {
      id = R.id.bottomBar;
      BottomBar bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.menu_show;
      LinearLayout menuShow = rootView.findViewById(id);
      if (menuShow == null) {
        break missingId;
      }

      id = R.id.messageView;
      FrameLayout messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.modeinput;
      // findViewById returns the generic type, so a view under this ID that is not a MyTextView
      // fails with ClassCastException here, not with the missing-view error.
      MyTextView modeinput = rootView.findViewById(id);
      if (modeinput == null) {
        break missingId;
      }

      id = R.id.modeshow;
      TextView modeshow = rootView.findViewById(id);
      if (modeshow == null) {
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

      id = R.id.seekBar;
      IndicatorSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.volume_show;
      TextView volumeShow = rootView.findViewById(id);
      if (volumeShow == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching getRoot's return type.
      return new ActivityCustomColorAndFontBinding((LinearLayout) rootView, bottomBar, ivVolume,
          llVolume, menuShow, messageView, modeinput, modeshow, plusVolume, reduceVolume, seekBar,
          volumeShow);
    }
    // Reached only through a break, when some required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
