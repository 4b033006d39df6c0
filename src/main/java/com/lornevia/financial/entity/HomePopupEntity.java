/*
 * Here data is a bare boolean that reads false when the response leaves it out, so the popup then
 * stays hidden.
 */
package com.lornevia.financial.entity;

/**
 * data is true when the home page should show the plan-confirmation popup.
 */
public class HomePopupEntity extends BaseEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
