/*
 * Builds a focusable text row for each mirror setting and opens DeviceActivity with that row's
 * type when it is clicked.
 */
package com.hpplay.happyplay.aw.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.app.util.DrawableUtil;

/**
 * 镜像设置：列出其余的 DeviceActivity 设置页（分辨率、帧率显示、渲染方式、最大帧率、强制重置、镜像源、镜像标准）
 */
public class MirrorSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TYPES and TITLES are parallel arrays: index i pairs a type with its title, e.g. index 0
     * sends type 3 with the video resolution title, so both must keep the same length and order.
     */
    private static final int[] TYPES = {3, 4, 5, 6, 9, 11, 14};
    private static final int[] TITLES = {R.string.video_resolution, R.string.fps_top_display,
            R.string.surfacetype, R.string.max_fps, R.string.accept_mirroring_pusher,
            R.string.mirror_source, R.string.mirror_standard};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_setting);
        initData();
    }

    @Override
    protected void initData() {
        LinearLayout container = (LinearLayout) findViewById(R.id.layout_container);
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = new TextView(this);
            item.setText(TITLES[i]);
            item.setTextSize(24);
            item.setPadding(40, 20, 40, 20);
            item.setFocusable(true);
            item.setBackground(DrawableUtil.createFocusBackground());
            // The type rides on the view tag as an Integer, which onClick unboxes into the "type"
            // extra.
            item.setTag(TYPES[i]);
            item.setOnClickListener(this);
            container.addView(item);
        }
        // Focuses the first row so remote-control navigation has a starting point; TYPES is not
        // empty, so child 0 exists.
        container.getChildAt(0).requestFocus();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, DeviceActivity.class);
        intent.putExtra("type", (Integer) v.getTag());
        startActivity(intent);
    }
}
