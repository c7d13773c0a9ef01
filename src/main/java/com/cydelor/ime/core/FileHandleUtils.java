/*
 * Static file-system helpers for an input-method app: they resolve the app's language, cache and
 * download directories, copy, delete and size files and directory trees, and extract zip archives
 * from a file, a path, a stream or a bundled asset into the language directory. The directory
 * getters create their folders on demand, so callers can use the returned path at once. Every
 * unzip routine checks each entry with isInsideDir, which compares canonical paths so that
 * extracted files land under the destination. migrateOldData starts a one-time data migration on
 * the RxJava io scheduler. A shared-preferences flag is checked before scheduling and again inside
 * the synchronized copyOldDataOnce.
 */
package com.cydelor.ime.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.SharedPrefsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileHandleUtils {
    /**
     * Log tag for most messages in this class; some calls pass the literal "FileHandleUtils" or
     * other tags instead.
     */
    public static final String TAG = "b";

    /**
     * Creates one level, languageDir/dirName, with mkdir; the language root itself exists because
     * getLanguageDir creates it. Extraction then targets languageDir/zipName, not dirName. For
     * example, dirName "en" and zipName "en_dict" create language/en but extract into
     * language/en_dict. Deletion of the archive is enabled.
     */
    public static void unzipZipToLanguageDir(Context context, File file, String dirName, String zipName) throws IOException {
        String languageDir = getLanguageDir(context) + "/" + dirName;
        File languageDirFile = new File(languageDir);
        if (!languageDirFile.exists()) {
            try {
                languageDirFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String destPath = getLanguageDir(context) + "/" + zipName;
        unzipFile(file, destPath, true);
    }

    /**
     * Writes result in the platform default charset, replacing the file unless append is set. In
     * append mode each call adds a "||" separator after the text, so calls with "a" and then "b"
     * leave "a||b||". Every Exception and any OutOfMemoryError is logged and reported as false.
     */
    public static boolean writeTextToFile(String result, String outPath, boolean append) {
        boolean success = false;
        File file = new File(outPath);
        try {
            if (!file.exists()) {
                try {
                    // A failed createNewFile is only printed; the FileOutputStream below then
                    // creates the file itself or throws, and that throw is caught by the outer
                    // handler.
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            try {
                fileOutputStream.write(result.getBytes(Charset.defaultCharset()));
                if (append) {
                    fileOutputStream.write("||".getBytes(StandardCharsets.UTF_8));
                }
                fileOutputStream.flush();
                // success is set before close, so a failing close in finally is logged by the
                // outer catch, but the method still returns true.
                success = true;
            } catch (IOException e) {
                AppLog.logWarning("FileHandleUtils", e.getMessage());
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            AppLog.logWarning("FileHandleUtils", e.getMessage());
        } catch (OutOfMemoryError outOfMemoryError) {
            AppLog.logWarning("FileHandleUtils", outOfMemoryError.getMessage());
        }
        return success;
    }

    /**
     * Returns true for any path that already existed when called, including a regular file. A
     * missing path returns false even when autoCreate makes mkdirs succeed, so only a later call
     * reports the new directory as true.
     */
    public static boolean ensureDirectory(String dirname, Boolean autoCreate) {
        File f = new File(dirname);
        if (!f.exists()) {
            if (autoCreate) {
                try {
                    f.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return false;
            }
        }
        return f.exists();
    }

    /**
     * An existing path returns true and is left untouched, even with clear set. A missing path
     * with clear set is created empty by opening it in truncate mode and closing it. A missing
     * path without clear returns false.
     */
    public static boolean ensureFile(String filedir, Boolean clear) {
        try {
            File f = new File(filedir);
            if (f.exists()) {
            } else {
                if (clear) {
                    FileOutputStream outStream = new FileOutputStream(filedir, false);
                    outStream.close();
                } else {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only the plain MEDIA_MOUNTED state counts; a read-only mount reports a different state
     * string and yields false.
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies a file, or a directory tree depth-first, into dst, overwriting files that already
     * exist. A failed mkdir is only printed, so the first child copy into the missing directory
     * then throws from FileOutputStream.
     */
    public static void copyFileOrDirectory(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            if (!dst.exists()) {
                try {
                    dst.mkdir(); // 目标目录不存在时先创建
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // list() returns null when src cannot be read, and the directory is then copied as
            // empty without any error.
            String[] children = src.list();
            if (children != null) {
                for (String x : children) {
                    copyFileOrDirectory(new File(src, x), new File(dst, x));
                }
            }
        } else {
            // Opening either stream can throw IOException to the caller. Read and write errors are
            // also thrown to the caller, which may leave a partial destination file.
            InputStream in = new FileInputStream(src);
            OutputStream out;
            try {
                // If the output cannot be opened, the already opened input is closed before
                // rethrowing so its descriptor is not left open.
                out = new FileOutputStream(dst);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            // Transfer bytes from in to out
            byte[] buf = new byte[2048];
            int len;
            try {
                // FileInputStream returns -1 at end of file for a non-empty buffer, which ends the
                // loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                in.close();
                out.close();
            }
        }
    }

    /**
     * Returns -1 when the source is missing, the directory is missing or the name is null, and 0
     * when opening or copying throws. Otherwise it returns the source size measured before the
     * transfer, not the count transferTo reports. A 4096-byte source returns 4096, but an empty
     * source also returns 0, the same value as a failure.
     */
    public static long copyFileToDir(File srcFile, File destDir, String newFileName) {
        if (!srcFile.exists()) {
            AppLog.logInfo(TAG, "源文件不存在");
            return -1;
        }
        if (!destDir.exists()) {
            AppLog.logInfo(TAG, "目标目录不存在");
            return -1;
        }
        if (newFileName == null) {
            AppLog.logInfo(TAG, "文件名为null");
            return -1;
        }
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        long length = 0;
        try {
            inChannel = new FileInputStream(srcFile).getChannel();
            // The destination is opened in truncate mode, so an existing file with that name is
            // overwritten.
            outChannel = new FileOutputStream(new File(destDir, newFileName)).getChannel();
            length = inChannel.size();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            length = 0;
        } catch (IOException e) {
            e.printStackTrace();
            length = 0;
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return length;
    }

    /**
     * Splits at the last separator: "/a/b/c.txt" gives directory "/a/b" and name "c.txt". A path
     * without a separator makes lastIndexOf -1, so substring(0, -1) throws, the exception is
     * swallowed, and the method returns 0. Otherwise it returns the copyFileToDir result.
     */
    public static long copyFileToPath(String srcPath, String destPath) {
        try {
            int i = destPath.lastIndexOf(File.separator);
            String dirPath = destPath.substring(0, i);
            String newName = destPath.substring(i + 1);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                try {
                    dir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return copyFileToDir(new File(srcPath), new File(dirPath), newName);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns at once when the migration flag is already set; otherwise it schedules
     * copyOldDataOnce on an io thread and returns without waiting. The source never emits or
     * completes. Exceptions from the migration are caught and logged inside subscribe, so the bare
     * subscribe() call never receives an error.
     */
    public static void migrateOldData(final Context context) {
        AppLog.logWarning(TAG, "copyOldData");
        // The cast assumes getData returns a Boolean when the default false is supplied.
        boolean copyOldDataComplete = (boolean) SharedPrefsManager.getInstance(context).getData("key_old_data_copy_finish", false);
        if (copyOldDataComplete) {
            return;
        }

        Observable.create(
                        new ObservableOnSubscribe<Object>() {

                            @Override
                            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                AppLog.logNotice(TAG, Thread.currentThread().getName() + "-------copyOldData------");
                                try {
                                    AppLog.logWarning(TAG, "copyOldData:" + Thread.currentThread().getName());
                                    copyOldDataOnce(context);
                                } catch (Exception err) {
                                    AppLog.logWarning("FileHandleUtils", "数据迁移异常");
                                }
                            }
                        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();

    }

    /**
     * Returns false for an empty path, a missing path or a non-directory. Children are deleted
     * depth-first and the walk stops at the first failure, which can leave a partly emptied tree.
     * true means the directory itself was finally removed. A null listing, caused by an I/O error,
     * is treated as empty before the delete is tried.
     */
    public static boolean deleteDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }
        if (!flag) {
            return false;
        }
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tries a plain delete first, which succeeds for files and empty directories. Only on failure
     * does it empty the children, recursing into subdirectories, and retry. Failure is only
     * logged, never returned.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return;
        }
        boolean ret = fileOrDirectory.delete();
        if (!ret) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursive(child);
                    }
                    // For a subdirectory already removed by the recursion, this delete simply
                    // returns false.
                    child.delete();
                }
            }
            ret = fileOrDirectory.delete();
        }
        if (!ret) {
            AppLog.logAlert(TAG, "无法删除:" + fileOrDirectory.getName());

        }
    }

    public static void deleteRecursivePath(String fileDir) {
        File f = new File(fileDir);
        deleteRecursive(f);
    }

    /**
     * Returns false for an empty path or a missing file; otherwise File.delete decides, so a
     * non-empty directory yields false.
     */
    public static boolean deleteFile(String path) {
        AppLog.logNotice("File", "deleteFile path " + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            AppLog.logNotice(TAG, "deleteFile path exists " + file.exists());
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Returns null when dir is null, missing, not a directory or cannot be listed, and an empty
     * list when no name matches. Matching is a case-sensitive endsWith on the name, so directories
     * with a matching name are included and an empty suffix matches everything. An exception such
     * as one from a null suffix is logged, and whatever was collected so far is returned.
     */
    public static List<File> listFilesWithSuffix(final File dir, String suffix) {
        List<File> ret = new ArrayList<>();
        if (dir != null) {
            try {
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        File[] fileArray = dir.listFiles();
                        if (fileArray == null) {
                            return null;
                        }
                        for (int i = 0; i < fileArray.length; i++) {
                            if (!fileArray[i].getName().endsWith(suffix)) {
                                continue;
                            } else {
                                ret.add(fileArray[i]);
                            }
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Exception IOException) {
                AppLog.logNotice(TAG, "getAllFileFromDir IOException :" + IOException.getMessage());
            }
        } else {
            return null;
        }
        return ret;
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath();
    }

    /**
     * The "cache/language" part is applied only on external storage; without it the internal cache
     * root itself is returned.
     */
    public static File getLanguageCacheDir(Context context) {
        return getAppCacheDir(context, "cache/language");
    }

    /**
     * Chooses external storage when it is mounted and the internal cache directory otherwise. The
     * chosen directory is created if missing; mkdirs failure is ignored, so the returned File may
     * not exist.
     */
    public static File getAppCacheDir(Context context, String cacheName) {
        String cacheDirPath = null;
        if (isExternalStorageMounted()) {
            // storage card
            cacheDirPath = getExternalAppDir(context, cacheName).getPath();
        } else {
            // package/cache
            cacheDirPath = getCacheDirPath(context);
        }
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Uses the canonical cache path and falls back to the plain path if canonicalization fails.
     * The result ends in "/download/" with a trailing slash, so callers can append a file name
     * directly.
     */
    public static String getDownloadDiskCacheDirPath(Context context) {
        String cacheDirPath = null;
        String cacheBasePath = null;
        try {
            cacheBasePath = context.getCacheDir()
                    .getCanonicalPath();
        } catch (IOException e1) {
            AppLog.logWarning(TAG, "getCanonicalPath exception");
            cacheBasePath = context.getCacheDir().getPath();
        }
        cacheDirPath = cacheBasePath + "/download/";
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog.logInfo("getDownloadDiskCacheDirPath", "languageDownLoadCache:" + cacheDirPath);
        return cacheDirPath;
    }

    /**
     * Only builds the path, external root + "/Android/data/<package>/" + cacheName + "/", without
     * creating it. For cacheName "cache/language" the result ends in
     * ".../<package>/cache/language/".
     */
    public static File getExternalAppDir(Context context, String cacheName) {
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/" + cacheName + "/";
        return new File(Environment.getExternalStorageDirectory()
                .getPath() + cacheDir);
    }

    /**
     * Sums file lengths recursively. A null listing, from a non-directory or an I/O error, adds 0,
     * and an exception stops the walk, returning the partial sum.
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i] == null) {
                        continue;
                    }
                    size += files[i].isDirectory() ? getDirSize(files[i])
                            : files[i].length();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return size;
    }

    /**
     * Resolves the canonical app data directory, falling back to the plain path, appends
     * "/language", and creates it if missing. getDataDir exists from API 24. Every call logs the
     * path.
     */
    public static String getLanguageDir(Context context) {
        File dataDir = context.getDataDir();
        String lanaugeDir = null;
        try {
            lanaugeDir = dataDir.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            lanaugeDir = dataDir.getPath();
        }
        lanaugeDir = lanaugeDir + "/language";
        File dir = new File(lanaugeDir);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppLog.logNotice("getLanguageDir", lanaugeDir);
        return lanaugeDir;
    }

    /**
     * On canonicalization failure getLanguageCacheDir is called a second time, which repeats its
     * directory creation.
     */
    public static String getLanguageCacheCanonicalPath(Context context) {
        String localPathCacheDir = null;
        try {
            localPathCacheDir = getLanguageCacheDir(context).getCanonicalPath();
        } catch (IOException e2) {
            AppLog.logWarning(TAG, "getCanonicalPath exception");
            localPathCacheDir = getLanguageCacheDir(context).getPath();
        }
        return localPathCacheDir;
    }

    /**
     * Synchronized on the class, so concurrent migrations run one at a time and the flag is
     * re-read under the lock. The flag stores the result of copyOldDict, so a failed copy is tried
     * again on the next launch. The downloaded-language map is then pruned and saved. Returns true
     * only on the early exit and false otherwise; migrateOldData ignores the value.
     */
    private synchronized static boolean copyOldDataOnce(final Context context) {
        boolean copyOldDataComplete = (boolean) SharedPrefsManager.getInstance(context).getData("key_old_data_copy_finish", false);
        if (copyOldDataComplete) {
            return true;
        }
        boolean b = LocalCore.copyOldDict(context, "");
        SharedPrefsManager.getInstance(context).putData("key_old_data_copy_finish", b);

        Map<String, String> havaDownLoadMap = SharedPrefsManager.getInstance(context).getStringMap(context, "key.language.have.download.select");
        List<String> deleteKeys = new ArrayList<>();
        for (Map.Entry<String, String> stringStringEntry : havaDownLoadMap.entrySet()) {
            String oldDataTyperaw = stringStringEntry.getValue();
            // Entries whose value is "111" are kept without any dictionary check.
            if ("111".equals(oldDataTyperaw)) {
                continue;
            }
            // -1 doubles as the parse-failure marker, so non-numeric values, and a stored "-1",
            // keep their entries unverified.
            int oldDataType = -1;
            try {
                oldDataType = Integer.parseInt(oldDataTyperaw);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (oldDataType != -1) {
                LocalCore instance = LocalCore.getInstance(context);
                String languageCode = LocalCore.lookupLanguageCode(oldDataType);
                // Entries whose type has no language code are kept; only a code whose dictionary
                // files fail verification marks the key for removal.
                if (!TextUtils.isEmpty(languageCode)) {
                    LocalCore instance1 = LocalCore.getInstance(context);
                    boolean result = instance1.verifyDictFiles(languageCode);
                    if (!result) {
                        deleteKeys.add(stringStringEntry.getKey());
                    }
                }
            }
        }
        // Keys are removed after the loop because removing during entrySet iteration can throw
        // ConcurrentModificationException.
        for (String deleteKey : deleteKeys) {
            havaDownLoadMap.remove(deleteKey);
        }
        SharedPrefsManager.getInstance(context).putStringMap(context, "key.language.have.download.select", havaDownLoadMap);
        return false;
    }

    /**
     * Extracts entries in stream order into unzipLocation, overwriting existing files, and leaves
     * is open for the caller to close. File entries get no parent folders created, so a directory
     * must appear as its own entry before any file inside it, or FileOutputStream throws.
     */
    public static void unzipStream(InputStream is, String unzipLocation) throws IOException {
        File locationDir = new File(unzipLocation);
        if (!locationDir.exists()) {
            try {
                locationDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!locationDir.isDirectory()) {
            throw new IOException("Invalid Unzip destination " + locationDir);
        }
        if (is == null) {
            throw new IOException("InputStream is null");
        }
        ZipInputStream zipStream;
        try {
            // Charset.forName throws when GBK is unsupported, and UTF-8 is used instead.
            // ZipInputStream applies this charset only to entry names whose UTF-8 flag bit is not
            // set.
            zipStream = new ZipInputStream(is, Charset.forName("GBK"));
        } catch (Exception e) {
            AppLog.logNotice(TAG, "unZip exception" + e.getMessage());
            zipStream = new ZipInputStream(is, Charset.forName("UTF-8"));
        }
        ZipEntry zipEntry = null;
        while ((zipEntry = zipStream.getNextEntry()) != null) {
            String fileFullName = locationDir.getAbsolutePath() + File.separator + zipEntry.getName();
            // Checked before anything is written. An entry such as "../x" resolves outside the
            // directory and aborts the whole extraction, but entries already extracted stay on
            // disk.
            if (!isInsideDir(locationDir, new File(fileFullName))) {
                throw new IOException("Zip entry is outside of the target dir: " + zipEntry.getName());
            }
            String fName = zipEntry.getName();
            AppLog.logNotice(TAG, "-----InputStream--exception----" + fName);
            // A trailing separator marks a directory entry; on Android File.separatorChar is '/',
            // the separator zip names use.
            if (fName.charAt(fName.length() - 1) == File.separatorChar) {
                File filePath = new File(fileFullName);
                // make sure the directory exists
                if (!filePath.exists() && !filePath.mkdirs()) {
                    throw new IOException("Unable to create folder " + filePath);
                }
            } else {
                // copy the data from streaming into the location
                FileOutputStream fout = null;
                fout = new FileOutputStream(fileFullName);
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = zipStream.read(buffer)) != -1) {
                        fout.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    // closeEntry in finally positions the stream for the next getNextEntry even
                    // after a write failure.
                    zipStream.closeEntry();
                    fout.close();
                }
            }

        }

    }


    /**
     * Lists the asset folder dirName and opens only the first name returned; an empty or missing
     * folder makes list[0] throw. The archive is extracted into languageDir/zipName, while
     * languageDir/dirName is created as well.
     */
    public static void unzipAssetLanguageDir(Context context, String dirName, String zipName) throws IOException {
        String languageDir = getLanguageDir(context) + "/" + dirName;
        File languageDirFile = new File(languageDir);
        if (!languageDirFile.exists()) {
            try {
                languageDirFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        //遍历该目录下的文件
        String[] list = assetManager.list(dirName);
        inputStream = assetManager.open(dirName + "/" + list[0]);
        String destPath = getLanguageDir(context) + "/" + zipName;
        AppLog.logNotice(TAG, "----unzipAssetLanguageDir----");
        // inputStream is closed after unzipStream finishes, because unzipStream leaves the stream
        // open.
        try {
            unzipStream(inputStream, destPath);
        } finally {
            inputStream.close();
        }
    }

    /**
     * A missing archive returns silently. ZipFile reads entries by random access; directory
     * entries are skipped and parent folders are created for each file entry instead, and existing
     * files are overwritten. With isDelectZip set, an archive whose name ends in ".zip" is deleted
     * during extraction.
     */
    public static void unzipFile(File file, String destPath, boolean isDelectZip) throws IOException {
        File destDir = new File(destPath);
        if (!file.exists()) {
            return;
        }
        if (!destDir.exists()) {
            try {
                destDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ZipFile zipFile=new ZipFile(file);
        try {
        Enumeration<?> emu=zipFile.entries();
        while(emu.hasMoreElements()){
            ZipEntry zipEntry=(ZipEntry) emu.nextElement();
            // Directory entries are skipped; parent folders are created for each file entry.
            if(zipEntry.isDirectory()){
                continue;
            }
            // Read only entries to File
            InputStream in=null;
            OutputStream os=null;
            String name=null;
            name = destPath + File.separator + zipEntry.getName();
            // The ZipFile is closed when this method finishes.
            in=zipFile.getInputStream(zipEntry);
            // Re-encodes the path from the default charset to UTF-8; Android's default charset is
            // UTF-8, so there the name comes back unchanged.
            name =  new String(name.getBytes(Charset.defaultCharset()),"utf-8");
            File file2 = new File(name);
            // The entry stream is already open at this point, so it is closed before throwing.
            if (!isInsideDir(destDir, file2)) {
                in.close();
                throw new IOException("Zip entry is outside of the target dir: " + zipEntry.getName());
            }
            if (!file2.exists()) {
                File parent = file2.getParentFile();
                try{
                    if(!parent.exists()){
                        parent.mkdirs();
                    }
                    file2.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            os=new FileOutputStream(file2);
            //Transfer bytes from in to out
            try {
                // A 1 MiB buffer is allocated for each extracted entry.
                byte[] buf = new byte[1 * 1024 * 1024];
                int v = 0;

                while ((v = in.read(buf)) > 0) {
                    os.write(buf, 0, v);
                }
            }catch (Exception e){
                e.printStackTrace();
                throw e;
            }finally {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    os.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // This check runs after each extracted file, so the archive is removed after the first
            // file entry. The remaining entries are still read through the open ZipFile, since on
            // Android's Linux file system an unlinked file stays readable through open handles. An
            // archive holding no file entries is not deleted.
            if (isDelectZip) {
                if (file.exists()) {
                    if (file.getName().endsWith(".zip")) {
                        file.delete();
                    }
                }
            }

        }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator-terminated
     * prefix keeps "/data/lang2/x" from counting as inside "/data/lang", while the base path
     * itself is accepted.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
    }

    /**
     * Same extraction as unzipFile, but takes the archive as a path string; the same entry checks,
     * parent creation and per-entry deletion apply.
     */
    public static void unzipFileFromPath(String source, String destPath, boolean isDelectZip) throws IOException {
        File destDir = new File(destPath);
        File file = new File(source);
        if (!file.exists()) {
            return;
        }
        if (!destDir.exists()) {
            try {
                destDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ZipFile zipFile=new ZipFile(file);
        try {
        Enumeration<?> emu=zipFile.entries();
        while(emu.hasMoreElements()){
            ZipEntry zipEntry=(ZipEntry) emu.nextElement();
            // Directory entries are skipped; parent folders are created for each file entry.
            if(zipEntry.isDirectory()){
                continue;
            }
            // Read only entries to File
            InputStream in=null;
            OutputStream os=null;
            String name=null;
            name = destPath + File.separator +zipEntry.getName();
            in=zipFile.getInputStream(zipEntry);
            // On Android, whose default charset is UTF-8, this round trip leaves the path
            // unchanged.
            name =  new String(name.getBytes(Charset.defaultCharset()),"utf-8");
            File file2 = new File(name);
            // The entry stream is opened before this check, so it is closed before throwing.
            if (!isInsideDir(destDir, file2)) {
                in.close();
                throw new IOException("Zip entry is outside of the target dir: " + zipEntry.getName());
            }
            if(!file2.exists()) {
                File parent = file2.getParentFile();
                if (!parent.exists()) {
                    try {
                        if (!parent.exists()) {
                            parent.mkdirs();
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    file2.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            os=new FileOutputStream(file2);
            //Transfer bytes from in to out
            try {
                byte[] buf = new byte[1 * 1024 * 1024];
                int v = 0;

                while ((v = in.read(buf)) > 0) {
                    os.write(buf, 0, v);
                }
            }catch (Exception e){
                e.printStackTrace();
                throw e;
            }finally {
                in.close();
                os.close();
            }
            // As in unzipFile, a ".zip" archive is deleted after the first extracted file, and the
            // open ZipFile keeps reading the remaining entries.
            if (isDelectZip) {
                if (file.exists()) {
                    if (file.getName().endsWith(".zip")) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
        } finally {
            zipFile.close();
        }
    }

}
