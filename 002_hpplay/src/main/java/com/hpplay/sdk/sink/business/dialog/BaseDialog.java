package com.hpplay.sdk.sink.business.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the SDK's full-screen dialogs, such as the Mi cover.
 */
public class BaseDialog extends Dialog {

    /**
     * Takes the platform's default dialog theme from the given context.
     */
    public BaseDialog(Context context) {
        super(context);
    }
}
