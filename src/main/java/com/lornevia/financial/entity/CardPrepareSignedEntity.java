/*
 * Unlike most responses here, data is a bare string rather than a nested object.
 */
package com.lornevia.financial.entity;

/**
 * Card signing preparation; data is the request number of the signing.
 */
public class CardPrepareSignedEntity extends BaseEntity {

    private String data;

    public String getData() {
        return data;
    }
}
