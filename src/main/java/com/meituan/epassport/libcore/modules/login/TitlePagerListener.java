/*
 * Adapts PageTitleListener to the fragment's TitlePagerAdapter. Each title change is passed
 * unchanged, with its position, to the adapter's forwardSmsRequest.
 */
package com.meituan.epassport.libcore.modules.login;

final public class TitlePagerListener implements PageTitleListener {
    private final EPassportLoginFragment.TitlePagerAdapter adapter;

    private TitlePagerListener(EPassportLoginFragment.TitlePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static PageTitleListener create(EPassportLoginFragment.TitlePagerAdapter adapter) {
        return new TitlePagerListener(adapter);
    }

    @Override
    public void onPageTitleChanged(int position, String title) {
        adapter.forwardSmsRequest(position, title);
    }
}
