/*
 * Binds the function_options_window layout: a toolbar with a title and a return icon, a standby
 * spinner with its row and title, a container, and four included sub-layouts that each get their
 * own binding object. inflate creates the layout and passes its root to bind, which looks up each
 * id in a fixed order. For an include, bind finds the include's root view and hands it to that
 * sub-binding's bind, so fields such as hdmi expose the nested views. The first id with no view
 * stops the lookups and throws a NullPointerException naming it.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belravel.bluetoothcontrol.R;

public final class FunctionOptionsWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id func_volume_option, not a view itself; the
   * included views are reached through its own fields.
   */
  @NonNull
  public final VolumeOptionsIncludeBinding funcVolumeOption;

  @NonNull
  public final HdmiOptionsIncludeBinding hdmi;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final LanguagePowerIncludeBinding language;

  @NonNull
  public final MessageShowSetBinding messageSh;

  /**
   * AppCompatSpinner from androidx, so selection listeners and adapters use the standard spinner
   * API.
   */
  @NonNull
  public final AppCompatSpinner noSingleStandby;

  @NonNull
  public final LinearLayout rlFunction;

  @NonNull
  public final RelativeLayout standbyNoSignal;

  @NonNull
  public final TextView standbyTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private FunctionOptionsWindowBinding(@NonNull LinearLayout rootView,
      @NonNull VolumeOptionsIncludeBinding funcVolumeOption,
      @NonNull HdmiOptionsIncludeBinding hdmi, @NonNull ImageView ivReturn,
      @NonNull LanguagePowerIncludeBinding language, @NonNull MessageShowSetBinding messageSh,
      @NonNull AppCompatSpinner noSingleStandby, @NonNull LinearLayout rlFunction,
      @NonNull RelativeLayout standbyNoSignal, @NonNull TextView standbyTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.funcVolumeOption = funcVolumeOption;
    this.hdmi = hdmi;
    this.ivReturn = ivReturn;
    this.language = language;
    this.messageSh = messageSh;
    this.noSingleStandby = noSingleStandby;
    this.rlFunction = rlFunction;
    this.standbyNoSignal = standbyNoSignal;
    this.standbyTitle = standbyTitle;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionOptionsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionOptionsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; false keeps the returned view the layout root that
    // bind expects.
    View root = inflater.inflate(R.layout.function_options_window, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionOptionsWindowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    missingId: {
      id = R.id.func_volume_option;
      // Looked up as a plain View because it is the root of an included layout; the nested
      // binding's bind works out the views inside it.
      View funcVolumeOption = rootView.findViewById(id);
      if (funcVolumeOption == null) {
        break missingId;
      }
      // This nested bind runs before the remaining outer lookups, so whatever it does about its
      // own missing children happens before iv_return and later ids are checked.
      VolumeOptionsIncludeBinding binding_funcVolumeOption = VolumeOptionsIncludeBinding.bind(funcVolumeOption);

      id = R.id.hdmi;
      View hdmi = rootView.findViewById(id);
      if (hdmi == null) {
        break missingId;
      }
      HdmiOptionsIncludeBinding binding_hdmi = HdmiOptionsIncludeBinding.bind(hdmi);

      id = R.id.iv_return;
      ImageView ivReturn = rootView.findViewById(id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.language;
      View language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }
      LanguagePowerIncludeBinding binding_language = LanguagePowerIncludeBinding.bind(language);

      id = R.id.message_sh;
      View messageSh = rootView.findViewById(id);
      if (messageSh == null) {
        break missingId;
      }
      MessageShowSetBinding binding_messageSh = MessageShowSetBinding.bind(messageSh);

      id = R.id.no_single_standby;
      AppCompatSpinner noSingleStandby = rootView.findViewById(id);
      if (noSingleStandby == null) {
        break missingId;
      }

      id = R.id.rl_function;
      LinearLayout rlFunction = rootView.findViewById(id);
      if (rlFunction == null) {
        break missingId;
      }

      id = R.id.standby_no_signal;
      RelativeLayout standbyNoSignal = rootView.findViewById(id);
      if (standbyNoSignal == null) {
        break missingId;
      }

      id = R.id.standby_title;
      TextView standbyTitle = rootView.findViewById(id);
      if (standbyTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // after every lookup has succeeded.
      return new FunctionOptionsWindowBinding((LinearLayout) rootView, binding_funcVolumeOption,
          binding_hdmi, ivReturn, binding_language, binding_messageSh, noSingleStandby, rlFunction,
          standbyNoSignal, standbyTitle, toolbar, tvTitle);
    }
    // id still holds the id whose lookup failed, because each step assigns id before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
