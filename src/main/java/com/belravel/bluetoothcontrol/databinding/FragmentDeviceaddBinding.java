/*
 * Binds the views declared in the fragment_deviceadd layout to typed final fields, so callers
 * reach the root and twelve child views without repeated lookups. Both inflate overloads produce
 * the layout's root and pass it to bind. bind finds each child by id in a fixed order and builds
 * the object only after every lookup succeeds. The private constructor sets the references once
 * and they are never reassigned, so an instance holds nothing beyond the view tree it was bound
 * to.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.views.RippleBackground;

public final class FragmentDeviceaddBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView centerImage;

  /**
   * Typed as the app's RippleBackground; findViewById is generic, so a view of another class under
   * this id makes bind throw ClassCastException at the assignment rather than the missing-view
   * error.
   */
  @NonNull
  public final RippleBackground content;

  @NonNull
  public final TextView deviceAddOk;

  @NonNull
  public final ListView deviceListView;

  @NonNull
  public final ListView deviceListView1;

  @NonNull
  public final ImageView foundDevice;

  @NonNull
  public final RelativeLayout rlList;

  @NonNull
  public final RelativeLayout rlList1;

  @NonNull
  public final RelativeLayout rlList3;

  @NonNull
  public final ImageView topDivider;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLoading;

  /**
   * Private, so instances come only from bind, which has already proven every argument non-null;
   * nothing is checked again here.
   */
  private FragmentDeviceaddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView centerImage,
      @NonNull RippleBackground content, @NonNull TextView deviceAddOk,
      @NonNull ListView deviceListView, @NonNull ListView deviceListView1,
      @NonNull ImageView foundDevice, @NonNull RelativeLayout rlList,
      @NonNull RelativeLayout rlList1, @NonNull RelativeLayout rlList3,
      @NonNull ImageView topDivider, @NonNull TextView tvEmpty, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.content = content;
    this.deviceAddOk = deviceAddOk;
    this.deviceListView = deviceListView;
    this.deviceListView1 = deviceListView1;
    this.foundDevice = foundDevice;
    this.rlList = rlList;
    this.rlList1 = rlList1;
    this.rlList3 = rlList3;
    this.topDivider = topDivider;
    this.tvEmpty = tvEmpty;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and the caller
   * has to attach it to a hierarchy itself.
   */
  @NonNull
  public static FragmentDeviceaddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params for the root from its layout
    // attributes. Attaching is done separately below because with attachToRoot true inflate would
    // return the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_deviceadd, parent, false);
    // A true flag needs a non-null parent, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById matches the root itself as well as descendants at any depth. The lookups run in
   * field order and stop at the first miss, so when both tv_empty and tv_loading are absent only
   * tv_empty is reported.
   */
  @NonNull
  public static FragmentDeviceaddBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.centerImage;
      ImageView centerImage = rootView.findViewById(id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.content;
      RippleBackground content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.device_add_ok;
      TextView deviceAddOk = rootView.findViewById(id);
      if (deviceAddOk == null) {
        break missingId;
      }

      id = R.id.deviceListView;
      ListView deviceListView = rootView.findViewById(id);
      if (deviceListView == null) {
        break missingId;
      }

      id = R.id.deviceListView1;
      ListView deviceListView1 = rootView.findViewById(id);
      if (deviceListView1 == null) {
        break missingId;
      }

      id = R.id.foundDevice;
      ImageView foundDevice = rootView.findViewById(id);
      if (foundDevice == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = rootView.findViewById(id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.rl_list1;
      RelativeLayout rlList1 = rootView.findViewById(id);
      if (rlList1 == null) {
        break missingId;
      }

      id = R.id.rl_list3;
      RelativeLayout rlList3 = rootView.findViewById(id);
      if (rlList3 == null) {
        break missingId;
      }

      id = R.id.topDivider;
      ImageView topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root class throws
      // ClassCastException here even after all twelve children were found.
      return new FragmentDeviceaddBinding((RelativeLayout) rootView, centerImage, content,
          deviceAddOk, deviceListView, deviceListView1, foundDevice, rlList, rlList1, rlList3,
          topDivider, tvEmpty, tvLoading);
    }
    // id still holds the constant assigned just before the failed lookup, and getResourceName
    // turns it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
