/*
 * Builds the account tab screen. It inflates a layout and fills in the store name, tenant number
 * and logo. Each entry row is wired to a listener object that holds this fragment, and rows the
 * current account lacks permission for are hidden. A MyPresenter made in newPresenter loads
 * bank-binding and activity status and reports back through onBankStatus and onActivityStatus,
 * which toggle the bind-bank prompt and the promotion row. The SP_IS_UNBIND_BANK flag in the
 * default preferences decides when account status is requested, and SP_KEY_IS_CPS_RED_POINT in the
 * secondary preferences remembers that the red point was dismissed.
 */
package com.sankuai.erp.retail.admin.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.common.ErpConfig;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.MvpFragment;
import com.sankuai.erp.base.service.statistics.StatisticsHelper;
import com.sankuai.erp.base.service.ui.StateConfig;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.component.imageloader.MTImageLoader;
import com.sankuai.erp.component.imageloader.TransformationUtils;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.business.ServerUrls;
import com.sankuai.erp.retail.admin.business.WebUrlHelper;
import com.sankuai.erp.retail.admin.business.passport.PassportPoiStore;
import com.sankuai.erp.retail.admin.business.provider.permission.AccountPermissionManager;
import com.sankuai.erp.retail.admin.business.provider.permission.PermissionChangeListener;
import com.sankuai.erp.retail.admin.rn.RnRouteFactory;
import com.sankuai.erp.retail.admin.ui.presenter.MyPresenter;
import com.sankuai.erp.retail.admin.ui.presenter.MyTabContract;
import com.sankuai.erp.retail.admin.ui.util.RedPointUtils;

/**
 * Implements MyTabContract.View2 so the presenter can push results into onBankStatus and
 * onActivityStatus. The presenter field cast throughout the class is inherited from MvpFragment.
 */
public class MyTabFragment extends MvpFragment implements MyTabContract.View2 {

    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These view references are cached in setupContentView and stay null until then, which is why
     * refreshTitle checks titleView and onActivityStatus checks cpsView before use.
     */
    private TextView titleView;
    private TextView businessNumView;
    private ImageView headImageView;
    private TextView bindBankView;
    private View cpsView;
    /**
     * Created once in the constructor, registered in setupContentView and removed in
     * onDestroyView; keeping one instance lets removeListener find the same object that
     * addListener received.
     */
    private PermissionChangeListener permissionListener;

    /**
     * No-argument factory; it sets no Bundle, so the fragment carries no arguments.
     */
    public static MyTabFragment newInstance() {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch supplies
        // the result and the code below is skipped. Most methods in this class open with the same
        // guard, each with its own key.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41b5a60fdf7a5125531844d9477a81ef", 4611686018427387904L, new Class[0], MyTabFragment.class)) {
            return (MyTabFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41b5a60fdf7a5125531844d9477a81ef", new Class[0], MyTabFragment.class);
        }
        return new MyTabFragment();
    }

    public MyTabFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3912cabaae819425aaba6873d3588d74", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3912cabaae819425aaba6873d3588d74", new Class[0], Void.TYPE);
            return;
        }
        // Re-evaluate entry visibility whenever account permissions change
        this.permissionListener = new PermissionChangeListener() {
            @Override
            public void onPermissionChanged() {
                // Re-applies row visibility on every permission change. updatePermissionViews
                // reads the content container, so this relies on the listener being removed in
                // onDestroyView once that view is gone.
                updatePermissionViews();
            }
        };
    }

    @Override
    public MvpPresenter createPresenter() {
        // Returns the base MvpPresenter type the superclass asks for, while newPresenter keeps the
        // typed contract. The casts of this.presenter elsewhere assume the object built on this
        // path.
        return newPresenter();
    }

    public MyTabContract.Presenter newPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9149611cb25eb7c6f6243395e85ae399", 4611686018427387904L, new Class[0], MyTabContract.Presenter.class)) {
            return (MyTabContract.Presenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9149611cb25eb7c6f6243395e85ae399", new Class[0], MyTabContract.Presenter.class);
        }
        // MyPresenter receives this fragment, which implements View2, as the target for its status
        // callbacks.
        return new MyPresenter(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ea19be98e2b2ee01a51203c02733460", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ea19be98e2b2ee01a51203c02733460", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false, so the returned view is not added to the container by inflate
        // itself.
        return inflater.inflate(R.layout.retail_my_fragment, container, false);
    }

    @Override
    public StateConfig createStateConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a136fb2e7cf9610d91f4ad8167d9f492", 4611686018427387904L, new Class[0], StateConfig.class)) {
            return (StateConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a136fb2e7cf9610d91f4ad8167d9f492", new Class[0], StateConfig.class);
        }
        // Starts from the base configuration and changes only the back button, turning it on.
        return super.createStateConfig().setShowBackButton(true);
    }

    /**
     * Each entry maps to one permission key: visible when granted, gone otherwise. Also
     * called from the permission listener, so it must only touch views that exist in the content
     * view.
     */
    private void updatePermissionViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23d84895cf23e8a2833571ed2116a019", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23d84895cf23e8a2833571ed2116a019", new Class[0], Void.TYPE);
            return;
        }
        // Each row is looked up again through getContentContainer rather than a cached field. For
        // example, an account holding ADMIN_MY_STAFF_MN but not ADMIN_MY_PAYMENT sees the staff
        // row, while the payment-method row becomes GONE and takes no layout space.
        getContentContainer().findViewById(R.id.retail_my_classify).setVisibility(AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_PRODUCT_ATTRIBUTE_MN") ? View.VISIBLE : View.GONE);
        getContentContainer().findViewById(R.id.retail_my_staff).setVisibility(AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_STAFF_MN") ? View.VISIBLE : View.GONE);
        getContentContainer().findViewById(R.id.retail_my_waimai).setVisibility(AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_TAKEAWAY_MN") ? View.VISIBLE : View.GONE);
        getContentContainer().findViewById(R.id.retail_my_account).setVisibility(AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_RECEIVING_ACCOUNT") ? View.VISIBLE : View.GONE);
        getContentContainer().findViewById(R.id.retail_my_method).setVisibility(AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_PAYMENT") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "457d9ef2ff5245042a8a403b2301ab1e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "457d9ef2ff5245042a8a403b2301ab1e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // These fields must be assigned before the presenter requests further down, because the
        // status callbacks write into bindBankView and cpsView.
        this.titleView = (TextView) view.findViewById(R.id.retail_my_title);
        this.businessNumView = (TextView) view.findViewById(R.id.retail_my_business_num);
        this.headImageView = (ImageView) view.findViewById(R.id.retail_my_head_img);
        this.bindBankView = (TextView) view.findViewById(R.id.retail_my_bind_bank);
        this.cpsView = view.findViewById(R.id.retail_my_cps);
        // loadHeadImage writes into headImageView, so it must run after the assignment above.
        loadHeadImage();
        this.titleView.setText(PassportPoiStore.getInstance().getPoiName());
        // The tenant-number text is a format resource with the account's part key substituted in.
        this.businessNumView.setText(String.format(getString(R.string.retail_my_tenant_num), AccountManager2.getInstance().getPartKey()));
        // Each row gets its own listener object holding this fragment. The settings, store-info
        // and feedback rows are not covered by updatePermissionViews, so they always stay visible;
        // store info checks its permission at click time instead.
        view.findViewById(R.id.retail_my_classify).setOnClickListener(new MyTabItemClickListener(this));
        view.findViewById(R.id.retail_my_staff).setOnClickListener(new MyTabActionClickListener(this));
        view.findViewById(R.id.retail_my_waimai).setOnClickListener(new MyTabWaimaiClickListener(this));
        view.findViewById(R.id.retail_my_account).setOnClickListener(new MyTabAccountClickListener(this));
        view.findViewById(R.id.retail_my_method).setOnClickListener(new MyTabRnPageClickListener(this));
        view.findViewById(R.id.retail_my_setting).setOnClickListener(new MyTabSettingClickListener(this));
        view.findViewById(R.id.retail_my_account_data).setOnClickListener(new MyTabStoreInfoClickListener(this));
        View serviceView = view.findViewById(R.id.retail_my_online_service);
        // The online service row is wired only when the enableKefu flag is on, which defaults to
        // off; otherwise the row is set to GONE and never receives a listener.
        if (ErpConfig.isFeatureEnabled("enableKefu", false)) {
            serviceView.setOnClickListener(new MyTabServiceClickListener(this));
        } else {
            serviceView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.retail_my_feedback).setOnClickListener(new MyTabFeedbackClickListener(this));
        // With no stored value, getBoolean returns true, so the negated test fails and no request
        // is made here. The request runs only after onBankStatus has stored false.
        if (!PreferenceUtils.getDefaultPreferences().getBoolean("SP_IS_UNBIND_BANK", true)) {
            ((MyTabContract.Presenter) this.presenter).loadAccountStatus();
        }
        // Activities are requested only with enableCps on. onActivityStatus checks the same flag
        // again before showing the row.
        if (ErpConfig.isFeatureEnabled("enableCps", false)) {
            ((MyTabContract.Presenter) this.presenter).loadActivities();
        }
        // Applies permissions once before registering, so the rows are correct even if no change
        // event ever fires.
        updatePermissionViews();
        AccountPermissionManager.getInstance().addListener(this.permissionListener);
    }

    public final void onGoodsPropertyClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "47ac2931883161383741a3babb9c9b7b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "47ac2931883161383741a3babb9c9b7b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Opens the goods property route with right-to-left enter and exit animations, started
        // from this fragment rather than from its Context.
        Router.build("retailadmin://erp.retail/goods_property").anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft).go(this);
    }

    public final void onStaffClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5ff6478d526401d2c1cee72c9505f6b1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5ff6478d526401d2c1cee72c9505f6b1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The staff URL is the common business host plus a path. The other web entries pass only a
        // path to openWebPage.
        WebUrlHelper.openWebPage(ServerUrls.getCommonBizHost() + "/staff.html", getContext());
        // Records the click under this tab's page id, the same page id used by every statistics
        // call in this class.
        StatisticsHelper.recordFragmentClick(this, "b_12qcxc68", "c_wkvw63yp");
    }

    public final void onWaimaiClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9fad1cc8fa827ab952c6563584db42d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9fad1cc8fa827ab952c6563584db42d9", new Class[]{View.class}, Void.TYPE);
        } else {
            // Passes a relative path that includes a fragment part; no click is recorded for this
            // entry.
            WebUrlHelper.openWebPage("/wmOrder.html#/wmManage", getContext());
        }
    }

    public final void onAccountClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b0752f5fc80d2a6323725aaa218638fd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b0752f5fc80d2a6323725aaa218638fd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        WebUrlHelper.openWebPage("/accountManage.html", getContext());
        StatisticsHelper.recordFragmentClick(this, "b_ezrm46eb", "c_wkvw63yp");
    }

    public final void onRnPageClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fe13df0d67c7333271fb738fdc7ecd4f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fe13df0d67c7333271fb738fdc7ecd4f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The payment page is reached through a route built by RnRouteFactory rather than through
        // WebUrlHelper.
        Router.build(RnRouteFactory.paymentUrl).go(getContext());
        StatisticsHelper.recordFragmentClick(this, "b_x3j8qb30", "c_wkvw63yp");
    }

    public final void onSettingClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43d316453f6c87ef660fad50f878966f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43d316453f6c87ef660fad50f878966f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Uses the same animation pair as the goods property route and is also started from this
        // fragment.
        Router.build("retailadmin://erp.retail/setting").anim(R.anim.business_ac_enter_righttoleft, R.anim.business_ac_exit_righttoleft).go(this);
        StatisticsHelper.recordFragmentClick(this, "b_41yhmc4o", "c_wkvw63yp");
    }

    public final void onStoreInfoClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8e9e124be56761aa12bc55f0af32ef21", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8e9e124be56761aa12bc55f0af32ef21", new Class[]{View.class}, Void.TYPE);
        } else if (AccountPermissionManager.getInstance().hasPermission("ADMIN_MY_STORE_INFO")) {
            // This row is never hidden by permission; the ADMIN_MY_STORE_INFO check happens here
            // at click time. Without that permission the click does nothing, and no click is
            // recorded.
            Router.build(RnRouteFactory.poiUrl).go(getContext());
            StatisticsHelper.recordFragmentClick(this, "b_e24qih4f", "c_wkvw63yp");
        }
    }

    public final void onServiceClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8dd97e96166ef130e0bb88d9e88b54a8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8dd97e96166ef130e0bb88d9e88b54a8", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the service portal. This handler is reachable only if setupContentView
            // attached the service listener, which needs enableKefu on.
            WebUrlHelper.openPortal(getContext());
        }
    }

    public final void onFeedbackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b78ccf25cece945c24da627c95608cb9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b78ccf25cece945c24da627c95608cb9", new Class[]{View.class}, Void.TYPE);
        } else {
            WebUrlHelper.openWebPage("/feedback.html", getContext());
        }
    }

    /**
     * Re-reads the store name so a change made elsewhere shows when the tab resumes or is shown
     * again. The null check covers calls made before setupContentView has cached the view.
     */
    public void refreshTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78485b42fa9c069b3ca0e01d9444f57d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78485b42fa9c069b3ca0e01d9444f57d", new Class[0], Void.TYPE);
        } else if (this.titleView != null) {
            this.titleView.setText(PassportPoiStore.getInstance().getPoiName());
        }
    }

    private void loadHeadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7778413d01c5bc8731bf919fce2d2ecb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7778413d01c5bc8731bf919fce2d2ecb", new Class[0], Void.TYPE);
            return;
        }
        // A non-empty logo URL is loaded with circle-crop transforms and the default head image as
        // placeholder. A null or empty URL sets the default image directly without starting a
        // load.
        String headUrl = PassportPoiStore.getInstance().getPoiLogo();
        if (!TextUtils.isEmpty(headUrl)) {
            MTImageLoader.with(getContext()).transform(TransformationUtils.createCircleCrop(), TransformationUtils.createCircleCrop())
            .load(headUrl).placeholder(R.drawable.retail_default_head_image).build().into(this.headImageView);
            return;
        }
        this.headImageView.setImageResource(R.drawable.retail_default_head_image);
    }

    /**
     * Each resume refreshes the title and requests account status. A view is recorded only if the
     * tab is not hidden.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de55b3a2ddf623bc6b9eaeae76beef18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de55b3a2ddf623bc6b9eaeae76beef18", new Class[0], Void.TYPE);
            return;
        }
        // The base resume runs first, before the title refresh and the presenter requests.
        super.onResume();
        refreshTitle();
        // Here the stored flag is tested without negation, the opposite of setupContentView. The
        // default true therefore triggers this request even when nothing has been stored yet.
        if (PreferenceUtils.getDefaultPreferences().getBoolean("SP_IS_UNBIND_BANK", true)) {
            ((MyTabContract.Presenter) this.presenter).loadAccountStatus();
        }
        // Hidden tabs are skipped here because onHiddenChanged records the view when they are
        // shown again.
        if (!isHidden()) {
            StatisticsHelper.recordFragmentView(this, "b_cgnsg0uc", "c_wkvw63yp");
            StatisticsHelper.recordFragmentPageView(this, "c_wkvw63yp");
        }
        ((MyTabContract.Presenter) this.presenter).loadAccountStatus();
    }

    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a38c55211788d677b9e48c7c12fa9c2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a38c55211788d677b9e48c7c12fa9c2c", new Class[0], Void.TYPE);
            return;
        }
        // The page name is set before super.onStart, so it is already in place when the base start
        // logic runs.
        StatisticsHelper.setFragmentPageName(this, "c_wkvw63yp");
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instance added in setupContentView, so permission changes stop
        // touching this fragment's views after they are destroyed.
        AccountPermissionManager.getInstance().removeListener(this.permissionListener);
    }

    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "51ae5d72dc779aee0027b35463da399b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "51ae5d72dc779aee0027b35463da399b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Only the change to shown refreshes the title and records a view; hiding does nothing
        // beyond the base call.
        if (!hidden) {
            refreshTitle();
            StatisticsHelper.recordFragmentView(this, "b_cgnsg0uc", "c_wkvw63yp");
            StatisticsHelper.recordFragmentPageView(this, "c_wkvw63yp");
        }
    }

    @Override // com.sankuai.erp.retail.admin.ui.presenter.MyTabContract.View2
    public void onBankStatus(boolean bound) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bound ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "92a4d3337e76bd8ef30556802d975a3e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bound ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "92a4d3337e76bd8ef30556802d975a3e", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (bound) {
            // A bound account hides the prompt and stores false. The next setupContentView then
            // requests status, and the conditional request in onResume is skipped.
            this.bindBankView.setVisibility(View.GONE);
            PreferenceUtils.getDefaultPreferences().edit().putBoolean("SP_IS_UNBIND_BANK", false).apply();
        } else {
            // An unbound account shows the prompt and stores true, the same value getBoolean
            // returns when nothing is stored.
            this.bindBankView.setVisibility(View.VISIBLE);
            PreferenceUtils.getDefaultPreferences().edit().putBoolean("SP_IS_UNBIND_BANK", true).apply();
        }
    }

    @Override // com.sankuai.erp.retail.admin.ui.presenter.MyTabContract.View2
    public void onActivityStatus(boolean active, String url) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(active ? (byte) 1 : 0), url}, this, changeQuickRedirect, false, "90835b887b3cac917c92f0be84d70beb", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class}, Void.TYPE)) {
            // A callback arriving before setupContentView has cached the row returns without
            // effect.
            if (this.cpsView == null) {
                return;
            }
            TextView textView = (TextView) this.cpsView.findViewById(R.id.retail_my_cps_text);
            // The row shows only when active is true and enableCps is on; for example, active true
            // with the flag off still hides it. The red point is drawn until onCpsClick has stored
            // SP_KEY_IS_CPS_RED_POINT as true.
            if (active && ErpConfig.isFeatureEnabled("enableCps", false)) {
                if (!PreferenceUtils.getSecondaryPreferences().getBoolean("SP_KEY_IS_CPS_RED_POINT", false)) {
                    RedPointUtils.showRedPoint(getContext(), textView);
                }
                this.cpsView.setVisibility(View.VISIBLE);
                // A new listener replaces the old one on each active callback, so the latest URL
                // and text view are what a click uses.
                this.cpsView.setOnClickListener(new MyTabLabelClickListener(this, textView, url));
                return;
            }
            // An inactive status or a disabled flag leaves the row GONE, and any earlier listener
            // stays attached but unreachable.
            this.cpsView.setVisibility(View.GONE);
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(active ? (byte) 1 : 0), url}, this, changeQuickRedirect, false, "90835b887b3cac917c92f0be84d70beb", new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        }
    }

    public final void onCpsClick(TextView redPointView, String url, View view) {
        if (PatchProxy.isSupport(new Object[]{redPointView, url, view}, this, changeQuickRedirect, false, "538e7249c6a27084843d098ca147912c", 4611686018427387904L, new Class[]{TextView.class, String.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redPointView, url, view}, this, changeQuickRedirect, false, "538e7249c6a27084843d098ca147912c", new Class[]{TextView.class, String.class, View.class}, Void.TYPE);
            return;
        }
        // Hides the red point and stores the dismissal before opening the page, so later
        // onActivityStatus calls no longer draw it. The click is recorded after the page is
        // opened.
        RedPointUtils.hideRedPoint(getContext(), redPointView);
        PreferenceUtils.getSecondaryPreferences().edit().putBoolean("SP_KEY_IS_CPS_RED_POINT", true).apply();
        WebUrlHelper.openWebPage(url, getContext());
        StatisticsHelper.recordFragmentClick(this, "b_wnwj70ly", "c_wkvw63yp");
    }
}
