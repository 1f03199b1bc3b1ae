/*
 * Pairs a title text with a spinner whose title and entries come from XML attributes or from the
 * setters. Item selections reach the listener as positions, except the spinner's first callback,
 * which the isInit flag swallows.
 */
package com.solnebex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.solnebex.common.R;

/**
 * @Description: 标题加下拉选择控件
 */

public class TextAndSpinnerView extends LinearLayout {
    private TextView titleView;
    private AppCompatSpinner spinner;
    /**
     * True only until the first selection callback, then false for the rest of the view's life.
     */
    private boolean isInit=true;
    private CharSequence[] titles;
    private ArrayAdapter<CharSequence> adapter;
    private OnItemSelectedListener mListener;

    public TextAndSpinnerView(Context context) {
        super(context);
        init(context, null);
    }

    public TextAndSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextAndSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * While this is null, selections are dropped, including ones after the first callback.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        mListener=listener;
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.text_spinner_layout,this,false);
        titleView = view.findViewById(R.id.title);
        spinner = view.findViewById(R.id.spinner);
        addView(view);

        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.TextAndSpinnerView);
        titles=typedArray.getTextArray(R.styleable.TextAndSpinnerView_entirs);
        String title=typedArray.getString(R.styleable.TextAndSpinnerView_title);
        typedArray.recycle();

        titleView.setText(title);
        // Without entries no adapter is set, and the spinner stays empty until setTitles supplies
        // some.
        if (titles!=null&&titles.length>0) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, titles);
            spinner.setAdapter(adapter);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first selection comes from the spinner's own setup and is not reported
                if (!isInit&&mListener!=null){
                    mListener.onItemSelected(position);
                }
              // Cleared on every callback, so each later selection, from a touch or from
              // setSelection, is forwarded; onNothingSelected reports nothing.
              isInit=false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * A null or empty array only replaces the stored field, and the previous adapter and its
     * entries stay on the spinner. Otherwise a new adapter replaces the old one.
     */
    public void setTitles(CharSequence[] titles){
        this.titles=titles;
        if (titles!=null&&titles.length>0) {
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, titles);
            spinner.setAdapter(adapter);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Once the first callback has passed, a changed position here is reported to the listener like
     * a user choice.
     */
    public void setSelection(int position){
        spinner.setSelection(position);
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
