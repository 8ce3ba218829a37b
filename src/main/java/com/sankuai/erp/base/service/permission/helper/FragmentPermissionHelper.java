/*
 * Adapts a support-library Fragment to the PermissionHelper base, so fragment lookups, permission
 * requests, rationale checks and the context all go through the host returned by getHost(). Each
 * override first asks PatchProxy whether a patch redirect handles it; if so, the redirect's result
 * is used and the fragment is not touched.
 */
package com.sankuai.erp.base.service.permission.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentPermissionHelper extends PermissionHelper<Fragment> {
    /**
     * Redirect slot read by every PatchProxy check in this class; each method runs its own body
     * only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect;

    public FragmentPermissionHelper(Fragment host) {
        super(host);
        if (PatchProxy.isSupport(new Object[]{host}, this, patchRedirect, false, "f5d3d525f9a7e57a176806fa87498875", 6917529027641081856L, new Class[]{Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{host}, this, patchRedirect, false, "f5d3d525f9a7e57a176806fa87498875", new Class[]{Fragment.class}, Void.TYPE);
        }
    }

    @Override // com.sankuai.erp.base.service.permission.helper.PermissionHelper
    public FragmentManager getFragmentManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3d2d9d9ec9998503d9946c0b28f5dcf", 4611686018427387904L, new Class[0], FragmentManager.class)) {
            return (FragmentManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3d2d9d9ec9998503d9946c0b28f5dcf", new Class[0], FragmentManager.class);
        }
        // The host's child manager is returned, so any fragment added through it is nested under
        // the host fragment, not under its activity.
        return getHost().getChildFragmentManager();
    }

    @Override // com.sankuai.erp.base.service.permission.helper.PermissionHelper
    public void directRequestPermissions(int requestCode, String... permissions) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions}, this, patchRedirect, false, "00943f15a30a29acdba7910ca9881ae0", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions}, this, patchRedirect, false, "00943f15a30a29acdba7910ca9881ae0", new Class[]{Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        // Fragment.requestPermissions takes the array first and the code second, the reverse of
        // this method's order; the result comes back to the host fragment's
        // onRequestPermissionsResult with the same requestCode.
        getHost().requestPermissions(permissions, requestCode);
    }

    @Override // com.sankuai.erp.base.service.permission.helper.PermissionHelper
    public boolean shouldShowRationale(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, "8428692ff2550a0099570278d243632f", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, "8428692ff2550a0099570278d243632f", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return getHost().shouldShowRequestPermissionRationale(permission);
    }

    @Override // com.sankuai.erp.base.service.permission.helper.PermissionHelper
    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d953896ce1ca492adfcd0f28d30045b", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d953896ce1ca492adfcd0f28d30045b", new Class[0], Context.class);
        }
        // The context is the host's activity, which is null while the fragment is not attached.
        return getHost().getActivity();
    }
}
