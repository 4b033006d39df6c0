/*
 * Only supplies the dialog_expected_earnings layout to ShowContentWithCloseDialog; this class adds
 * no behaviour of its own.
 */
package com.lornevia.financial.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornevia.financial.R;

/**
 * Full-screen note on how the expected earnings of a lending are worked out; closed by iv_close.
 */
public class ExpectedEarningsDialog extends ShowContentWithCloseDialog {

    public ExpectedEarningsDialog(@NonNull Context context) {
        super(context, R.layout.dialog_expected_earnings);
    }
}
