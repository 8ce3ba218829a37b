package com.components.erp.lib.waimai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.epassport.core.basis.BusinessCallback;
import com.meituan.epassport.libcore.modules.waimaiverify.EPassportWaiMaiVerifyFragment;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

/**
 * Puts the sign-in SDK's delivery-merchant verification (account or SMS) on the owner's screen.
 * The SDK reports the verified merchant through its verify hook, which the app's
 * WaimaiPassportHook hands to the owner as {@link BusinessCallback#onPostSuccess}.
 */
public class WaimaiVerifyController {
    private final BusinessCallback<BizApiResponse<User>> owner;

    /**
     * @param mode the owner's sign-in mode; the SDK's verification is the delivery-merchant one
     */
    public WaimaiVerifyController(BusinessCallback<BizApiResponse<User>> owner, ViewGroup root, int mode) {
        this.owner = owner;
        FrameLayout container = new FrameLayout(root.getContext());
        // The transaction places the fragment by container id, so the new container needs one;
        // generateViewId gives an id that does not clash with resource ids.
        container.setId(View.generateViewId());
        // The container joins the owner's layout before the transaction runs, so the fragment has
        // a view to attach to.
        owner.addControllerView(container);
        owner.getOwnerFragmentManager().beginTransaction()
                .add(container.getId(), EPassportWaiMaiVerifyFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * The verification pauses with the owner's screen; the loading it shows is the owner's.
     */
    public void onPause() {
        // Pause and destroy both close the owner's loading, so none stays up once the verification
        // leaves the screen.
        owner.dismissLoading();
    }

    public void onDestroy() {
        owner.dismissLoading();
    }
}
