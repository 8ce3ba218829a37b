/*
 * Supplies app-wide default options to Glide. Images are fit-centered, decoded with RGB_565
 * preferred, and disk-cached with the AUTOMATIC strategy. Manifest scanning for extra modules is
 * turned off.
 */
package com.sankuai.erp.component.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideConfig extends AppGlideModule {
    public static ChangeQuickRedirect patchRedirect;

    public GlideConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "789dd4abad8015f453dfa13868323f13", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "789dd4abad8015f453dfa13868323f13", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{context, builder}, this, patchRedirect, false, "6a8f0aa89fa809e87244b295084e80fa", 4611686018427387904L, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, builder}, this, patchRedirect, false, "6a8f0aa89fa809e87244b295084e80fa", new Class[]{Context.class, GlideBuilder.class}, Void.TYPE);
            return;
        }
        // RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses, so a 1000x1000
        // bitmap needs about 2 MB rather than 4 MB. Because RGB_565 is only preferred, images with
        // transparency may still decode as ARGB_8888. These are defaults that a single request can
        // override.
        builder.setDefaultRequestOptions(RequestOptions.fitCenterTransform().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
