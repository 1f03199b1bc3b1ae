// Stand-in for the XBanner library (com.app.abby.xbanner), which no registry here serves. Written
// from the project's calls: a pager of images (setImageRes) with a row of indicator dots, which
// moves on to the next image every delay when auto-play is on, and tells its BannerPageListener
// about taps, drags and rest. The only banner type is 0 (images with dots) and the pages have no
// titles, so setBannerTypes and setEllipsizeType change nothing.
package com.app.abby.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XBanner extends FrameLayout {

    public interface BannerPageListener {
        void onBannerClick(int position);

        void onBannerDragging(int position);

        void onBannerIdle(int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private int[] images = new int[0];
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int selectedIndicatorRes;
    private int unselectedIndicatorRes;
    private int indicatorWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int indicatorHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean autoPlay;
    private int delay = 5000;
    private boolean started;
    private BannerPageListener listener;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.length > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.length, true);
            }
            scheduleNextPage();
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (8 * context.getResources().getDisplayMetrics().density);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicators, indicatorParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Auto-play waits while the user drags and starts its delay again afterwards.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(nextPage);
                    if (listener != null) {
                        listener.onBannerDragging(pager.getCurrentItem());
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scheduleNextPage();
                    if (listener != null) {
                        listener.onBannerIdle(pager.getCurrentItem());
                    }
                }
            }
        });
    }

    public XBanner setBannerTypes(int type) {
        return this;
    }

    public XBanner setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public XBanner setImageRes(int[] images) {
        this.images = images;
        return this;
    }

    public XBanner setUpIndicators(int selectedRes, int unselectedRes) {
        this.selectedIndicatorRes = selectedRes;
        this.unselectedIndicatorRes = unselectedRes;
        return this;
    }

    /** The size of each indicator dot in pixels. */
    public XBanner setUpIndicatorSize(int width, int height) {
        this.indicatorWidth = width;
        this.indicatorHeight = height;
        return this;
    }

    public XBanner setEllipsizeType(int type) {
        return this;
    }

    public XBanner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** The time in milliseconds each image stays before auto-play moves on. */
    public XBanner setDelay(int delay) {
        this.delay = delay;
        return this;
    }

    public XBanner setBannerPageListener(BannerPageListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages and dots from the settings above and starts auto-play. */
    public void start() {
        pager.setAdapter(new ImagePagerAdapter());
        indicators.removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = gap;
            params.rightMargin = gap;
            indicators.addView(new ImageView(getContext()), params);
        }
        updateIndicators();
        started = true;
        scheduleNextPage();
    }

    /** Stops auto-play. */
    public void releaseBanner() {
        started = false;
        removeCallbacks(nextPage);
    }

    private void scheduleNextPage() {
        removeCallbacks(nextPage);
        if (started && autoPlay && images.length > 1) {
            postDelayed(nextPage, delay);
        }
    }

    private void updateIndicators() {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(
                    i == pager.getCurrentItem() ? selectedIndicatorRes : unselectedIndicatorRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    // A detached banner is no longer seen, so it stops paging until it is attached again.
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setImageResource(images[position]);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
