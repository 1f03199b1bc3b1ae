/*
 * Binds the fragment_eq layout, a LinearLayout root holding an EqView and a RecyclerView, to final
 * fields. It uses the same path as the other bindings: inflate builds the root, then bind finds
 * the two children by id and fails on the first one absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.eq.EqView;

public final class FragmentEqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An EqView from the app's eq package; a different class under eq_view makes bind throw
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final EqView eqView;

  @NonNull
  public final RecyclerView listView;

  private FragmentEqBinding(@NonNull LinearLayout rootView, @NonNull EqView eqView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.eqView = eqView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind requires. A true
    // attachToParent with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.eq_view;
      EqView eqView = rootView.findViewById(id);
      if (eqView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentEqBinding((LinearLayout) rootView, eqView, listView);
    }
    // Names whichever of eq_view and list_view was looked up last, since id is overwritten before
    // each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
