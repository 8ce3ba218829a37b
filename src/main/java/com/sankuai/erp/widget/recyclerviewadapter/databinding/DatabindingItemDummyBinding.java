/*
 * Declares the abstract data-binding type for the databinding_item_dummy layout. It holds a model,
 * a status model, a UI handler and a BindingViewHolder for one list item. Static inflate and bind
 * overloads build an instance from that layout or from an existing view. The shorter overloads
 * supply DataBindingUtil's default component, or a null parent with no attach, and then delegate
 * to the full overloads. Each constructor and static method first asks PatchProxy whether a
 * replacement is registered through changeQuickRedirect, and if so returns the dispatched result
 * instead of running its own body.
 */
package com.sankuai.erp.widget.recyclerviewadapter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BindingViewHolder;
import com.sankuai.erp.widget.recyclerviewadapter.R;

public abstract class DatabindingItemDummyBinding extends ViewDataBinding {
    /**
     * ChangeQuickRedirect ，热更新开关
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by getModel; nothing in this class assigns it, so it stays null until a subclass sets
     * it, as do mStatusModel, mUiHandler and mViewHolder.
     */
    protected Object mModel;

    protected Object mStatusModel;

    protected Object mUiHandler;

    protected BindingViewHolder mViewHolder;

    public DatabindingItemDummyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // The super call has already run before this check, so a patch can only replace the
        // remaining body, which is empty here; the int is boxed because dispatch arguments travel
        // as an Object array matched against the Class array.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "eefdd21133400c9ce8c5ae0df3f0d5ba", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "eefdd21133400c9ce8c5ae0df3f0d5ba", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

    /**
     * Abstract, so the storing and any view refresh are left to the subclass; getViewHolder only
     * returns mViewHolder.
     */
    public abstract void setViewHolder(BindingViewHolder viewHolder);


    public BindingViewHolder getViewHolder() {
        return mViewHolder;
    }

    public abstract void setModel(Object model);


    public Object getModel() {
        return mModel;
    }

    public abstract void setUiHandler(Object uiHandler);


    public Object getUiHandler() {
        return mUiHandler;
    }

    public abstract void setStatusModel(Object statusModel);


    public Object getStatusModel() {
        return mStatusModel;
    }

    public static DatabindingItemDummyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is passed as a Byte of 1 or 0 so it fits the Object argument array; static
        // methods pass null where the constructor passes this, and true where it passes false.
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "edb0080dbe910cd0267b4914deef93a4", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "edb0080dbe910cd0267b4914deef93a4", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, DatabindingItemDummyBinding.class);
        }
        // Falls back to DataBindingUtil's default component, so callers without a custom
        // DataBindingComponent reach the same four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    public static DatabindingItemDummyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "6c1b702abe49bf3f9e8330893bfb5447", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null, changeQuickRedirect, true, "6c1b702abe49bf3f9e8330893bfb5447", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, DatabindingItemDummyBinding.class);
        }
        // DataBindingUtil returns the base ViewDataBinding type, so this cast holds only while the
        // layout is bound to a subclass of this class; otherwise it throws ClassCastException.
        return (DatabindingItemDummyBinding) DataBindingUtil.inflate(inflater, R.layout.databinding_item_dummy, root, attachToRoot, bindingComponent);
    }


    public static DatabindingItemDummyBinding inflate(LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "12c9c0c8bd35f3dbd487336c938419cd", 4611686018427387904L, new Class[]{LayoutInflater.class}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "12c9c0c8bd35f3dbd487336c938419cd", new Class[]{LayoutInflater.class}, DatabindingItemDummyBinding.class);
        }
        // Same default-component fallback as the three-argument inflate, but it goes to the
        // overload that has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    public static DatabindingItemDummyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "f317290af2e466897133932a6dd9401c", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "f317290af2e466897133932a6dd9401c", new Class[]{LayoutInflater.class, DataBindingComponent.class}, DatabindingItemDummyBinding.class);
        }
        // Inflates with a null parent and attachToRoot false, so the root view gets no parent
        // LayoutParams and the caller must add it to a view tree itself.
        return (DatabindingItemDummyBinding) DataBindingUtil.inflate(inflater, R.layout.databinding_item_dummy, null, false, bindingComponent);
    }


    public static DatabindingItemDummyBinding bind(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "9f996aa0f6783010012f41569b0a6917", 4611686018427387904L, new Class[]{View.class}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "9f996aa0f6783010012f41569b0a6917", new Class[]{View.class}, DatabindingItemDummyBinding.class);
        }
        // Uses the default component, then binds the given view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }


    public static DatabindingItemDummyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "90a83c19d908499ad1bf80bb5697d228", 4611686018427387904L, new Class[]{View.class, DataBindingComponent.class}, DatabindingItemDummyBinding.class)) {
            return (DatabindingItemDummyBinding) PatchProxy.accessDispatch(new Object[]{view, bindingComponent}, null, changeQuickRedirect, true, "90a83c19d908499ad1bf80bb5697d228", new Class[]{View.class, DataBindingComponent.class}, DatabindingItemDummyBinding.class);
        }
        // Calls ViewDataBinding's protected static bind with this layout id, so the view passed in
        // is expected to come from databinding_item_dummy; the result is cast to this type like
        // the inflate result.
        return (DatabindingItemDummyBinding) bind(bindingComponent, view, R.layout.databinding_item_dummy);
    }
}
