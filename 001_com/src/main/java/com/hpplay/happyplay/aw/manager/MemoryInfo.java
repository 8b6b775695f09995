/*
 * Reads /proc/meminfo once and caches the text, then parses total memory in kB to pick a Picasso
 * resize target and to format a readable size. The first parse also caches a screen size string.
 * Later calls reuse the cached meminfo text until readMemInfo is called again.
 */
package com.hpplay.happyplay.aw.manager;

import android.text.TextUtils;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.common2.utils.FileUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.squareup.picasso.RequestCreator;

public class MemoryInfo {

    private static final String TAG = "MemoryInfo";

    private static final String MEMINFO_PATH = "/proc/meminfo";

    private static String memInfo;
    private static String screenSize;

    /**
     * Each call rereads the file and replaces the cached text.
     */
    public static String readMemInfo() {
        String content = FileUtil.readFile(MEMINFO_PATH);
        memInfo = content;
        return content;
    }

    public static String readScreenSize() {
        int width = ScreenUtil.getScreenWidth(AppUtils.getAppContext());
        int height = ScreenUtil.getScreenHeight(AppUtils.getAppContext());
        screenSize = width + " * " + height;
        return screenSize;
    }

    /**
     * The file is read only while the cache is empty. The text is split on whitespace, and token 1
     * is the number after the first label. Example: "MemTotal:  2048000 kB" splits into
     * "MemTotal:", "2048000" and "kB", giving 2048000.
     */
    public static int getTotalMemoryKb() {
        if (TextUtils.isEmpty(memInfo)) {
            readMemInfo();
            // The screen size is cached as a side effect of the first memory read.
            readScreenSize();
        }
        String[] lines = memInfo.split("\\s+");
        String totalMem = lines[1].trim();
        int total = AppUtils.parseIntSafe(totalMem);
        return total;
    }

    /**
     * Each tier is 262,144 kB (256 MB) wider than the one before, and the target grows by 160x90,
     * which keeps 16:9. Example: 700,000 kB falls into the tier up to 786,432, giving 1120x630.
     * Above 1,835,008 kB the creator is returned unchanged.
     */
    public static RequestCreator resizeByMemory(RequestCreator creator) {
        int totalMemoryKb = getTotalMemoryKb();
        if (totalMemoryKb > 0) {
            if (totalMemoryKb <= 262_144) {                             //16x9 256M
                Logger.info(TAG, "resize 800 * 450 ");
                creator.resize(800, 450);
            } else if (totalMemoryKb <= 524_288) {                      //0.5G
                Logger.info(TAG, "resize 960 * 540 ");
                creator.resize(960, 540);
            } else if (totalMemoryKb <= 786_432) {                      //0.75G
                Logger.info(TAG, "resize 1120 * 630 ");
                creator.resize(1120, 630);
            } else if (totalMemoryKb <= 1_048_576) {                    //1G
                Logger.info(TAG, "resize 1280 * 720 ");
                creator.resize(1280, 720);
            } else if (totalMemoryKb <= 1_310_720) {                    //1.25G
                Logger.info(TAG, "resize 1440 * 810 ");
                creator.resize(1440, 810);
            } else if (totalMemoryKb <= 1_572_864) {                    //1.5G
                Logger.info(TAG, "resize 1600 * 900 ");
                creator.resize(1600, 900);
            } else if (totalMemoryKb <= 1_835_008) {                     //1.75G
                Logger.info(TAG, "resize 1760 * 990 ");
                creator.resize(1760, 990);
            }
        }
        return creator;
    }

    public static String getMemoryText() {
        // Integer division floors to whole MB. Below 1024 MB the text is that count plus "M".
        // Otherwise it is GB with two decimals in the default locale. Example: 2,048,000 kB
        // becomes 2000 MB, then 1.953125, shown as "1.95G".
        int memorySizeInMb = getTotalMemoryKb() / 1024;
        String result;
        if (memorySizeInMb < 1024) {
            result = memorySizeInMb + "M";
        } else {
            float memorySizeGb = memorySizeInMb / 1024f;
            result = String.format("%.2f", memorySizeGb) + "G";
        }
        return result;
    }

}
