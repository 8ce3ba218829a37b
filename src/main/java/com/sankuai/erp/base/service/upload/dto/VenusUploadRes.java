/*
 * Reply wrapper holding a boxed success flag, which may be null, and the UploadFileRes payload.
 */
package com.sankuai.erp.base.service.upload.dto;

public class VenusUploadRes {
    public Boolean success;
    public UploadFileRes data;
}
