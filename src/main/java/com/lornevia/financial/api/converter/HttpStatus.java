/*
 * Plain bean for a backend error body, holding a string code and a display message, each with a
 * getter and a setter.
 */
package com.lornevia.financial.api.converter;

/**
 * Error body of a non-2xx response: a code such as "FUS_2000" and the text to show.
 */
public class HttpStatus {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
