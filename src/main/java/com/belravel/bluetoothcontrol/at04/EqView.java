/*
 * Shows one editable EQ band row: a title, three spinners for frequency, Q and filter type, and a
 * plus/minus control for gain. setData binds an EqModel: it first sets any out-of-range field to 0
 * in the model itself and then shows the values. Each control's callback writes its new value back
 * into the same model and hands the model to the listener. setData must run before the user can
 * edit, because the callbacks write into the bound model.
 */
package com.belravel.bluetoothcontrol.at04;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.constants.IConstants;

public class EqView extends LinearLayout {
    private TextView titleView;
    private TextAndSpinnerView frequency;
    private TextAndSpinnerView qValue;
    private TextAndSpinnerView type;
    private PlusAndMinusButton gain;
    private EQChangeListener mEqChangeListener;

    private EqModel model;

    /**
     * The adapter points this at EqFragment's sendData; with no listener set, edits still change
     * the model but nothing is sent.
     */
    public void setEqChangeListener(EQChangeListener eqChangeListener) {
        mEqChangeListener = eqChangeListener;
    }

    public EqView(Context context) {
        this(context, null);
    }

    public EqView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Changes the passed model in place, so clamped values also appear in the object held in
     * BtDataForAt04's list.
     */
    public void setData(EqModel eq) {
        this.model = eq;
        String sub = getTitle(this.model.number);
        titleView.setText(sub);
        // Each value is a spinner position: frequency 0 to 255, Q 0 to 110, type 0 to 3; any value
        // outside its range resets to the first entry.
        if (this.model.frequency < 0 || this.model.frequency > 255) {
            this.model.frequency = 0;
        }
        frequency.setSelection(this.model.frequency);
        if (this.model.q_value < 0 || this.model.q_value > 110) {
            this.model.q_value = 0;
        }
        qValue.setSelection(this.model.q_value);

        if (this.model.eq_type < 0 || this.model.eq_type > 3) {
            this.model.eq_type = 0;
        }
        type.setSelection(this.model.eq_type);

        // 增益以 100 为偏移保存
        if (this.model.q_gain < 0 || this.model.q_gain > 200) {
            this.model.q_gain = 0;
        }
        // Gain is stored with 100 added, so stored values 0 to 200 show as -100 to 100; a stored
        // 130 shows as 30, and an invalid value becomes 0 and shows as -100.
        gain.setCurrentValue(this.model.q_gain - 100);

    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.eq_item_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        frequency = (TextAndSpinnerView) view.findViewById(R.id.frequency);
        qValue = (TextAndSpinnerView) view.findViewById(R.id.q_value);
        type = (TextAndSpinnerView) view.findViewById(R.id.type);
        gain = (PlusAndMinusButton) view.findViewById(R.id.gain);
        gain.setShowStep(10f);
        frequency.setTitles(IConstants.freq);
        qValue.setTitles(IConstants.qtab);
        type.setTitles(IConstants.eqType);

        // The spinner position is stored unchanged, so the model holds indexes into the title
        // tables, not the values themselves.
        frequency.setOnItemSelectedListener(position -> {
            model.frequency = position;
            setEqChange();
        });

        qValue.setOnItemSelectedListener(position -> {
            model.q_value = position;
            setEqChange();
        });

        type.setOnItemSelectedListener(position -> {
            model.eq_type = position;
            setEqChange();

        });

        // Reverses the display offset: a shown -20 is stored as 80.
        gain.setValueChangedListener(value -> {
            model.q_gain = value + 100;
            setEqChange();
        });

    }

    private void setEqChange() {
        if (mEqChangeListener != null) {
            mEqChangeListener.eqChange(model);
        }
    }

    /**
     * Numbers 0 to 8 give the nine band labels; any other number leaves the title blank.
     */
    private String getTitle(int num) {
        String result = "";
        switch (num) {
            case 0:
                result = "第一段";
                break;
            case 1:
                result = "第二段";
                break;
            case 2:
                result = "第三段";
                break;
            case 3:
                result = "第四段";
                break;
            case 4:
                result = "第五段";
                break;
            case 5:
                result = "第六段";
                break;
            case 6:
                result = "第七段";
                break;
            case 7:
                result = "第八段";
                break;
            case 8:
                result = "第九段";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Called with the bound model after every change made through a control.
     */
    public interface EQChangeListener {
        void eqChange(EqModel eqModel);
    }
}
