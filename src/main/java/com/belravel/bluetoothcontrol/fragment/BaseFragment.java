/*
 * Base for fragments that inflate their layout once, keep it across view recreations, and run
 * initContentView and initData only the first time. Subclasses supply the layout id and the two
 * init hooks, and an optional OnBackPressListener receives back-key presses that reach the root
 * view.
 */
package com.belravel.bluetoothcontrol.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private View viewContent;
    private boolean isInit;
    private OnBackPressListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in the fragment, so initContentView runs once even if onCreateView is
        // called again.
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            initContentView(viewContent);
        }

        // The cached view may still be attached to the container from an earlier call; Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) viewContent.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(viewContent);
        }
        viewContent.setOnKeyListener(backlistener);

        return viewContent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInit) {
            initData();
            isInit = true;
        }
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only the key-down of back goes to the listener, and its return value decides whether
            // the event is consumed; otherwise false lets it propagate.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                if (mListener != null)
                    return mListener.onBack();
            }
            return false;
        }
    };

    public void setOnBackPressListener(OnBackPressListener listener){
        this.mListener = listener;
    }

    public interface OnBackPressListener{
        boolean onBack();
    }

    public abstract int getContentView();

    public abstract void initContentView(View viewContent);

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
