/*
 * Callback for a page title change at a given pager position.
 */
package com.meituan.epassport.libcore.modules.login;

public interface PageTitleListener {
    void onPageTitleChanged(int position, String title);
}
