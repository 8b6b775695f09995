package com.hpplay.happyplay.app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hpplay.happyplay.aw.app.AirPlayApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel, app key and secret come from the APK's META-INF entries and are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class ChannelUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void channelEntriesAreReadFromTheApkOnceAndThenFromTheSettings() throws Exception {
        File apk = tmp.newFile("app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // The entries are empty and only their names count. Each value is the text after its
        // prefix, e.g. channel_tv_01 gives tv_01.
        for (String name : new String[]{"classes.dex", "META-INF/channel_tv_01", "META-INF/appid_10086", "META-INF/secret_s3cr3t"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.closeEntry();
        }
        zip.close();
        Context context = RuntimeEnvironment.getApplication();
        // initChannel reads the APK at sourceDir, here the fake one.
        context.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        // A marker from an earlier start makes initChannel trust the settings; clear it.
        PreferenceUtils.putString("channel_version_key", "");

        ChannelUtil.initChannel();
        assertEquals("tv_01", ChannelUtil.channel);
        assertEquals("10086", ChannelUtil.appKey);
        assertEquals("s3cr3t", ChannelUtil.appSecret);
        assertEquals("10086", PreferenceUtils.getString("channel_app_key", null));

        // The next start finds the markers and takes the kept values, not the APK's.
        apk.delete();
        // The fields are blanked and the APK is gone, so anything read back can only come from the
        // settings.
        ChannelUtil.channel = "";
        ChannelUtil.appKey = "";
        ChannelUtil.appSecret = "";
        ChannelUtil.initChannel();
        assertEquals("tv_01", ChannelUtil.channel);
        assertEquals("10086", ChannelUtil.appKey);
        assertEquals("s3cr3t", ChannelUtil.appSecret);
    }
}
