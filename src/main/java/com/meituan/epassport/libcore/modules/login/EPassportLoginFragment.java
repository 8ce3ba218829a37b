/*
 * Runs the login screen. A ViewPager holds account and/or mobile-code pages chosen by the
 * configured login type, and throttled buttons handle login, close, forget-tenant, forget-account
 * and register. This fragment passes itself to a LoginPresenterImpl as its LoginView; the SMS,
 * login and loading overrides below are that view's side. A login click reads the current page,
 * validates its fields and calls the presenter. SMS requests reach sendSmsCode through the pager
 * adapter's listener. Each result is first offered to the host's login callback, which claims it
 * by returning true; otherwise a toast appears and, on success, the activity finishes.
 */
package com.meituan.epassport.libcore.modules.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.error.ErrorConverter;
import com.meituan.epassport.core.view.extra.TabIndicator;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeResources;
import com.meituan.epassport.utils.ActivityUtils;
import com.meituan.epassport.utils.ValidationUtils;
import com.meituan.epassport.widgets.ForgetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportLoginFragment extends BaseFragment implements LoginView {

    public static EPassportLoginFragment newInstance() {
        return new EPassportLoginFragment();
    }

    private View forgetTenantView;
    private ViewPager viewPager;
    private TitlePagerAdapter pagerAdapter;
    private TabIndicator tabIndicator;
    /**
     * Created in onCreate, before any view exists, so the click handlers and lifecycle overrides
     * can rely on it. It is unsubscribed in onDestroy.
     */
    private LoginPresenterImpl presenter;
    private TextView registerWarningView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epassport_fragment_login, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager makes the pages children of this fragment. The adapter's
        // listener is an OnLoginRequestListenerAdapter, the route by which an SMS request lands in
        // sendSmsCode.
        pagerAdapter = new TitlePagerAdapter(getChildFragmentManager());
        pagerAdapter.setListener(OnLoginRequestListenerAdapter.create(this));

        viewPager = (ViewPager) view.findViewById(R.id.login_view_pager);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabIndicator) view.findViewById(R.id.title_ti);
        tabIndicator.setViewPager(viewPager);

        // 登录
        RxView.clicks(view.findViewById(R.id.login_btn))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(LoginClickAction.create(this));

        // 关闭
        RxView.clicks(view.findViewById(R.id.close_btn))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(CloseClickAction.create(this));

        // 忘记域
        forgetTenantView = view.findViewById(R.id.forget_tenant_tv);
        // throttleFirst lets the first click through and drops the others within the next second,
        // so a double tap triggers one action.
        RxView.clicks(forgetTenantView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ForgetTenantClickAction.create(this));

        // A biz type of 0 hides the forget-tenant link, and any other value shows it. This is a
        // separate check from the tenant field on the account page, which follows
        // ThemeResources.showTenant().
        boolean showTenant = AccountGlobal.INSTANCE.getAccountParams().getBizType() != 0;
        if (showTenant) {
            forgetTenantView.setVisibility(View.VISIBLE);
        } else {
            forgetTenantView.setVisibility(View.GONE);
        }

        // bottom
        RxView.clicks(view.findViewById(R.id.forget_account_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ForgetPasswordClickAction.create(this));

        // 注册
        registerWarningView = (TextView) view.findViewById(R.id.register_warning_tv);
        registerWarningView.setOnClickListener(LoginFragmentClickAction.create(this));

        // The register link appears only when the theme allows registration; it then becomes
        // clickable, gets a throttled click stream and takes the theme colour.
        if(ThemeResources.showRegister()){
            registerWarningView.setVisibility(View.VISIBLE);
            registerWarningView.setClickable(true);
            RxView.clicks(registerWarningView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(AccountTypeClickAction.create(this));
            registerWarningView.setTextColor(ContextCompat.getColor(getContext(), ThemeResources.getThemeColor()));
        } else {
            registerWarningView.setVisibility(View.GONE);
        }
    }

    /**
     * A phone that fails validation shows a toast, and no request reaches the presenter.
     */
    void sendSmsCode(int interCode, String phone) {
        if (validatePhone(phone)) {
            presenter.sendSmsCode(interCode, phone);
        }
    }

    /**
     * The Void parameter matches the item type of the RxView click streams, and its value is
     * ignored.
     */
    final void onLoginClick(Void none) {
        submitLogin();
    }

    final void onCloseClick(Void none) {
        closeFragment();
    }

    /**
     * The host's login callback decides first: returning true means it handled the click, and the
     * built-in forget-tenant flow is skipped.
     */
    final void onForgetTenantClick(Void none) {
        if(!CallbackManager.getInstance().getLoginCallback().onForgetTenant(getActivity())) {
            startForgetTenant();
        }
    }

    void onForgetAccountClick(Void none) {
        showBottomDialog();
    }

    /**
     * Takes a View, as a plain click listener does. onRegisterTextClick takes the Void of a click
     * stream. Both end in startRegister.
     */
    void onRegisterClick(View view) {
        startRegister();
    }

    void onRegisterTextClick(Void none) {
        startRegister();
    }

    /**
     * Checks run in order: emptiness first, then format through ValidationUtils.isValidMobile.
     * Each failure shows its own message and returns false.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return false;
        } else if (!ValidationUtils.isValidMobile(phone)) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        return true;
    }

    /**
     * Finishing the activity closes the whole login screen. Nothing happens when ActivityUtils
     * reports the activity invalid.
     */
    private void closeFragment() {
        if (!ActivityUtils.isInvalid(getActivity())) {
            getActivity().finish();
        }
    }

    private void startRegister(){
        if(!ActivityUtils.isInvalid(getActivity())) {
            EPassportSDK.getInstance().startRegisterActivity(getActivity());
        }
    }

    @Override
    public void onPause() {
        // Loading is hidden on every pause, whether or not a request is still running.
        super.onPause();
        presenter.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreate and unsubscribed here, so the two calls bracket the
        // presenter's life.
        presenter.unsubscribe();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed straight to the presenter's setLoading.
        presenter.setLoading(hidden);
    }

    private void showBottomDialog() {
        ForgetDialog dialog = new ForgetDialog(getContext(), R.style.BottomDialogs);
        // Each choice in the dialog returns the host login callback's answer for that choice back
        // to ForgetDialog.
        dialog.setCallback(new ForgetDialog.ForgetCallback() {
            @Override
            public boolean onForgetAccount() {
                return CallbackManager.getInstance().getLoginCallback().onForgetAccount(getActivity());
            }

            @Override
            public boolean onForgetPassword() {
                return CallbackManager.getInstance().getLoginCallback().onForgetPassword(getActivity());
            }
        });
        dialog.showDialog();
    }

    private void startForgetTenant() {
        if(ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EPassportSDK.getInstance().v2ForgetTenant(getActivity());
    }



    @Override
    public void onSmsSent() {
        // Like the other view callbacks, this returns early when the activity is invalid, so
        // results arriving after the screen is gone are dropped.
        if(ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The countdown on the mobile page starts here, after the SMS is sent, before the host
        // is told.
        showToast("发送短信成功");
        startCountdown();
        CallbackManager.getInstance().getLoginCallback().onSmsSent(getActivity());
    }

    @Override
    public void onLoginError(Throwable throwable) {
        if(ActivityUtils.isInvalid(getActivity())) {
            return;
        }

        // Any throwable is converted to an EpassportException. The null check below covers a
        // conversion that yields null.
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        // A host callback returning true consumes the error. Otherwise a toast appears only when
        // the exception's isShow() allows it.
        if (CallbackManager.getInstance().getLoginCallback().onLoginError(getActivity(), exception)) return;
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        if(ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A host returning true takes over everything after success, including whether the screen
        // closes. Otherwise a toast is shown and the activity finishes.
        if(CallbackManager.getInstance().getLoginCallback().onLoginSuccess(getActivity(), user)) {
            return;
        }

        showToast("登录成功");
        getActivity().finish();
    }

    @Override
    public void onSmsError(Throwable throwable) {
        if(ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        // SMS errors follow the same path as login errors: conversion, then the host's veto, then
        // an optional toast.
        if (CallbackManager.getInstance().getLoginCallback().onSmsError(getActivity(), exception)) return;
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Gives the presenter the host activity through LoginView. getActivity() returns null once
        // the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    private void submitLogin() {
        // getItem returns the instance stored in the adapter's list, not a new one. The instanceof
        // checks therefore reach the visible page and its inputs, and a page of any other type
        // makes the click do nothing.
        int position = viewPager.getCurrentItem();
        Fragment item = pagerAdapter.getItem(position);

        if (item instanceof EPassportAccountLoginFragment) {
            submitAccountLogin((EPassportAccountLoginFragment) item);
        } else if (item instanceof EPassportMobileLoginFragment) {
            submitMobileLogin((EPassportMobileLoginFragment) item);
        }
    }

    private void submitAccountLogin(EPassportAccountLoginFragment fragment) {
        // The fields are read again for the request, so validation and submission see the inputs
        // at the same moment. The trailing 0 is passed to the presenter as is.
        if (validateAccount(fragment.getTenant(), fragment.getUsername(), fragment.getPassword())) {
            presenter.loginWithAccount(fragment.getTenant(), fragment.getUsername(),
                    fragment.getPassword(), 0);
        }
    }

    /**
     * Checks run in order: tenant, then username, then password, and the first empty field stops
     * with its own toast. When showTenant() is false, an empty tenant passes and is sent as is.
     */
    private boolean validateAccount(String tenant, String username, String password) {
        if (ThemeResources.showTenant() && TextUtils.isEmpty(tenant)) {
            showToast("请输入商户编号");
            return false;
        } else if (TextUtils.isEmpty(username)) {
            showToast("请输入账号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    private void submitMobileLogin(EPassportMobileLoginFragment fragment) {
        // Mobile login checks only that both fields are present. The phone format is not validated
        // here, unlike in sendSmsCode. The country code is the page's current selection.
        if (validateMobileCode(fragment.getPhone(), fragment.getSmsCode())) {
            presenter.loginWithMobile(fragment.getInterCode(), fragment.getPhone(),  fragment.getSmsCode());
        }
    }

    private boolean validateMobileCode(String mobile, String code) {
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入电话号码");
            return false;
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return false;
        }
        return true;
    }

    private void startCountdown() {
        // The adapter is null before onViewCreated runs. Every mobile page in the adapter starts
        // its countdown, and each login type adds at most one such page.
        if (pagerAdapter == null || pagerAdapter.fragments == null) return;
        for (Fragment fragment : pagerAdapter.fragments) {
            if (fragment instanceof EPassportMobileLoginFragment) {
                //开始获取验证码按钮倒计时
                ((EPassportMobileLoginFragment) fragment).startCountdown();
            }
        }
    }

    /**
     * Builds the page list and the parallel title list once, in the constructor, from the login
     * type, so index i of both refers to the same page. MOBILE and ACCOUNT give one page each.
     * MOBILE_ACCOUNT puts the mobile page first. Any other type gives two pages with the account
     * page at index 0.
     */
    static class TitlePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private PageTitleListener listener;

        TitlePagerAdapter(FragmentManager fm) {
            super(fm);
            switch (ThemeResources.getLoginType()) {
                case MOBILE:
                    fragments.add(createMobileFragment());
                    titles.add("验证码登录");
                    break;
                case ACCOUNT:
                    fragments.add(EPassportAccountLoginFragment.newInstance());
                    titles.add("密码登录");
                    break;
                case MOBILE_ACCOUNT:
                    fragments.add(createMobileFragment());
                    titles.add("验证码登录");

                    fragments.add(EPassportAccountLoginFragment.newInstance());
                    titles.add("密码登录");
                    break;
                default:
                    fragments.add(EPassportAccountLoginFragment.newInstance());
                    titles.add("密码登录");

                    fragments.add(createMobileFragment());
                    titles.add("验证码登录");
                    break;
            }
        }

        /**
         * Each mobile page gets a TitlePagerListener bound to this adapter as its listener.
         */
        private EPassportMobileLoginFragment createMobileFragment() {
            EPassportMobileLoginFragment fragment = EPassportMobileLoginFragment.newInstance();
            fragment.setListener(TitlePagerListener.create(this));
            return fragment;
        }

        /**
         * When setListener has not been called, the request is dropped silently. In this fragment
         * the listener is OnLoginRequestListenerAdapter, which calls sendSmsCode.
         */
        final void forwardSmsRequest(int interCode, String phone) {
            if (listener != null) listener.onPageTitleChanged(interCode, phone);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setListener(PageTitleListener listener) {
            this.listener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the title list gets an empty title instead of an
            // exception.
            if (titles.size() <= position) return "";
            return titles.get(position);
        }
    }
}
