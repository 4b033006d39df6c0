/*
 * Outer shape of every bridge call: methodName picks the handler, and data stays an untyped Object
 * for that handler to convert.
 */
package com.lornevia.financial.entity;

/**
 * A call from a web page through the JS bridge: the method name and its argument.
 */
public class JsBaseEntity {

    private String methodName;
    private Object data;

    public String getMethodName() {
        return methodName;
    }

    public Object getData() {
        return data;
    }
}
