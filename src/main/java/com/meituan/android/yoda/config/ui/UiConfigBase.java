package com.meituan.android.yoda.config.ui;

/**
 * What a business hands the verification UI: its theme and its texts.
 */
public interface UiConfigBase {
    /**
     * The style whose Yoda attributes theme the verification screens.
     */
    int getStyleResId();

    /**
     * Title of the verification screens.
     */
    String getTitleText();

    String getSnackBarText();
}
