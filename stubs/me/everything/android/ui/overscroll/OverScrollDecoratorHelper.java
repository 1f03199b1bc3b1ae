// Stand-in for the overscroll-decor library (me.everything.android.ui.overscroll), which no
// registry here serves. Written from the project's one call (TY_B03 AlarmClockNewFragment): the
// scroll view is set to always show the platform's over-scroll effect at its ends, also when its
// content is shorter than the view.
package me.everything.android.ui.overscroll;

import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {

    public static void setUpOverScroll(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
