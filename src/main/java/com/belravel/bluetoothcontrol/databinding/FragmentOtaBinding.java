/*
 * Wraps the views of the fragment_ota layout in typed final fields, with a LinearLayout as root.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds eleven child
 * views by ID in a fixed order, each one required, then casts the root and calls the private
 * constructor. When any ID is absent, bind throws NullPointerException carrying that ID's resource
 * name, so no instance exists with a null field.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.abby.xbanner.XBanner;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.NumberProgressBar;

public final class FragmentOtaBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final XBanner banner;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnUpdateApk;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView history;

  @NonNull
  public final TextView icpView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NumberProgressBar pbOta;

  @NonNull
  public final TextView tvProgressVersion;

  @NonNull
  public final RelativeLayout updateInfoWrapper;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private FragmentOtaBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull XBanner banner, @NonNull Button btnCheck, @NonNull Button btnUpdateApk,
      @NonNull Button btnUpgrade, @NonNull ImageView history, @NonNull TextView icpView,
      @NonNull ImageView logo, @NonNull NumberProgressBar pbOta,
      @NonNull TextView tvProgressVersion, @NonNull RelativeLayout updateInfoWrapper) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.banner = banner;
    this.btnCheck = btnCheck;
    this.btnUpdateApk = btnUpdateApk;
    this.btnUpgrade = btnUpgrade;
    this.history = history;
    this.icpView = icpView;
    this.logo = logo;
    this.pbOta = pbOta;
    this.tvProgressVersion = tvProgressVersion;
    this.updateInfoWrapper = updateInfoWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes from the XML are not applied; the
   * caller attaches getRoot wherever it belongs.
   */
  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, which would then return the parent rather
    // than this layout's root. The root is added by hand below instead, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtaBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the missing view's ID and breaks to the throw below, skipping
    // all later lookups. For instance, a layout without btn_upgrade passes the first four checks
    // and reports btn_upgrade.
    missingId: {
      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.banner;
      XBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_check;
      Button btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_update_apk;
      Button btnUpdateApk = rootView.findViewById(id);
      if (btnUpdateApk == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      Button btnUpgrade = rootView.findViewById(id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.history;
      ImageView history = rootView.findViewById(id);
      if (history == null) {
        break missingId;
      }

      id = R.id.icp_view;
      TextView icpView = rootView.findViewById(id);
      if (icpView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pb_ota;
      NumberProgressBar pbOta = rootView.findViewById(id);
      if (pbOta == null) {
        break missingId;
      }

      id = R.id.tv_progress_version;
      TextView tvProgressVersion = rootView.findViewById(id);
      if (tvProgressVersion == null) {
        break missingId;
      }

      id = R.id.update_info_wrapper;
      RelativeLayout updateInfoWrapper = rootView.findViewById(id);
      if (updateInfoWrapper == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentOtaBinding((LinearLayout) rootView, appVersion, banner, btnCheck,
          btnUpdateApk, btnUpgrade, history, icpView, logo, pbOta, tvProgressVersion,
          updateInfoWrapper);
    }
    // Converts the integer ID kept in id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
