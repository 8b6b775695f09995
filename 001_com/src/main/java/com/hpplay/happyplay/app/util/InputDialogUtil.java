/*
 * Builds dialogs: a full-screen text input dialog, a loading dialog and a title-less dialog around
 * a given view. The input dialog reports through InputCallback with RESULT_INPUT plus the trimmed
 * text, or RESULT_CANCEL plus "". The submit button and the IME done action both go through
 * submitInput, which validates the text before dismissing. The caller receives each dialog unshown
 * and must call show itself.
 */
package com.hpplay.happyplay.app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;

public class InputDialogUtil {

    /**
     * Values passed as the first argument of InputCallback.onResult.
     */
    public static final int RESULT_INPUT = 0;
    public static final int RESULT_CANCEL = 1;

    public interface InputCallback {
        void onResult(int result, String input);
    }

    public interface DialogCallback {
        void onAction(Dialog dialog, int action);
    }

    public static Dialog createInputDialog(Context context,
                                           InputCallback callback, String title, CharSequence submitText,
                                           CharSequence cancelText, boolean isDismissAfterClick) {
        final Dialog dialog;
        dialog = new Dialog(context, R.style.QRCodeDialog);
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_input, null);
        dialog.setContentView(contentView);
        // Set after setContentView, so the dialog window fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) contentView.findViewById(R.id.tv_input_title)).setText(title);
        final EditText editText = (EditText) contentView.findViewById(R.id.edt_input);
        editText.setBackgroundDrawable(DeviceUtil2.getEditTextBackground());
        editText.setSingleLine(true);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        submitInput(editText, dialog, callback);
                        break;
                    default:
                        break;
                }
                // Returning true consumes every editor action, so only DONE submits and other
                // actions do nothing further.
                return true;
            }
        });
        Button cancelBtn = (Button) contentView
                .findViewById(R.id.btn_input_cancel);
        cancelBtn.setBackgroundDrawable(DeviceUtil2.getButtonBackground());
        Button submitBtn = (Button) contentView
                .findViewById(R.id.btn_input_ok);
        submitBtn.setBackgroundDrawable(DeviceUtil2.getButtonBackground());

        if (!TextUtils.isEmpty(submitText)) {
            submitBtn.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback still fires with RESULT_CANCEL when the flag is false and the
                // dialog stays open.
                if (isDismissAfterClick) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    callback.onResult(RESULT_CANCEL, "");
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput(editText, dialog, callback);
            }
        });
        return dialog;
    }

    private static void submitInput(EditText editText, Dialog dialog,
                                    InputCallback callback) {
        String input = editText.getText().toString().trim();
        // Empty input, including input made only of spaces, shows a toast and leaves the dialog
        // open without a callback.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(R.string.input_device_name);
            return;
        }
        // Input containing "&" is rejected with the too_long_name message, and the dialog stays
        // open.
        if (input.contains("&")) {
            ToastUtil.show(AppUtils.getStringRes(R.string.too_long_name));
            return;
        }
        // Dismissal happens before the callback, so the callback may open another dialog.
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(RESULT_INPUT, input);
        }
    }

    /**
     * Uses the same QRCodeDialog style as the input dialog. No cancel handling is set here.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.QRCodeDialog);
        View loadingView = View.inflate(context, R.layout.item_loading, null);
        loadingDialog.setContentView(loadingView);
        return loadingDialog;
    }

    public static Dialog createViewDialog(Context context, View v) {
        Dialog dialog = new Dialog(context);
        // requestFeature must come before setContentView, because Android throws once content has
        // been set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the passed view visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(v);
        return dialog;
    }
}
