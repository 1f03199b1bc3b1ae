/*
 * Binds the a2p_fragment layout to typed fields: inflate builds the view tree and hands it to
 * bind, which finds each required child by ID and fails fast if one is absent. The root must be a
 * RelativeLayout, and it also serves as llMusicBt.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class A2pFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gvApp;

  @NonNull
  public final RelativeLayout llMusicBt;

  @NonNull
  public final TextView noThirdAPP;

  private A2pFragmentBinding(@NonNull RelativeLayout rootView, @NonNull GridView gvApp,
      @NonNull RelativeLayout llMusicBt, @NonNull TextView noThirdAPP) {
    this.rootView = rootView;
    this.gvApp = gvApp;
    this.llMusicBt = llMusicBt;
    this.noThirdAPP = noThirdAPP;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A2pFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A2pFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout parameters; with attachToParent true
    // the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.a2p_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A2pFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the ID just tried, so the message below
    // names the first missing view.
    missingId: {
      id = R.id.gv_app;
      GridView gvApp = rootView.findViewById(id);
      if (gvApp == null) {
        break missingId;
      }

      RelativeLayout llMusicBt = (RelativeLayout) rootView;

      id = R.id.noThirdAPP;
      TextView noThirdAPP = rootView.findViewById(id);
      if (noThirdAPP == null) {
        break missingId;
      }

      return new A2pFragmentBinding((RelativeLayout) rootView, gvApp, llMusicBt, noThirdAPP);
    }
    // getResourceName yields the full package:type/entry name, so the error text shows the
    // layout's own ID name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
