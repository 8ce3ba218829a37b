package com.sankuai.erp.base.rn.upgrade;

/**
 * The callback interface for bundles downloads
 */
public interface DownloadCallback {
  /**
   * Called when the bundle is successfully downloaded.
   */
  void onSuccess();

  void onFailure(Exception e);

  /**
   * Any argument is null when the progress JSON lacks that field.
   */
  void onProgress(String status, Integer done, Integer total);
}
