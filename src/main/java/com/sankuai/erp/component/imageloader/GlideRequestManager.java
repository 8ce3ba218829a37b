/*
 * Extends Glide's RequestManager so requests started from it use this project's builder type and
 * options type. as() constructs a GlideRequestBuilder directly. The asBitmap, asDrawable and load
 * methods call the superclass and cast its builder to that type, relying on the superclass
 * creating builders through the overridden as(). setRequestOptions makes sure the manager's
 * default options reach the superclass built from an ImageOptions instance.
 */
package com.sankuai.erp.component.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GlideRequestManager extends RequestManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GlideRequestManager(Glide glide, Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode, Context context) {
        // Only superclass state is set; this class adds nothing besides the static redirect.
        super(glide, lifecycle, treeNode, context);
        if (PatchProxy.isSupport(new Object[]{glide, lifecycle, treeNode}, this, changeQuickRedirect, false, "fb65d157ff12766d9bc344677584e0f3", 6917529027641081856L, new Class[]{Glide.class, Lifecycle.class, RequestManagerTreeNode.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{glide, lifecycle, treeNode}, this, changeQuickRedirect, false, "fb65d157ff12766d9bc344677584e0f3", new Class[]{Glide.class, Lifecycle.class, RequestManagerTreeNode.class}, Void.TYPE);
            return;
        }
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        if (PatchProxy.isSupport(new Object[]{resourceClass}, this, changeQuickRedirect, false, "8e06bbb2080ecb2af3f9aaec9b3b42c2", 4611686018427387904L, new Class[]{Class.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{resourceClass}, this, changeQuickRedirect, false, "8e06bbb2080ecb2af3f9aaec9b3b42c2", new Class[]{Class.class}, GlideRequestBuilder.class);
        }
        // Uses the manager's glide and context fields with this manager as owner; the requested
        // class becomes the transcode type, so Drawable.class yields a
        // GlideRequestBuilder<Drawable>.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dec434e1a89fe69a92384520d1a7e1c0", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dec434e1a89fe69a92384520d1a7e1c0", new Class[0], GlideRequestBuilder.class);
        }
        // The cast succeeds only because the builder comes from the overridden as(), here for the
        // Bitmap class.
        return (GlideRequestBuilder) super.asBitmap();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "546a292f681ef7a9c9d2fc3c50cf7428", 4611686018427387904L, new Class[0], GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "546a292f681ef7a9c9d2fc3c50cf7428", new Class[0], GlideRequestBuilder.class);
        }
        // GlideImageLoader's loads all go through this drawable form, which is why
        // getRequestBuilder can hold a GlideRequestBuilder<Drawable>.
        return (GlideRequestBuilder) super.asDrawable();
    }

    /**
     * Returns a request builder that loads the given model as a drawable.
     */
    public GlideRequestBuilder<Drawable> load(Object model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "eab208e3f500c12be6af8b614e3a23ca", 4611686018427387904L, new Class[]{Object.class}, GlideRequestBuilder.class)) {
            return (GlideRequestBuilder) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "eab208e3f500c12be6af8b614e3a23ca", new Class[]{Object.class}, GlideRequestBuilder.class);
        }
        return (GlideRequestBuilder) super.load(model);
    }

    /** Glide's typed overloads, so a path or a resource id also gives this manager's builder. */
    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (PatchProxy.isSupport(new Object[]{toSet}, this, changeQuickRedirect, false, "37dc1a0425cb86eb9f1360ea72c37085", 4611686018427387904L, new Class[]{RequestOptions.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toSet}, this, changeQuickRedirect, false, "37dc1a0425cb86eb9f1360ea72c37085", new Class[]{RequestOptions.class}, Void.TYPE);
            return;
        }
        // Options that are already ImageOptions go up unchanged; anything else is first applied
        // onto a new ImageOptions, so builders made from this manager start from options of that
        // kind.
        if (toSet instanceof ImageOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageOptions().apply(toSet));
        }
    }
}
