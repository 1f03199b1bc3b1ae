/*
 * Simple holder for one selectable entry: a name, a current-channel text, and two flags for
 * whether its content is shown and whether it is the current choice. Nothing is set on
 * construction, so the strings start null and both flags start false.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

public class ChoiceItem {
    private String name;
    private String currentChannel;
    private boolean isShowContent;
    private boolean isCurrentChoice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowContent() {
        return isShowContent;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    public boolean isCurrentChoice() {
        return isCurrentChoice;
    }

    public void setCurrentChoice(boolean currentChoice) {
        isCurrentChoice = currentChoice;
    }

    public String getCurrentChannel() {
        return currentChannel;
    }

    public void setCurrentChannel(String currentChannel) {
        this.currentChannel = currentChannel;
    }
}
