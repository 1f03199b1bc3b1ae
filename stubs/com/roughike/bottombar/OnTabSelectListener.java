// Stand-in for the BottomBar library (com.roughike.bottombar), which no registry here serves:
// told the id of a tab that has become the selected one.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
