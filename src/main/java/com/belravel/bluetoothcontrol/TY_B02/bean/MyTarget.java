/*
 * A Glide target that, once an image has loaded, puts its current drawable in as the background of
 * the View given to the constructor. The background setter it uses depends on the API level.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class MyTarget extends SimpleTarget<GlideDrawable> {
    private View targetView;

    public MyTarget(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        Drawable current = resource.getCurrent();
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT>=16){
            targetView.setBackground(current);
        }else {
            targetView.setBackgroundDrawable(current);
        }
    }
}
