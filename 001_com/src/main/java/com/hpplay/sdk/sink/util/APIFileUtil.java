/*
 * Static helpers for the update flow. They list update files in app-data and external-storage
 * directories, read and validate a colon-separated config from assets or a file, hash files with
 * MD5, copy assets and directories, and delete the update trees. A config must name both an api
 * and a bu version, which checkUpdateVersion compares against given values. The class also keeps
 * code-to-name tables for option and action codes, filled by initCodeMaps. It also obtains the
 * Application and loads native libraries by path.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIFileUtil {
	private static final String LOG_TAG = "APIFileUtil";
	
	/**
	 * Both update homes are a subdirectory named after mVersionInt, so listUpdateFiles sees only
	 * files for this build version.
	 */
	public static final String UPDATE_API_HOME_PATH_IN_DATA = ContextPath.jointPath(ContextPath.getPath("data_update"), BuildConfig.mVersionInt);
	public static final String UPDATE_API_HOME_PATH_IN_SDCARD = ContextPath.jointPath(ContextPath.getPath("sdcard_update"), BuildConfig.mVersionInt);
	
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	@SuppressLint("NewApi")
	public static long getExternalStorageAvailableBytes() {
	    long size = 0;
		try {
			// API 18 added the long-returning StatFs methods; the older branch casts to long
			// before multiplying so large volumes do not overflow int. Any failure is logged and 0
			// is returned.
			if (Build.VERSION.SDK_INT >= 18) {
				StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
			    size = stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
			} else {
				StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
			    size = (long) stats.getBlockSize() * stats.getAvailableBlocks();
			}
		} catch(Exception e) {
		    SinkLog.w(LOG_TAG, e);
		}
		
		return size;
	}
	
	public static void deleteUpdateDirs() {
		deleteDir(new File(ContextPath.getPath("sdcard_update")));
		deleteDir(new File(ContextPath.getPath("data_update")));
	}
    
	/**
	 * Copies one byte per call through buffered streams; dest is created or truncated.
	 */
	public static void copyFile(File src, File dest) throws IOException {
        FileInputStream fis  = new FileInputStream(src);
        BufferedInputStream bis = new BufferedInputStream(fis);

        FileOutputStream fos = new FileOutputStream(dest);
        BufferedOutputStream bos = new BufferedOutputStream(fos);

        int data;
        while ((data = bis.read()) != -1) {
            bos.write(data);
        }

        bos.flush();
        bis.close();
        bos.close();
        fos.close();
        fis.close();
    }
    
	/**
	 * src must be an existing directory, since listFiles is indexed without a null check;
	 * subdirectories are copied by recursion into matching paths under dest.
	 */
	public static void copyDir(String src, String dest) throws IOException {
        File dir = new File(dest);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = new File(src).listFiles();
        for(int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                File destFile = new File(ContextPath.jointPath(new File(dest).getAbsolutePath(), files[i].getName()));
                copyFile(files[i], destFile);
            }
            if (files[i].isDirectory()) {
                copyDir(ContextPath.jointPath(src, files[i].getName()), ContextPath.jointPath(dest, files[i].getName()));
            }
        }
    }
    
    /**
     * Deletes depth-first because File.delete only removes empty directories; results for children
     * are ignored and the return value reflects only dir itself.
     */
    public static boolean deleteDir(File dir) {
        SinkLog.i(LOG_TAG, "delete dir: " + dir.getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i=0; i<children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if(!success) {
                    }
                }
            }
        }
        return dir.delete();
    }
    
	/**
	 * Reads hpplay/dat/config.dat from assets; any failure yields an empty map.
	 */
	public static HashMap<String, String> loadConfigFromAssets(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		InputStream stream = null;
		try {
			stream = context.getAssets().open(ContextPath.jointPath("hpplay/dat", "config.dat"));
			map = parseConfig(stream);
		} catch (Exception e) {
			SinkLog.w(LOG_TAG, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					SinkLog.w(LOG_TAG, e);
				}
			}
		}
		return map;
	}
    
	/**
	 * A missing file or a read failure returns an empty map.
	 */
	public static HashMap<String, String> loadConfigFromFile(String path) {
		File f = new File(path);
		HashMap<String, String> map = new HashMap<String, String>();
		if (f.exists()) {
			InputStream stream = null;
			try {
				stream = new FileInputStream(path);
				map = parseConfig(stream);
			} catch (Exception e) {
				SinkLog.w(LOG_TAG, e);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (Exception e) {
						SinkLog.w(LOG_TAG, e);
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * Each line is split at colons and only the first two parts are used, so "api:5" stores api=5
	 * and a value containing a colon is cut at it.
	 */
	public static HashMap<String, String> parseConfig(InputStream stream) {
		HashMap<String, String> map = new HashMap<String, String>();
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(stream);
			BufferedReader bReader = new BufferedReader(reader);
			String line = "";
			String all = "";
			while ((line = bReader.readLine()) != null) {
				all += ( line + "\n");
				String[] strs = line.split(":");
				// A line without text after a colon throws at strs[1]; the catch below then
				// returns the entries read so far without the checks that follow.
				if (!TextUtils.isEmpty(strs[0]) && !TextUtils.isEmpty(strs[1])) {
					// Asset names bu.dat and lelink.dat are stored under bu.dex and liblelink.so.
					if (strs[0].equals("bu.dat")) {
						strs[0] = "bu.dex";
					}
					if (strs[0].equals("lelink.dat")) {
						strs[0] = "liblelink.so";
					}
					map.put(strs[0], strs[1]);
				}
			}
			// A config lacking any of bu.dex, api or bu is rejected as a whole by returning an
			// empty map.
			if (TextUtils.isEmpty(map.get("bu.dex"))) {
				map.clear();
			}
			if (TextUtils.isEmpty(map.get("api")) || TextUtils.isEmpty(map.get("bu"))) {
				map.clear();
			}
			SinkLog.i(LOG_TAG, all);
		} catch (Exception e) {
			SinkLog.w(LOG_TAG, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					SinkLog.w(LOG_TAG, e);
				}
			}
		}
		return map;
	}
	
	/**
	 * Returns null for an empty path or a missing file, "" if hashing fails, otherwise 32
	 * lower-case hex digits. Each byte is padded to two digits, so 0x0A becomes "0a". The whole
	 * file is memory-mapped read-only for the digest.
	 */
	public static String getFileMd5(String file) {
		String md5 = null;
		SinkLog.i(LOG_TAG, "getMd5ByFile: " + file);
		if (!TextUtils.isEmpty(file)) {
			File f = new File(file);
			if (f.exists()) {
				md5 = "";
				FileInputStream stream = null;
				try {
					stream = new FileInputStream(f);
					MappedByteBuffer byteBuffer = stream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, f.length());
					MessageDigest md5Digest = MessageDigest.getInstance("MD5");
					md5Digest.update(byteBuffer);
					byte tmp[] = md5Digest.digest();
					for(byte b : tmp) {
						String tmpStr = Integer.toHexString(b & 0xFF);
						if(tmpStr.length() == 1) {
							tmpStr = "0" + tmpStr;
						}
						md5 += tmpStr;
					}
				} catch (Exception e) {
					SinkLog.w(LOG_TAG, e);
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (Exception e) {
							SinkLog.w(LOG_TAG, e);
						}
					}
				}
				SinkLog.i(LOG_TAG, "getMd5ByFile: " + md5);
			}
		}
		return md5;
	}
	
	/**
	 * Streams the asset in 1024-byte chunks to file, replacing its contents; any exception returns
	 * false and is logged.
	 */
	public static boolean copyAssetToFile(Context context, String file, String assetName) {
		boolean success = true;
		try {
			File newFile = new File(file);
			InputStream stream = context.getAssets().open(ContextPath.jointPath("hpplay/dat", assetName));
			FileOutputStream fos = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			stream.close();
		} catch (Exception e) {
			success = false;
			SinkLog.w(LOG_TAG, "Core Library Load Failed!", e);
		}
		return success;
	}
	
	/**
	 * Same copy as copyAssetToFile, but failures are not logged.
	 */
	public static boolean copyAssetToFileSilently(Context context, String file, String assetName) {
		boolean success = true;
		try {
			File newFile = new File(file);
			InputStream stream = context.getAssets().open(ContextPath.jointPath("hpplay/dat", assetName));
			FileOutputStream fos = new FileOutputStream(newFile);
			byte[] buffer = new byte[1024];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			stream.close();
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
	
	/**
	 * api is checked before bu, so only the first mismatch is logged; a missing key never equals a
	 * non-null argument, and api and bu must not be null.
	 */
	public static boolean checkUpdateVersion(HashMap<String, String> map, String api, String bu) {
		boolean valid = true;
		String server_api = map.get("api");
		String server_bu = map.get("bu");
		if (!api.equals(server_api)) {
			valid = false;
			SinkLog.w(LOG_TAG, "invalid update file, wrong api version: " + server_api);
		} else if (!bu.equals(server_bu)) {
			valid = false;
			SinkLog.w(LOG_TAG, "invalid update file, wrong bu version: " + server_bu);
		}
		return valid;
	}
	
	/**
	 * A directory that did not exist is created and contributes nothing this call. Data-directory
	 * files are added before external-storage files, then the combined list is sorted with
	 * FileComparable.
	 */
	public static List<File> listUpdateFiles() {
		File dataDir = new File(UPDATE_API_HOME_PATH_IN_DATA);
		List<File> dataFiles = null;
		if (!dataDir.exists()) {
			dataDir.mkdirs();
		} else {
			dataFiles = Arrays.asList(dataDir.listFiles());
		}
		
		File sdDir = new File(UPDATE_API_HOME_PATH_IN_SDCARD);
		List<File> sdFiles = null;
		if (!sdDir.exists()) {
			sdDir.mkdirs();
		} else {
			if (sdDir.listFiles() != null) {
				sdFiles = Arrays.asList(sdDir.listFiles());
			}
		}
		
		List<File> files = new ArrayList<File>();
		if (dataFiles != null && dataFiles.size() > 0) {
			files.addAll(dataFiles);
		}
		if (sdFiles != null && sdFiles.size() > 0) {
			files.addAll(sdFiles);
		}
		
		Collections.sort(files, new FileComparable());
		return files;
	}
	
	/**
	 * Returns -1 for null or text with non-digit characters: "42" gives 42, while "-5" gives -1
	 * because the sign is not a digit.
	 */
	public static int parseIntOrDefault(Object obj) {
		if (obj != null && TextUtils.isDigitsOnly(obj.toString())) {
			return Integer.valueOf(obj.toString());
		} else {
			return -1;
		}
	}
	
	public static Map<Integer, String> mOptionMap = new HashMap<Integer, String>();
	public static Map<Integer, String> mActionMap = new HashMap<Integer, String>();
	/**
	 * The name tables are empty until this runs; calling it again overwrites the same entries.
	 */
	public static void initCodeMaps() {
		mOptionMap.put(65536, "OPTION_DEIVCENAME");
		mOptionMap.put(65537, "OPTION_RESOLUTION");
		mOptionMap.put(65538, "OPTION_QUALITY");
		mOptionMap.put(65539, "OPTION_MAXFPS");
		mOptionMap.put(65540, "OPTION_SHOWFPS");
		mOptionMap.put(65541, "OPTION_DEBUG");
		mOptionMap.put(65542, "OPTION_DISPLAYMODE");
		mOptionMap.put(65543, "OPTION_PREEMPTMODE");
		mOptionMap.put(65544, "OPTION_AUTHMODE");
		mOptionMap.put(65545, "OPTION_LANGUAGE");
		mOptionMap.put(65552, "OPTION_USE_LELINKPLAYER");
		mOptionMap.put(65553, "OPTION_RESETPLAYERWHENMIRROR");

		mOptionMap.put(65554, "OPTION_REVERSECONTROL");
		mOptionMap.put(65555, "OPTION_SERVERLISTENER");
		mOptionMap.put(65557, "OPTION_QRLISTENER");
		mOptionMap.put(131073, "OPTION_DMPLISTENER");
		mOptionMap.put(65558, "OPTION_ACTIVECONTROL");
		mOptionMap.put(65559, "OPTION_SERVERINFO");
		mOptionMap.put(65590, "OPTION_MINI_PROGRAM_QRLISTENER");

		mActionMap.put(4097, "ACTION_PUBLISHSERVICE");
		mActionMap.put(4098, "ACTION_STARTSERVER");
		mActionMap.put(4099, "ACTION_STOPSERVER");
		mActionMap.put(4100, "ACTION_CHANGEDEVICENAME");
		mActionMap.put(8193, "ACTION_DMP_START");
		mActionMap.put(8194, "ACTION_DMP_STOP");
		mActionMap.put(8195, "ACTION_DMP_SEARCH");
		mActionMap.put(8196, "ACTION_DMP_BROWSEDEVICE");
		mActionMap.put(8197, "ACTION_DMP_BROWSEFOLDER");
	}
	/**
	 * Unknown codes come back as their decimal text, so 12345 gives "12345".
	 */
	public static String getOptionName(int code) {
		return mOptionMap.containsKey(code) ? mOptionMap.get(code) : "" + code;
	}
	public static String getActionName(int code) {
		return mActionMap.containsKey(code) ? mActionMap.get(code) : "" + code;
	}
	/**
	 * Reflectively calls ActivityThread.currentActivityThread().getApplication(); returns null if
	 * either call fails.
	 */
	public static Application getCurrentApplication() {
		Application app = null;
		try {
        	Class<?> aClass = Class.forName("android.app.ActivityThread");
        	Object activityThread = aClass.getMethod("currentActivityThread").invoke(null);
        	app = (Application) aClass.getMethod("getApplication").invoke(activityThread);
		} catch (Exception e) {
			SinkLog.w(LOG_TAG, e);
		}
        return app;
	}
	/**
	 * System.load needs an absolute path, and its failures are Errors such as
	 * UnsatisfiedLinkError, so Error rather than Exception is caught and logged.
	 */
	public static void loadNativeLibrary(String file) {
		try {
			System.load(file);
		} catch (Error e) {
			SinkLog.w(LOG_TAG, e);
		}
	}
}
