/*
 * A Chinese-language overview for this screen is not repeated here; this view lets a TV user pick
 * a device name from preset groups or type a custom one. On construction it reads a
 * language-specific raw text file, splits it into groups of names and shows the first group. Each
 * rebuild lays out a title, one focusable row per name, a change button that rotates to the next
 * group, and a use button that opens an input dialog in custom mode. Picking a row or confirming
 * the dialog saves the name, reports a status code, shows a toast and closes the hosting
 * DeviceActivity.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.DeviceActivity;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.app.util.DrawableUtil;
import com.hpplay.happyplay.app.util.InputDialogUtil;
import com.hpplay.happyplay.app.util.LogUtil;
import com.hpplay.happyplay.app.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseDeviceNameView extends RelativeLayout {
    private static final String TAG = "ChooseDeviceNameView";

    private Context context;
    private TextView tipView;
    private TextView statusText;
    private TextView confirmText;
    /**
     * Filled once in init and only read after that; each inner list comes from Arrays.asList, so
     * it is fixed-size, and nextGroup copies it into names rather than sharing it.
     */
    private List<List<String>> nameGroups = new ArrayList<>();
    /**
     * Names currently on screen; buildViews makes one row per entry, and both nextGroup and
     * setData clear and refill it before rebuilding.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Read only inside buildViews, so it picks the use button's label and click behaviour;
     * changing it without a rebuild has no visible effect, which is why setCustomMode rebuilds.
     */
    private boolean customMode = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String tvName = "";

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvName() {
        return tvName;
    }

    public ChooseDeviceNameView(Context context) {
        super(context);
        init(context);
    }

    public ChooseDeviceNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseDeviceNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, after field initializers, so nameGroups, names and currentIndex
     * already exist when nextGroup is reached.
     */
    private void init(Context context) {
        this.context = context;
        String s = AppUtils.getLanguageCode();
        InputStream inputStream = null;
        // The language match ignores case; "zh" and "zhhk" pick their own files and any other
        // code, including an unknown one, falls back to the English file.
        if ("zh".equalsIgnoreCase(s))
            inputStream = getResources().openRawResource(R.raw.device_name_cn);
        else if ("zhhk".equalsIgnoreCase(s))
            inputStream = getResources().openRawResource(R.raw.device_name_hk);
        else
            inputStream = getResources().openRawResource(R.raw.device_name_en);
        String names = readStream(inputStream);
        // readStream appends a newline to every line, so removing them joins all lines into one
        // string; a group may therefore span lines, e.g. "A,B~" then "C,D" becomes "A,B~C,D".
        names = names.replaceAll("\\n", "");
        // When the channel check passes, every occurrence of one fixed phrase in the name text is
        // swapped for another before splitting.
        if (ChannelUtil.isChannelOptionUpperO()) {
            names = names.replaceAll("星光影音", "电视");
        }
        if (!TextUtils.isEmpty(names)) {
            // "~" separates groups and "," separates names inside a group; e.g. "A,B~C,D~" gives
            // groups [A, B] and [C, D].
            String[] group = names.split("~");
            if (group != null && group.length > 0) {
                for (String g : group) {
                    // Skips empty or whitespace-only segments, such as the one after a trailing
                    // "~", so no empty group is added.
                    if (!TextUtils.isEmpty(g) && !TextUtils.isEmpty(g.trim())) {
                        String[] list = g.split(",");
                        List<String> sGroup = Arrays.asList(list);
                        nameGroups.add(sGroup);
                    }
                }
            }
        }
        // Shows the first group and builds the views; with no groups parsed, names stays empty and
        // only the title and the two buttons are built.
        nextGroup();
    }

    /**
     * Tears down every child and recreates it, so tipView, statusText and confirmText point to
     * fresh views after each call and any text set on the old ones is lost.
     */
    private void buildViews() {
        removeAllViews();
        setGravity(Gravity.CENTER_HORIZONTAL);
        int width = DimenScale.dimen868px;
        int height = DimenScale.dimen88px;
        {
            //title
            tipView = new TextView(context);
            tipView.setTextColor(Color.parseColor("#ffffff"));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen60px);
            tipView.setText(R.string.choose_device_name_tip);
            tipView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DimenScale.dimen80px;
            addView(tipView, params);
        }

        //name list
        for (int i = 0; i < names.size(); i++) {
            final TextView itemView = new TextView(context);
            // Rows get ids from 10000 upward so neighbours can be found by arithmetic; e.g. three
            // names give 10000, 10001 and 10002, and the change button (20001) sits below 10002.
            final int id = i + 10000;
            itemView.setId(id);
            if (i != 0)
                itemView.setNextFocusUpId(id - 1);
            // The last item points down to the change button, 20001.
            if (i == names.size() - 1)
                itemView.setNextFocusDownId(20001);
            else
                itemView.setNextFocusDownId(id + 1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            // The first row is placed by a fixed top margin and each later row is chained BELOW
            // the previous id, so the ids must stay consecutive.
            if (i == 0)
                params.topMargin = DimenScale.dimen260px;
            else {
                params.topMargin = DimenScale.dimen16px;
                params.addRule(BELOW, id - 1);
            }
            params.addRule(CENTER_HORIZONTAL);
            addView(itemView, params);
            itemView.setText(names.get(i));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen40px);
            itemView.setTextColor(Color.parseColor("#ccffffff"));
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(DrawableUtil.createFocusBackground());
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            itemView.setClickable(true);
            // Moving a mouse pointer onto a row gives it focus; returning false lets the hover
            // event continue to other handlers.
            itemView.setOnHoverListener(new OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        itemView.requestFocus();
                    }
                    return false;
                }
            });
            itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focused row is drawn 3% larger and returns to normal size when focus
                    // leaves.
                    if (hasFocus)
                        AppUtils.scaleView(v, 1.03f);
                    else
                        AppUtils.scaleView(v, 1.0f);
                }
            });
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's own text is saved as the device name, the same steps the custom
                    // dialog takes on success; the activity closes only when this view lives
                    // directly in a DeviceActivity.
                    DeviceNameUtil.setDeviceName(itemView.getText().toString());
                    DataReportHelper.reportStatus(8711);
                    ToastUtil.showToast(R.string.set_device_name_success);
                    if (context instanceof DeviceActivity)
                        ((DeviceActivity) context).finish();
                }
            });
            // Focus starts on the first row after every rebuild, including after each group
            // change.
            if (i == 0)
                itemView.requestFocus();
        }
        //change
        {
            LinearLayout confirmLayout = new LinearLayout(context);
            confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
            confirmLayout.setGravity(Gravity.CENTER);
            // The change button's fixed id is the target of the last row's down-focus link and of
            // the use button's BELOW rule.
            confirmLayout.setId(20001);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.topMargin = DimenScale.dimen16px;
            // Anchors the button below the last row, id names.size() + 9999; e.g. four names give
            // 10003.
            params.addRule(BELOW, names.size() + 10000 - 1);
            params.addRule(CENTER_HORIZONTAL);
            addView(confirmLayout, params);
            confirmLayout.setBackgroundDrawable(DrawableUtil.createFocusBackground());
            confirmLayout.setFocusable(true);
            confirmLayout.setFocusableInTouchMode(true);
            confirmLayout.setClickable(true);
            // With no rows there is nothing above to link to, so the up link is skipped.
            if (names.size() > 0)
                confirmLayout.setNextFocusUpId(names.size() + 10000 - 1);
            // Pressing down moves focus to the use button, id 30001.
            confirmLayout.setNextFocusDownId(30001);
            ImageView imgView = new ImageView(context);
            imgView.setImageResource(R.mipmap.change_icon);
            confirmLayout.addView(imgView);
            confirmText = new TextView(context);
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen40px);
            confirmText.setTextColor(Color.parseColor("#ffffff"));
            confirmText.setText(R.string.server_state_ok);
            confirmText.setBackgroundColor(0);
            confirmLayout.addView(confirmText);
            confirmLayout.setOnHoverListener(new OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        confirmLayout.requestFocus();
                    }
                    return false;
                }
            });
            confirmLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        AppUtils.scaleView(v, 1.03f);
                    else
                        AppUtils.scaleView(v, 1.0f);
                }
            });
            confirmLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rotates to the next group and rebuilds the whole view, so this button itself
                    // is replaced.
                    nextGroup();
                }
            });
        }
        //use
        {
            LinearLayout confirmLayout = new LinearLayout(context);
            confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
            confirmLayout.setGravity(Gravity.CENTER);
            confirmLayout.setId(30001);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.topMargin = DimenScale.dimen16px;
            params.addRule(BELOW, 20001);
            params.addRule(CENTER_HORIZONTAL);
            addView(confirmLayout, params);
            statusText = new TextView(context);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen40px);
            statusText.setTextColor(Color.parseColor("#ffffff"));
            statusText.setText(R.string.server_state_ok);
            statusText.setBackgroundColor(0);
            // The label is set twice; only the branch chosen here stays visible.
            if (customMode)
                statusText.setText(R.string.input_button_tip);
            else
                statusText.setText(R.string.ok_btn_tip);
            confirmLayout.addView(statusText);
            confirmLayout.setBackgroundDrawable(DrawableUtil.createFocusBackground());
            confirmLayout.setFocusable(true);
            confirmLayout.setFocusableInTouchMode(true);
            confirmLayout.setClickable(true);
            confirmLayout.setOnHoverListener(new OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        confirmLayout.requestFocus();
                    }
                    return false;
                }
            });
            confirmLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        AppUtils.scaleView(v, 1.03f);
                    else
                        AppUtils.scaleView(v, 1.0f);
                }
            });
            confirmLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside custom mode this click does nothing.
                    if (customMode) {
                        InputDialogUtil.InputCallback callBack = new InputDialogUtil.InputCallback() {
                            @Override
                            public void onResult(int result, String txt) {
                                // Only result 0 saves the typed text; any other result leaves the
                                // name unchanged and the screen open.
                                if (result == 0) {
                                    DeviceNameUtil.setDeviceName(txt);
                                    DataReportHelper.reportStatus(8711);
                                    ToastUtil.showToast(R.string.set_device_name_success);
                                    if (context instanceof DeviceActivity)
                                        ((DeviceActivity) context).finish();
                                }
                            }
                        };
                        // The dialog's text comes from a numeric resource id rather than a named R
                        // constant.
                        InputDialogUtil.createInputDialog(context, callBack, context.getResources().getString(2131296391), null, null, true).show();
                    }
                }
            });
        }
    }

    /**
     * Shows the group at currentIndex and then advances it, wrapping to 0; e.g. with three groups,
     * repeated calls show groups 0, 1, 2, 0, and so on.
     */
    private void nextGroup() {
        names.clear();
        if (nameGroups != null && nameGroups.size() > 0) {
            names.addAll(nameGroups.get(currentIndex));
            currentIndex++;
            if (currentIndex == nameGroups.size())
                currentIndex = 0;
        }
        buildViews();
    }

    /**
     * Replaces the visible names with the caller's list without touching currentIndex, so the next
     * change click still continues the group rotation; a null list is ignored.
     */
    public void setData(List<String> data) {
        if (data != null) {
            names.clear();
            names.addAll(data);
            buildViews();
        }
    }

    /**
     * Index of the group the next nextGroup call will show; it always stays within 0 to
     * nameGroups.size() - 1.
     */
    private int currentIndex = 0;

    /**
     * Reads the whole stream as UTF-8 text, adding "\n" after every line; on a read error it logs
     * and returns what was read so far. The stream is not closed here.
     */
    public String readStream(InputStream inStream) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inStream, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            LogUtil.logException(TAG, e1);
        }
        BufferedReader buffer = new BufferedReader(reader);
        StringBuffer sb = new StringBuffer("");
        String line = null;
        try {
            while ((line = buffer.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            LogUtil.logException(TAG, e);
        }
        return sb.toString();
    }

    /**
     * Sets the title text directly, despite the parameter name; because buildViews recreates the
     * title, call this after the last rebuild or the text is lost.
     */
    public void setChooseTip(String resId) {
        tipView.setText(resId);
    }

    /**
     * Stores the mode and rebuilds at once, so the new label and click behaviour show immediately.
     */
    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
        buildViews();
    }
}
