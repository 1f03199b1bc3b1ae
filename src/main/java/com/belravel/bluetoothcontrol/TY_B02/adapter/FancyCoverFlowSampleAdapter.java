/*
 * Serves seven fixed pictures to a gallery, one ImageView per position. getItem returns the
 * drawable resource id, not a loaded picture.
 */
package com.belravel.bluetoothcontrol.TY_B02.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belravel.bluetoothcontrol.R;

/**
 * 设置页的产品画廊: one picture per product, in the order of the product links in
 * SettingsFragment (positions 0 to 6).
 */
public class FancyCoverFlowSampleAdapter extends BaseAdapter {

    /**
     * Array order sets each picture's position, and getCount follows the array length.
     */
    private final int[] images = {
            R.mipmap.goods_1, R.mipmap.goods_2, R.mipmap.goods_3, R.mipmap.goods_4,
            R.mipmap.goods_5, R.mipmap.goods_6, R.mipmap.goods_7
    };

    private Context mContext;

    public FancyCoverFlowSampleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // instanceof also rejects null, so a missing or unsuitable recycled view leads to a new
        // ImageView. The scale type is set only there because a reused view keeps it.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Set on every call because a reused view still shows the picture of its previous
        // position.
        imageView.setImageResource(images[position]);
        return imageView;
    }
}
