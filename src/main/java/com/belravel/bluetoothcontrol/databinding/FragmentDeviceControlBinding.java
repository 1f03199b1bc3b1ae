/*
 * Collects typed references to the views of the fragment_device_control layout, whose root is a
 * RelativeLayout: a circular menu, a menu frame and list, a seek bar, volume containers and
 * several text views. Callers get it from inflate, which inflates the layout and hands the root to
 * bind, or from bind directly on an existing tree. bind fills seventeen fields in declaration
 * order; sixteen are children found by ID and must be present, while rlLayout is the root itself.
 * Any missing child aborts with a NullPointerException that names its resource ID, so a returned
 * holder has no null fields.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.CircleMenu;
import com.belravel.bluetoothcontrol.widget.MenuFrameLayout;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentDeviceControlBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; rlLayout refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleMenu circleMenu;

  @NonNull
  public final TextView currentVolume;

  @NonNull
  public final MenuFrameLayout flMenu;

  /**
   * Typed as Button, so the view with ID iv_menu must be a Button or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button ivMenu;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final ListView lvMenu;

  @NonNull
  public final RelativeLayout mainVolumeControl;

  @NonNull
  public final SeekBar menuSeekbar;

  @NonNull
  public final TextView modeinput;

  @NonNull
  public final TextView modeshow;

  @NonNull
  public final TextView origal;

  @NonNull
  public final TextView origalchose;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvMainvolmueValue;

  /**
   * Private, so every instance passes through bind's checks; rootView and rlLayout receive the
   * same view.
   */
  private FragmentDeviceControlBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleMenu circleMenu, @NonNull TextView currentVolume,
      @NonNull MenuFrameLayout flMenu, @NonNull Button ivMenu, @NonNull ImageView ivVolume,
      @NonNull RelativeLayout llContent, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llVolume, @NonNull ListView lvMenu,
      @NonNull RelativeLayout mainVolumeControl, @NonNull SeekBar menuSeekbar,
      @NonNull TextView modeinput, @NonNull TextView modeshow, @NonNull TextView origal,
      @NonNull TextView origalchose, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvMainvolmueValue) {
    this.rootView = rootView;
    this.circleMenu = circleMenu;
    this.currentVolume = currentVolume;
    this.flMenu = flMenu;
    this.ivMenu = ivMenu;
    this.ivVolume = ivVolume;
    this.llContent = llContent;
    this.llTitle = llTitle;
    this.llVolume = llVolume;
    this.lvMenu = lvMenu;
    this.mainVolumeControl = mainVolumeControl;
    this.menuSeekbar = menuSeekbar;
    this.modeinput = modeinput;
    this.modeshow = modeshow;
    this.origal = origal;
    this.origalchose = origalchose;
    this.rlLayout = rlLayout;
    this.tvMainvolmueValue = tvMainvolmueValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned, not the parent, because attachToRoot is false; attaching is
    // done separately below when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording the ID before each lookup lets the single error path below report the exact view
      // that was not found.
      id = R.id.circleMenu;
      CircleMenu circleMenu = rootView.findViewById(id);
      if (circleMenu == null) {
        break missingId;
      }

      id = R.id.current_volume;
      TextView currentVolume = rootView.findViewById(id);
      if (currentVolume == null) {
        break missingId;
      }

      id = R.id.fl_menu;
      MenuFrameLayout flMenu = rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      Button ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = rootView.findViewById(id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_volume;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.lv_menu;
      ListView lvMenu = rootView.findViewById(id);
      if (lvMenu == null) {
        break missingId;
      }

      id = R.id.main_volume_control;
      RelativeLayout mainVolumeControl = rootView.findViewById(id);
      if (mainVolumeControl == null) {
        break missingId;
      }

      id = R.id.menu_seekbar;
      SeekBar menuSeekbar = rootView.findViewById(id);
      if (menuSeekbar == null) {
        break missingId;
      }

      id = R.id.modeinput;
      TextView modeinput = rootView.findViewById(id);
      if (modeinput == null) {
        break missingId;
      }

      id = R.id.modeshow;
      TextView modeshow = rootView.findViewById(id);
      if (modeshow == null) {
        break missingId;
      }

      id = R.id.origal;
      TextView origal = rootView.findViewById(id);
      if (origal == null) {
        break missingId;
      }

      id = R.id.origalchose;
      TextView origalchose = rootView.findViewById(id);
      if (origalchose == null) {
        break missingId;
      }

      // rlLayout is taken from the root, not looked up by ID, so no missing-view check applies to
      // it; the cast throws ClassCastException if the root is not a RelativeLayout, before the
      // last lookup runs.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tv_mainvolmue_value;
      TextView tvMainvolmueValue = rootView.findViewById(id);
      if (tvMainvolmueValue == null) {
        break missingId;
      }

      // The root is passed twice, once as the holder root and once as rlLayout, so both fields
      // hold the same RelativeLayout.
      return new FragmentDeviceControlBinding((RelativeLayout) rootView, circleMenu, currentVolume,
          flMenu, ivMenu, ivVolume, llContent, llTitle, llVolume, lvMenu, mainVolumeControl,
          menuSeekbar, modeinput, modeshow, origal, origalchose, rlLayout, tvMainvolmueValue);
    }
    // For example, if origal is absent, id holds R.id.origal at the break and the message ends
    // with id/origal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
