/*
 * A plain View subclass with only a context constructor.
 */
package com.renrovel.visiualfunc;

import android.content.Context;
import android.view.View;

public class RectOnClickObjView extends View {

    public RectOnClickObjView(Context context){
        super(context);
    }

}
