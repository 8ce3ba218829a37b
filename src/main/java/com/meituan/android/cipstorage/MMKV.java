package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *
 * mmkv native 层的 调用接口
 */

public class MMKV {

    /**
     * Opaque pointer returned by getMMKVWithID; every instance method passes it back to native
     * code, and it is set once in the constructor.
     */
    private long nativeHandle;

    /**
     * native 层的初始化, 在库加载成功后调用一次
     */
    private static native void initialize();

    public static native void onExit();

    /**
     * get the memory page size
     */
    public static native int pageSize();

    /**
     * open a file
     * @param mmapID 要打开的文件标志
     * @param mode 读写方式
     * @return {@link MMKV}
     */
    public static MMKV open(String mmapID, int mode) {
        return openWithId(mmapID, mode, null);
    }

    /**
     * open a mmkv specified by mmapID, with mode and crypt key;
     * the parent directory of mmapID is created if it does not exist
     */
    public static MMKV openWithId(String mmapID, int mode, String cryptKey) {
        // Opening before loadNativeLibrary has succeeded would call an unbound native method, so
        // this fails early instead.
        if (!initialized) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }

        File file = new File(mmapID);
        File parent = file.getParentFile();
        // getParentFile returns null for a bare name without a separator, so mmapID is expected to
        // be a path.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        long handle = getMMKVWithID(mmapID, mode, cryptKey);
        return new MMKV(handle);
    }

    private MMKV(long handle) {
        nativeHandle = handle;
    }

    private static native long getMMKVWithID(String mmapID /*要打开的文件标志*/
            , int mode, /*读写的模式*/
            String cryptKey /*秘钥*/);

    /**
     * check whether the MMKV file is valid or not.
     *
     * @param mmapID the unique ID of the MMKV
     */
    public static native boolean isFileValid(String mmapID);

    /**
     * re-key the crypt key for an already initialized MMKV
     *
     * @param cryptKey new encryption key for the MMKV
     */
    public native boolean reKey(String cryptKey);

    /**
     * get the crypt key of the MMKV, if any
     *
     * @return the crypt key string which was set, or null for none
     */
    public native String cryptKey();

    public native void checkReSetCryptKey(String cryptKey);

    public interface ICallBack {
        void callback(boolean result);
    }

    public native void unload(ICallBack callback);

    public native String mmapID();

    /**
     * Set to true only after initialize() has run, and read without a lock by openWithId; volatile
     * makes that write visible to other threads.
     */
    private static volatile boolean initialized;

    /**
     * the relative dir (to the files dir) of libraries copied from the apk
     */
    private static final String LIB_NAME = "cips" + File.separator + "lib";

    /**
     * Comparing two equal literals always yields false, so useGnuStl is false and gnustl_shared is
     * never loaded or copied.
     */
    private static final boolean useGnuStl = !"embed".equals("embed");

    /**
     * 进行系统的加载, 比较耗时
     *
     * @return 500 if loaded by the system loader, 100 if loaded from a copy out of the apk,
     * 300 if the library could not be loaded
     */
    public static int loadNativeLibrary(Context context) {

        int result = 500;

        // Loading runs once per process; after the first success, later calls return 500 without
        // touching the loader again.
        if (!initialized) {
            try {
                if (useGnuStl) {
                    System.loadLibrary("gnustl_shared");
                }
                System.loadLibrary("mmkv");
            } catch (Throwable oe) {
                // The fallback uses AppEnvironment.appContext, not the context passed in.
                if (loadLibrariesFromApk(AppEnvironment.appContext)) {
                    result = 100;
                } else {
                    result = 300;
                }
            }
            // initialize() is a native method of the library just loaded, so it must not be called
            // when neither load path worked.
            if (result == 300) {
                return result;
            }
            // 只有在成功的情况下才进行
            initialize();
            initialized = true;

            reportMMap(null);
        }

        return result;
    }

    // copies the libraries for the supported abis out of the apk and loads them with Runtime.load
    private static boolean loadLibrariesFromApk(final Context context) {
        try {
            String apkPath = context.getPackageResourcePath();
            String[] abis = null;
            // A preferred abi overrides the device list, leaving a single candidate; otherwise the
            // device's own abi order is used.
            String preferredAbi = PathUtils.getPreferredAbi(context);
            if (!TextUtils.isEmpty(preferredAbi)) {
                abis = new String[]{preferredAbi};
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    abis = Build.SUPPORTED_ABIS;
                } else {
                    // On older devices CPU_ABI2 may be empty, which simply matches no apk entry.
                    abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
                }
            }

            File apkFile = new File(apkPath);
            if (apkFile.exists() && apkFile.canRead()) {

                String destDir = context.getFilesDir().getPath() + File.separator + LIB_NAME ;
                SparseArray<String> gnustl_shared_libs = new SparseArray<String>();
                SparseArray<String> mmkv_libs = new SparseArray<String>();

                ZipFile zipFile = new ZipFile(apkFile);
                Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                while (enumeration.hasMoreElements()) {
                    boolean ok = false;
                    boolean isGnuStl = false;
                    boolean isMMKV = false;
                    ZipEntry entry = enumeration.nextElement();
                    String name = entry.getName();
                    // Only native libraries under lib/<abi>/ are considered, e.g.
                    // "lib/arm64-v8a/libmmkv.so".
                    if (name == null || !name.startsWith("lib/") || !name.endsWith(".so")) {
                        continue;
                    }

                    // The search starts at index 4, just past "lib/", so pos marks the end of the
                    // abi folder name.
                    int pos = name.indexOf("/", 4);
                    if (pos > 0) {
                        String abi = name.substring(4, pos);
                        name = name.substring(pos + 1);
                        if (useGnuStl && "libgnustl_shared.so".equals(name)) {
                            ok = true;
                            isGnuStl = true;
                        } else if ("libmmkv.so".equals(name)) {
                            ok = true;
                            isMMKV = true;
                        }
                        if (!ok) {
                            continue;
                        }
                        // The index of the matching abi becomes the SparseArray key, so the later
                        // loading loop tries abis in preference order.
                        int i = 0;
                        for (; i < abis.length; ++i) {
                            if (abi.equals(abis[i])) {
                                InputStream is = null;
                                try {
                                    is = zipFile.getInputStream(entry);
                                } catch (Throwable oe) {
                                    is = null;
                                }
                                if (is == null) {
                                    // Here continue moves on to the next abi rather than the next
                                    // zip entry.
                                    continue;
                                }
                                File destAbiDir = new File(destDir, abi);
                                if (!destAbiDir.exists()) {
                                    destAbiDir.mkdirs();
                                }
                                File destFile = new File(destAbiDir, name);
                                // An existing copy is overwritten on every fallback load.
                                FileOutputStream os = new FileOutputStream(destFile);
                                byte[] buffer = new byte[10 * 1024];
                                while (true) {
                                    int ret = is.read(buffer);
                                    if (ret == -1) {
                                        break;
                                    } else {
                                        os.write(buffer, 0, ret);
                                    }
                                }
                                os.close();
                                is.close();
                                if (isGnuStl) {
                                    gnustl_shared_libs.put(i, destFile.getPath());
                                } else if (isMMKV) {
                                    mmkv_libs.put(i, destFile.getPath());
                                }
                            }
                        }

                    }
                }

                Runtime runtime = Runtime.getRuntime();
                // The first abi whose copy loads wins; if a load throws, the next abi is tried.
                for (int i = 0; i < abis.length; ++i) {
                    String mmkvLibPath = mmkv_libs.get(i);
                    if (mmkvLibPath != null) {
                        String gnustl_shared_Path = null;
                        if (useGnuStl) {
                            gnustl_shared_Path = gnustl_shared_libs.get(i);
                        } else {
                            gnustl_shared_Path = null;
                        }
                        // Without gnustl only the mmkv path is needed; with it, both copies for
                        // the same abi must exist.
                        if (!useGnuStl || gnustl_shared_Path != null) {
                            try {
                                if (gnustl_shared_Path != null) {
                                    runtime.load(gnustl_shared_Path);
                                }
                                runtime.load(mmkvLibPath);
                                return true;
                            } catch (final Throwable oe) {

                            }
                        }
                    }
                }
            }
            // Returns false when the apk is missing or unreadable, or when no candidate loaded;
            // any exception is swallowed the same way.
            return false;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * the count of all keys
     *
     */
    private native long count(long nativeHandle);

    /**
     * the total size of values for all keys (count of bytes)
     */
    private native long totalSize(long nativeHandle);

    public long totalSize() {
        return totalSize(nativeHandle);
    }

    public native void trim();

    /**
     * 接口实现,
     * 接口调用
     */
    public boolean putBool(String key, boolean value) {
        return encodeBool(nativeHandle, key, value);
    }


    private native boolean encodeBool(long nativeHandle, String key, boolean value);

    /**
     * @param key          The key of the value.
     * @param defaultValue The default value if the key does not exist.
     * @return bool value
     */
    public boolean getBool(String key, boolean defaultValue) {
        return decodeBool(nativeHandle, key, defaultValue);
    }

    private native boolean decodeBool(long nativeHandle, String key, boolean defaultValue);

    public boolean putInt(String key, int value) {
        return encodeInt(nativeHandle, key, value);
    }

    private native boolean encodeInt(long nativeHandle, String key, int value);

    public int getInt(String key, int defaultValue) {
        return decodeInt(nativeHandle, key, defaultValue);
    }

    private native int decodeInt(long nativeHandle, String key, int defaultValue);


    /**
     * put & get long value
     */
    public boolean putLong(String key, long value) {
        return encodeLong(nativeHandle, key, value);
    }

    private native boolean encodeLong(long nativeHandle, String key, long value);

    public long getLong(String key, long defaultValue) {
        return decodeLong(nativeHandle, key, defaultValue);
    }

    private native long decodeLong(long nativeHandle, String key, long defaultValue);

    private native boolean encodeFloat(long nativeHandle, String key, float value);

    private native float decodeFloat(long nativeHandle, String key, float defaultValue);

    /**
     * put & get string value
     */
    public boolean putString(String key, String value) {
        return encodeString(nativeHandle, key, value, null);
    }

    private native boolean encodeString(long handle, String key, String value, ICallBack callBack);

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return getString(key, defaultValue, null);
    }


    public String getString(String key, String defaultValue, ICallBack callBack) {
        return decodeString(nativeHandle, key, defaultValue, callBack);
    }

    private native String decodeString(long handle, String key, String defaultValue, ICallBack valueNSize);

    private native boolean encodeDouble(long nativeHandle, String key, double value);

    private native double decodeDouble(long nativeHandle, String key, double defaultValue);

    private native boolean encodeBytes(long nativeHandle, String key, byte[] value);

    private native byte[] decodeBytes(long nativeHandle, String key);

    private native boolean encodeSet(long nativeHandle, String key, String[] value);

    private native String[] decodeStringSet(long nativeHandle, String key);

    /**
     * check if the key is exist
     *
     * @return true if the key exist, otherwise false
     *
     * 判断某个字段KEY值的存在
     */
    public boolean contains(String key) {
        return containsKey(nativeHandle, key);
    }

    private native boolean containsKey(long handle, String key);

    /**
     * remove the value of the key
     */
    public void remove(String key, ICallBack callBack) {
        removeValueForKey(nativeHandle, key, callBack);
    }

    private native void removeValueForKey(long handle, String key, ICallBack result);

    /**
     * 可以对一组key 进行操作
     * batch remove the value of the keys in a String array
     */
    public native void removeValuesForKeys(String[] arrKeys);


    /**
     * get all the keys-values in a HashMap
     */
    private native void fillAll(long nativeHandle, HashMap<String, Object> map, ICallBack partialResult);

    public void getAll(HashMap<String, Object> map, ICallBack partialResult) {
        fillAll(nativeHandle, map, partialResult);
    }

    private static void reportMMap(final String metaData) {
        CipsReporter.reportMMap(metaData);
    }

    /**
     * write back all changes to file
     */
    public native void sync();

    /**
     * clear all cached memory of the MMKV instance
     */
    public native void clearMemoryCache();

    /**
     * clear all data
     */
    public native void clearAll();


    /**
     *     inter-processing lock of the MMKV instance
     *
     */
    public native void lock();

    /**
     * inter-processing lock of the MMKV instance
     *
     */
    public native void unlock();

    /**
     * inter-processing lock of the MMKV instance
     *
     */
    public native boolean tryLock();

}
