/*
 * Runs the screen shown right after login: it signs a privacy protocol passed in the intent, then
 * walks a chain of tenant requests, and only if every step succeeds opens the main route and
 * closes itself. It first starts an A/B strategy fetch with a callback that holds this activity;
 * onAbTestResult then starts the chain. The chain runs role, then shop state, then brand, then
 * NavigationManager.loadAll, and each success handler starts the next step. Every failure path
 * ends in getBindInfoError, which shows a message, logs out, starts login again and finishes.
 * Along the way the shop init mark, logo, name and brand are written to the shared
 * PassportPoiStore singleton, and permissions are reloaded from cache. Every method first asks
 * PatchProxy whether a redirect is registered and, if so, dispatches there instead of running its
 * own body.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.components.erp.lib.base.AccountManager2;
import com.components.erp.lib.bean.ProtocolInfo;
import com.components.erp.lib.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.net.LifecycleRequest;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StateConfig;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.IRouter;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.api.TenantApiProvider;
import com.sankuai.erp.retail.admin.business.passport.base.impl.epassport.bean.PoiState;
import com.sankuai.erp.retail.admin.business.privacy.PrivacyHelper;
import com.sankuai.erp.retail.admin.business.provider.abtest.AbTestManager;
import com.sankuai.erp.retail.admin.business.provider.navigation.NavigationManager;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;

@Route("retailadmin://erp.retail/login_loading")
public class LoginLoadingActivity extends BaseActivity {
    /**
     * Redirect holder that the PatchProxy guard in each method of this class checks; the anonymous
     * callbacks below check their own patchRedirect field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the onErrorCode handler in getStaffRole: an error that still carries code 200
     * gets the role-specific message rather than the server's msg.
     */
    private static final int HTTP_SUCCESS_CODE = 200;

    public LoginLoadingActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ef170c0eba18a1c00b685b5eb0bca29", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ef170c0eba18a1c00b685b5eb0bca29", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e28ed88c79ab542d555e450b71e421ef", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e28ed88c79ab542d555e450b71e421ef", new Class[]{Bundle.class}, Void.TYPE);
            // Returning after dispatch keeps the body below from running as well; the same pattern
            // guards every method that follows.
            return;
        }
        super.onCreate(savedInstanceState);
        // The A/B fetch is started before signing; the network chain is not started here but from
        // onAbTestResult.
        updateABTest();
        sign();

    }

    @Override
    public StateConfig getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f954199fa2fb9e3fba9d7a45ef4da46", 4611686018427387904L, new Class[0], StateConfig.class)) {
            return (StateConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f954199fa2fb9e3fba9d7a45ef4da46", new Class[0], StateConfig.class);
        }
        // Hides the title bar and passes initial state 2 to the base StateConfig, so this loading
        // screen has no title.
        return super.getBaseContentParams().setShowTitleBar(false).setInitialState(2);
    }

    /**
     * 签署隐私协议
     */
    private void sign() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fd70b7986cef0a3b348cfec0116f63a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fd70b7986cef0a3b348cfec0116f63a", new Class[0], Void.TYPE);
            return;
        }
        // The "data" extra is a serialized ProtocolInfo. With no extra, or with an extra that
        // reads back as null, nothing is signed. The same hasExtra test later decides whether
        // PrivacyInterceptor is skipped, so a present but null extra still causes the skip.
        if (getIntent().hasExtra("data")) {
            ProtocolInfo protocolInfo = (ProtocolInfo) getIntent().getSerializableExtra("data");
            if (protocolInfo != null) {
                PrivacyHelper.signProtocol(protocolInfo.protocolNo);
            }
        }

    }

    /**
     * First network step: it asks the tenant API for the staff role. Any non-null result moves on
     * to getBindInfo, and every other outcome ends in getBindInfoError.
     */
    private void getStaffRole() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a59dad88ef4c9b7249e38585a0cdc50d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a59dad88ef4c9b7249e38585a0cdc50d", new Class[0], Void.TYPE);
            return;
        }
        final LifecycleRequest lifecycleRequest = new LifecycleRequest<>(TenantApiProvider.getTenantApi().getRole());
        lifecycleRequest
                .setCallback(new LifecycleRequest.ResultCallback<Object>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(Object result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "e83d5ed059e157ef64f3a420c9335a46", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "e83d5ed059e157ef64f3a420c9335a46", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // The role body itself is never inspected; only whether it is present
                        // matters.
                        if (result != null) {
                            getBindInfo();
                        } else {
                            getBindInfoError(getString(R.string.service_init_role_error));
                        }
                    }

                    @Override
                    public void onError(Throwable reason) {
                        if (PatchProxy.isSupport(new Object[]{reason}, this, patchRedirect, false, "51da4b04fccda944f894292ef8489e17", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{reason}, this, patchRedirect, false, "51da4b04fccda944f894292ef8489e17", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // A failure with no code shows the generic network message, not the
                        // throwable's text.
                        getBindInfoError(getString(R.string.network_unavailable_please_check));
                    }

                    @Override
                    public void onErrorCode(Throwable reason, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "cfcbf799162e36d70407d7eb0b14bcbd", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "cfcbf799162e36d70407d7eb0b14bcbd", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        // Message choice, traced: code 200 gives service_init_role_error whatever
                        // msg holds; code 500 with an empty msg gives service_login_fail; code 403
                        // with msg "denied" shows "denied".
                        String message = code == HTTP_SUCCESS_CODE ?
                                getString(R.string.service_init_role_error)
                                : TextUtils.isEmpty(msg) ? getString(R.string.service_login_fail) : msg;
                        getBindInfoError(message);
                    }
                }).execute();
    }

    /**
     * Second step: it fetches the shop state. If the shop is bound, it stores the state and
     * continues to getBrandInfo.
     */
    private void getBindInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45853f2e146575d479807fad7995b90e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45853f2e146575d479807fad7995b90e", new Class[0], Void.TYPE);
            return;
        }
        final LifecycleRequest lifecycleRequest = new LifecycleRequest<>(TenantApiProvider.getTenantApi().getPoiState());
        lifecycleRequest
                .setCallback(new LifecycleRequest.ResultCallback<PoiState>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(PoiState result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "ac5380a97f85555df9a92a1ef47d0df0", 4611686018427387904L, new Class[]{PoiState.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "ac5380a97f85555df9a92a1ef47d0df0", new Class[]{PoiState.class}, Void.TYPE);
                            return;
                        }
                        // The shop must be bound before anything is stored. A null result, a
                        // missing flag and an unbound shop all end the chain here.
                        if (result == null || !Boolean.TRUE.equals(result.bindPoi)) {
                            getBindInfoError(getString(R.string.service_init_poi_error));
                            return;
                        }
                        // The store is reloaded before anything is written to it. It is then
                        // marked as inited and given the logo and name, which are passed as
                        // received, with no null check.
                        PassportPoiStore.getInstance().reloadPreferences();

                        PassportPoiStore.getInstance().markPoiInited();
                        PassportPoiStore.getInstance().setPoiLogo(result.logo);
                        PassportPoiStore.getInstance().setPoiName(result.name);

                        // Permissions are reloaded from cache only after the shop data is stored
                        // and before the brand request, so both are in place before navigation
                        // loads.
                        AccountPermissionManager.getInstance().reloadFromCache();

                        getBrandInfo();
                    }

                    @Override
                    public void onError(Throwable reason) {
                        if (PatchProxy.isSupport(new Object[]{reason}, this, patchRedirect, false, "b1f79f17fbd793d4c4a447d55710b5c3", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{reason}, this, patchRedirect, false, "b1f79f17fbd793d4c4a447d55710b5c3", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        getBindInfoError(getString(R.string.network_unavailable_please_check));
                    }

                    @Override
                    public void onErrorCode(Throwable reason, int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "ae44353936bf26922ca11322bda2151c", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "ae44353936bf26922ca11322bda2151c", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                            return;
                        }
                        // Unlike the role step, code 200 gets no special message here. An empty
                        // msg gives service_login_fail; otherwise the server's msg is shown.
                        String message = TextUtils.isEmpty(msg) ? getString(R.string.service_login_fail) : msg;
                        getBindInfoError(message);
                    }
                }).execute();


    }

    /**
     * Third step: it fetches the brand string. A non-empty brand is stored and leads to
     * getBindInfoSuccess. The body sits in an else branch instead of returning after the guard,
     * which has the same effect.
     */
    private void getBrandInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0171e14dc20fcff1a27b04c5b92c2af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0171e14dc20fcff1a27b04c5b92c2af", new Class[0], Void.TYPE);
        } else {
            final LifecycleRequest lifecycleRequest = new LifecycleRequest<>(TenantApiProvider.getTenantApi().getBrand());
            lifecycleRequest
                    .setCallback(new LifecycleRequest.ResultCallback<String>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(String result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "b75e5699c16621ecf11f85798d33cd2d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "b75e5699c16621ecf11f85798d33cd2d", new Class[]{String.class}, Void.TYPE);
                                return;
                            }
                            // TextUtils.isEmpty treats null and "" alike, so both fail the login
                            // and no brand is stored.
                            if (TextUtils.isEmpty(result)) {
                                getBindInfoError(getString(R.string.service_login_fail));
                                return;
                            }
                            PassportPoiStore.getInstance().setPoiBrand(result);
                            getBindInfoSuccess();
                        }

                        @Override
                        public void onError(Throwable reason) {
                            if (PatchProxy.isSupport(new Object[]{reason}, this, patchRedirect, false, "dcef8a3563826e2486d85c0c84303ae9", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{reason}, this, patchRedirect, false, "dcef8a3563826e2486d85c0c84303ae9", new Class[]{Throwable.class}, Void.TYPE);
                                return;
                            }
                            getBindInfoError(getString(R.string.network_unavailable_please_check));
                        }

                        @Override
                        public void onErrorCode(Throwable reason, int code, String msg) {
                            if (PatchProxy.isSupport(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "c670675a7fda261b84f3595b63c1b477", 4611686018427387904L, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{reason, new Integer(code), msg}, this, patchRedirect, false, "c670675a7fda261b84f3595b63c1b477", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            // Here the server's msg is ignored: every coded error shows
                            // service_login_fail.
                            getBindInfoError(getString(R.string.service_login_fail));
                        }
                    }).execute();
        }
    }

    /**
     * Single exit for every failure in the chain. Because it calls finish(), the guard below makes
     * it act at most once for this screen.
     */
    private void getBindInfoError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "4ea9ff43ab0dfe4b4114c0af998a3499", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "4ea9ff43ab0dfe4b4114c0af998a3499", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // After finish(), isFinishing() is true, so a late response or a second error does
        // nothing. Without this guard a closed screen could show a toast and restart login again.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ToastUtils.showMessage(msg);
        // The order is logout, then login, then finish, so the user is sent back to sign in and
        // this loading screen does not stay open behind that.
        AccountManager2.getInstance().logout();
        AccountManager2.getInstance().login();
        finish();
    }

    private void getBindInfoSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b2c8d74505af510ad290e0810127736", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b2c8d74505af510ad290e0810127736", new Class[0], Void.TYPE);
        } else {
            // Final load of the chain: navigation data is fetched with a
            // LoginLoadingBindInfoCallback that holds this activity. onNavigationResult is where a
            // result becomes either opening the main route or a failure.
            NavigationManager.loadAll(new LoginLoadingBindInfoCallback(this));
        }
    }

    /**
     * Ends the chain: false fails the login like any other step, and true opens the main route and
     * finishes this screen.
     */
    final public void onNavigationResult(boolean statInfo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(statInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a0cb594dad0df71fd70e8fa189fccf3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(statInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2a0cb594dad0df71fd70e8fa189fccf3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Same lifecycle guard as in getBindInfoError, so a result that arrives after the screen
        // has closed neither navigates nor logs out.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!statInfo) {
            getBindInfoError(getString(R.string.service_login_fail));
            return;
        }
        IRouter router = Router.build("retailadmin://erp.retail/main");
        // When the intent carried the "data" extra that sign() reads, the route to main skips the
        // interceptor named PrivacyInterceptor.
        if (getIntent().hasExtra("data")) {
            router.skipInterceptors("PrivacyInterceptor");
        }
        // The main screen is opened before this one finishes.
        router.go(this);
        finish();
    }

    /**
     * Starts the A/B strategy fetch with a LoginLoadingABTestCallback that holds this activity;
     * nothing else happens here.
     */
    private void updateABTest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d49643e49a467f280a4f997e7643a1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d49643e49a467f280a4f997e7643a1d", new Class[0], Void.TYPE);
        } else {
            AbTestManager.getInstance().fetchStrategy(new LoginLoadingABTestCallback(this));
        }
    }

    /**
     * Starts the network chain with getStaffRole. statInfo is not checked, so a failed A/B fetch
     * still goes on to the role request.
     */
    final public void onAbTestResult(boolean statInfo) {
        if (PatchProxy.isSupport(new Object[]{new Byte(statInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "69b99987d196f8651af573bbaa1cca99", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(statInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "69b99987d196f8651af573bbaa1cca99", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            getStaffRole();
        }
    }
}
