/*
 * Plain holder for what one bottom tab shows. BottomTabView reads it every time the tab's
 * selection changes, so later edits show up on the next change.
 */
package com.lornevia.financial.widget.bottombar;

/**
 * What one bottom tab shows: its title, the normal and selected icons (resources, replaced by
 * downloaded image files when those exist) and the two text colours.
 */
public class BottomTabItem {
    private String title;
    /**
     * Drawable resource shown when no usable unselected icon file exists.
     */
    private int normalIconRes;
    private int selectedIconRes;
    /**
     * File path of a downloaded unselected icon. When it is empty or the file is missing,
     * normalIconRes is shown instead.
     */
    private String unselectedIconPath;
    /**
     * File path of a downloaded selected icon. When it is empty or the file is missing,
     * selectedIconRes is used.
     */
    private String selectedIconPath;
    /**
     * Both colours are colour values, not resource ids, because they are passed straight to
     * TextView.setTextColor(int).
     */
    private int normalTextColor;
    private int selectedTextColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }

    public void setSelectedIconRes(int selectedIconRes) {
        this.selectedIconRes = selectedIconRes;
    }

    public String getUnselectedIconPath() {
        return unselectedIconPath;
    }

    public void setUnselectedIconPath(String unselectedIconPath) {
        this.unselectedIconPath = unselectedIconPath;
    }

    public String getSelectedIconPath() {
        return selectedIconPath;
    }

    public void setSelectedIconPath(String selectedIconPath) {
        this.selectedIconPath = selectedIconPath;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }
}
