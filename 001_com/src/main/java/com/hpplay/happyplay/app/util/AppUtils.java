/*
 * Static helpers for the receiver app that share a few common paths. Every cache directory derives
 * from getSinkAppDir, and a cached file is named by the MD5 of its source URL. Because of that,
 * loadFileAsync, isCacheFileExists and cleanCacheDir must use the same naming to find or keep the
 * same files. Bitmap helpers build QR codes and overlay a centered logo, and the install helpers
 * open read access up the directory chain before launching the package installer.
 * replacePlaceholders fills URL templates; one timestamp feeds both the timestamp and signature
 * fields, and the token is resolved asynchronously as the last step. Many helpers catch
 * exceptions, log them and return a fallback such as "", 0, null or false.
 */
package com.hpplay.happyplay.app.util;

import com.hpplay.sdk.sink.util.BuildConfig;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.asyncmanager.AsyncRunnableListener;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.happyplay.aw.AirPlayService;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.app.JobHandlerService;
import com.hpplay.happyplay.aw.app.RemoteService;
import com.hpplay.happyplay.aw.manager.AuthManager;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.model.SubBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless holder of static helpers; the application context is looked up on each call through
 * getAppContext rather than stored.
 */
public class AppUtils {
    /**
     * Cache type selector for cleanCacheDir: TYPE_AV picks getAvDir and TYPE_IMAGE picks
     * getImageDir.
     */
    public static final int TYPE_AV = 0;
    public static final int TYPE_IMAGE = 1;
    private static final String TAG = "Utils";
    public static int sDefaultValue = -1;
    // 计算签名的密钥
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    // 判断当前是否有可用的网络
    public static boolean isNetworkAvailable() {
        // Stays false if there is no ConnectivityManager, no active network, or any exception, so
        // callers see "offline" on every failure path.
        boolean ret = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null
                    && connectivity.getActiveNetworkInfo() != null) {
                // getActiveNetworkInfo is called a second time here, after the null check above;
                // both calls must return non-null for this line to run.
                ret = connectivity.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

        return ret;
    }

    /**
     * 提供字符串，生成二维码的方法封装
     *
     * @param productInfo  要生成二维码的字符串
     * @param qrcodeWidths 生成图片的宽高像素
     * @return 二维码图片的bitmap
     */
    public static Bitmap createQrBitmap(String productInfo, int qrcodeWidths) {
        // A padding of 0 makes the cropping step in createQrBitmapCropped trim the white border
        // all the way up to the first dark module.
        return createQrBitmapCropped(productInfo, qrcodeWidths, 0);
    }

    /**
     * 提供字符串，生成二维码的方法封装
     *
     * @param productInfo  原始字符串
     * @param qrcodeWidths 生成图片的宽高像素
     * @param padding      二维码白边大小
     * @return 二维码图片的bitmap
     */
    public static Bitmap createQrBitmapCropped(String productInfo, int qrcodeWidths, int padding) {
        Bitmap bitmap;
        try {
            // Hints set UTF-8 so non-ASCII text is encoded correctly, and error correction level
            // M, which lets the code survive moderate damage while keeping the module grid smaller
            // than the higher levels.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(productInfo, BarcodeFormat.QR_CODE,
                    qrcodeWidths, qrcodeWidths, hints);
            // left and top end up as the coordinates of the first dark pixel in row-major order,
            // which is the top-left corner of the QR finder pattern; they measure the white quiet
            // zone the encoder added.
            int left = 0;
            int top = 0;
            // 二位矩阵转为一维像素数组,也就是一直横着排了
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            // first makes sure only the first dark pixel found is recorded; every later dark pixel
            // just gets painted.
            boolean first = true;
            for (int y = 0; y < qrcodeWidths; y++) {
                for (int x = 0; x < qrcodeWidths; x++) {
                    if (bitMatrix.get(x, y)) {
                        if (first) {
                            first = false;
                            top = y;
                            left = x;
                        }
                        // The row stride here is qrcodeWidths, the requested size, while the array
                        // was sized from the matrix's reported width and height.
                        pixels[y * qrcodeWidths + x] = 0xff000000;
                    } else {
                        pixels[y * qrcodeWidths + x] = 0xffffffff;
                    }
                }
            }
            // The full-size bitmap is built before cropping, so with no crop the result is exactly
            // qrcodeWidths square.
            bitmap = Bitmap.createBitmap(qrcodeWidths, qrcodeWidths, Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrcodeWidths, 0, 0, qrcodeWidths, qrcodeWidths);
            int paddings = padding;
            // The crop runs only when the quiet zone is wider than the requested padding. For
            // example, with width 400, first dark pixel at (40,40) and padding 10, the crop starts
            // at (30,30) and is 400-2*30 = 340 pixels per side, keeping 10 white pixels around the
            // code.
            if (left > paddings && left - paddings >= 0 && top - paddings >= 0) {
                // The same margin is removed from both sides, which relies on the encoder
                // centering the code inside the matrix.
                bitmap = Bitmap.createBitmap(bitmap, left - paddings, top - paddings,
                        width - (left - paddings) * 2, height - (top - paddings) * 2);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
            // Any encoding or bitmap failure yields null, so callers must null-check before
            // displaying the result.
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * 将一张Drawable图片添加到一张bitmap上
     *
     * @param source   原图
     * @param resId    Drawable中的图片资源id
     * @return 加水印后的Bitmap
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static Bitmap addDrawableWatermark(Bitmap source, int resId) {
        // space is the total extra width and height of the white backing box, giving 2 pixels of
        // white on each side of the logo once both are centered.
        int space = 4;
        // The logo is scaled to 1/6.25 (16%) of the source width.
        float scaleSize = 6.25f;
        int color = Color.parseColor("#FFFFFF");
        Bitmap one;
        float oneWidth;
        float oneHeight;
        // Starts as the source so that a failure before the new bitmap is created returns the
        // unmodified input.
        Bitmap newBitmap = source;
        try {
            Drawable d = getAppContext().getResources().getDrawable(resId);
            int width = source.getWidth();
            int height = source.getHeight();
            one = drawableToBitmap(d);
            // For example, a 500-pixel-wide source gives a logo width of 80; a 200x100 drawable
            // then scales to 80x40 so its aspect ratio is kept.
            float widthOlder = (float) (width / scaleSize);
            float heightOlder = (float) (one.getHeight() * widthOlder / one.getWidth());
            one = scaleBitmap(one, widthOlder, heightOlder);

            oneWidth = one.getWidth();
            oneHeight = one.getHeight();
            newBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(source, 0, 0, null);
            //外围白色矩形
            Bitmap bmp = Bitmap.createBitmap((int) (oneWidth + space), (int) (oneHeight + space), Config.ARGB_8888);
            bmp.eraseColor(color);
            // Both draws center on the same point, so the box's extra 4 pixels split evenly as a
            // border around the logo.
            canvas.drawBitmap(bmp, (width - bmp.getWidth()) / 2, (height - bmp.getHeight()) / 2, null);
            canvas.drawBitmap(one, (width - oneWidth) / 2, (height - oneHeight) / 2, null);
            // save followed at once by restore leaves the canvas unchanged; the composed image
            // already lives in newBitmap.
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

        return newBitmap;
    }

    /**
     * Drawable 转 bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        // The intrinsic size is used directly, so the drawable must report a positive width and
        // height or Bitmap.createBitmap throws.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // An opaque drawable needs no alpha channel, so it gets the 16-bit RGB_565 config, which
        // uses half the memory of ARGB_8888.
        bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放图片
     *
     * @param bitmap 图片
     * @param w      缩放图片宽度
     * @param h      缩放图片高度
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {

        // Each axis gets its own factor, target size over current size, so the aspect ratio is not
        // kept unless the caller passes proportional w and h.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        // resize the bit map
        matrix.postScale(w / width, h / height);

        // recreate the new Bitmap and set it back
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 将Bitmap格式转换成四个圆角
     */
    public static Bitmap toRoundBitmap(Bitmap pixel, float roundPx) {
        // The output is ARGB_4444, so its alpha channel can hold transparent corners at reduced
        // color depth.
        Bitmap output = Bitmap.createBitmap(pixel.getWidth(), pixel.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, pixel.getWidth(), pixel.getHeight());
        final RectF rectF = new RectF(rect);

        // The canvas is cleared to fully transparent so that everything outside the rounded
        // rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination, the rounded rectangle drawn just
        // above, is opaque; this clips the image to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(pixel, rect, rect, paint);
        return output;
    }

    /**
     * 当前手机语言
     */
    public static String getLanguageCode() {
        // Result is one of three codes: "zhhk" for Chinese with a Hong Kong or Taiwan country,
        // "zh" for any other Chinese locale, and "en" for every other language.
        String lang = "zh";
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        LogUtil.debug(TAG, "KEY_MAIN_RECYCLER_DATA " + language);
        // endsWith on a language code of "zh" behaves like equals here; any non-Chinese language
        // falls through to "en".
        if (language.endsWith("zh")) {
            if (country.toLowerCase().endsWith("hk") || country.toLowerCase().endsWith("tw")) {
                lang = "zhhk";
            } else {
                lang = "zh";
            }
        } else {
            lang = "en";
        }
        return lang;
    }

    /**
     * Parses the body as JSON into tClass only when resultType is 0. Any other result type, or an
     * empty body, returns null, so null covers both failure and no data.
     */
    public static <T> T parseHttpResult(AsyncHttpParameter httpParameter, Class<T> tClass) {
        T result = null;
        if (httpParameter.out.resultType == 0) {
            String json = httpParameter.out.result;
            if (!TextUtils.isEmpty(json)) {
                result = JsonUtil.fromJson(json, tClass);
            }
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at density
     * 1.5 gives 15.5, which truncates to 15.
     */
    public static int dpToPx(Context context, float v) {
        float density = context.getResources().getDisplayMetrics().density;
        int dec = (int) (v * density + 0.5f);
        return dec;
    }


    public static void zoomIn(View view) {
        // Scales to 108% over 250 ms; zoomOut returns to 1.0 with the same timing, so the two are
        // used as a focus and unfocus pair.
        animateScale(view, 1.08f, 250);
    }

    public static void zoomOut(View view) {
        animateScale(view, 1.0f, 250);
    }

    public static void scaleView(View view, float scale) {
        animateScale(view, scale, 250);
    }

    /**
     * scaleX and scaleY run together from the view's current values. The overshoot interpolator
     * passes the target slightly and then settles back, and a null view is ignored.
     */
    public static void animateScale(View v, float scale, long duration) {
        if (v != null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", scale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", scale);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(duration);
            set.play(scaleX).with(scaleY);
            set.setInterpolator(new OvershootInterpolator());
            set.start();
        }
    }

    /**
     * Collects each non-empty video URL once, in first-seen order. Null tables and tables with no
     * items are skipped, and the contains check removes duplicates at a cost linear in the list
     * size.
     */
    public static List<String> extractVideoUrls(List<SubBean.Table> tables) {
        List<String> videoUrls = new ArrayList<String>();
        for (SubBean.Table table : tables) {
            if (table != null && table.sumItem != null && table.sumItem.size() != 0) {
                for (SubBean.Item item : table.sumItem) {
                    if (!TextUtils.isEmpty(item.vidurl) && !videoUrls.contains(item.vidurl)) {
                        videoUrls.add(item.vidurl);
                    }
                }
            }
        }
        return videoUrls;
    }

    public static void cleanAvCache(List<String> videoUrls) {
        // Keeps the cached files of the given URLs and deletes every other file directly in the AV
        // directory; the empty subPath means no subdirectory.
        cleanCacheExceptAll(videoUrls, "");
    }

    public static void cleanCacheExcept(String url, String subPath) {
        List<String> fileUrls = new ArrayList<String>();
        fileUrls.add(url);
        cleanCacheExceptAll(fileUrls, subPath);
    }

    public static void cleanCacheExceptAll(final List<String> filePaths, final String subPath) {
        cleanCacheDir(filePaths, subPath, TYPE_AV);
    }

    public static void cleanImageCacheExcept(String url) {
        List<String> imageUrls = new ArrayList<String>();
        imageUrls.add(url);
        cleanCacheDir(imageUrls, "", TYPE_IMAGE);
    }

    /**
     * Must build the same path as loadFileAsync and cleanCacheDir: the AV directory, then an
     * optional subPath, then the MD5 of the URL as the file name.
     */
    public static boolean isCacheFileExists(String urlStr, String subPath) {
        String videoFilePath = getAvDir();
        if (!TextUtils.isEmpty(subPath)) {
            videoFilePath = videoFilePath + File.separator + subPath;
        }
        videoFilePath = ContextPath.jointPath(videoFilePath, md5(urlStr));
        return new File(videoFilePath).exists();
    }

    /**
     * Deletion runs on the AsyncManager pool, so the files may still exist when this method
     * returns; the completion listener ignores the result.
     */
    public static void cleanCacheDir(final List<String> filePaths, final String subPath, final int cacheType) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                // An unknown cacheType leaves this empty, which makes the directory a relative
                // path built only from subPath.
                String needCleanDir = "";
                switch (cacheType) {
                    case TYPE_AV:
                        needCleanDir = AppUtils.getAvDir();
                        break;
                    case TYPE_IMAGE:
                        needCleanDir = AppUtils.getImageDir();
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(subPath)) {
                    needCleanDir = needCleanDir + File.separator + subPath;
                }
                File avDir = new File(needCleanDir);
                if (avDir.exists()) {
                    // Entries set to null in this array mark files to keep; the second loop
                    // deletes whatever is still non-null.
                    File[] children = avDir.listFiles();
                    if (children == null || children.length == 0) {
                        return;
                    }
                    for (int i = 0; i < children.length; i++) {
                        File child = children[i];
                        String name = child.getName();
                        // Subdirectories are always kept; only plain files at this level can be
                        // deleted.
                        if (child.isDirectory()) {
                            children[i] = null;
                            continue;
                        }
                        // The bundled default video copied by copyAsset is never deleted, whatever
                        // the keep list holds.
                        if (AppConfig.defaultVideoAsset.equals(name)) {
                            children[i] = null;
                            continue;
                        }
                        // With an empty keep list, every file other than the default asset is
                        // deleted. Null or empty entries in the list match nothing.
                        for (String filePath : filePaths) {
                            if (!TextUtils.isEmpty(filePath)) {
                                // replaceAll takes a regex, so each match of the pattern .cache is
                                // removed before the name is compared with the MD5 of each kept
                                // path.
                                name = name.replaceAll(".cache", "");
                                if (name.equals(AppUtils.md5(filePath))) {
                                    children[i] = null;
                                }
                            }
                        }
                    }
                    for (File child : children) {
                        if (child != null) {
                            AppUtils.deleteRecursively(child);
                        }
                    }
                }
            }

        }, new AsyncRunnableListener() {
            @Override
            public void onRunResult(int result) {

            }
        });
    }

    public static boolean deleteByPath(String path) {
        return deleteRecursively(new File(path));
    }

    /**
     * Depth-first: the children are emptied before the directory itself is deleted, because
     * File.delete fails on a non-empty directory. The return value reflects only this final
     * delete.
     */
    public static boolean deleteRecursively(File dir) {
        LogUtil.info(TAG, "delete dir: " + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            deleteChildren(dir);
        }
        return dir.delete();
    }

    public static void deleteChildren(File dir) {
        if (dir.isDirectory()) {
            // list() returns null on an I/O error or missing permission, and the null check turns
            // that into deleting nothing.
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(dir, children[i]));
                    // A child that fails to delete is skipped silently; its parent's delete will
                    // then fail too, and that failure shows up in deleteRecursively's return
                    // value.
                    if (!success) {
                    }
                }
            }
        }
    }

    public static String getAvDir() {
        // The AV cache sits at <sink app dir>/av, and the ad cache is a subdirectory of it, so
        // cleaning the AV directory keeps AD because subdirectories are skipped.
        return ContextPath.jointPath(getSinkAppDir(), "av");
    }

    public static String getAdDir() {
        return ContextPath.jointPath(getAvDir(), "AD");
    }

    public static String getApkDir() {
        return ContextPath.jointPath(getSinkAppDir(), "apk");
    }

    public static String getImageDir() {
        return ContextPath.jointPath(getSinkAppDir(), "image");
    }

    public static String getLogDir() {
        return ContextPath.jointPath(getSinkAppDir(), "file", "log");
    }


    public static String getBackupLogDir() {
        return ContextPath.jointPath(getSinkAppDir(), "file", "log2");
    }

    public static String getCheckPerformsDir() {
        // Unlike the other directories, this one always sits in internal app storage and does not
        // depend on external storage.
        return ContextPath.jointPath(getAppContext().getFilesDir().getAbsoluteFile(), "checkPerforms");
    }

    public static String getSinkAppDir() {
        // When external storage is mounted the root is <external storage>/<package>/sink/app;
        // otherwise it is <cache dir>/<package>/sink/app. The path can therefore change between
        // calls if the mount state changes.
        if (isExternalStorageMounted()) {
            String l = "sink/app";
            return ContextPath.jointPath(Environment.getExternalStorageDirectory(), getAppContext().getPackageName(), l);
        } else {
            return ContextPath.jointPath(getAppContext().getCacheDir().getAbsolutePath(), getAppContext().getPackageName(), "sink/app");
        }
    }

    private static boolean isExternalStorageMounted() {
        boolean isExternalStorageOk = false;
        try {
            // Any exception counts as not mounted, so getSinkAppDir falls back to internal cache
            // storage.
            isExternalStorageOk = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return isExternalStorageOk;
    }

    /**
     * 将string转换成MD5字符串,"0"-"F"组成的字符串。
     */
    public static String md5(String pStr) {
        // Null or empty input returns "" rather than a hash, and so does an exception.
        String result = "";
        try {
            if (!TextUtils.isEmpty(pStr)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");

                StringBuilder sb = new StringBuilder();
                char[] charArray = pStr.toCharArray();
                byte[] byteArray = new byte[charArray.length];
                for (int i = 0; i < charArray.length; i++) {
                    // Each char is narrowed to its low 8 bits, so for ASCII input this equals
                    // hashing the string's bytes.
                    byteArray[i] = (byte) charArray[i];
                }
                byte[] md5Bytes = md5.digest(byteArray);
                for (byte md5Byte : md5Bytes) {
                    int val = md5Byte & 0xff;
                    // Bytes below 16 would give one hex digit, so a zero is prefixed to keep the
                    // output at a fixed 32 lowercase hex characters.
                    if (val < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(val));
                }
                result = sb.toString();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return result;
    }

    public static String md5OfMac(String macAddress) {
        // Colons are removed and the result is upper-cased before hashing, then the hex digest is
        // upper-cased too. For example, "aa:bb" is hashed as "AABB".
        String mac = macAddress.replaceAll(":", "").toUpperCase();
        return md5(mac).toUpperCase();
    }

    /**
     * Returns 1 for a 5 GHz connection and 0 otherwise, which includes not connected and detection
     * failure.
     */
    public static int getWifiBand(Context context) {
        int band = 0;
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = manager.getConnectionInfo();
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Class<WifiInfo> wifiInfoClass = WifiInfo.class;
                // is5GHz is looked up by reflection; if the lookup or the call throws, the band
                // comes from scan results instead.
                Method declaredMethod = Class.forName(wifiInfoClass.getName()).getDeclaredMethod("is5GHz");
                boolean invoke = (Boolean) declaredMethod.invoke(connectionInfo);
                LogUtil.debug(TAG, "true 5G");
                band = invoke ? 1 : 0;
            } catch (Exception e) {
                LogUtil.error(TAG, e);
                band = getWifiBandFromScan(context);
            }
        } else {
            band = getWifiBandFromScan(context);
        }

        return band;
    }

    public static int getWifiBandFromScan(Context context) {
        int band = 0;
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = manager.getConnectionInfo();
        try {
            String ssid = connectionInfo.getSSID();
            // getSSID wraps the name in double quotes when it is valid UTF-8, so the first and
            // last characters are removed before comparing with the unquoted SSIDs in the scan
            // results.
            if (ssid != null && ssid.length() > 2) {
                String name = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> configuredNetworks = manager.getScanResults();
                for (ScanResult result : configuredNetworks) {
                    if (result.SSID.equals(name)) {
                        int frequency = result.frequency;
                        // Frequencies strictly between 4900 and 5900 MHz count as 5 GHz; the first
                        // matching SSID on such a frequency ends the search.
                        if (frequency > 4900 && frequency < 5900) {
                            band = 1;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }

        return band;
    }

    /**
     * The APK is made world-readable and up to four directory levels above it are made readable
     * and executable. Without that, the installer process cannot reach a file in app-private
     * storage. Each install path is tried as a fallback for the other.
     */
    public static void installApk(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            file.setReadable(true, false);
            String parentPath = file.getParent();
            chmodParents(parentPath, 4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean success = installApkAboveN(file);
                if (!success) {
                    installApkLegacy(file);
                }
            } else {
                boolean success = installApkLegacy(file);
                if (!success) {
                    installApkAboveN(file);
                }
            }
        }
    }


    private static boolean installApkAboveN(File file) {
        boolean success;
        LogUtil.info(TAG, "7.0 install....");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must equal the FileProvider declared in the manifest as
            // <package>.fileprovider, or getUriForFile throws and the legacy path is tried.
            Uri uri = FileProvider.getUriForFile(getAppContext(), getAppContext().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            getAppContext().startActivity(intent);
            success = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "7.0 install failed..");
            success = false;
            LogUtil.error(TAG, e);
        }
        return success;
    }


    private static boolean installApkLegacy(File file) {
        LogUtil.info(TAG, "user 6.0 install..");
        boolean success;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            getAppContext().startActivity(intent);
            success = true;
        } catch (Exception e) {
            LogUtil.info(TAG, "6.0 install failed..");
            LogUtil.error(TAG, e);
            success = false;
        }
        return success;
    }

    /**
     * 逐级向上修改文件权限（最多 maxLevel 层）
     */
    public static void chmodParents(String path, int maxLevel) {
        // The loop starts with path itself and counts it as the first level, so maxLevel 4 covers
        // the directory and three ancestors. A null path does nothing.
        File parent = path == null ? null : new File(path);
        for (int i = 0; i < maxLevel && parent != null; i++) {
            try {
                parent.setReadable(true, false);
                parent.setExecutable(true, false);
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
            parent = parent.getParentFile();
        }
    }

    /**
     * 把map拼成 key1=val&key2=val
     */
    public static String buildQueryString(Map<String, String> params) {
        String mkey;
        String mval = "";
        String strValue = "";
        if (params != null) {
            // The update clause runs after each body, so every key is appended as key=value& once
            // its value is read. Null values become empty, and the trailing & is removed below.
            for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); strValue += mkey + "=" + mval
                    + "&") {
                mkey = it.next();
                mval = params.get(mkey);
                if (mval == null) {
                    mval = "";
                }
            }
        }
        // For example, {a=1, b=null} gives "a=1&b=", in the map's iteration order. Values are not
        // URL-encoded, and a null or empty map returns "".
        if (!TextUtils.isEmpty(strValue) && strValue.length() > 1) {
            strValue = strValue.substring(0, strValue.length() - 1);
        }
        return strValue;
    }

    public static String getPackageNameFromApk(Context context, String filePath) {
        String name = null;
        PackageManager pm = context.getPackageManager();
        // Returns null when the archive cannot be parsed.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            name = info.packageName;
        }
        return name;
    }


    public static String getVersionString() {
        // Yields, for example, "v8.4.78_1 60026-<build>", or a trailing space with no tag when the
        // build version is -1.
        return String.format(Locale.getDefault(), "v%s_%s %s", "8.4.78", 1, getBuildVersionTag());
    }

    public static String getBuildVersionTag() {
        String tag = "";
        try {
            // A value of -1 means no build version is set, which leaves the tag empty.
            int version = com.hpplay.sdk.sink.util.BuildConfig.sBUVersion;
            if (version != -1) {
                tag = "60026" + "-" + version;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return tag;
    }

    public static String getVersionName() {
        return String.format(Locale.getDefault(), "v%s_%s", "8.4.78", 1);
    }

    public static String getWifiBssid(Context context) {
        String wifiBSSID = "";
        try {
            // Any failure, such as a missing Wi-Fi service, returns ""; getBSSID itself may return
            // null when not connected.
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = manager.getConnectionInfo();
            wifiBSSID = connectionInfo.getBSSID();
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return wifiBSSID;
    }

    /**
     * Returns the name of the first non-Google decoder that supports video/avc, or "" if there is
     * none, if the API level is below 16, or on error.
     */
    public static String findAvcDecoderName() {
        String ret = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the full codec list, including codecs not for regular playback, is
                // read at once; API 16 to 20 uses the indexed getters.
                MediaCodecInfo[] codecInfos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
                for (int i = 0; i < codecInfos.length; i++) {
                    String name = matchAvcDecoder(codecInfos[i]);
                    if (!TextUtils.isEmpty(name)) {
                        ret = name;
                        break;
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int codecCount = MediaCodecList.getCodecCount();
                for (int i = 0; i < codecCount; i++) {
                    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                    String name = matchAvcDecoder(info);
                    if (!TextUtils.isEmpty(name)) {
                        ret = name;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static String matchAvcDecoder(MediaCodecInfo info) {
        String ret = "";
        if (info.isEncoder()) {
            return ret;
        }
        // 过滤谷歌的软解码器
        String name = info.getName();
        // Codecs whose name starts with OMX.google. are skipped, so only vendor decoders can be
        // returned.
        if (name.startsWith("OMX.google.")) {
            return ret;
        } else {
            String[] types = info.getSupportedTypes();
            for (int i = 0; i < types.length; i++) {
                String type = types[i];
                if (type.equals("video/avc")) {
                    name = info.getName();
                    return name;
                }
            }
        }
        return ret;
    }

    /**
     * Runs on a new thread. The cache file path is the AV directory plus the MD5 of url, and the
     * callback is always delivered on the main handler except when DownloadManager takes over.
     */
    public static void loadFileAsync(final String url, final com.hpplay.happyplay.aw.listener.DownloadListener2 callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String videoFileDir = AppUtils.getAvDir();
                File dirFile = new File(videoFileDir);
                if (!dirFile.exists()) {
                    // mkdirs must run before copyAsset writes into the directory, or opening the
                    // output stream fails.
                    dirFile.mkdirs();
                }
                String videoFilePath = ContextPath
                        .jointPath(videoFileDir, AppUtils.md5(url));
                File cacheFile = new File(videoFilePath);
                if (cacheFile.exists()) {
                    if (callback != null) {
                        postCallback(callback, url);
                    }
                } else {
                    // On a cache miss the bundled default video asset is copied into the URL's
                    // cache slot; only if that copy fails is the URL downloaded.
                    boolean copyAsset = copyAsset(videoFilePath, AppConfig.defaultVideoAsset);
                    if (!copyAsset) {
                        com.hpplay.happyplay.aw.manager.DownloadManager.getInstance().downloadToDefaultDir(url, callback);
                    } else {
                        postCallback(callback, url);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Posts onComplete to the main thread's handler so callers can update the UI directly from it.
     */
    private static void postCallback(final com.hpplay.happyplay.aw.listener.DownloadListener2 callback, final String url) {
        AppUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(url);
                }
            }
        });
    }

    public static boolean copyAsset(String videoFilePath, String assetFileName) {
        // Starts true and turns false on any exception, such as a missing asset or an unwritable
        // path. A failed copy may leave a partial file at videoFilePath.
        boolean isSuccess = true;
        try {
            File file = new File(videoFilePath);
            // Assets are read from the hpplay subfolder, e.g. hpplay/<assetFileName>, and copied
            // in 1024-byte chunks.
            InputStream in = getAppContext().getAssets().open(ContextPath.jointPath("hpplay", assetFileName));
            FileOutputStream out = new FileOutputStream(file);
            byte[] bf = new byte[1024];
            int count;
            while ((count = in.read(bf)) != -1) {
                out.write(bf, 0, count);
            }
            out.flush();
            out.close();
            in.close();
        } catch (Exception e) {
            LogUtil.severe(TAG, "Core Library Load Failed!", e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * A throwaway TextView supplies a Paint with the platform's default typeface at the given
     * pixel size. The width is rounded to the nearest pixel.
     */
    public static int measureTextWidth(Context context, int textSizePx, String text) {
        // 测量设置字体大小后，新的text的width
        TextView textView = new TextView(context);
        // 设置TextView的字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        // 获取设置字体大小之后的text的width属性
        int textWidth = (int) (textView.getPaint().measureText(text) + 0.5f);
        return textWidth;
    }


    public static boolean isFragmentActive(Fragment fragment) {
        // Active means the fragment is attached to an activity that is not finishing, the check
        // needed before touching its views from a callback.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    public static Context getAppContext() {
        return AirPlayApplication.getInstance();
    }

    public static String getStringRes(int id) {
        String res = "";
        try {
            // An invalid id is logged and yields "", so callers always get a non-null string.
            res = getAppContext().getString(id);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        return res;
    }

    public static int getColorRes(int id) {
        int res = 0;
        try {
            // 0 is the fallback, which is fully transparent black, the same as parseColor's
            // fallback for a bad color string.
            res = getAppContext().getResources().getColor(id);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        return res;
    }

    public static int parseColor(String color) {
        int res = 0;
        try {
            res = Color.parseColor(color);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        return res;
    }

    public static int getDimenPixelOffset(int id) {
        int res = 0;
        try {
            res = getAppContext().getResources().getDimensionPixelOffset(id);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        return res;
    }

    public static Handler getMainHandler() {
        return AirPlayApplication.getInstance().getHandler();
    }

    public static int parseIntSafe(String value) {
        int res = 0;
        try {
            // Null, empty or non-numeric input, and values outside the int range, all yield 0,
            // which callers cannot tell apart from a real 0.
            res = Integer.parseInt(value);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        return res;
    }

    public static boolean isJobServiceSupported() {
        boolean ret = false;
        // Needs API 21 and the JobService class present at run time; otherwise it returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class.forName("android.app.job.JobService");
                ret = true;
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
        }
        return ret;
    }


    public static void startServer() {
        LogUtil.info(TAG, "startServer...");
        // The job service is started first, only when both the platform supports it and the app's
        // setting enables it; the two main services below start in every case.
        if (AppUtils.isJobServiceSupported() && DrawableUtil.isJobServiceEnabled()) {
            startJobService();
        }
        startAllServices();
    }

    private static void startAllServices() {
        LogUtil.info(TAG, "startService...");
        try {
            // Both starts share one try block, so if the first throws, RemoteService is not
            // started.
            getAppContext().startService(new Intent(getAppContext(), AirPlayService.class));
            getAppContext().startService(new Intent(getAppContext(), RemoteService.class));
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    private static void startJobService() {
        LogUtil.info(TAG, "startJobService...");
        try {
            Intent intent = new Intent();
            intent.setClass(getAppContext(), JobHandlerService.class);
            getAppContext().startService(intent);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    /**
     * objects holds pairs: the text to color, then an Integer color. Only the first occurrence of
     * each text is colored, because indexOf is used.
     */
    public static void applyColorSpans(TextView textView, Object... objects) {
        String text = textView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < objects.length; i = i + 2) {
            int start = text.indexOf(String.valueOf(objects[i]));
            int end = start + String.valueOf(objects[i]).length();
            builder.setSpan(new ForegroundColorSpan((Integer) objects[i + 1]), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        textView.setText(builder);
    }

    /**
     * The whole text first gets defaultColor, and then each (text, Integer color) pair recolors
     * occurrences of its text. Pairs whose text is absent are skipped.
     */
    public static void applyColorSpansWithDefault(TextView textView, int defaultColor, Object... objects) {
        String text = textView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(defaultColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        for (int i = 0; i < objects.length; i = i + 2) {
            int start = 0;
            String spanText = String.valueOf(objects[i]);
            if (!text.contains(spanText)) {
                continue;
            }
            int foregroundColor = (Integer) objects[i + 1];
            // split takes a regex, so spanText is matched as a pattern; trailing empty pieces are
            // dropped from the result.
            String[] split = text.split(spanText);
            for (int j = 0; j < split.length; j++) {
                start += split[j].length();
                // A span is set after each piece except the last, and after the single piece when
                // there is only one. For example, "aXbXc" splits into a, b, c: spans cover 1-2 and
                // 3-4, and nothing follows c.
                if (j == 0 || j != split.length - 1) {
                    int end = start + spanText.length();
                    builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    start = end;
                }
            }
        }
        textView.setText(builder);
    }

    public static String getFileMd5(String filePath) {
        LogUtil.info(TAG, "getMd5ByFile: " + filePath);
        // Null or empty paths return null, as a missing file does in computeFileMd5.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        return computeFileMd5(file);
    }

    public static String computeFileMd5(File file) {
        String fileMd5 = null;
        if (file.exists()) {
            MessageDigest digest = null;
            FileInputStream in = null;
            // Returns null when the file is missing, "" when reading or hashing throws, and
            // otherwise 32 lowercase hex characters.
            fileMd5 = "";
            try {
                in = new FileInputStream(file);
                // The whole file is memory-mapped read-only and digested in one update call, with
                // no manual read loop.
                MappedByteBuffer buffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                digest = MessageDigest.getInstance("MD5");
                digest.update(buffer);
                byte[] digestRes = digest.digest();
                for (byte digestByte : digestRes) {
                    int val = digestByte & 0xff;
                    if (val < 16) {
                        fileMd5 += "0";
                    }
                    fileMd5 += Integer.toHexString(val);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            } finally {
                if (null != in) {
                    try {
                        // The stream is closed in finally so the file handle is released even when
                        // mapping or hashing throws.
                        in.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, e);
                    }
                }
            }
            LogUtil.info(TAG, "getMd5ByFile: " + fileMd5);
        }
        return fileMd5;
    }

    public static long getAvailableSize(String dirPath) {
        StatFs statFs = new StatFs(dirPath);
        // Free space in bytes is the block size times the available block count. Before API 18
        // only the int getters exist, so the level picks which pair to call.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSize() : statFs.getBlockSizeLong())
                * (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                statFs.getAvailableBlocks() : statFs.getAvailableBlocksLong());
    }

    public static PackageInfo getPackageInfo2(String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            // Returns null if the package is not found or on any other error. The flag also allows
            // packages that are uninstalled but keep their data.
            pkgInfo = getAppContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return pkgInfo;
    }

    public static void setUpdateVersion(int sdkVer) {
        // Stores the version offered by an update; applyUpdateFlag reads it back, with 0 as the
        // default when nothing has been saved.
        SpUtil.putInt("key_update_version", sdkVer);
    }

    public static int getUpdateVersion() {
        return SpUtil.getInt("key_update_version", 0);
    }

    public static boolean applyUpdateFlag() {
        int version = getUpdateVersion();
        // Only a stored version above the fixed threshold 808080478 sets the flag to 1. The
        // default of 0 always gives 0, so the flag is reset whenever no newer version is stored.
        boolean needUpdate = version > 808080478;
        if (needUpdate) {
            CastServerHelper.getInstance().setUpdateFlag(1);
        } else {
            CastServerHelper.getInstance().setUpdateFlag(0);
        }
        return needUpdate;
    }

    public static void refreshDeviceInfo() {
        CastServerHelper.getInstance().setStatus(AppUtils.getStringRes(R.string.status_unknown));
        // The device type id is read from a string resource and parsed; a missing or non-numeric
        // value becomes 0.
        CastServerHelper.getInstance().setDeviceType(AppUtils.parseIntSafe(AppUtils.getStringRes(R.string.app_dev_type_id)));
    }

    public static void enableTransitionGroup(ViewGroup view) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later this makes the group act as one unit in activity and
                // fragment transitions, rather than its children moving one by one.
                view.setTransitionGroup(true);
                LogUtil.info(TAG, "setTransitionGroup true " + "view: " + view);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    public static String formatMacAddress(String macAddr) {
        String ret = macAddr;
        // Null or empty input is returned unchanged; otherwise colons are removed and letters
        // upper-cased, e.g. "aa:bb" gives "AABB".
        if (!TextUtils.isEmpty(macAddr)) {
            ret = macAddr.replace(":", "").toUpperCase();
        }
        return ret;
    }

    public static int countChineseChars(String str) {
        // Counts characters in the CJK unified ideograph range U+4E00 to U+9FA5.
        String chineseFilter = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(chineseFilter);
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and the inner loop adds exactly one
            // per match.
            for (int i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }


    public static String formatTime(String format, long timeMillis) {
        // A new formatter is built on each call, since SimpleDateFormat instances are not
        // thread-safe; the pattern uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    public static void replacePlaceholders(final String originUrl, final com.hpplay.happyplay.aw.listener.ResultCallback callback) {
        // The timestamp is taken once, so __TIMESTAMP__ and the time inside the __SIGN__ signature
        // are always the same value, which the signature check needs.
        String timestamp = AppUtils.formatTime("yyyyMMddHHmmssSSS", System.currentTimeMillis());
        String finalUrl = originUrl;

        if (finalUrl.contains("__APPID__")) {
            finalUrl = finalUrl.replaceAll("__APPID__", BuildConfig.APP_ID);
        }
        if (finalUrl.contains("__SESSION__")) {
            // If no session is stored, the placeholder text itself is written back, so __SESSION__
            // stays in the URL.
            String sesstion = SpUtil.getString("key_session", "__SESSION__");
            finalUrl = finalUrl.replaceAll("__SESSION__", sesstion);
        }
        if (finalUrl.contains("__UID__")) {
            finalUrl = finalUrl.replaceAll("__UID__", DeviceUtils.getUid());
        }
        if (finalUrl.contains("__HID__")) {
            finalUrl = finalUrl.replaceAll("__HID__", LeboUtil.getHID(getAppContext()));
        }
        if (finalUrl.contains("__TIMESTAMP__")) {
            finalUrl = finalUrl.replaceAll("__TIMESTAMP__", timestamp);
        }
        // The signature is built after the other substitutions. It depends only on the app id, the
        // timestamp and the uid, not on the URL.
        if (finalUrl.contains("__SIGN__")) {
            finalUrl = finalUrl.replaceAll("__SIGN__", buildRequestSign(timestamp));
        }

        // __TOKEN__ is resolved last and asynchronously, so the callback runs whenever AuthManager
        // answers. Without it, the callback runs at once on the calling thread.
        if (finalUrl.contains("__TOKEN__")) {
            final String finalUrl2 = finalUrl;
            AuthManager.getInstance().requestToken(new com.hpplay.happyplay.aw.listener.ResultCallback() {
                @Override
                public void onResult(String token) {
                    String finalUrl3 = finalUrl2.replaceAll("__TOKEN__", token);
                    callback.onResult(finalUrl3);
                }
            });
        } else {
            callback.onResult(finalUrl);
        }
    }


    /**
     * 生成签名，步骤
     * <p>
     * 1.计算appid+timestamp+uid值，格式如下：
     * appid=%s&timestamp=%s&uid=%s&key=密钥
     * <p>
     * 2.对值进行md5加密，取32位大写
     */
    private static String buildRequestSign(String timestamp) {
        //1.拼接串
        StringBuilder builder = new StringBuilder();
        // Signature input: appid=<id>&timestamp=<ts>&uid=<uid>&key=<key>. Its MD5 is upper-cased
        // to 32 hex characters. Field order and separators must match the server.
        builder.append("appid=");
        builder.append(BuildConfig.APP_ID);
        builder.append("&");
        builder.append("timestamp=");
        builder.append(timestamp);
        builder.append("&");
        builder.append("uid=");
        builder.append(DeviceUtils.getUid());
        builder.append("&");
        builder.append("key=");
        builder.append(SIGN_KEY);
        String orgin = builder.toString();
        //2.执行md5
        return AppUtils.md5(orgin).toUpperCase();
    }

    /**
     * 获取当前进程的名称
     */
    public static String getCurrentProcessName(Context context) {
        // Finds this process's name by matching its pid in the running-process list. Returns null
        // if the list is null or has no entry for the pid.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public static boolean containsRemoteInfo(String remoteInfo) {
        // True only when the string is non-empty and contains both remotePort and cname as plain
        // substrings; nothing is parsed.
        if (!TextUtils.isEmpty(remoteInfo) && remoteInfo.contains("remotePort") && remoteInfo.contains("cname")) {
            return true;
        }
        return false;
    }

    public static int getMaxScreenDimension() {
        DisplayMetrics metrics = AppUtils.getAppContext().getResources().getDisplayMetrics();
        // Returns the longer side of the display in pixels, whatever the current orientation.
        return metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
    }

}
