package com.sankuai.erp.base.service.upload.dto;

/**
 * An uploaded file as the upload service answers it: where it can be read.
 */
public class UploadFileRes {
    /**
     * This stays null until it is set from the answer.
     */
    public String url;
}
