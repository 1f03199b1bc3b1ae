/*
 * Binds the R.layout.fragment_set_at04 tree, whose root is a NestedScrollView, to final typed
 * fields for its controls and text views. The inflate methods inflate the layout and pass the root
 * to bind. bind looks up each id in a fixed order and throws on the first view it cannot find. Six
 * of the fields are nested SetItemAt04Binding objects, each built from an included row's root
 * view. All of them are required, and bind applies the nested bind only after that row's view is
 * found. Nothing changes after construction.
 */
package com.belravel.bluetoothcontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public final class FragmentSetAt04Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextAndSpinnerView baseFre;

  /**
   * Nested binding over an included row. Five more fields below share this type, each bound from
   * its own included view.
   */
  @NonNull
  public final SetItemAt04Binding bassManagement;

  /**
   * Library seek bar, required like every other field here.
   */
  @NonNull
  public final IndicatorSeekBar delay;

  @NonNull
  public final TextView delayTv;

  @NonNull
  public final TextAndSpinnerView drcModel;

  @NonNull
  public final TextView dtsDialogGain;

  @NonNull
  public final PlusAndMinusButton dtsDialogGainBtn;

  @NonNull
  public final SetItemAt04Binding dtsDialogNorm;

  @NonNull
  public final SetItemAt04Binding dtsDirectMode;

  @NonNull
  public final TextView dtsDrcPercent;

  @NonNull
  public final PlusAndMinusButton dtsDrcPercentBtn;

  @NonNull
  public final SetItemAt04Binding dtsImaxMode;

  @NonNull
  public final LinearLayout linearDelay;

  @NonNull
  public final TextView outputMode;

  @NonNull
  public final TextView outputName;

  @NonNull
  public final SetItemAt04Binding speakerVirtualizer;

  @NonNull
  public final SetItemAt04Binding upmix;

  /**
   * Private, so every instance comes from bind with all seventeen child references non-null.
   */
  private FragmentSetAt04Binding(@NonNull NestedScrollView rootView,
      @NonNull TextAndSpinnerView baseFre, @NonNull SetItemAt04Binding bassManagement,
      @NonNull IndicatorSeekBar delay, @NonNull TextView delayTv,
      @NonNull TextAndSpinnerView drcModel, @NonNull TextView dtsDialogGain,
      @NonNull PlusAndMinusButton dtsDialogGainBtn, @NonNull SetItemAt04Binding dtsDialogNorm,
      @NonNull SetItemAt04Binding dtsDirectMode, @NonNull TextView dtsDrcPercent,
      @NonNull PlusAndMinusButton dtsDrcPercentBtn, @NonNull SetItemAt04Binding dtsImaxMode,
      @NonNull LinearLayout linearDelay, @NonNull TextView outputMode, @NonNull TextView outputName,
      @NonNull SetItemAt04Binding speakerVirtualizer, @NonNull SetItemAt04Binding upmix) {
    this.rootView = rootView;
    this.baseFre = baseFre;
    this.bassManagement = bassManagement;
    this.delay = delay;
    this.delayTv = delayTv;
    this.drcModel = drcModel;
    this.dtsDialogGain = dtsDialogGain;
    this.dtsDialogGainBtn = dtsDialogGainBtn;
    this.dtsDialogNorm = dtsDialogNorm;
    this.dtsDirectMode = dtsDirectMode;
    this.dtsDrcPercent = dtsDrcPercent;
    this.dtsDrcPercentBtn = dtsDrcPercentBtn;
    this.dtsImaxMode = dtsImaxMode;
    this.linearDelay = linearDelay;
    this.outputMode = outputMode;
    this.outputName = outputName;
    this.speakerVirtualizer = speakerVirtualizer;
    this.upmix = upmix;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAt04Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not applied
    // until the view is added to a parent elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAt04Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than the parent, so bind always
    // receives the NestedScrollView while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_set_at04, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetAt04Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.base_fre;
      // findViewById searches rootView and its descendants; the result is assigned to
      // TextAndSpinnerView, so a view of another class under this id raises ClassCastException
      // instead of breaking out.
      TextAndSpinnerView baseFre = rootView.findViewById(id);
      if (baseFre == null) {
        break missingId;
      }

      id = R.id.bass_management;
      // Included rows are required here: a null breaks out before SetItemAt04Binding.bind is ever
      // called on it.
      View bassManagement = rootView.findViewById(id);
      if (bassManagement == null) {
        break missingId;
      }
      // Each nested bind runs right after its own lookup, before any later id in this method is
      // checked.
      SetItemAt04Binding bassManagementBinding = SetItemAt04Binding.bind(bassManagement);

      id = R.id.delay;
      IndicatorSeekBar delay = rootView.findViewById(id);
      if (delay == null) {
        break missingId;
      }

      id = R.id.delay_tv;
      TextView delayTv = rootView.findViewById(id);
      if (delayTv == null) {
        break missingId;
      }

      id = R.id.drc_model;
      TextAndSpinnerView drcModel = rootView.findViewById(id);
      if (drcModel == null) {
        break missingId;
      }

      id = R.id.dts_dialog_gain;
      TextView dtsDialogGain = rootView.findViewById(id);
      if (dtsDialogGain == null) {
        break missingId;
      }

      id = R.id.dts_dialog_gain_btn;
      PlusAndMinusButton dtsDialogGainBtn = rootView.findViewById(id);
      if (dtsDialogGainBtn == null) {
        break missingId;
      }

      id = R.id.dts_dialog_norm;
      View dtsDialogNorm = rootView.findViewById(id);
      if (dtsDialogNorm == null) {
        break missingId;
      }
      // Same pattern as bass_management: look up, break on null, then wrap the found view.
      SetItemAt04Binding dtsDialogNormBinding = SetItemAt04Binding.bind(dtsDialogNorm);

      id = R.id.dts_direct_mode;
      View dtsDirectMode = rootView.findViewById(id);
      if (dtsDirectMode == null) {
        break missingId;
      }
      SetItemAt04Binding dtsDirectModeBinding = SetItemAt04Binding.bind(dtsDirectMode);

      id = R.id.dts_drc_percent;
      TextView dtsDrcPercent = rootView.findViewById(id);
      if (dtsDrcPercent == null) {
        break missingId;
      }

      id = R.id.dts_drc_percent_btn;
      PlusAndMinusButton dtsDrcPercentBtn = rootView.findViewById(id);
      if (dtsDrcPercentBtn == null) {
        break missingId;
      }

      id = R.id.dts_imax_mode;
      View dtsImaxMode = rootView.findViewById(id);
      if (dtsImaxMode == null) {
        break missingId;
      }
      SetItemAt04Binding dtsImaxModeBinding = SetItemAt04Binding.bind(dtsImaxMode);

      id = R.id.linear_delay;
      LinearLayout linearDelay = rootView.findViewById(id);
      if (linearDelay == null) {
        break missingId;
      }

      id = R.id.output_mode;
      TextView outputMode = rootView.findViewById(id);
      if (outputMode == null) {
        break missingId;
      }

      id = R.id.output_name;
      TextView outputName = rootView.findViewById(id);
      if (outputName == null) {
        break missingId;
      }

      id = R.id.speaker_virtualizer;
      View speakerVirtualizer = rootView.findViewById(id);
      if (speakerVirtualizer == null) {
        break missingId;
      }
      SetItemAt04Binding speakerVirtualizerBinding = SetItemAt04Binding.bind(speakerVirtualizer);

      id = R.id.upmix;
      View upmix = rootView.findViewById(id);
      if (upmix == null) {
        break missingId;
      }
      SetItemAt04Binding upmixBinding = SetItemAt04Binding.bind(upmix);

      // The root cast comes after all seventeen lookups, so a missing view is always reported
      // before a wrong root type would be.
      return new FragmentSetAt04Binding((NestedScrollView) rootView, baseFre, bassManagementBinding,
          delay, delayTv, drcModel, dtsDialogGain, dtsDialogGainBtn, dtsDialogNormBinding,
          dtsDirectModeBinding, dtsDrcPercent, dtsDrcPercentBtn, dtsImaxModeBinding, linearDelay,
          outputMode, outputName, speakerVirtualizerBinding, upmixBinding);
    }
    // id holds the id assigned just before the break. For example, if delay_tv and upmix are both
    // absent, delay_tv is checked first and is the one named, as a package:type/entry string from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
