/*
 * Subclasses Glide's RequestOptions so that its fluent setters return ImageOptions, which lets
 * chained calls keep this type without casts at the call site. Each overridden method first calls
 * PatchProxy.isSupport with its arguments boxed in an Object array, this instance, the shared
 * static redirectFlag, a per-method key string and the parameter types. When that check is true,
 * the value from PatchProxy.accessDispatch, built from the same inputs, is returned in place of
 * normal behaviour. Otherwise the call falls through to the RequestOptions method and the result
 * is cast to ImageOptions. The class adds no instance fields, so all option state lives in the
 * superclass.
 */
package com.sankuai.erp.component.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 图片加载选项类，可设置图片加载控制参数
 */
public final class ImageOptions extends RequestOptions {

    // Robust 热修复跳转对象，补丁生效时方法调用转发给补丁
    public static ChangeQuickRedirect redirectFlag;

    /**
     * Java runs the implicit super() call before this body, so a default RequestOptions is fully
     * built before the patch check runs. There is no return and no else branch, so a dispatched
     * constructor only adds work after the superclass setup and never replaces it.
     */
    public ImageOptions() {
        // There are no arguments, so both the argument array and the type array are empty, and
        // void.class is given as the return type.
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "65d1b3aa9de1b9253267ee9fe9906e8a", 6917529027641081856L, new Class[0], void.class)) {
            // The dispatch receives the same empty arrays and key string as the check above, so
            // the two calls describe the same constructor.
            PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "65d1b3aa9de1b9253267ee9fe9906e8a", new Class[0], void.class);
        }
    }

    /**
     * Merges another option set into this one. The cast to ImageOptions holds only while
     * super.apply returns this instance or a copy of it; a plain RequestOptions result would throw
     * ClassCastException here.
     */
    @Override
    public ImageOptions apply(RequestOptions other) {
        // The single argument is wrapped in a one-element Object array, and its declared type is
        // given as RequestOptions.class, not the runtime class of other. The expected return type
        // is ImageOptions.class.
        if (PatchProxy.isSupport(new Object[]{other}, this, redirectFlag, false, "27c0d757d568893c4bc90c2ef860b7ca", 4611686018427387904L, new Class[]{RequestOptions.class}, ImageOptions.class)) {
            // accessDispatch is given the same array contents, key and types as isSupport, so the
            // patch sees exactly the arguments that were checked.
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{other}, this, redirectFlag, false, "27c0d757d568893c4bc90c2ef860b7ca", new Class[]{RequestOptions.class}, ImageOptions.class);
        }
        // Normal path: RequestOptions does the merge, and this override only narrows the return
        // type.
        return (ImageOptions) super.apply(other);
    }

    /**
     * Same guard with no arguments. Only the return type is narrowed; the auto-clone behaviour
     * comes entirely from RequestOptions.
     */
    @Override
    public ImageOptions autoClone() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "406275e3c67eb7155f2862c6a22b603e", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "406275e3c67eb7155f2862c6a22b603e", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.autoClone();
    }

    /**
     * Same no-argument guard. The crop transformation itself is chosen by RequestOptions; this
     * override only keeps the ImageOptions type for chaining.
     */
    @Override
    public ImageOptions centerCrop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "0ea831d98aacb824ae3e2432b9d34f8e", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "0ea831d98aacb824ae3e2432b9d34f8e", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.centerCrop();
    }

    /**
     * Same no-argument guard pattern as centerCrop, with its own key string so it is checked
     * separately.
     */
    @Override
    public ImageOptions centerInside() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "da4d11d46b1944be5f981f3235e6b485", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "da4d11d46b1944be5f981f3235e6b485", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.centerInside();
    }

    /**
     * Same no-argument guard pattern, with its own key string.
     */
    @Override
    public ImageOptions circleCrop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "6fbb0b9c4ba3b8a1871f1062bf957955", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "6fbb0b9c4ba3b8a1871f1062bf957955", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.circleCrop();
    }

    /**
     * Returns a copy typed as ImageOptions. If the superclass copy is made through Object.clone,
     * the copy keeps the ImageOptions runtime class, which is what lets the cast at the end
     * succeed.
     */
    @Override
    public ImageOptions clone() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "9037739403c6ee43f3179518d41938ff", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "9037739403c6ee43f3179518d41938ff", new Class[0], ImageOptions.class);
        }
        // The cast would fail with ClassCastException if the superclass ever built its copy as a
        // new plain RequestOptions.
        return (ImageOptions) super.clone();
    }

    /**
     * The Class argument is passed as a single Object entry, and its parameter type is named
     * Class.class, so the patch check sees a Class object and not the decoded resource type.
     */
    @Override
    public ImageOptions decode(Class<?> resourceClass) {
        if (PatchProxy.isSupport(new Object[]{resourceClass}, this, redirectFlag, false, "c886b3479c54a7b53b23fa98818519d9", 4611686018427387904L, new Class[]{Class.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{resourceClass}, this, redirectFlag, false, "c886b3479c54a7b53b23fa98818519d9", new Class[]{Class.class}, ImageOptions.class);
        }
        return (ImageOptions) super.decode(resourceClass);
    }

    /**
     * Same no-argument guard. The hardware-config setting itself is handled by RequestOptions.
     */
    @Override
    public ImageOptions disallowHardwareConfig() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "1d0fd588d3ec22bf3e22254ae6631de6", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "1d0fd588d3ec22bf3e22254ae6631de6", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.disallowHardwareConfig();
    }

    /**
     * The strategy object is passed through unchanged in the argument array, and its type is
     * declared as DiskCacheStrategy.class. A null strategy is forwarded as a null array element,
     * and any check on it happens in the superclass.
     */
    @Override
    public ImageOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, redirectFlag, false, "36bd62d5dac4353e9262aaa0cd7d3950", 4611686018427387904L, new Class[]{DiskCacheStrategy.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{strategy}, this, redirectFlag, false, "36bd62d5dac4353e9262aaa0cd7d3950", new Class[]{DiskCacheStrategy.class}, ImageOptions.class);
        }
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Same no-argument guard, with its own key string.
     */
    @Override
    public ImageOptions dontAnimate() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "ee23eb261164efda7df5caca942924cd", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "ee23eb261164efda7df5caca942924cd", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.dontAnimate();
    }

    /**
     * Same no-argument guard. Clearing transformations is left to RequestOptions, and only the
     * return type changes here.
     */
    @Override
    public ImageOptions dontTransform() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "a016d0e24bbdc394de7f231fc2e8ff97", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "a016d0e24bbdc394de7f231fc2e8ff97", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.dontTransform();
    }

    /**
     * The DownsampleStrategy argument goes into the array as is and is declared with its class
     * literal.
     */
    @Override
    public ImageOptions downsample(DownsampleStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{strategy}, this, redirectFlag, false, "2d892c0a9b4729fee4bb8d3b27d40b7f", 4611686018427387904L, new Class[]{DownsampleStrategy.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{strategy}, this, redirectFlag, false, "2d892c0a9b4729fee4bb8d3b27d40b7f", new Class[]{DownsampleStrategy.class}, ImageOptions.class);
        }
        return (ImageOptions) super.downsample(strategy);
    }

    /**
     * The enum value is forwarded inside the Object array, and Bitmap.CompressFormat.class names
     * the parameter type for the check.
     */
    @Override
    public ImageOptions encodeFormat(Bitmap.CompressFormat format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, redirectFlag, false, "d284c4b30b3fef67991db3bcb7f2cc39", 4611686018427387904L, new Class[]{Bitmap.CompressFormat.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{format}, this, redirectFlag, false, "d284c4b30b3fef67991db3bcb7f2cc39", new Class[]{Bitmap.CompressFormat.class}, ImageOptions.class);
        }
        return (ImageOptions) super.encodeFormat(format);
    }

    /**
     * The primitive int is boxed with new Integer so it fits the Object array, while the type
     * array names Integer.TYPE, the primitive int class, and not Integer.class. The value is
     * passed through without any range check in this class.
     */
    @Override
    public ImageOptions encodeQuality(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, redirectFlag, false, "85f092ced22a07949e28df44ab5c7cc4", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, redirectFlag, false, "85f092ced22a07949e28df44ab5c7cc4", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.encodeQuality(value);
    }

    /**
     * This Drawable overload has its own key string and a Drawable.class signature, separate from
     * error(int) below.
     */
    @Override
    public ImageOptions error(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, redirectFlag, false, "f7fda8d96896d20fe8e3ffb5b0a4c4e6", 4611686018427387904L, new Class[]{Drawable.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{drawable}, this, redirectFlag, false, "f7fda8d96896d20fe8e3ffb5b0a4c4e6", new Class[]{Drawable.class}, ImageOptions.class);
        }
        return (ImageOptions) super.error(drawable);
    }

    /**
     * The resource id is boxed as Integer, and Integer.TYPE in the type array is what sets this
     * overload apart from the Drawable variant above.
     */
    @Override
    public ImageOptions error(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, redirectFlag, false, "7963d0d93d00102f1c21e7caa72212b4", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, redirectFlag, false, "7963d0d93d00102f1c21e7caa72212b4", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.error(id);
    }

    /**
     * Follows the same pattern as error(Drawable): a Drawable.class signature and its own key
     * string.
     */
    @Override
    public ImageOptions fallback(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, redirectFlag, false, "194066d18130162e9a23f728517127ba", 4611686018427387904L, new Class[]{Drawable.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{drawable}, this, redirectFlag, false, "194066d18130162e9a23f728517127ba", new Class[]{Drawable.class}, ImageOptions.class);
        }
        return (ImageOptions) super.fallback(drawable);
    }

    /**
     * The int id is boxed into the argument array, and Integer.TYPE is declared as its type.
     */
    @Override
    public ImageOptions fallback(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, redirectFlag, false, "751ba1aaff3d1f43fc889317a0fe65fa", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, redirectFlag, false, "751ba1aaff3d1f43fc889317a0fe65fa", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.fallback(id);
    }

    /**
     * Same no-argument guard, with its own key string.
     */
    @Override
    public ImageOptions fitCenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "b4ac9db926881a417045bc8cb6f94e27", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "b4ac9db926881a417045bc8cb6f94e27", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.fitCenter();
    }

    /**
     * The DecodeFormat value is forwarded in the array and declared by its class literal.
     */
    @Override
    public ImageOptions format(DecodeFormat format) {
        if (PatchProxy.isSupport(new Object[]{format}, this, redirectFlag, false, "6e2e0f21f2e62817eec4f7e47e966db1", 4611686018427387904L, new Class[]{DecodeFormat.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{format}, this, redirectFlag, false, "6e2e0f21f2e62817eec4f7e47e966db1", new Class[]{DecodeFormat.class}, ImageOptions.class);
        }
        return (ImageOptions) super.format(format);
    }

    /**
     * The long frame value is boxed with new Long, and Long.TYPE names the primitive long
     * parameter. The value reaches super.frame unchanged.
     */
    @Override
    public ImageOptions frame(long value) {
        if (PatchProxy.isSupport(new Object[]{new Long(value)}, this, redirectFlag, false, "4a4aabd4eef06680907d41719438bd8a", 4611686018427387904L, new Class[]{Long.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Long(value)}, this, redirectFlag, false, "4a4aabd4eef06680907d41719438bd8a", new Class[]{Long.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.frame(value);
    }

    /**
     * Same no-argument guard. Any locking rules live in RequestOptions; this override only returns
     * the narrowed type.
     */
    @Override
    public ImageOptions lock() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "d9c7accbf66263cf88085e7185434adc", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "d9c7accbf66263cf88085e7185434adc", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.lock();
    }

    /**
     * The boolean is not boxed as Boolean. True becomes Byte 1 and false becomes Byte 0 in the
     * argument array, while the type array still names Boolean.TYPE.
     */
    @Override
    public ImageOptions onlyRetrieveFromCache(boolean onlyFromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(onlyFromCache ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "a5ac492a7beb5b4c9201e25dfbc8f985", 4611686018427387904L, new Class[]{Boolean.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Byte(onlyFromCache ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "a5ac492a7beb5b4c9201e25dfbc8f985", new Class[]{Boolean.TYPE}, ImageOptions.class);
        }
        // The original boolean, not the Byte, is what reaches the superclass on the normal path.
        return (ImageOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    /**
     * Same no-argument guard as the non-optional crop, but with a different key string, so the two
     * are checked separately.
     */
    @Override
    public ImageOptions optionalCenterCrop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "0f302506e3d2d5696da8f9da06871737", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "0f302506e3d2d5696da8f9da06871737", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.optionalCenterCrop();
    }

    /**
     * Same no-argument guard, with its own key string.
     */
    @Override
    public ImageOptions optionalCenterInside() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "81bfb9f66ba51c0aa1afd7d7c46a4e4f", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "81bfb9f66ba51c0aa1afd7d7c46a4e4f", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.optionalCenterInside();
    }

    /**
     * Same no-argument guard, with its own key string.
     */
    @Override
    public ImageOptions optionalCircleCrop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "ef1032c2e2a6f263d605ec26b9a0da08", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "ef1032c2e2a6f263d605ec26b9a0da08", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.optionalCircleCrop();
    }

    /**
     * Same no-argument guard, with its own key string.
     */
    @Override
    public ImageOptions optionalFitCenter() {
        if (PatchProxy.isSupport(new Object[0], this, redirectFlag, false, "5d4eaf6b5366f7d595f93bd85ed4518c", 4611686018427387904L, new Class[0], ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, redirectFlag, false, "5d4eaf6b5366f7d595f93bd85ed4518c", new Class[0], ImageOptions.class);
        }
        return (ImageOptions) super.optionalFitCenter();
    }

    /**
     * The Bitmap generic type is erased at runtime, so the type array can only name
     * Transformation.class.
     */
    @Override
    public ImageOptions optionalTransform(Transformation<Bitmap> transformation) {
        if (PatchProxy.isSupport(new Object[]{transformation}, this, redirectFlag, false, "be215cd80a3a56cbc4f468868fa808b4", 4611686018427387904L, new Class[]{Transformation.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{transformation}, this, redirectFlag, false, "be215cd80a3a56cbc4f468868fa808b4", new Class[]{Transformation.class}, ImageOptions.class);
        }
        return (ImageOptions) super.optionalTransform(transformation);
    }

    /**
     * Both arguments go into the array in declaration order, matching the order of Class.class and
     * Transformation.class in the type array. T is erased, so neither entry carries the generic
     * type.
     */
    @Override
    public <T> ImageOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        if (PatchProxy.isSupport(new Object[]{resourceClass, transformation}, this, redirectFlag, false, "796eac818b186ee9fbd0e3c41c7f43c8", 4611686018427387904L, new Class[]{Class.class, Transformation.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{resourceClass, transformation}, this, redirectFlag, false, "796eac818b186ee9fbd0e3c41c7f43c8", new Class[]{Class.class, Transformation.class}, ImageOptions.class);
        }
        return (ImageOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Width and height are boxed separately and kept in the same order as the two Integer.TYPE
     * entries. Swapping either array's order would break the match between the arguments and their
     * declared types.
     */
    @Override
    public ImageOptions override(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, redirectFlag, false, "8cba08e8ebf6714466ebc6c537484ef9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, redirectFlag, false, "8cba08e8ebf6714466ebc6c537484ef9", new Class[]{Integer.TYPE, Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.override(width, height);
    }

    /**
     * The single-size overload uses a one-entry signature and its own key string, separate from
     * the width-and-height version above.
     */
    @Override
    public ImageOptions override(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, redirectFlag, false, "6b171193ccfb24ec6f68f4b3fceb8dc6", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, redirectFlag, false, "6b171193ccfb24ec6f68f4b3fceb8dc6", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.override(size);
    }

    /**
     * The Drawable is forwarded in the array as is; null is passed through as a null element.
     */
    @Override
    public ImageOptions placeholder(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, redirectFlag, false, "4130a41d25eaced70a59e95996b3ce37", 4611686018427387904L, new Class[]{Drawable.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{drawable}, this, redirectFlag, false, "4130a41d25eaced70a59e95996b3ce37", new Class[]{Drawable.class}, ImageOptions.class);
        }
        return (ImageOptions) super.placeholder(drawable);
    }

    /**
     * The int resource id is boxed as Integer and declared with Integer.TYPE.
     */
    @Override
    public ImageOptions placeholder(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, redirectFlag, false, "33897e4ebb13f456620a90c78804761e", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, redirectFlag, false, "33897e4ebb13f456620a90c78804761e", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.placeholder(id);
    }

    /**
     * Named priority like the method itself. The Priority enum value is forwarded and declared by
     * its class literal.
     */
    @Override
    public ImageOptions priority(Priority priority) {
        if (PatchProxy.isSupport(new Object[]{priority}, this, redirectFlag, false, "31bd2173d3eb5fdb64d36901932ab0d8", 4611686018427387904L, new Class[]{Priority.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{priority}, this, redirectFlag, false, "31bd2173d3eb5fdb64d36901932ab0d8", new Class[]{Priority.class}, ImageOptions.class);
        }
        return (ImageOptions) super.priority(priority);
    }

    /**
     * T is erased, so the value's type is declared as Object.class, while the option is declared
     * with the fully qualified Option class. Both are forwarded in order.
     */
    @Override
    public <T> ImageOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        if (PatchProxy.isSupport(new Object[]{option, value}, this, redirectFlag, false, "aee399460f12252a74549f5c1e1a49c8", 4611686018427387904L, new Class[]{com.bumptech.glide.load.Option.class, Object.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{option, value}, this, redirectFlag, false, "aee399460f12252a74549f5c1e1a49c8", new Class[]{com.bumptech.glide.load.Option.class, Object.class}, ImageOptions.class);
        }
        return (ImageOptions) super.set(option, value);
    }

    /**
     * The Key is forwarded unchanged; its declared type is the fully qualified Key interface.
     */
    @Override
    public ImageOptions signature(com.bumptech.glide.load.Key signature) {
        if (PatchProxy.isSupport(new Object[]{signature}, this, redirectFlag, false, "98381cb870bb73e2c9dc8112092ef4d8", 4611686018427387904L, new Class[]{com.bumptech.glide.load.Key.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{signature}, this, redirectFlag, false, "98381cb870bb73e2c9dc8112092ef4d8", new Class[]{com.bumptech.glide.load.Key.class}, ImageOptions.class);
        }
        return (ImageOptions) super.signature(signature);
    }

    /**
     * The float is boxed with new Float and declared as Float.TYPE. Any limits on the multiplier
     * are enforced, if at all, by RequestOptions.
     */
    @Override
    public ImageOptions sizeMultiplier(float value) {
        if (PatchProxy.isSupport(new Object[]{new Float(value)}, this, redirectFlag, false, "ca24b41fb967a527396b729eab5aefbc", 4611686018427387904L, new Class[]{Float.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Float(value)}, this, redirectFlag, false, "ca24b41fb967a527396b729eab5aefbc", new Class[]{Float.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.sizeMultiplier(value);
    }

    /**
     * Uses the same boolean encoding as onlyRetrieveFromCache: Byte 1 for true and Byte 0 for
     * false, with Boolean.TYPE in the type array.
     */
    @Override
    public ImageOptions skipMemoryCache(boolean skip) {
        if (PatchProxy.isSupport(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "0b60339d3a63279acc4e2895f7a31051", 4611686018427387904L, new Class[]{Boolean.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "0b60339d3a63279acc4e2895f7a31051", new Class[]{Boolean.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.skipMemoryCache(skip);
    }

    /**
     * The Theme is forwarded in the array and declared by its nested class literal.
     */
    @Override
    public ImageOptions theme(Resources.Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, redirectFlag, false, "bc49739258558857b92ebedb643d925b", 4611686018427387904L, new Class[]{Resources.Theme.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{theme}, this, redirectFlag, false, "bc49739258558857b92ebedb643d925b", new Class[]{Resources.Theme.class}, ImageOptions.class);
        }
        return (ImageOptions) super.theme(theme);
    }

    /**
     * The int timeout is boxed as Integer and declared with Integer.TYPE before it reaches the
     * superclass unchanged.
     */
    @Override
    public ImageOptions timeout(int value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(value)}, this, redirectFlag, false, "c916067712c58f25c4d347cdf1f690ed", 4611686018427387904L, new Class[]{Integer.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Integer(value)}, this, redirectFlag, false, "c916067712c58f25c4d347cdf1f690ed", new Class[]{Integer.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.timeout(value);
    }

    /**
     * Bitmap transformation overload. Erasure leaves Transformation.class as its only declared
     * type, and its key string tells it apart from optionalTransform.
     */
    @Override
    public ImageOptions transform(Transformation<Bitmap> transformation) {
        if (PatchProxy.isSupport(new Object[]{transformation}, this, redirectFlag, false, "556735d47bb13d2fb2c846af718f4789", 4611686018427387904L, new Class[]{Transformation.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{transformation}, this, redirectFlag, false, "556735d47bb13d2fb2c846af718f4789", new Class[]{Transformation.class}, ImageOptions.class);
        }
        return (ImageOptions) super.transform(transformation);
    }

    /**
     * The two-argument generic form has a Class.class and Transformation.class signature, in that
     * order, matching the argument array.
     */
    @Override
    public <T> ImageOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        if (PatchProxy.isSupport(new Object[]{resourceClass, transformation}, this, redirectFlag, false, "cd779178a4d6384eaf8e17237dbc9f19", 4611686018427387904L, new Class[]{Class.class, Transformation.class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{resourceClass, transformation}, this, redirectFlag, false, "cd779178a4d6384eaf8e17237dbc9f19", new Class[]{Class.class, Transformation.class}, ImageOptions.class);
        }
        return (ImageOptions) super.transform(resourceClass, transformation);
    }

    /**
     * The varargs array is placed as one element of the argument array, not spread out, and its
     * type is declared as Transformation[].class.
     */
    @Override
    public ImageOptions transforms(Transformation<Bitmap>... transformations) {
        if (PatchProxy.isSupport(new Object[]{transformations}, this, redirectFlag, false, "99f29038d7136beca7c247fe3ef5d8b8", 4611686018427387904L, new Class[]{Transformation[].class}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{transformations}, this, redirectFlag, false, "99f29038d7136beca7c247fe3ef5d8b8", new Class[]{Transformation[].class}, ImageOptions.class);
        }
        return (ImageOptions) super.transforms(transformations);
    }

    /**
     * The parameter is named useAnimationPool but is forwarded unchanged to
     * useUnlimitedSourceGeneratorsPool. It uses the same Byte 1 or 0 encoding as the other boolean
     * setters.
     */
    @Override
    public ImageOptions useUnlimitedSourceGeneratorsPool(boolean useAnimationPool) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useAnimationPool ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "38c239dd7a1bf554f428bda54c303938", 4611686018427387904L, new Class[]{Boolean.TYPE}, ImageOptions.class)) {
            return (ImageOptions) PatchProxy.accessDispatch(new Object[]{new Byte(useAnimationPool ? (byte) 1 : (byte) 0)}, this, redirectFlag, false, "38c239dd7a1bf554f428bda54c303938", new Class[]{Boolean.TYPE}, ImageOptions.class);
        }
        return (ImageOptions) super.useUnlimitedSourceGeneratorsPool(useAnimationPool);
    }
}
