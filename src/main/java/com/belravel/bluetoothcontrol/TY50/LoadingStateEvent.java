/*
 * Carries one loading-state code to CDFragment.loadStateEvent through EventBus; there 1 and 2 mean
 * stopped or paused, 3 playing and 4 loading.
 */
package com.belravel.bluetoothcontrol.TY50;

public class LoadingStateEvent {
    private int loadingState;

    public int getLoadingState() {
        return loadingState;
    }

    public void setLoadingState(int loadingState) {
        this.loadingState = loadingState;
    }

    public LoadingStateEvent(int loadingState) {
        this.loadingState = loadingState;
    }
}
