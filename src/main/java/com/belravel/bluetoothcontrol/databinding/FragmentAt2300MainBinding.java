/*
 * Holds typed references for the fragment_at_2300_main layout and is created only through inflate
 * or bind. inflate builds the tree detached from any parent, optionally adds it, then passes the
 * root to bind. bind finds seven required children by ID and either returns a complete holder or
 * throws a NullPointerException naming the first one not found. The root must be a LinearLayout,
 * since getRoot returns it with that type.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.roughike.bottombar.BottomBar;
import com.belravel.bluetoothcontrol.AT2300.View.MasterVolumeView;
import com.belravel.bluetoothcontrol.AT2300.View.MicVolumeView;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.MyTextView;

@SuppressWarnings("UnusedDeclaration")
public final class FragmentAt2300MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar bottomBar2300;

  @NonNull
  public final MasterVolumeView masterVolume;

  @NonNull
  public final LinearLayout menuShow;

  @NonNull
  public final FrameLayout messageView;

  @NonNull
  public final MicVolumeView micVolumeView;

  @NonNull
  public final MyTextView modeinput;

  @NonNull
  public final TextView modeshow;

  /**
   * Only bind calls this, and only after all seven lookups returned non-null views.
   */
  private FragmentAt2300MainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomBar bottomBar2300, @NonNull MasterVolumeView masterVolume,
      @NonNull LinearLayout menuShow, @NonNull FrameLayout messageView,
      @NonNull MicVolumeView micVolumeView, @NonNull MyTextView modeinput,
      @NonNull TextView modeshow) {
    this.rootView = rootView;
    this.bottomBar2300 = bottomBar2300;
    this.masterVolume = masterVolume;
    this.menuShow = menuShow;
    this.messageView = messageView;
    this.micVolumeView = micVolumeView;
    this.modeinput = modeinput;
    this.modeshow = modeshow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAt2300MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAt2300MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that root is the layout's own top view, which bind needs;
    // attaching is handled separately.
    View root = inflater.inflate(R.layout.fragment_at_2300_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAt2300MainBinding bind(@NonNull View rootView) {
    int id;
    // Any break inside this block skips the return and lands on the exception below, with id
    // naming the failed lookup.
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing:
      // the earliest one in this sequence.
      id = R.id.bottomBar2300;
      BottomBar bottomBar2300 = rootView.findViewById(id);
      if (bottomBar2300 == null) {
        break missingId;
      }

      id = R.id.master_volume;
      MasterVolumeView masterVolume = rootView.findViewById(id);
      if (masterVolume == null) {
        break missingId;
      }

      id = R.id.menu_show;
      LinearLayout menuShow = rootView.findViewById(id);
      if (menuShow == null) {
        break missingId;
      }

      // messageView is required like the rest; a layout without it makes bind throw rather than
      // leave the field null.
      id = R.id.messageView;
      FrameLayout messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.mic_volume_view;
      MicVolumeView micVolumeView = rootView.findViewById(id);
      if (micVolumeView == null) {
        break missingId;
      }

      id = R.id.modeinput;
      MyTextView modeinput = rootView.findViewById(id);
      if (modeinput == null) {
        break missingId;
      }

      id = R.id.modeshow;
      TextView modeshow = rootView.findViewById(id);
      if (modeshow == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the root cast to LinearLayout is the last
      // step that can still throw.
      return new FragmentAt2300MainBinding((LinearLayout) rootView, bottomBar2300, masterVolume,
          menuShow, messageView, micVolumeView, modeinput, modeshow);
    }
    // Turns the numeric ID left in id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
