package com.hpplay.happyplay.app.util;

import com.hpplay.happyplay.aw.model.PingNetEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping and keeps its output and average round trip in the entity.
 */
public class PingUtil {
    private static final String TAG = "PingUtil";
    /**
     * Matches the "= min/avg/max/" summary; group 1 is the middle field. From "= 10.1/12.4/15.0/",
     * group 1 is "12.4".
     */
    private static final Pattern AVG = Pattern.compile("= [0-9.]+/([0-9.]+)/");

    /**
     * The entity with its result buffer filled; pingTime is the average round trip in whole ms
     * ("12"), or null when no reply came.
     */
    public static PingNetEntity ping(PingNetEntity entity) {
        // exec splits this one string on whitespace into the command and its arguments.
        String command = "ping -c " + entity.getPingCount() + " -W " + entity.getPingWtime() + " " + entity.getHost();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line is kept and appended after whatever the buffer already held.
                entity.getResultBuffer().append(line).append('\n');
                Matcher matcher = AVG.matcher(line);
                if (matcher.find()) {
                    // Rounded to whole ms: 12.4 gives "12", and 12.5 gives "13".
                    entity.setPingTime(String.valueOf(Math.round(Float.parseFloat(matcher.group(1)))));
                }
            }
            reader.close();
            // Output is read to the end before waitFor, so a full output pipe cannot stall the
            // process.
            entity.setResult(process.waitFor() == 0);
        } catch (Exception e) {
            Logger.w(TAG, e);
            entity.setResult(false);
        } finally {
            if (process != null) {
                // Runs on success and failure alike.
                process.destroy();
            }
        }
        return entity;
    }
}
