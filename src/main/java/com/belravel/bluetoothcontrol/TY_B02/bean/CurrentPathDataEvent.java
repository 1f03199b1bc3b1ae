package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.List;

/**
 * 当前路径
 * For the root the path is "" and pathB stays null.
 */
public class CurrentPathDataEvent {
    private boolean isRoot;
    private String path;
    private List<Byte> pathB;

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Byte> getPathB() {
        return pathB;
    }

    public void setPathB(List<Byte> pathB) {
        this.pathB = pathB;
    }
}
