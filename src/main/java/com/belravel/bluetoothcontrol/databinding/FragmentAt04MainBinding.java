/*
 * Gives typed access to the views of the fragment_at_04_main layout: a bottom bar, two custom
 * volume views, a menu container, a message frame and two text views. Callers create it with
 * inflate, which builds the tree and then calls bind, or call bind on a tree they already hold.
 * bind resolves each ID in declaration order and fails fast with a NullPointerException naming the
 * first absent view, so a holder that exists has all seven fields filled. The field set and lookup
 * order match FragmentAt2300MainBinding; only the layout resource differs.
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
public final class FragmentAt04MainBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot and never looked up by ID.
   */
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
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private FragmentAt04MainBinding(@NonNull LinearLayout rootView,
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
  public static FragmentAt04MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAt04MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false lets the root take the parent's layout
    // params while inflate still returns the root itself.
    View root = inflater.inflate(R.layout.fragment_at_04_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAt04MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so the error path can report which view
      // was missing.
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
      // findViewById is generic, so the result is cast to MyTextView here; a view with this ID of
      // another type throws ClassCastException instead of breaking out.
      MyTextView modeinput = rootView.findViewById(id);
      if (modeinput == null) {
        break missingId;
      }

      id = R.id.modeshow;
      TextView modeshow = rootView.findViewById(id);
      if (modeshow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found.
      return new FragmentAt04MainBinding((LinearLayout) rootView, bottomBar2300, masterVolume,
          menuShow, messageView, micVolumeView, modeinput, modeshow);
    }
    // Resolves the failing ID to its resource name; for example, a missing mic_volume_view gives a
    // message ending in id/mic_volume_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
