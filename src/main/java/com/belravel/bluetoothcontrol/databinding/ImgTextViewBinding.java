/*
 * Binds the img_text_view layout: a FrameLayout root with an ImageView, a LinearLayout and a
 * TextView. The inflate overloads produce the tree and hand it to bind. bind resolves the three
 * children in order and reports the first one it cannot find.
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

import com.belravel.bluetoothcontrol.R;

public final class ImgTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itvIv;

  @NonNull
  public final LinearLayout itvLl;

  @NonNull
  public final TextView itvTv;

  private ImgTextViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView itvIv,
      @NonNull LinearLayout itvLl, @NonNull TextView itvTv) {
    this.rootView = rootView;
    this.itvIv = itvIv;
    this.itvLl = itvLl;
    this.itvTv = itvTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params. Adding the view is done
    // explicitly below when requested.
    View root = inflater.inflate(R.layout.img_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTextViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // Each failed lookup breaks here with id naming that view; success returns from inside the
    // block.
    missingId: {
      id = R.id.itv_iv;
      // A view with this ID that is not an ImageView causes ClassCastException rather than the
      // missing-view error.
      ImageView itvIv = rootView.findViewById(id);
      if (itvIv == null) {
        break missingId;
      }

      id = R.id.itv_ll;
      LinearLayout itvLl = rootView.findViewById(id);
      if (itvLl == null) {
        break missingId;
      }

      id = R.id.itv_tv;
      TextView itvTv = rootView.findViewById(id);
      if (itvTv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a FrameLayout; any other type throws
      // ClassCastException.
      return new ImgTextViewBinding((FrameLayout) rootView, itvIv, itvLl, itvTv);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
