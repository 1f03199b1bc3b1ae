/*
 * Shows a centered vertical block inflated from R.layout.empty_view; each of the three
 * constructors runs init, which finds the icon, content text and load-fail views. Taps on the icon
 * or the text go to one OnIconClickListener, and the icon and load-fail views stay public so
 * callers can change them directly.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.bluetoothcontrol.R;

public class EmptyView extends LinearLayout{
    public ImageView mLoading;
    private TextView tv_content;
    public TextView mLoadFail;

    /**
     * Can be set or replaced at any time, since each tap checks for a listener then; null makes
     * taps do nothing.
     */
    public void setOnIconClickListener(OnIconClickListener listener) {
        this.mListener = listener;
    }

    private OnIconClickListener mListener;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view,this);
        mLoading = findViewById(R.id.iv_icon);
        tv_content = findViewById(R.id.tv_content);
        mLoadFail = findViewById(R.id.loading);
        mLoading.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onClick();
            }
        });
        tv_content.setOnClickListener(v -> {
            if(mListener != null){
                mListener.onClick();
            }
        });
    }

    public void setContent(String content){
        tv_content.setText(content);
    }

    public interface OnIconClickListener{
        void onClick();
    }

}
