/*
 * Callback that receives a progress count together with the total it is measured against.
 */
package com.sankuai.erp.base.service.upload.interfaces;

public interface ProgressListener {
    void onProgress(long progress, long total);
}
