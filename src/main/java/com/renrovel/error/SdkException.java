/*
 * Checked exception type for SDK errors, created with or without a message.
 */
package com.renrovel.error;

/**
 * SDK中可能抛出的异常
 */
public class SdkException  extends Exception
{

   private static final long serialVersionUID = 546846845465489L;
    public SdkException(){
        super();
    }

    public SdkException(String msg) {
        super(msg);
    }

}
