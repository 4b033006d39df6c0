/*
 * Plain record for one row of the local BIN table, with getters and setters so it can be filled
 * field by field. cc can only be written, because no getter reads it back.
 */
package com.lornevia.financial.entity;

/**
 * A card-BIN entry of the bank table (assets checkbankcard.json): BIN, bank and its service phone.
 */
public class BankCardEntity {

    /**
     * The names follow the table's snake_case keys, and the getters and setters keep that
     * spelling.
     */
    private String card_bin;
    private String bank_name;
    private String bank_code;
    private String phone;
    private String cc;

    public String getCard_bin() {
        return card_bin;
    }

    public void setCard_bin(String card_bin) {
        this.card_bin = card_bin;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }
}
