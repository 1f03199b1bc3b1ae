/*
 * Binds R.layout.fragment_usbsound, a LinearLayout root holding previous, play/pause and next
 * image buttons and a RelativeLayout container. Callers inflate through the inflate methods or
 * call bind on an existing view. bind looks up all four views in a fixed order and throws on the
 * first missing one, so a returned binding never holds a null reference. Its fields are final and
 * set once in the private constructor.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FragmentUsbsoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required; bind returns only after this and the three other child views are found.
   */
  @NonNull
  public final ImageButton btnPlayAndPause;

  @NonNull
  public final ImageButton btnPlayNext;

  @NonNull
  public final ImageButton btnPlayPre;

  @NonNull
  public final RelativeLayout listMiniplayLayout;

  private FragmentUsbsoundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPlayAndPause, @NonNull ImageButton btnPlayNext,
      @NonNull ImageButton btnPlayPre, @NonNull RelativeLayout listMiniplayLayout) {
    this.rootView = rootView;
    this.btnPlayAndPause = btnPlayAndPause;
    this.btnPlayNext = btnPlayNext;
    this.btnPlayPre = btnPlayPre;
    this.listMiniplayLayout = listMiniplayLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsbsoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsbsoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; parent,
    // when non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_usbsound, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsbsoundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order: play/pause, next, previous, then the container. That order
      // decides which id is reported when several are missing.
      id = R.id.btn_playAndPause;
      ImageButton btnPlayAndPause = rootView.findViewById(id);
      if (btnPlayAndPause == null) {
        break missingId;
      }

      id = R.id.btn_playNext;
      ImageButton btnPlayNext = rootView.findViewById(id);
      if (btnPlayNext == null) {
        break missingId;
      }

      id = R.id.btn_playPre;
      ImageButton btnPlayPre = rootView.findViewById(id);
      if (btnPlayPre == null) {
        break missingId;
      }

      id = R.id.list_miniplayLayout;
      RelativeLayout listMiniplayLayout = rootView.findViewById(id);
      if (listMiniplayLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all four lookups succeed, so a missing view is
      // reported first.
      return new FragmentUsbsoundBinding((LinearLayout) rootView, btnPlayAndPause, btnPlayNext,
          btnPlayPre, listMiniplayLayout);
    }
    // For example, if btn_playNext and list_miniplayLayout are both absent, btn_playNext breaks
    // out first, so its package:type/entry name from getResourceName goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
