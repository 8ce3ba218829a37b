/*
 * Holds the settings a state layout reads when it is built, and each setter returns the same
 * object so calls can be chained. The constructor turns the title bar on and fills in default
 * empty, error and refresh texts from string resources. Setters called afterwards replace those
 * defaults.
 */
package com.sankuai.erp.base.service.ui;

import android.support.annotation.StringRes;

import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * Mutable, chainable settings for the state layout's title bar, initial state and empty, error and
 * refresh texts. The fields are public and can also be read directly.
 */
public class StateConfig {
    /**
     * The constructor sets this to true. BaseFragment.createStateConfig switches it off.
     */
    public boolean showTitleBar;
    public CharSequence title;
    public boolean showBackButton;
    /**
     * The state the layout shows first: 0 content, 1 error, 2 loading, 3 empty. Defaults to 0
     * unless setInitialState is called.
     */
    public int initialState = 0;
    /**
     * This field has no setter, so it is assigned directly.
     */
    public CharSequence actionText;
    /**
     * This field has no setter, so setting it to false must be done through the field.
     */
    public boolean showRefresh = true;
    public CharSequence emptyText;
    public CharSequence errorText;
    public CharSequence refreshText;

    public StateConfig() {
        showTitleBar = true;
        // The default texts are resolved to strings once, here, and are not looked up again later.
        setEmptyTextRes(R.string.service_empty_default);
        setErrorTextRes(R.string.service_error_default);
        setRefreshTextRes(R.string.service_refresh);
    }

    public StateConfig setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
        return this;
    }

    public StateConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Each *Res setter turns the resource id into a String at once through AppUtils and then
     * delegates to the plain setter, so the stored value never follows later resource changes.
     */
    public StateConfig setTitleRes(@StringRes int titleRes) {
        return setTitle(AppUtils.getString(titleRes));
    }

    public StateConfig setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
        return this;
    }

    public StateConfig setInitialState(int initialState) {
        this.initialState = initialState;
        return this;
    }

    public StateConfig setEmptyText(String text) {
        this.emptyText = text;
        return this;
    }

    public StateConfig setEmptyTextRes(@StringRes int emptyTextRes) {
        return setEmptyText(AppUtils.getString(emptyTextRes));
    }

    public StateConfig setErrorText(String text) {
        this.errorText = text;
        return this;
    }

    public StateConfig setErrorTextRes(@StringRes int errorTextRes) {
        return setErrorText(AppUtils.getString(errorTextRes));
    }

    public StateConfig setRefreshText(String text) {
        this.refreshText = text;
        return this;
    }

    public StateConfig setRefreshTextRes(@StringRes int refreshTextRes) {
        return setRefreshText(AppUtils.getString(refreshTextRes));
    }
}
