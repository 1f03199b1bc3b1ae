/*
 * Binds the at_02_about_me_new layout: three TextViews and a nested RelativeLayout named
 * versionInfo inside a RelativeLayout root. Either inflate overload passes the inflated tree to
 * bind, which requires all four children before building the binding.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class At02AboutMeNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * A child container distinct from the root, found by id like the TextViews.
   */
  @NonNull
  public final RelativeLayout versionInfo;

  private At02AboutMeNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull RelativeLayout versionInfo) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static At02AboutMeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params from XML are dropped and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static At02AboutMeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView does the attaching. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.at_02_about_me_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static At02AboutMeNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.textView1;
      // Uses the same textView ids as At02AboutMeBinding, but the versionInfo lookup below makes a
      // tree without that RelativeLayout fail. For example, a tree with textView1 to textView3 and
      // no versionInfo ends with id equal to R.id.versionInfo and throws.
      TextView textView1 = rootView.findViewById(R.id.textView1);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      RelativeLayout versionInfo = rootView.findViewById(R.id.versionInfo);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast to RelativeLayout is checked
      // last.
      return new At02AboutMeNewBinding((RelativeLayout) rootView, textView1, textView2, textView3,
          versionInfo);
    }
    // The id left by the failed lookup is resolved to its name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
