package com.belravel.bluetoothcontrol.at04.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnebex.common.view.PlusAndMinusButton;
import com.solnebex.common.view.TextAndSpinnerView;
import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.at04.ParamsModel;
import com.belravel.bluetoothcontrol.constants.IConstants;

/**
 * Compound view for one ParamsModel: a title chosen by index, a volume stepper, and type and
 * frequency spinners. User actions go to the ValueChangedListener. A type or frequency choice is
 * first written into the model, then reported together with the other current value. Volume
 * changes are only forwarded and are not stored in the model. setData must run before any tap or
 * selection, because those handlers read model.
 */
public class ParamsView extends FrameLayout {

    private TextView title;
    private TextAndSpinnerView type;
    private TextAndSpinnerView frequency;
    private PlusAndMinusButton volumeBtn;
    private RelativeLayout showEqView;
    private ParamsModel model;
    private ValueChangedListener mListener;

    public void setValueChangedListener(ValueChangedListener listener) {
        mListener = listener;
    }

    public ParamsView(Context context) {
        this(context, null);
    }

    public ParamsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout to this view, so the
        // findViewById calls on view and on this search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.params_item_at04, this);
        title = view.findViewById(R.id.title);
        volumeBtn = view.findViewById(R.id.left_vol);
        showEqView = view.findViewById(R.id.function_option);
        volumeBtn.setValueChangedListener(value -> {
            if (mListener != null) {
                mListener.onVolumeChanged(value);
            }
        });
        showEqView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reports the model's index rather than a view position, so the listener learns
                // which channel's EQ to open.
                mListener.onItemClick(model.index);
            }
        });

        type = findViewById(R.id.type);
        type.setTitles(IConstants.volumeType);
        type.setOnItemSelectedListener(title -> {
            // The model is updated before notifying, so a listener that reads the model sees the
            // new type.
            model.type = title;
            if (mListener != null) {
                mListener.onTypeOrFreqChanged(title, model.frequency);
            }
        });

        frequency = findViewById(R.id.freq);
        frequency.setTitles(IConstants.freq);
        frequency.setOnItemSelectedListener(title -> {
            model.frequency = title;
            if (mListener != null) {
                // Both values are sent on every change, so the listener always receives a complete
                // type and frequency pair.
                mListener.onTypeOrFreqChanged(model.type, title);
            }
        });

    }

    public void setData(ParamsModel model) {
        this.model = model;
        title.setText(getTitleName(model.index));
        // The title, volume and both spinner selections are all refreshed from the given model.
        volumeBtn.setCurrentValue(model.volume);
        type.setSelection(model.type);
        frequency.setSelection(model.frequency);
        // Only index 2 replaces the type spinner's title with this fixed label; other indexes
        // leave whatever title the spinner already shows.
        if(model.index==2){
            type.setTitle("低通");
        }
    }

    private String getTitleName(int index) {
        // 0 is left, 1 is right, and any other index is bass.
        return index == 0 ? "Left Volume" : index == 1 ? "Right Volume" : "Bass Volume";
    }

    public interface ValueChangedListener {
        void onVolumeChanged(int value);

        void onItemClick(int index);

        void onTypeOrFreqChanged(int type, int frequency);
    }
}
