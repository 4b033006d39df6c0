/*
 * A value for one share-panel entry, built from an icon resource id and a label; it is never
 * changed after construction.
 */
package com.lornevia.financial.entity;

/**
 * One target of the share panel: icon resource and label.
 */
public class UmengCustomEntity {

    private int img;
    private String name;

    public UmengCustomEntity(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
