/*
 * Read-only item shared by the discovery banner and menu lists: a label, an icon address and a
 * jumpUrl to follow.
 */
package com.lornevia.financial.entity;

/**
 * One configured item of the discovery page.
 */
public class ConfigureEntity {

    private String name;
    private String jumpUrl;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
