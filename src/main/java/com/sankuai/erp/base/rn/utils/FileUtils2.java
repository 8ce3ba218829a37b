/*
 * Resolves the app's private storage folders through a chain of fallbacks, and deletes or copies
 * whole directory trees. Deletion is depth first: deleteFile and clearDirectoryFiltered call each
 * other through deleteRecursively and stop at the first failure. The copyDirectory overloads all
 * funnel into copyDirectoryFiltered, which validates the paths and builds an exclusion list. It
 * then hands off to the recursive doCopyDirectory, and copyFile moves each file's bytes over
 * FileChannel. Every method is static and no state is shared between calls.
 */
package com.sankuai.erp.base.rn.utils;

import android.content.Context;
import android.os.Build;

import com.sankuai.common.utils.IoUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

final public class FileUtils2 {


  /**
   * Above API level N the platform getDataDir is used. Otherwise the data dir is taken as the
   * parent of getDir("files"), which the platform places under the data dir and creates if needed.
   */
  public static File getAppDataDir(Context context) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
      return context.getDataDir();
    } else {
      return context.getDir("files", Context.MODE_PRIVATE).getParentFile();
    }
  }

  /**
   * Tries sources in turn and keeps the first non-null one: getFilesDir, then an existing files
   * folder under the data dir, then a getDir folder this call had to create, then the external
   * bundles folder. The result can still be null if every step fails.
   */
  public static File getFilesDirectory(Context context) {
    File directory = context.getFilesDir();
    if (directory == null) {
      File fp = new File(getAppDataDir(context), "files");
      if (fp.exists() && fp.isDirectory()) {
        directory = fp;
      }
    }
    if (directory == null) {
      File fp = context.getDir("files",
          Context.MODE_PRIVATE);
      if (!fp.exists()) {
        if (fp.mkdirs()) {
          directory = fp;
        }
      }
    }

    if (null == directory){
      directory = context.getExternalFilesDir("bundles");
    }

    return directory;
  }


  /**
   * Returns the named folder under getFilesDirectory, creating it and its parents if missing. A
   * failed creation is not reported; the File is returned either way.
   */
  public static File getSubDirectory(Context context, String subDirecroy) {
    File directory = new File(getFilesDirectory(context), subDirecroy);

    if (!directory.exists()) {
      directory.mkdirs();
    }

    // Ensure that this directory exists as requested.
    if (!directory.exists()) {
      directory.mkdirs();
    }

    return directory;
  }


  /**
   * A missing path counts as deleted. A directory is emptied first because File.delete only
   * removes empty directories. If any child cannot be removed, this returns false and leaves the
   * children not yet reached in place.
   */
  public static boolean deleteFile(File fp) {
    if (!fp.exists()) {
      return true;
    }
    if (clearDirectory(fp)) {
      return fp.delete();
    }
    return false;
  }

  /**
   * Deletes the directory with everything in it and makes it again, empty.
   */
  public static void recreateDir(File directory) {
    deleteFile(directory);
    directory.mkdirs();
  }

  public static boolean clearDirectory(File directory) {
    return clearDirectoryFiltered(directory,null);
  }

  // Files accepted by the filter are kept.
  public static boolean clearDirectoryFiltered(File directory, FileFilter exception) {
    File[] files = listFilesSafe(directory);

    // A missing path or a plain file yields an empty array from listFilesSafe, and a failed
    // listing yields null, so all of these count as success.
    if ((files == null) || (files.length == 0)) {
      return true;
    }

    // The filter is checked only for direct children. A child it rejects is removed with
    // everything inside it, without the filter being consulted below. Children deleted before a
    // failure stay deleted.
    for (File file : files) {
      if ((exception == null) || !exception.accept(file)) {
        boolean result = deleteRecursively(file);
        if (!result) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Directories go through deleteFile, which clears them via clearDirectory and comes back here
   * for each child. The tree is therefore removed bottom up.
   */
  private static boolean deleteRecursively(File file) {
    if (file.isDirectory()) {
      return deleteFile(file);
    } else {
      return file.delete();
    }
  }

  private static File[] listFilesSafe(File location) {
    if (location.exists() && location.isDirectory()) {
      return location.listFiles();
    } else {
      return new File[0];
    }
  }

  public static void copyDirectory(File source, File destination) throws IOException {
    copyDirectory(source, destination, true);
  }

  public static void copyDirectory(File source, File destination, boolean preserveFileDate) throws IOException {
    copyDirectoryFiltered(source, destination, null, preserveFileDate);
  }

  /**
   * The filter is passed down and applied at every level of the tree. Destination files with the
   * same name are replaced, and the source must exist, be a directory and differ from the
   * destination by canonical path.
   */
  public static void copyDirectoryFiltered(File source, File destination, FileFilter filter, boolean preserveFileDate) throws IOException {
    validateCopySource(source, destination);
    if (!source.isDirectory()) {
      throw new IOException("Source '" + source + "' exists but is not a directory");
    }
    String sourcePath = source.getCanonicalPath();
    String destinationPath = destination.getCanonicalPath();
    if (sourcePath.equals(destinationPath)) {
      throw new IOException("Source '" + source + "' and destination '" + destination + "' are the same");
    }

    // Cater for destination being directory within the source directory
    List<String> exclusionList = null;
    // Records the path where each top-level source child will land. If the recursion later lists
    // one of those copies as a source, it skips it instead of copying the copy into itself again.
    if (destination.getCanonicalPath().startsWith(sourcePath)) {
      File[] srcFiles = (filter == null) ? source.listFiles() : source.listFiles(filter);
      if (srcFiles != null && srcFiles.length > 0) {
        exclusionList = new ArrayList<>(srcFiles.length);
        for (File srcFile : srcFiles) {
          File copiedFile = new File(destination, srcFile.getName());
          exclusionList.add(copiedFile.getCanonicalPath());
        }
      }
    }
    doCopyDirectory(source, destination, filter, preserveFileDate, exclusionList);
  }

  private static void validateCopySource(File source, File destination) throws FileNotFoundException {

    if (source == null) {
      throw new NullPointerException("Source must not be null");
    }
    if (destination == null) {
      throw new NullPointerException("Destination must not be null");
    }
    if (!source.exists()) {
      throw new FileNotFoundException("Source '" + source + "' does not exist");
    }
  }

  private static void doCopyDirectory(File srcDir,
                                      File destDir,
                                      FileFilter filter,
                                      boolean preserveFileDate,
                                      List<String> exclusionList) throws IOException {

    // The listing happens before the destination is created, so a destination that does not exist
    // yet is not in this list even when it lies inside the source.
    File[] srcFiles = (filter == null) ? srcDir.listFiles() : srcDir.listFiles(filter);
    if (srcFiles == null) {
      throw new IOException("Failed to list contents of " + srcDir);
    }
    if (destDir.exists()) {
      if (!destDir.isDirectory()) {
        throw new IOException("Destination '" + destDir + "' exists but is not a directory");
      }
    } else {
      // mkdirs returns false if the folder appeared in the meantime, and the isDirectory check
      // accepts that case.
      if (!destDir.mkdirs() && !destDir.isDirectory()) {
        throw new IOException("Destination '" + destDir + "' directory cannot be created");
      }
    }
    if (!destDir.canWrite()) {
      throw new IOException("Destination '" + destDir + "' cannot be written to");
    }
    for (File srcFile : srcFiles) {
      File dstFile = new File(destDir, srcFile.getName());
      if (exclusionList == null || !exclusionList.contains(srcFile.getCanonicalPath())) {
        if (srcFile.isDirectory()) {
          doCopyDirectory(srcFile, dstFile, filter, preserveFileDate, exclusionList);
        } else {
          copyFile(srcFile, dstFile, preserveFileDate);
        }
      }
    }
    // This is done last because writing children into destDir updates its modification time.
    if (preserveFileDate) {
      destDir.setLastModified(srcDir.lastModified());
    }
  }


  /**
   * An existing destination file is deleted and recreated empty, then bytes move through
   * FileChannel.transferFrom.
   */
  private static void copyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
    if (destFile.exists() && destFile.isDirectory()) {
      throw new IOException("Destination '" + destFile + "' exists but is a directory");
    } else {
      if (destFile.exists()) {
        destFile.delete();
      }
    }
    destFile.createNewFile();
    FileChannel input = new FileInputStream(srcFile).getChannel();
    FileChannel output = new FileOutputStream(destFile).getChannel();
    try {
      long size = input.size();
      long pos = 0;
      long count = 0;
      // Copy in chunks of at most 30 MB
      while (pos < size) {
        long remain = size - pos;
        // Each call asks for at most 30 * 1024 * 1024 = 31,457,280 bytes, so a 70 MB file goes as
        // 30, 30 and 10 MB. transferFrom may move fewer bytes than asked, so pos advances by the
        // real count.
        count = remain > (30 * 1024 * 1024) ? (30 * 1024 * 1024) : remain;
        long bytesCopied = output.transferFrom(input, pos, count);
        // A zero transfer ends the loop instead of spinning. The length check below then turns a
        // short copy into an IOException.
        if(bytesCopied==0){
          break;
        }
        pos +=bytesCopied;
      }
      long srcLen = srcFile.length();
      long dstLen = destFile.length();
      if (srcLen != dstLen) {
        throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "' Expected length: " + srcLen + " Actual: " + dstLen);
      }
      if (preserveFileDate) {
        destFile.setLastModified(srcFile.lastModified());
      }
    } finally {
      // Both channels are closed even when the length check throws.
      IoUtils.closeQuietly(input);
      IoUtils.closeQuietly(output);
    }
  }

}
