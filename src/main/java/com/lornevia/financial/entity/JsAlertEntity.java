/*
 * Holds either a single button label or a left and right pair. The getters return null for any
 * label the page leaves out, and showIcon reads false when absent.
 */
package com.lornevia.financial.entity;

/**
 * Alert request of a web page: one button, or a left and a right one.
 */
public class JsAlertEntity {

    private String title;
    private String message;
    private boolean showIcon;
    private String button;
    private String leftButton;
    private String rightButton;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public String getButton() {
        return button;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }
}
