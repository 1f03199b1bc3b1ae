// Stand-in for the BottomBar library (com.roughike.bottombar), which no registry here serves:
// told the id of the selected tab when the user taps it again.
package com.roughike.bottombar;

public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
