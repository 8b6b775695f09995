/*
 * Merges the local playlists of several video ads into one HLS playlist and reports the ad to play
 * through ConcatListener. Each ad's playlist is read from the m3u8 directory by the file name in
 * its surl, stripped of header tags, and appended under one new header, with a discontinuity
 * marker between ads. The merged text is written to video.m3u8, and the first bean is rewritten to
 * point at it through the local HTTP server. Read and write failures instead report the first bean
 * unchanged, so the caller can still play the first ad alone.
 */
package com.hpplay.sdk.sink.business.ads.m3u8;

import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.service.LelinkHttpServer;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多个m3u8文件合并
 */
public class M3U8Concat {

    /**
     * Each exit path of concatM3U8Files reports to it once when it is set; without it the merge
     * still runs but nothing is reported.
     */
    private ConcatListener listener;
    private final String tag = "AD_M3U8Concat";
    private final String lineSeparator = SinkUtils.getLineSeparator();
    /**
     * Matches a line starting with # that has a colon after the tag; parseExtinf uses it to reject
     * EXTINF lines without a colon.
     */
    private final String tagRegex = "^#(.*):.*";

    public M3U8Concat() {
    }

    public void setListener(ConcatListener listener) {
        this.listener = listener;
    }

    public void concatM3U8Files(List<DataBean> dataList) {
        SinkLog.i(tag, "concatM3U8File");
        List<M3U8Segment> m3u8List = new ArrayList<>();
        M3U8Segment segment;
        for (DataBean bean : dataList) {
            segment = readM3U8Segment(getM3U8FileByUrl(bean.surl));//this method close BufferReader and FileReader stream
            // One unreadable playlist aborts the whole merge before anything is written.
            if (segment == null) {
                SinkLog.w(tag, "concatM3U8File error,cause: m3u8 file read failed");
                if (listener != null) {
                    listener.onConcat(dataList.get(0));
                }
                return;
            }
            m3u8List.add(segment);
        }

        if (m3u8List.isEmpty()) {
            SinkLog.i(tag, "concatM3U8File error,cause: m3u8List is empty");
            if (listener != null) {
                listener.onConcat(dataList.get(0));
            }
            return;
        }
        // The header is written once here; the inputs' own header lines were dropped by
        // isMediaLine so they do not repeat.
        StringBuilder builder = new StringBuilder();
        builder.append("#EXTM3U").append(lineSeparator);
        builder.append("#EXT-X-VERSION:").append("3").append(lineSeparator);
        //#EXT-X-TARGETDURATION 部分为m3u8文件中多个分片ts文件最大的时长（整型）
        String duration = getTargetDuration(m3u8List);
        builder.append("#EXT-X-TARGETDURATION:").append(duration).append(lineSeparator);
        builder.append("#EXT-X-MEDIA-SEQUENCE:").append("0").append(lineSeparator);

        int size = m3u8List.size();
        for (int i = 0; i < size; i++) {
            // Every ad after the first is preceded by EXT-X-DISCONTINUITY, which in HLS marks that
            // timestamps and encoding may change at that point.
            if (i != 0) {
                builder.append("#EXT-X-DISCONTINUITY").append(lineSeparator);
            }
            // Entries are never null here; a failed read already fell back to the first bean.
            builder.append(m3u8List.get(i).content);
        }
        // In HLS this marks the playlist as complete, so it is played as on-demand content and not
        // polled as live.
        builder.append("#EXT-X-ENDLIST");

        // Always the same file, so each merge overwrites the previous one.
        File file = createConcatM3U8File();
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(builder.toString());
            fileWriter.flush();
        } catch (Exception e) {
            SinkLog.w(tag, "createM3u8 write m3u8 error");
            if (listener != null) {
                listener.onConcat(dataList.get(0));
            }
            return;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    SinkLog.w(tag, "createM3u8 close FileWriter m3u8");
                }
            }
        }

        if (listener != null) {
            SinkLog.i(tag, "concatM3U8File finish,play ad");
            DataBean bean = dataList.get(0);
            // The first bean carries the merged ad: surl now served locally, pt set to 1, and lse
            // the summed play time of the video ads.
            bean.surl = LelinkHttpServer.buildLocalUrl(file.getAbsolutePath());
            SinkLog.i(tag, "concatM3U8File file url:" + bean.surl);
            bean.pt = 1;
            bean.lse = getMaxPlayTime(dataList);
            listener.onConcat(bean);
        }

    }

    private File createConcatM3U8File() {
        // Uses the sdcard_file location when it exists, otherwise data_file; the merged file sits
        // in this base directory, not in the m3u8 subdirectory the inputs are read from.
        File baseDir = new File(ContextPath.getPath("sdcard_file"));
        if (baseDir.exists()) {
            SinkLog.i(tag, "createConcatM3U8File sdcard m3u8 file");
        } else {
            SinkLog.i(tag, "createConcatM3U8File data m3u8 file");
            baseDir = new File(ContextPath.getPath("data_file"));
        }
        File tvFile = new File(baseDir, "video.m3u8");
        SinkLog.i(tag, "createConcatM3U8File filePath：" + tvFile.getAbsolutePath());
        // A failed createNewFile is only logged; the later FileWriter creates the file itself when
        // it can.
        if (!tvFile.exists()) {
            try {
                tvFile.createNewFile();
            } catch (Exception e) {
                SinkLog.w(tag, e);
            }
        }
        return tvFile;
    }

    //返回存m3u8文件的文件夹 存sdcard首选 不行就存data
    private String getM3U8Directory() {
        // Tries the m3u8 subdirectory under sdcard_file first, creating it when needed, then under
        // data_file; returns null when neither exists afterwards.
        File dir = new File(ContextPath.jointPath(ContextPath.getPath("sdcard_file")), "m3u8");
        if (!dir.exists())
            dir.mkdirs();
        if (!dir.exists()) {
            dir = new File(ContextPath.jointPath(ContextPath.getPath("data_file"), "m3u8"));
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (dir.exists()) {
            return dir.getAbsolutePath();
        }
        return null;
    }

    private File getM3U8FileByUrl(String url) {
        File file = null;
        String dir = getM3U8Directory();
        if (!TextUtils.isEmpty(dir)) {
            try {
                // The name is everything from the last '/', slash included, which File(dir, name)
                // places inside dir, so a url ending in /ads/index.m3u8 maps to dir/index.m3u8; a
                // url with no '/' or a null url throws and null is returned.
                int start = url.lastIndexOf("/");
                int end = url.length();
                String name = url.substring(start, end);
                file = new File(dir, name);
            } catch (Exception e) {
                SinkLog.w(tag, "getM3U8FileNameByUrl error", e);
            }
        }
        return file;
    }

    // milliseconds 多段视频串联的时候，返回时长
    private int getMaxPlayTime(List<DataBean> dataList) {
        int playTime = 0;
        if (dataList == null || dataList.isEmpty()) {
            return playTime;
        }
        // Sums lse over video ads (t == 2) only; one non-positive lse makes the whole result 0,
        // e.g. 5000 + 8000 = 13000, but 5000 and 0 give 0.
        for (DataBean bean : dataList) {
            if (bean.t != 2) {
                SinkLog.w(tag, "getMaxPlayTime ignore,not video");
                continue;
            }
            if (bean.lse <= 0) {
                return 0;
            }
            playTime += bean.lse;
        }
        return playTime;
    }

    private String getTargetDuration(List<M3U8Segment> m3u8s) {
        if (m3u8s == null || m3u8s.isEmpty()) {
            return null;
        }
        int max = 0;
        // The target is the largest rounded per-playlist maximum, e.g. maxima of 4 and 6 seconds
        // give "6".
        for (M3U8Segment segment : m3u8s) {
            max = (max < segment.duration) ? segment.duration : max;
        }
        return String.valueOf(max);
    }

    private M3U8Segment readM3U8Segment(File tvFile) {
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        M3U8Segment segment = new M3U8Segment();
        // Any exception, including from a null file or an unparseable EXTINF value, returns null,
        // which concatM3U8Files treats as a failed merge.
        try {
            fileReader = new FileReader(tvFile);
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder builder = new StringBuilder();
            float maxDuration = 0;
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                // Every non-header line is kept in order, including EXTINF lines, segment URIs and
                // other tags.
                if (isMediaLine(line)) {
                    builder.append(line).append(lineSeparator);
                    //如果为EXTINF标签则保存;
                    if (line.contains("#EXTINF")) {
                        float duration = parseExtinf(line);
                        maxDuration = maxDuration < duration ? duration : maxDuration;
                    }
                }
            }
            //设置清单的内容
            segment.content = builder.toString();
            //设置清单的最大的时长
            segment.duration = (int) (maxDuration + 0.5);//四舍五入
        } catch (Exception e) {
            SinkLog.w(tag, e);
            return null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                }
            }
        }
        return segment;
    }

    private boolean isMediaLine(String line) {
        // Filters by substring, so any line merely containing one of these five tag names is
        // dropped as well.
        return !line.contains("EXTM3U") && !line.contains("EXT-X-VERSION") && !line.contains("EXT-X-TARGETDURATION") && !line.contains("EXT-X-MEDIA-SEQUENCE") && !line.contains("EXT-X-ENDLIST");
    }

    //accept #EXTINF:1.000000, or  #EXTINF:1.000000
    private float parseExtinf(String line) {
        if (line.contains("#EXTINF")) {
            Pattern tagPattern = Pattern.compile(tagRegex);
            Matcher matcher = tagPattern.matcher(line);
            boolean result = matcher.find();
            // With a match, the tag, colon and comma are removed and the rest parsed, e.g.
            // "#EXTINF:1.000000," gives 1.0; a line without a colon returns -1, which never raises
            // the running maximum.
            if (result) {
                String value = line.replace("#EXTINF", "");
                value = value.replace(":", "");
                value = value.replace(",", "");
                return Float.parseFloat(value.trim());
            }
        }
        return -1;
    }

}
