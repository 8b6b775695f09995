/*
 * Fallback loader that extracts a native library from the app's own APK (lib/armeabi-v7a) into the
 * data_common directory, checks its md5 and loads it with System.load. loadLibraryWithFallback is
 * the entry point: it stores the optional copy target in the static copyTargetPath, finds the
 * Application by reflection and calls tryLoadLibrary. tryLoadLibrary reuses an already extracted
 * file when its md5 matches, and otherwise calls unpackLibrary. After a successful fresh load it
 * copies the file to copyTargetPath, so that field must be set before tryLoadLibrary runs.
 */
package com.hpplay.sdk.sink.loader;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.hpplay.sdk.sink.service.LelinkLoader;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibLoaderEnhance {
    private static final String logTag = "LibLoaderEnhance";
    /**
     * Each loadLibraryWithFallback call sets this, and tryLoadLibrary reads it. Null means no copy
     * is made.
     */
    private static String copyTargetPath = null;

    /**
     * The context is unused; the directory is always LibLoader.dataCommonPath. It is created with
     * a single mkdir whose result is not checked, so the directory stays absent if its parent is
     * missing.
     */
    public static File getLibDir(Context context) {
        File file;
        file = new File(LibLoader.dataCommonPath);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static Application getCurrentApplication() throws
            ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // ActivityThread.currentApplication is a hidden framework method, so it is reached by
        // reflection. Lookup failures surface as the declared exceptions, which
        // loadLibraryWithFallback catches.
        Object activityThread = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null, (Object[]) null);
        return (Application) activityThread;
    }

    private static File getLibFile(Context context, String libname) {
        // On Android, System.mapLibraryName turns "foo" into "libfoo.so", which matches the
        // lib<name>.so key used for md5 checks.
        return new File(getLibDir(context), System.mapLibraryName(libname));
    }

    private static void copyFile(String path, String copyTargetPath) {
        SinkLog.i(logTag, "copyFile " + path + "into " + copyTargetPath);
        final File targetFile = new File(copyTargetPath);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            try {
                in = new FileInputStream(path);
                out = new FileOutputStream(targetFile);
                // Data is copied in 16 KiB chunks. The nested finally still closes the output even
                // if closing the input throws.
                byte[] buf = new byte[16384];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
            // The copy is made readable and executable by everyone, but writable only by its
            // owner.
            targetFile.setReadable(true, /* ownersOnly */ false);
            targetFile.setExecutable(true, /* ownersOnly */ false);
            targetFile.setWritable(true);
        } catch (IOException e) {
            SinkLog.w(logTag, e);
            // A partial copy is removed on failure. The error is only logged, so callers cannot
            // tell that the copy failed.
            if (targetFile.exists() && !targetFile.delete()) {
                SinkLog.w(logTag, "Failed to delete " + targetFile.getAbsolutePath());
            }
        }
    }

    static boolean tryLoadLibrary(Context context, String name) {
        SinkLog.i(logTag, "tryLoadLibraryUsingWorkaround context:" + context);
        boolean ret = true;
        File libFile = getLibFile(context, name);
        String soPath = libFile.getAbsolutePath();
        SinkLog.i(logTag, "tryLoadLibraryUsingWorkaround soPath:" + soPath);
        boolean checkSuccess;
        // An existing extracted file is reused only when its md5 matches. A mismatch deletes it so
        // it is extracted again below.
        if (libFile.exists()) {
            checkSuccess = LelinkLoader.checkSoMd5(soPath, "lib" + name + ".so");
            if (!checkSuccess) {
                SinkLog.i(logTag, "tryLoadLibraryUsingWorkaround sofile exists but md5 not match,delete");
                libFile.delete();
            } else {
                try {
                    System.load(soPath);
                    return ret;
                } catch (UnsatisfiedLinkError e) {
                    // A verified file that fails to load is left in place. When the APK has the
                    // entry, unpackLibrary's createNewFile then fails on it, so the file is
                    // deleted and this method returns false.
                    SinkLog.w(logTag, e);
                }
            }
        }
        ret = unpackLibrary(context, name);
        if (!ret) {
            return ret;
        }
        checkSuccess = LelinkLoader.checkSoMd5(soPath, "lib" + name + ".so");
        if (!checkSuccess) {
            // This exception leaves tryLoadLibrary; loadLibraryWithFallback catches it and reports
            // false.
            throw new IllegalArgumentException("so md5 error");
        }
        try {
            System.load(soPath);
            // The copy is made only after a fresh extraction and a successful load, not when an
            // already extracted file was loaded above.
            if (copyTargetPath != null) {
                copyFile(soPath, copyTargetPath);
            }
        } catch (UnsatisfiedLinkError e) {
            SinkLog.w(logTag, e);
            ret = false;
        }
        return ret;
    }

    private static ZipEntry findLibEntry(ZipFile zipFile, String libname) {
        // With Android's '/' separator, "foo" maps to the entry lib/armeabi-v7a/libfoo.so. No
        // other ABI folder is searched.
        String entryName = "lib" + File.separatorChar + "armeabi-v7a" + File.separatorChar +
                System.mapLibraryName(libname);
        ZipEntry result = zipFile.getEntry(entryName);
        if (result != null) {
            return result;
        }
        return null;
    }

    private static boolean unpackLibrary(Context context, String libName) {
        ZipFile zipFile;
        File f;
        try {
            final ApplicationInfo info = context.getApplicationInfo();
            zipFile = new ZipFile(new File(info.sourceDir), ZipFile.OPEN_READ);
            SinkLog.i(logTag, "unpackLibrariesOnce:" + info.sourceDir);
            ZipEntry e = findLibEntry(zipFile, libName);
            if (e == null) {
                SinkLog.i(logTag, info.sourceDir + " doesn't have file "
                );
                zipFile.close();
                return false;
            }
            f = getLibFile(context, libName);
            boolean fileMade;
            try {
                SinkLog.i(logTag, "unpackLibrariesOnce Extracting native libraries into "
                        + f.getAbsolutePath());
                // createNewFile returns false when the file already exists. That case is treated
                // as an IOException, so an existing file is never overwritten.
                fileMade = f.createNewFile();
                if (!fileMade) {
                    throw new IOException();
                }
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    inputStream = zipFile.getInputStream(e);
                    outputStream = new FileOutputStream(f);
                    final byte[] buffer = new byte[16384];
                    int nbytes;
                    while ((nbytes = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, nbytes);
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                }
                f.setReadable(true, false);
                f.setExecutable(true, false);
                f.setWritable(true);
            } catch (IOException ex) {
                SinkLog.w(logTag, ex);
                if (f.exists() && !f.delete()) {
                    SinkLog.w(logTag, "Failed to delete " + f.getAbsolutePath()
                    );
                }
                zipFile.close();
                throw ex;
            }
            zipFile.close();
            return true;
        } catch (IOException ex) {
            SinkLog.w(logTag, "Failed to unpack native libraries ", ex);
            return false;
        }
    }

    public static boolean loadLibraryWithFallback(String name, String path) {
        // This must be stored before tryLoadLibrary runs, because that method reads it after
        // loading.
        copyTargetPath = path;
        boolean ret = false;
        try {
            Application application = getCurrentApplication();
            Context context = application.getApplicationContext();
            ret = tryLoadLibrary(context, name);
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        return ret;
    }
}
