/*
 * Single-method callback interface that delivers one boolean result to its implementer.
 */
package com.lornevia.financial.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
