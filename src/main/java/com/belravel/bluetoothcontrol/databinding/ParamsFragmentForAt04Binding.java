/*
 * Binds the params_fragment_for_at04 layout, whose root is a NestedScrollView, to three ParamsView
 * fields named bass, left and right. inflate creates the root and passes it to bind; bind finds
 * the three views by id and throws if any is absent.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.at04.view.ParamsView;

public final class ParamsFragmentForAt04Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ParamsView bass;

  @NonNull
  public final ParamsView left;

  @NonNull
  public final ParamsView right;

  private ParamsFragmentForAt04Binding(@NonNull NestedScrollView rootView,
      @NonNull ParamsView bass, @NonNull ParamsView left, @NonNull ParamsView right) {
    this.rootView = rootView;
    this.bass = bass;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  @CheckResult
  public static ParamsFragmentForAt04Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @CheckResult
  public static ParamsFragmentForAt04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; a true attachToParent then adds it to parent, which
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.params_fragment_for_at04, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @CheckResult
  public static ParamsFragmentForAt04Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block knows which one
    // was missing.
    int id;
    missingId: {
      id = R.id.bass;
      // The cast throws ClassCastException if the view with this id is not a ParamsView.
      ParamsView bass = (ParamsView) rootView.findViewById(id);
      if (bass == null) {
        break missingId;
      }

      id = R.id.left;
      ParamsView left = (ParamsView) rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ParamsView right = (ParamsView) rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so the layout's top element must be one or this line
      // throws ClassCastException.
      return new ParamsFragmentForAt04Binding((NestedScrollView) rootView, bass, left, right);
    }
    // Reached only by a break, with id equal to the first of bass, left or right that was not
    // found; its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
