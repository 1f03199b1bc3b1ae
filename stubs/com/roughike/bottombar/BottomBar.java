// Stand-in for the BottomBar library (com.roughike.bottombar), which no registry here serves.
// Written from the project's calls. A row of tabs read from an XML resource, given in the layout
// as app:bottomBarTabs="@xml/..." (declared in res/values/attrs_stubs.xml) or later by
// setItems(R.xml...). The file holds <tab> elements (any root name) with the attributes id
// (e.g. "@+id/tab_home"), title (text or @string) and icon (drawable or mipmap), with or without
// the android: prefix. Each tab view gets its tab's id. The first tab starts selected. Tapping
// another tab, or selectTabAtPosition, selects it and calls the select listener with its id;
// tapping the selected tab again calls the reselect listener. Setting a listener calls nothing.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;
    private int currentPosition = -1;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bottomBarTabs".equals(attrs.getAttributeName(i))) {
                    setItems(attrs.getAttributeResourceValue(i, 0));
                }
            }
        }
    }

    /** Replaces the tabs with those of the given XML resource and selects the first one. */
    public void setItems(int xmlRes) {
        removeAllViews();
        currentPosition = -1;
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the tabs of resource " + xmlRes, e);
        } finally {
            parser.close();
        }
        if (getChildCount() > 0) {
            updateSelection(0);
        }
    }

    private void addTab(XmlResourceParser parser) {
        int id = View.NO_ID;
        int icon = 0;
        CharSequence title = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String name = parser.getAttributeName(i);
            int res = parser.getAttributeResourceValue(i, 0);
            if ("id".equals(name)) {
                id = res;
            } else if ("icon".equals(name)) {
                icon = res;
            } else if ("title".equals(name)) {
                title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
            }
        }
        final int position = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentPosition) {
                    if (onTabReselectListener != null) {
                        onTabReselectListener.onTabReSelected(v.getId());
                    }
                } else {
                    selectTabAtPosition(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        this.onTabReselectListener = listener;
    }

    /** Selects the tab at the position and tells the select listener; nothing happens if it is already selected. */
    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            throw new IndexOutOfBoundsException("No tab at position " + position + " of " + getChildCount());
        }
        if (position == currentPosition) {
            return;
        }
        updateSelection(position);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getChildAt(position).getId());
        }
    }

    private void updateSelection(int position) {
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            tab.setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
