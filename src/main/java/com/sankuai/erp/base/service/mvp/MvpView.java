package com.sankuai.erp.base.service.mvp;

/**
 * Marker of a view in the MVP pattern: the screen a presenter drives.
 */
public interface MvpView {
}
