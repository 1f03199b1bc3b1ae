/*
 * Binds the LinearLayout root and nine child views of the fragment_deviceadd_new layout to typed
 * final fields. The inflate overloads produce the root and delegate to bind, which resolves each
 * child by id in declaration order and constructs the object only when all of them are present.
 * The fields then stay fixed for the life of the instance.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.dinus.com.loadingdrawable.LoadingView;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.views.ListViewForScrollView;

public final class FragmentDeviceaddNewBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, narrowing the View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * R.id.deviceListView is the same constant FragmentDeviceaddBinding uses, but lookups here
   * search only this root's tree. In this layout the view under that id must be a
   * ListViewForScrollView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListViewForScrollView deviceListView;

  @NonNull
  public final ListViewForScrollView deviceListView1;

  @NonNull
  public final LoadingView levelView;

  @NonNull
  public final LinearLayout llSeacher;

  @NonNull
  public final TextView noDeviceTv;

  @NonNull
  public final LinearLayout rlList1;

  @NonNull
  public final LinearLayout rlList3;

  @NonNull
  public final ImageView seacherIm;

  @NonNull
  public final TextView seacherTv;

  /**
   * Reached only from bind, after every argument has been found.
   */
  private FragmentDeviceaddNewBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewForScrollView deviceListView,
      @NonNull ListViewForScrollView deviceListView1, @NonNull LoadingView levelView,
      @NonNull LinearLayout llSeacher, @NonNull TextView noDeviceTv,
      @NonNull LinearLayout rlList1, @NonNull LinearLayout rlList3, @NonNull ImageView seacherIm,
      @NonNull TextView seacherTv) {
    this.rootView = rootView;
    this.deviceListView = deviceListView;
    this.deviceListView1 = deviceListView1;
    this.levelView = levelView;
    this.llSeacher = llSeacher;
    this.noDeviceTv = noDeviceTv;
    this.rlList1 = rlList1;
    this.rlList3 = rlList3;
    this.seacherIm = seacherIm;
    this.seacherTv = seacherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, so the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentDeviceaddNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceaddNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent, while
    // the parent still supplies layout params. Attaching, when asked for, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_deviceadd_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id in this order, so with both level_view and seacher_tv
   * absent only level_view is named.
   */
  @NonNull
  public static FragmentDeviceaddNewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.deviceListView;
      ListViewForScrollView deviceListView = rootView.findViewById(id);
      if (deviceListView == null) {
        break missingId;
      }

      id = R.id.deviceListView1;
      ListViewForScrollView deviceListView1 = rootView.findViewById(id);
      if (deviceListView1 == null) {
        break missingId;
      }

      id = R.id.level_view;
      LoadingView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.ll_seacher;
      LinearLayout llSeacher = rootView.findViewById(id);
      if (llSeacher == null) {
        break missingId;
      }

      id = R.id.no_device_tv;
      TextView noDeviceTv = rootView.findViewById(id);
      if (noDeviceTv == null) {
        break missingId;
      }

      id = R.id.rl_list1;
      LinearLayout rlList1 = rootView.findViewById(id);
      if (rlList1 == null) {
        break missingId;
      }

      id = R.id.rl_list3;
      LinearLayout rlList3 = rootView.findViewById(id);
      if (rlList3 == null) {
        break missingId;
      }

      id = R.id.seacher_im;
      ImageView seacherIm = rootView.findViewById(id);
      if (seacherIm == null) {
        break missingId;
      }

      id = R.id.seacher_tv;
      TextView seacherTv = rootView.findViewById(id);
      if (seacherTv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // class.
      return new FragmentDeviceaddNewBinding((LinearLayout) rootView, deviceListView,
          deviceListView1, levelView, llSeacher, noDeviceTv, rlList1, rlList3, seacherIm, seacherTv);
    }
    // id holds the constant of the failed lookup, and getResourceName expands it to a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
