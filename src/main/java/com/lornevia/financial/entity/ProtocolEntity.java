/*
 * Pairs a display name with a target URL. Both are fixed at construction and can be changed later
 * through the setters.
 */
package com.lornevia.financial.entity;

public class ProtocolEntity {
    private String name;
    private String jumpUrl;

    public ProtocolEntity(String name, String jumpUrl) {
        this.name = name;
        this.jumpUrl = jumpUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the jumpUrl field. The accessors are named getUrl and setUrl even though the field is
     * jumpUrl.
     */
    public String getUrl() {
        return jumpUrl;
    }

    public void setUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        return "ProtocolEntity{" +
                "name='" + name + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
