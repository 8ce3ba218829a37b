/*
 * Turns a jump request received through the KnbJumpReceiver base into a Router navigation to the
 * given URL. Each method first asks PatchProxy whether a Robust patch is installed for it, and
 * runs its own body only when none is.
 */
package com.sankuai.erp.retail.admin.business.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.knb.receiver.KnbJumpReceiver;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.component.router.api.Router;

public class ErpKnbJumpReceiver extends KnbJumpReceiver {

    /**
     * Robust patch hook for this class, which PatchProxy consults at the start of every method and
     * the constructor.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ErpKnbJumpReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ce0164ef9c96cb71fa6a9c063d672a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ce0164ef9c96cb71fa6a9c063d672a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void jump(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "cc070cb1a5e6cb90ef0b93491cf177b7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "cc070cb1a5e6cb90ef0b93491cf177b7", new Class[]{String.class}, Void.TYPE);
        } else {
            // The URL goes to Router unchanged and is started with the context from
            // AppUtils.getContext, because jump is handed no context of its own.
            Router.build(url).go(AppUtils.getContext());
        }
    }
}
