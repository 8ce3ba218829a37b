/*
 * Hosts a React Native page inside one ReactHolderFragment placed in R.id.rn_common_content,
 * reachable through the router by its route string. onCreate fills module and backUrl through
 * Router.injectParams, hands them to the fragment as arguments and keeps the fragment in
 * mFragment. Later callbacks forward activity results, permission results, window focus and back
 * presses to that fragment. Every method first asks PatchProxy whether a patch applies and, if so,
 * delegates the whole call to accessDispatch instead of running its own body.
 */
package com.sankuai.erp.base.rn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.rn.ReactNativeEngine;
import com.sankuai.erp.base.rn.fragment.ReactHolderFragment;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StateConfig;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.rn.R;

@Route("retailadmin://erp.retail/rn")
public class ReactFragmentActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {
    public static final String TAG = "ReactFragmentActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in onCreate, either to the restored fragment or to a new one; onActivityResult
     * calls it directly and expects onCreate to have set it, while the other callbacks check for
     * null.
     */
    private ReactHolderFragment mFragment;
    /**
     * Written by the generated ParamInjector from the intent extra of the same name; stays null
     * when the extra is absent.
     */
    @InjectParam
    public String module;
    @InjectParam
    public String backUrl;

    public ReactFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a7a6979c2dcbfea8c279f901f7d6cf0",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7a7a6979c2dcbfea8c279f901f7d6cf0", new Class[0], void.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Primitive arguments are boxed (Integer here) into the Object array PatchProxy takes;
        // when a patch applies, the forwarding to the fragment below is skipped along with
        // everything else.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, "c729757516c03732d8341af56b8e85c6", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                    changeQuickRedirect, false, "c729757516c03732d8341af56b8e85c6",
                    new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        // The base class sees the result first, then the fragment gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "553299f69674dd234b85a1b37014c2e2", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "553299f69674dd234b85a1b37014c2e2", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(false);
        setContentView(R.layout.reactnative_commom_activity);

        // Must run before the Bundle is built, because the next lines read module and backUrl;
        // moved below them, the fragment would receive nulls.
        Router.injectParams(this);
        // The fragment receives module and backUrl under the same keys the intent used.
        Bundle arg = new Bundle();
        arg.putString("module", module);
        arg.putString("backUrl", backUrl);

        // The fragment restored after recreation is reused; otherwise it is created and added with
        // state loss allowed so a late commit does not throw.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rn_common_content);
        // A restored fragment keeps the arguments from its first creation, so the arg Bundle built
        // above goes unused on this path.
        if (restored instanceof ReactHolderFragment) {
            mFragment = (ReactHolderFragment) restored;
            return;
        }
        // Fragment.instantiate creates the fragment through its no-argument constructor and
        // attaches arg as its arguments.
        mFragment = (ReactHolderFragment) Fragment.instantiate(this, ReactHolderFragment.class.getName(), arg);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.rn_common_content, mFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bb97b3330688d431a23893fa0ef6b20",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7bb97b3330688d431a23893fa0ef6b20", new Class[0], void.class);
            return;
        }
        super.onResume();
    }

    @Override
    public StateConfig getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7e2bbde49bad7cc62f74fd49f4f62d4",
                4611686018427387904L, new Class[0], StateConfig.class)) {
            return (StateConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c7e2bbde49bad7cc62f74fd49f4f62d4", new Class[0], StateConfig.class);
        }
        // Starts from the base configuration and only turns the title bar off, in line with
        // setTitleBarVisibility(false) in onCreate.
        return super.getBaseContentParams().setShowTitleBar(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                changeQuickRedirect, false, "1b3ea7d7778b873fd4621bf3f8cfccd6", 4611686018427387904L,
                new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this,
                    changeQuickRedirect, false, "1b3ea7d7778b873fd4621bf3f8cfccd6",
                    new Class[]{int.class, String[].class, int[].class}, void.class);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no fragment set, the result stops at the base class.
        if (mFragment != null) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false,
                "2ebb2e9dc0db7037a18271b303a886d3", 4611686018427387904L, new Class[]{int.class, KeyEvent.class},
                boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this,
                    changeQuickRedirect, false, "2ebb2e9dc0db7037a18271b303a886d3",
                    new Class[]{int.class, KeyEvent.class}, boolean.class);
        }
        // Every key-up goes to the engine's handleDevMenuKey first; its outcome is ignored and the
        // base class alone decides the return value.
        ReactNativeEngine.getInstance().handleDevMenuKey(keyCode, event);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baed15ab016145d5a7355465158b6cf7",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "baed15ab016145d5a7355465158b6cf7", new Class[0], void.class);
            return;
        }
        // React Native calls this when the page does not handle back; it goes straight to
        // super.onBackPressed, bypassing this class's onBackPressed and its canGoBack check, so it
        // cannot loop back into the fragment.
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "c504c07478d617cad1d31d616bd2d905", 4611686018427387904L, new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "c504c07478d617cad1d31d616bd2d905", new Class[]{boolean.class},
                    void.class);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, not only the first, while a focus loss does nothing here.
        if (hasFocus && mFragment != null) {
            //可见的时候开始计时
            mFragment.startPageTiming();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02c3510ddfa51e1d375aab9177710ac4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "02c3510ddfa51e1d375aab9177710ac4", new Class[0], void.class);
            return;
        }
        if (mFragment != null) {
            // A true result ends handling here and leaves the activity open; false, or no fragment
            // at all, falls through to the default back behaviour.
            boolean canGoBack = mFragment.canGoBack();
            if (canGoBack) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "910ed3027d37178ca05d037f47a082a4",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "910ed3027d37178ca05d037f47a082a4", new Class[0], String.class);
        }
        // For module "home" this gives "ReactFragmentActivity(module=home)"; backUrl is not
        // included.
        return "ReactFragmentActivity(module=" + this.module + ")";
    }
}
