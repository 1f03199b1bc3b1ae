/*
 * Binds the listen_model_fragment layout: a LinearLayout root holding an androidx RecyclerView.
 * Both inflate overloads go through bind. bind requires the RecyclerView and otherwise throws
 * NullPointerException with its resource name.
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

public final class ListenModelFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx RecyclerView, not a ListView; a list_view ID on any other view type makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final RecyclerView listView;

  private ListenModelFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenModelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenModelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; the explicit add below attaches it, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.listen_model_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenModelFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its ID.
    int id;
    // The block returns on success; the only way out to the throw is a null lookup.
    missingId: {
      id = R.id.list_view;
      // The assignment narrows the found view to RecyclerView, so a view of the wrong type fails
      // here with ClassCastException.
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      return new ListenModelFragmentBinding((LinearLayout) rootView, listView);
    }
    // Turns the list_view ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
