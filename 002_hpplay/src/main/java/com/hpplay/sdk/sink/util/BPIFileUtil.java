/*
 * Provides the file helpers for an update flow: extracting zip archives, reading and writing text
 * files, copying and deleting directory trees, hashing a file with MD5, and parsing a "key:value"
 * config into a map that checkVersion then validates. Two update homes, one under the data area
 * and one under the sdcard area, are each keyed by the build's version code, and
 * copyDirectiory(String) mirrors an entry from one home to the other. Most methods log errors and
 * return an empty result instead of throwing; copyDirectiory(String, String) and copyFile pass
 * IOException on to the caller.
 */
package com.hpplay.sdk.sink.util;

import android.text.TextUtils;

import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BPIFileUtil {
    private static final String TAG = "BPIFileUtil";

    /**
     * Resolved once at class load: the "data_update" path with the version code appended as a
     * subdirectory, so each build version gets its own update home.
     */
    public static final String UPDATE_API_HOME_PATH_IN_DATA = ContextPath.jointPath(ContextPath.getPath("data_update"), BuildConfigSupport.getVersionCode());
    /**
     * The sdcard counterpart of the data home; copyDirectiory(String) uses the pair to pick the
     * opposite home as its destination.
     */
    public static final String UPDATE_API_HOME_PATH_IN_SDCARD = ContextPath.jointPath(ContextPath.getPath("sdcard_update"), BuildConfigSupport.getVersionCode());


    /**
     * Extracts each file entry into the directory holding the archive and keeps the entry's
     * relative path. Returns that directory with a trailing "/", or "" on failure. Example:
     * /x/u/a.zip with entry lib/b.so writes /x/u/lib/b.so and returns "/x/u/".
     */
    public static String unzipFile(String zipFilePath) {
        try {
            String outPath = "";
            File zipFile = new File(zipFilePath);
            // The ZipFile constructor throws for an unreadable archive, which lands in the catch
            // and yields "".
            ZipFile zipFileD = new ZipFile(zipFilePath);
            if (zipFile.exists() || zipFile.length() > 0) {
                File parentFile = new File(zipFile.getParent());
                String parentPath = parentFile.getAbsolutePath();
                outPath = parentPath + "/";
                Enumeration<?> entries = zipFileD.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // Directory entries only make sure the archive's own directory exists; nested
                    // folders are created further down from the paths of file entries.
                    if (entry.isDirectory()) {
                        String dirPath = parentPath + "/";
                        outPath = parentPath + "/";
                        File fileD = new File(dirPath);
                        fileD.mkdirs();
                        continue;
                    }
                    InputStream in = zipFileD.getInputStream(entry);
                    BufferedInputStream bin = new BufferedInputStream(in);
                    String entryName = entry.getName();
                    String filePath = parentPath + "/" + entryName;
                    // Entries that would resolve outside the archive's directory, such as "../x",
                    // are logged and skipped instead of written.
                    if (!isInsideDir(parentFile, new File(filePath))) {
                        SinkLog.w(TAG, "unzipFile skip entry: " + entryName);
                        bin.close();
                        continue;
                    }
                    // Creates each ancestor folder of the entry: for "a/b/c.txt" the '/' at index
                    // 1 makes parent/a and the one at index 3 makes parent/a/b, before the file is
                    // opened.
                    for (int i = 0; i < entryName.length(); i++) {
                        if (entryName.substring(i, i + 1).equalsIgnoreCase("/")) {
                            File dirs = new File(parentPath + "/" + entryName.substring(0, i));
                            if (!dirs.exists()) {
                                dirs.mkdirs();
                            }
                        }
                    }
                    OutputStream os = new FileOutputStream(filePath);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    int c;
                    // The copy reads one byte at a time, and the buffered streams on both sides
                    // keep this from costing one I/O call per byte.
                    while ((c = bin.read()) != -1) {
                        bos.write((byte) c);
                    }
                    bos.close();
                    os.close();
                }
                if (zipFileD != null)
                    zipFileD.close();
            } else {
                if (zipFileD != null)
                    zipFileD.close();
            }
            // The directory path is returned even when the archive has no entries.
            return outPath;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved before the prefix test. The
     * trailing separator keeps a sibling such as /x/up from counting as inside /x/u. An
     * IOException from canonicalisation ends the whole extraction in unzipFile, which then returns
     * "".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Like unzipFile, but it flattens the archive: each file entry is written straight into
     * unZipPath under the last part of its name, so "lib/arm/a.so" becomes unZipPath/a.so, and of
     * two entries with the same last name the later one wins. Returns unZipPath once any file is
     * written, the archive's directory plus "/" if there are only directory entries, and "" on
     * failure.
     */
    public static String unzipFileToPath(String zipFilePath, String unZipPath) {
        try {
            String outPath = "";
            File zipFile = new File(zipFilePath);
            ZipFile zipFileD = new ZipFile(zipFilePath);
            if (!zipFile.exists() && zipFile.length() <= 0) {
                if (zipFileD != null) {
                    zipFileD.close();
                }
                return outPath;
            }
            // Here parentPath only serves directory entries and the derivation of each entry's
            // last name component.
            File parentFile = new File(zipFile.getParent());
            String parentPath = parentFile.getAbsolutePath();
            outPath = parentPath + "/";
            Enumeration<?> entries = zipFileD.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    String dirPath = parentPath + "/";
                    outPath = parentPath + "/";
                    File fileD = new File(dirPath);
                    fileD.mkdirs();
                } else {
                    InputStream in = zipFileD.getInputStream(entry);
                    BufferedInputStream bin = new BufferedInputStream(in);
                    String entryName = entry.getName();
                    String filePath = parentPath + "/" + entryName;
                    File zipEntName = new File(filePath);
                    String libName = zipEntName.getName();
                    SinkLog.i(TAG, "unzipFile zipEntName: " + libName);
                    // The target directory is created lazily, on the first file entry.
                    File subdir = new File(unZipPath);
                    if (!subdir.exists()) {
                        subdir.mkdirs();
                        SinkLog.i(TAG, "unzipFile subdir: " + subdir.toString());
                    }
                    OutputStream os = new FileOutputStream(unZipPath + File.separator + libName);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    int c;
                    while ((c = bin.read()) != -1) {
                        bos.write((byte) c);
                    }
                    bos.close();
                    os.close();
                    outPath = subdir.toString();
                }
            }
            if (zipFileD != null)
                zipFileD.close();
            return outPath;
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return "";
    }

    /**
     * Reads the whole file and decodes it as UTF-8 into a buffer sized by available(). Returns ""
     * when the file is missing or reading fails.
     */
    public static String file2String(String filePath) {
        SinkLog.i(TAG, "file2String");
        File file = new File(filePath);
        String ret = "";
        if (!file.exists()) {
            SinkLog.w(TAG, filePath + " is not exist: ");
            return ret;
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            int length = fin.available();
            byte[] buTchea = new byte[length];
            fin.read(buTchea);
            ret = new String(buTchea, "UTF-8");
            fin.close();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return ret;
    }

    /**
     * Replaces the file's content by deleting any existing file and writing the string's bytes in
     * the default charset, which is UTF-8 on Android and matches file2String. Errors are logged,
     * not thrown.
     */
    public static void string2File(String content, String filePath) {
        try {
            File file = new File(filePath);
            file.delete();
            file.createNewFile();
            FileOutputStream os = new FileOutputStream(file);
            os.write(content.getBytes());
            os.flush();
            os.close();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. Failures on
     * children are ignored, and the result comes only from the final delete of dir, so it is false
     * if anything remained inside. A plain file is just deleted.
     */
    public static boolean deleteDir(File dir) {
        SinkLog.i(TAG, "delete dir: " + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Both map values must equal the expected strings exactly. A missing key gives null, which
     * never equals, so the method returns false. The expected versions themselves must be
     * non-null, since equals is called on them.
     */
    public static boolean checkVersion(HashMap<String, String> map, String apiVersion, String buVersion) {
        String apiUpate = map.get("api");
        String buUpdate = map.get("bu");
        if (!apiVersion.equals(apiUpate)) {
            SinkLog.w(TAG, "invalid update file, wrong api version: " + apiUpate);
            return false;
        }
        if (!buVersion.equals(buUpdate)) {
            SinkLog.w(TAG, "invalid update file, wrong bu version: " + buUpdate);
            return false;
        }
        return true;
    }

    /**
     * Recursively copies the contents of sourceDir into targetDir, creating targetDir and each
     * nested directory as it goes. Files that already exist are overwritten through copyFile.
     */
    public static void copyDirectiory(String sourceDir, String targetDir)
            throws IOException {
        File ble = new File(targetDir);
        if (!ble.exists()) {
            ble.mkdirs();
        }
        File fileD = new File(sourceDir);
        File[] file = fileD.listFiles();
        for (int i = 0; i < file.length; i++) {
            if (file[i].isFile()) {
                File targetParentFile = new File(targetDir);
                // The target path joins the target's absolute path with the source entry's name.
                File targetFile = new File(ContextPath.jointPath(targetParentFile.getAbsolutePath(), file[i].getName()));
                copyFile(file[i], targetFile);
            }
            if (file[i].isDirectory()) {
                String sourceDir1 = ContextPath.jointPath(sourceDir, file[i].getName());
                String targetDir1 = ContextPath.jointPath(targetDir, file[i].getName());
                copyDirectiory(sourceDir1, targetDir1);
            }
        }
    }

    /**
     * Copies byte by byte through buffered streams and creates or truncates the target. The output
     * is flushed before closing so no buffered bytes are lost, and an IOException reaches the
     * caller.
     */
    public static void copyFile(File sourceFile, File targetFile)
            throws IOException {
        FileInputStream input = new FileInputStream(sourceFile);
        BufferedInputStream inBuif = new BufferedInputStream(input);
        FileOutputStream output = new FileOutputStream(targetFile);
        BufferedOutputStream outBuff = new BufferedOutputStream(output);
        int b;
        while ((b = inBuif.read()) != -1) {
            outBuff.write(b);
        }
        outBuff.flush();
        inBuif.close();
        outBuff.close();
        output.close();
        input.close();
    }


    /**
     * Returns the lower-case 32-character hex MD5 of the file's contents. It returns null when the
     * path is empty or the file does not exist, and "" when hashing throws. The file is mapped
     * read-only, so the digest reads straight from the mapping.
     */
    public static String getMd5ByFile(String filePath) {
        String value = null;
        SinkLog.i(TAG, "getMd5ByFile: " + filePath);
        if (!TextUtils.isEmpty(filePath)) {
            File md5File = new File(filePath);
            if (md5File.exists()) {
                FileInputStream fileInputStream = null;
                value = "";
                try {
                    fileInputStream = new FileInputStream(md5File);
                    MappedByteBuffer byteBuffer = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, md5File.length());
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5.update(byteBuffer);
                    byte[] digest = md5.digest();
                    value = "";
                    for (byte b : digest) {
                        // The mask turns the signed byte into 0–255, so -1 becomes 255 and "ff". A
                        // value below 16, such as 0x0a, gives "a" and is padded to "0a" to keep
                        // two digits per byte.
                        String c = Integer.toHexString(b & 0xff);
                        if (c.length() == 1) {
                            c = "0" + c;
                        }
                        value += c;
                    }
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                } finally {
                    // Runs on both success and failure, so the stream is closed either way.
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception e) {
                            SinkLog.w(TAG, "getMd5ByFile " + e);
                        }
                    }
                }
                SinkLog.i(TAG, "getMd5ByFile: " + value);
            }
        }
        return value;
    }

    /**
     * Mirrors an update entry between the two homes: a path under one home is copied to the same
     * name under the other, and a path under neither is ignored. If the destination already
     * exists, only the library file named by FilenameConstants.FILE_LELINK_LIB_SO is copied, and
     * only when it is missing there. For example, dataHome/X goes to sdcardHome/X.
     */
    public static void copyDirectiory(String path) {
        try {
            String toPath;
            // A substring test, with the data home checked first, so a path containing both homes
            // goes to the sdcard side.
            if (path.contains(UPDATE_API_HOME_PATH_IN_DATA)) {
                toPath = UPDATE_API_HOME_PATH_IN_SDCARD;
            } else if (path.contains(UPDATE_API_HOME_PATH_IN_SDCARD)) {
                toPath = UPDATE_API_HOME_PATH_IN_DATA;
            } else {
                return;
            }

            String toName = new File(path).getName();
            String toLibPath = ContextPath.jointPath(toPath, toName);
            File toFile = new File(toLibPath);
            if (!toFile.exists()) {
                BPIFileUtil.copyDirectiory(path, toLibPath);
            } else {
                File so = new File(toFile, FilenameConstants.FILE_LELINK_LIB_SO);
                if (!so.exists()) {
                    BPIFileUtil.copyFile(new File(path, FilenameConstants.FILE_LELINK_LIB_SO), so);
                }
            }

        } catch (Exception e) {
            // Copy failures are logged rather than thrown.
            SinkLog.w(TAG, e);
        }
    }

    /**
     * Returns an empty map when the file does not exist or cannot be opened.
     */
    public static HashMap<String, String> readConfig(String localFile) {
        File file = new File(localFile);
        HashMap<String, String> map = new HashMap<>();
        if (file.exists()) {
            try {
                map = readConfig(new FileInputStream(localFile));//读取本地配置文件内容
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return map;
    }

    /**
     * Parses "key:value" lines, using only the first two ':'-separated fields, so "a:b:c" stores
     * a→b. Lines with an empty key or value are skipped, and for a repeated key the later line
     * wins. The whole map is cleared unless it holds non-empty entries for FILE_BU_DEX,
     * VERSION_API and VERSION_BU, so callers get either a complete config or an empty map. The raw
     * text is logged.
     */
    public static HashMap<String, String> readConfig(InputStream is) {
        HashMap<String, String> map = new HashMap<>();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            String content = "";
            while ((line = reader.readLine()) != null) {
                content += line + "\n";
                String[] split = line.split(":");
                //do not let the broken format makes crash
                if (TextUtils.isEmpty(split[0]) || TextUtils.isEmpty(split[1])) {
                    continue;

                }                //reset locked dat files to normal libs
                // Renames .dat keys to the library names they stand for, so the keys match
                // installed file names.
                if (split[0].equals(FilenameConstants.FILE_BU_DAT)) {
                    split[0] = FilenameConstants.FILE_BU_DEX;
                }

                if (split[0].equals(FilenameConstants.FILE_LELINK_DAT)) {
                    split[0] = FilenameConstants.FILE_LELINK_LIB_SO;
                }
                //map player dat files (lbffmpeg, lbplayer, lbsdl) to their libxxxx.so names
                if (split[0].equals("lbffmpeg.dat")) {
                    split[0] = "liblbffmpeg.so";
                }
                if (split[0].equals("lbplayer.dat")) {
                    split[0] = "liblbplayer.so";
                }
                if (split[0].equals("lbsdl.dat")) {
                    split[0] = "liblbsdl.so";
                }
                map.put(split[0], split[1]);
            }
            // This check runs after the renaming, so a config that lists FILE_BU_DAT also passes
            // it.
            if (TextUtils.isEmpty(map.get(FilenameConstants.FILE_BU_DEX))) {
                map.clear();
            }
            if (TextUtils.isEmpty(map.get(FilenameConstants.VERSION_API)) || TextUtils.isEmpty(map.get(FilenameConstants.VERSION_BU))) {
                map.clear();
            }
            SinkLog.i(TAG, content);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return map;
    }
}
