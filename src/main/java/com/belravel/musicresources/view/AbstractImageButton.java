/*
 * Image button whose normal and pressed images are PNG files in the app's assets, named by a
 * subclass through two abstract methods. Every constructor chains to the three-argument one, which
 * builds a StateListDrawable in init and then makes the button focusable. init runs from the
 * superclass constructor, so getImageName and getImageNameOfOnPressed must not rely on subclass
 * fields, which are not assigned yet at that point.
 */
package com.belravel.musicresources.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按钮的基类, 加载按钮的样式, 属于什么样式的按钮, 需要有子类来指定.
 * 
 * 
 */
public abstract class AbstractImageButton extends ImageButton {

    private static final String TAG = "AbstractImageButton";

    public AbstractImageButton(final Context context) {
        this(context, null);
    }

    public AbstractImageButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        this.setFocusable(true);
    }

    /**
     * 按照文件名称, 初始化按钮的样式
     */
    public void init(final Context context) {
        AssetManager am = context.getAssets();
        StateListDrawable drawable = new StateListDrawable();
        try {
            String imageName = getImageName();
            String imageNameOfOnPressed = getImageNameOfOnPressed();
            // The names carry no extension. For example, "login_btn_normal" is opened as the asset
            // "login_btn_normal.png".
            Drawable normal = loadDrawable(am, getImageFile(imageName), imageName);
            Drawable pressed = loadDrawable(am, getImageFile(imageNameOfOnPressed), imageNameOfOnPressed);

            // A StateListDrawable uses the first state that matches, in the order the states were
            // added. Pressed and focused must therefore come before EMPTY_STATE_SET, which matches
            // every state and serves as the fallback.
            drawable.addState(PRESSED_ENABLED_STATE_SET, pressed);
            drawable.addState(FOCUSED_STATE_SET, pressed);
            drawable.addState(EMPTY_STATE_SET, normal);
        } catch (Exception e) {
            // Both images load before any state is added. If either asset is missing, the
            // exception is logged and the button gets an empty StateListDrawable, so it shows no
            // image instead of crashing.
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        this.setImageDrawable(drawable);
    }
    
    private String getImageFile(final String imageName) {
    	return imageName + ".png";
    }

    private static Drawable loadDrawable(final AssetManager am, final String file, final String name) throws IOException {
        // The stream is closed in finally whether or not decoding succeeds. createFromStream can
        // return null when the data cannot be decoded.
        InputStream in = am.open(file);
        try {
            return Drawable.createFromStream(in, name);
        } finally {
            in.close();
        }
    }
    
    /**
     * 获取按钮的样式图片文件名称
     * @return 
     */
    protected abstract String getImageName();

    /**
     * 获取按钮按下的图片名称
     * @return
     */
    protected abstract String getImageNameOfOnPressed();
}
