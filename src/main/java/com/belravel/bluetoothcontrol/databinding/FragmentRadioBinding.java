/*
 * Wraps the views of the fragment_radio layout, rooted at a RelativeLayout, in typed final fields.
 * Both inflate overloads inflate the layout and delegate to bind, which looks up nine child views
 * by ID in a fixed order. Each one is required: the first absent ID ends the lookups and bind
 * throws NullPointerException naming it, so any instance it returns has every field set.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.widget.RadioDial;

public final class FragmentRadioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnReduce;

  @NonNull
  public final ImageButton btnSeekbackward;

  @NonNull
  public final ImageButton btnSeekforward;

  @NonNull
  public final RadioDial radioDial;

  @NonNull
  public final ImageButton radioSwitch;

  @NonNull
  public final ListView radiostoreList;

  @NonNull
  public final TextView store;

  @NonNull
  public final LinearLayout storeView;

  /**
   * Private, so bind is the single entry point and its null checks cover every argument.
   */
  private FragmentRadioBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnReduce, @NonNull ImageButton btnSeekbackward,
      @NonNull ImageButton btnSeekforward, @NonNull RadioDial radioDial,
      @NonNull ImageButton radioSwitch, @NonNull ListView radiostoreList, @NonNull TextView store,
      @NonNull LinearLayout storeView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnReduce = btnReduce;
    this.btnSeekbackward = btnSeekbackward;
    this.btnSeekforward = btnSeekforward;
    this.radioDial = radioDial;
    this.radioSwitch = radioSwitch;
    this.radiostoreList = radiostoreList;
    this.store = store;
    this.storeView = storeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment; the caller places getRoot in the hierarchy.
   */
  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. When attachToParent is true,
    // the root is added by hand next, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the most recent lookup, so after a break it names the missing view. With
    // radioDial absent, for instance, the four button lookups succeed and the error reports
    // radioDial.
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      ImageButton btnReduce = rootView.findViewById(id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.btn_seekbackward;
      ImageButton btnSeekbackward = rootView.findViewById(id);
      if (btnSeekbackward == null) {
        break missingId;
      }

      id = R.id.btn_seekforward;
      ImageButton btnSeekforward = rootView.findViewById(id);
      if (btnSeekforward == null) {
        break missingId;
      }

      // The result is assigned to a RadioDial variable, so a view of another class at this ID
      // throws ClassCastException here instead of reaching the null check.
      id = R.id.radioDial;
      RadioDial radioDial = rootView.findViewById(id);
      if (radioDial == null) {
        break missingId;
      }

      id = R.id.radio_switch;
      ImageButton radioSwitch = rootView.findViewById(id);
      if (radioSwitch == null) {
        break missingId;
      }

      id = R.id.radiostore_list;
      ListView radiostoreList = rootView.findViewById(id);
      if (radiostoreList == null) {
        break missingId;
      }

      id = R.id.store;
      TextView store = rootView.findViewById(id);
      if (store == null) {
        break missingId;
      }

      id = R.id.storeView;
      LinearLayout storeView = rootView.findViewById(id);
      if (storeView == null) {
        break missingId;
      }

      // Casting here requires the root passed to bind to be a RelativeLayout.
      return new FragmentRadioBinding((RelativeLayout) rootView, btnAdd, btnReduce, btnSeekbackward,
          btnSeekforward, radioDial, radioSwitch, radiostoreList, store, storeView);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
