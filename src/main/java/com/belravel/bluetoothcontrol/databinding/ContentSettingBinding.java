/*
 * Binds the content_setting layout, a LinearLayout root with ten required children of mixed types,
 * including a FancyCoverFlow from an external library and an AppCompatSpinner. Callers either
 * inflate the layout, which routes through bind, or call bind on an existing view. bind resolves
 * each child in field order and stops at the first one that is missing. Each reference is final
 * and set only in the private constructor, so a binding can't be left partly filled.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.belravel.bluetoothcontrol.R;

public final class ContentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept under the same uppercase name as its layout ID, EN.
   */
  @NonNull
  public final TextView EN;

  @NonNull
  public final FancyCoverFlow fancyCoverFlow;

  @NonNull
  public final AppCompatSpinner languageSpinner;

  @NonNull
  public final TextView resetdata;

  @NonNull
  public final RelativeLayout sllmsSetting;

  /**
   * A separate RelativeLayout from sllmsSetting, with its own ID, looked up on its own.
   */
  @NonNull
  public final RelativeLayout sllmsSetting1;

  @NonNull
  public final Switch switchSllmsSetting;

  /**
   * Typed as ImageView, unlike switchSllmsSetting, which is a Switch; code that handles the two
   * together must allow for the different types.
   */
  @NonNull
  public final ImageView switchSllmsSetting1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  private ContentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView EN,
      @NonNull FancyCoverFlow fancyCoverFlow, @NonNull AppCompatSpinner languageSpinner,
      @NonNull TextView resetdata, @NonNull RelativeLayout sllmsSetting,
      @NonNull RelativeLayout sllmsSetting1, @NonNull Switch switchSllmsSetting,
      @NonNull ImageView switchSllmsSetting1, @NonNull TextView textView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.EN = EN;
    this.fancyCoverFlow = fancyCoverFlow;
    this.languageSpinner = languageSpinner;
    this.resetdata = resetdata;
    this.sllmsSetting = sllmsSetting;
    this.sllmsSetting1 = sllmsSetting1;
    this.switchSllmsSetting = switchSllmsSetting;
    this.switchSllmsSetting1 = switchSllmsSetting1;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.content_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.EN;
      TextView EN = rootView.findViewById(id);
      if (EN == null) {
        break missingId;
      }

      id = R.id.fancyCoverFlow;
      // findViewById is generic, so the result is cast to FancyCoverFlow on assignment. A view
      // with this ID but of another type fails with ClassCastException rather than reaching the
      // null check.
      FancyCoverFlow fancyCoverFlow = rootView.findViewById(id);
      if (fancyCoverFlow == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      AppCompatSpinner languageSpinner = rootView.findViewById(id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = R.id.resetdata;
      TextView resetdata = rootView.findViewById(id);
      if (resetdata == null) {
        break missingId;
      }

      id = R.id.sllms_setting;
      RelativeLayout sllmsSetting = rootView.findViewById(id);
      if (sllmsSetting == null) {
        break missingId;
      }

      id = R.id.sllms_setting1;
      RelativeLayout sllmsSetting1 = rootView.findViewById(id);
      if (sllmsSetting1 == null) {
        break missingId;
      }

      id = R.id.switch_sllms_setting;
      Switch switchSllmsSetting = rootView.findViewById(id);
      if (switchSllmsSetting == null) {
        break missingId;
      }

      id = R.id.switch_sllms_setting1;
      ImageView switchSllmsSetting1 = rootView.findViewById(id);
      if (switchSllmsSetting1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root itself must be a LinearLayout or the
      // cast throws.
      return new ContentSettingBinding((LinearLayout) rootView, EN, fancyCoverFlow, languageSpinner,
          resetdata, sllmsSetting, sllmsSetting1, switchSllmsSetting, switchSllmsSetting1, textView,
          textView1);
    }
    // For example, if textView is present but textView1 is not, id still holds R.id.textView1 and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
