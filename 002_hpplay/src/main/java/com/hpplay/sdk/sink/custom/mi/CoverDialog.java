/*
 * Shows a full-window dialog that only paints a vertical color gradient; it takes no key focus and
 * cannot be closed by back or by touching outside.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hpplay.sdk.sink.business.dialog.BaseDialog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class CoverDialog extends BaseDialog {
    private final int topColor = Color.parseColor("#081D42");
    private final int bottomColor = Color.parseColor("#050A13");
    private Context context;

    public CoverDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            // FLAG_NOT_FOCUSABLE keeps key input away from this window, so input goes to the
            // windows behind it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Must be assigned before createContentView, which builds its View from this field.
        this.context = context;
        setContentView(createContentView());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private View createContentView() {
        View contentView = new View(context);
        Drawable background = createGradientBackground();
        SinkUtils.setBackground(contentView, background);
        return contentView;
    }

    private Drawable createGradientBackground() {
        // With BOTTOM_TOP the first color sits at the bottom edge, so the lower half blends from
        // topColor into bottomColor and the upper half is solid bottomColor.
        return new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, // 从底部到顶部渐变
                new int[]{
                        topColor,
                        bottomColor,
                        bottomColor
                }
        );
    }
}
