/*
 * Binds a layout of text inputs, labels, two rows and a button to a BindPoiActivity and a
 * BindPoiViewModel with Android data binding: view-model strings go into text views, three click
 * handlers call back into the activity, and user edits in four text views are written back into
 * four ObservableField<String> values. Setters and observable callbacks only set bits in the
 * shared dirtyFlags word and request a rebind; executeBindings later takes and clears that word
 * and updates only the views whose bit masks match. Most constructors and methods begin with a
 * PatchProxy.isSupport check that can forward the call to PatchProxy.accessDispatch and skip the
 * body. The constructor must map every view and create the four InverseBindingListeners before
 * invalidateAll, because the first executeBindings pass attaches those listeners as text watchers.
 */
package com.sankuai.erp.settle.biz.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.components.erp.biz.activity.BindPoiActivity;
import com.components.erp.biz.viewmodel.BindPoiViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.biz.BR;
import com.sankuai.erp.settle.biz.R;

/**
 * Inherits poiInput, poiCodeInput, submitButton, activity and viewModel from
 * BindPoiActivityBinding and drives them together with the views it maps itself.
 */
public class BindPoiBinding extends BindPoiActivityBinding {
    /**
     * Static redirect slot handed to every PatchProxy.isSupport call in this class; when a
     * redirect handles the call, the method body below that check does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Stays null, so mapBindings is told this layout has no included sub-layouts.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views located by resource id instead of by binding tag, mapped to their slot in the
     * _bindings array; only R.id.view_category, at slot 12, is listed.
     */
    private static SparseIntArray sViewsWithIds;

    /**
     * Two-way binding callbacks, one per edited text view; executeBindings attaches them as text
     * watchers during a full rebind (bit 0x40) and each copies the view's text into one view-model
     * observable.
     */
    private InverseBindingListener poiNameWatcher;
    private InverseBindingListener codeWatcher;
    private InverseBindingListener titleWatcher;
    private InverseBindingListener amountWatcher;
    /**
     * Pending-work bits: 0x1 addressObservable (slot 0), 0x2 nameObservable (slot 1), 0x4
     * titleObservable (slot 2), 0x8 categoryObservable (slot 3), 0x10 activity, 0x20 viewModel,
     * 0x40 full rebind. After construction it is read and changed only inside synchronized(this).
     */
    private long dirtyFlags;

    /**
     * Views taken from the _bindings array in the constructor; only this class writes to them, in
     * executeBindings.
     */
    private FrameLayout rootLayout;
    private TextView nameLabel;
    private TextView codeLabel;
    private LinearLayout addressRow;
    private TextView dateLabel;
    private TextView statusView;
    private LinearLayout categoryRow;
    private TextView hintLabel;
    private TextView countView;

    static {
        // When no redirect takes the static initializer, it sets up the two tables that the
        // two-argument constructor passes to mapBindings.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a67b34ade81021a6010389f9e6fbdb1a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a67b34ade81021a6010389f9e6fbdb1a", new Class[0], void.class);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot 12 is also the index the constructor casts to LinearLayout for the superclass,
            // so this entry and that cast must change together.
            sViewsWithIds.put(R.id.view_category, 12);
        }
    }

    /**
     * Click forwarders are created lazily in executeBindings and reused on later passes; only the
     * activity they point at is replaced.
     */
    private AddressClickListener addressClickListener;
    private CategoryClickListener categoryClickListener;
    private BindClickListener bindClickListener;

    /**
     * Receives the views found by mapBindings, indexed 0 to 12, and must leave every view field
     * set before invalidateAll schedules the first binding pass.
     */
    public BindPoiBinding(final DataBindingComponent bindingComponent, View root, Object[] _bindings) {
        // The 4 gives the superclass four observable registration slots, matching ids 0 to 3
        // passed to updateRegistration in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4, (EditText) _bindings[10], (EditText) _bindings[3], (Button) _bindings[11], (LinearLayout) _bindings[12]);
        // This check runs after super(), so when a redirect takes the call the superclass fields
        // are set but the watchers and view fields here stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, _bindings}, this, patchRedirect, false, "c7d20dda3a3ae8e1c51934a8da7bd98a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, _bindings}, this, patchRedirect, false, "c7d20dda3a3ae8e1c51934a8da7bd98a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Runs when poiInput's text changes; the text is written into
        // viewModel.categoryObservable, which executeBindings also reads to fill poiInput.
        this.poiNameWatcher = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f4b6b66a8bfd753b92d0adce20bbfeb", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f4b6b66a8bfd753b92d0adce20bbfeb", new Class[0], void.class);
                    return;
                }
                // Inverse of poiInput.setText(...) 
                String callbackArg_0 = TextViewBindingAdapter.getTextString(poiInput);
                // Reads the current view model at callback time, not at construction, so a later
                // setViewModel is honoured without re-creating the watcher.
                BindPoiViewModel viewModel = BindPoiBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.categoryObservable != null
                boolean viewModelCategoryObservableJavaLangObjectNull = false;
                // viewModel.categoryObservable
                android.databinding.ObservableField<java.lang.String> viewModelCategoryObservable = null;


                // With no view model or no observable the edit is dropped silently; nothing else
                // records it.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCategoryObservable = viewModel.categoryObservable;

                    viewModelCategoryObservableJavaLangObjectNull = (viewModelCategoryObservable) != (null);
                    if (viewModelCategoryObservableJavaLangObjectNull) {




                        // ObservableField.set notifies registered callbacks, which for slot 3
                        // reaches onFieldChange, sets bit 0x8 and schedules setText on poiInput
                        // with the same value.
                        viewModelCategoryObservable.set(((String) (callbackArg_0)));
                    }
                }
            }
        };
        // Runs when poiCodeInput's text changes and writes it into viewModel.titleObservable, the
        // source executeBindings uses for poiCodeInput under mask 0x64.
        this.codeWatcher = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab5b2e745e260f8c9af2d9f4759611c4", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab5b2e745e260f8c9af2d9f4759611c4", new Class[0], void.class);
                    return;
                }
                // Inverse of poiCodeInput.setText(...) 
                String callbackArg_0 = TextViewBindingAdapter.getTextString(poiCodeInput);
                // Same null handling as the first watcher: a missing view model or titleObservable
                // leaves the edit only in the view.
                BindPoiViewModel viewModel = BindPoiBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.titleObservable != null
                boolean viewModelTitleObservableJavaLangObjectNull = false;
                // viewModel.titleObservable
                android.databinding.ObservableField<java.lang.String> viewModelTitleObservable = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelTitleObservable = viewModel.titleObservable;

                    viewModelTitleObservableJavaLangObjectNull = (viewModelTitleObservable) != (null);
                    if (viewModelTitleObservableJavaLangObjectNull) {




                        // The set loops back through registration slot 2 as bit 0x4, so the next
                        // pass rewrites poiCodeInput from this value.
                        viewModelTitleObservable.set(((String) (callbackArg_0)));
                    }
                }
            }
        };
        // Runs when statusView's text changes and writes it into viewModel.addressObservable,
        // which executeBindings shows in statusView under mask 0x61.
        this.titleWatcher = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5a039e2608c202d85c8c19643e1a5c2", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5a039e2608c202d85c8c19643e1a5c2", new Class[0], void.class);
                    return;
                }
                // Inverse of statusView.setText(...)
                String callbackArg_0 = TextViewBindingAdapter.getTextString(statusView);
                // The view model is read fresh each time; a null view model or addressObservable
                // drops the change.
                BindPoiViewModel viewModel = BindPoiBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.addressObservable != null
                boolean viewModelAddressObservableJavaLangObjectNull = false;
                // viewModel.addressObservable
                android.databinding.ObservableField<java.lang.String> viewModelAddressObservable = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAddressObservable = viewModel.addressObservable;

                    viewModelAddressObservableJavaLangObjectNull = (viewModelAddressObservable) != (null);
                    if (viewModelAddressObservableJavaLangObjectNull) {




                        // The set comes back through slot 0 as bit 0x1 and schedules statusView to
                        // be refreshed from addressObservable.
                        viewModelAddressObservable.set(((String) (callbackArg_0)));
                    }
                }
            }
        };
        // Runs when countView's text changes and writes it into viewModel.nameObservable, the
        // source countView shows under mask 0x62.
        this.amountWatcher = new InverseBindingListener() {
            public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4bfd7f374e25606795ec9437d2b841c6", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4bfd7f374e25606795ec9437d2b841c6", new Class[0], void.class);
                    return;
                }
                // Inverse of countView.setText(...)
                String callbackArg_0 = TextViewBindingAdapter.getTextString(countView);
                // With no view model or nameObservable the change is not stored anywhere.
                BindPoiViewModel viewModel = BindPoiBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.nameObservable != null
                boolean viewModelNameObservableJavaLangObjectNull = false;
                // viewModel.nameObservable
                android.databinding.ObservableField<java.lang.String> viewModelNameObservable = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelNameObservable = viewModel.nameObservable;

                    viewModelNameObservableJavaLangObjectNull = (viewModelNameObservable) != (null);
                    if (viewModelNameObservableJavaLangObjectNull) {




                        // The set reaches slot 1, sets bit 0x2 and the next pass rewrites
                        // countView from nameObservable.
                        viewModelNameObservable.set(((String) (callbackArg_0)));
                    }
                }
            }
        };
        // All bits are set while the views are still being mapped; invalidateAll at the end of the
        // constructor replaces this with 0x40.
        this.dirtyFlags = -1;
        // Each view's layout tag is cleared once the view has been taken from _bindings, so only
        // the root keeps a binding tag, set by setRootTag below.
        this.poiInput.setTag(null);
        this.poiCodeInput.setTag(null);
        // Slot 0 is the layout root; slots 1, 2, 4 to 9 are views held only here, while 3, 10, 11
        // and 12 went to the superclass.
        this.rootLayout = (android.widget.FrameLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.nameLabel = (android.widget.TextView) _bindings[1];
        this.nameLabel.setTag(null);
        this.codeLabel = (android.widget.TextView) _bindings[2];
        this.codeLabel.setTag(null);
        this.addressRow = (android.widget.LinearLayout) _bindings[4];
        this.addressRow.setTag(null);
        this.dateLabel = (android.widget.TextView) _bindings[5];
        this.dateLabel.setTag(null);
        this.statusView = (android.widget.TextView) _bindings[6];
        this.statusView.setTag(null);
        this.categoryRow = (android.widget.LinearLayout) _bindings[7];
        this.categoryRow.setTag(null);
        this.hintLabel = (android.widget.TextView) _bindings[8];
        this.hintLabel.setTag(null);
        this.countView = (android.widget.TextView) _bindings[9];
        this.countView.setTag(null);
        this.submitButton.setTag(null);
        // Tags the root with this binding so it can be found again from that view.
        setRootTag(root);
        // Must come last: it sets bit 0x40 and requests the first pass, which reads every field
        // assigned above.
        invalidateAll();
    }

    /**
     * Lets mapBindings scan root for 13 slots (0 to 12) using sIncludes and sViewsWithIds, then
     * hands the array to the main constructor.
     */
    public BindPoiBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        // This check runs only after the delegated constructor has finished, so a redirect here
        // cannot stop the views from being bound.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "1defcef565e8cf9fec87a0b1151e9354", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "1defcef565e8cf9fec87a0b1151e9354", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    /**
     * Marks every binding stale and schedules a pass; the constructor depends on this for the
     * first pass.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4c804a2f4e349ae2d6f17f9ba34c69c7", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4c804a2f4e349ae2d6f17f9ba34c69c7", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            // Plain assignment, not OR: 0x40 is in every mask executeBindings tests (0x40, 0x50,
            // 0x60, 0x61, 0x62, 0x64, 0x68, 0x6f), so any bit it overwrites is still covered.
            this.dirtyFlags = 0x40L;
        }
        // Only schedules the update; views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including a bit set by an observable
     * change that no pass has yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0a1bd18c6523b7292b435cd88a0fbb83", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0a1bd18c6523b7292b435cd88a0fbb83", new Class[0], boolean.class);
        }
        // Reads under the same lock executeBindings uses to clear the flags, so a concurrent pass
        // cannot make this see a half-updated word.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point for layout variables: BR.activity and BR.viewModel go to their typed
     * setters and the method returns true; any other id returns false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "e53215eaf7d5d28075ba710f474a4981", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "e53215eaf7d5d28075ba710f474a4981", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        if (BR.activity == variableId) {
            // The cast throws ClassCastException if the value for BR.activity is not a
            // BindPoiActivity; the same holds for the view model below.
            setActivity((BindPoiActivity) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((BindPoiViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the activity, marks bit 0x10 and schedules a pass, so the click listeners are
     * re-pointed without touching any text.
     */
    @Override
    public void setActivity(BindPoiActivity Activity) {
        if (PatchProxy.isSupport(new Object[]{Activity}, this, patchRedirect, false, "0a11e3301134dc2bf3aa6d8fd4a3c64d", 4611686018427387904L, new Class[]{BindPoiActivity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Activity}, this, patchRedirect, false, "0a11e3301134dc2bf3aa6d8fd4a3c64d", new Class[]{BindPoiActivity.class}, void.class);
            return;
        }
        // Null is accepted; the next pass then attaches no click listeners because executeBindings
        // only builds them for a non-null activity.
        this.activity = Activity;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own BR.activity property.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Stores the view model and sets bit 0x20, which is in every view-model mask, so the next pass
     * re-reads all four observables and four plain fields and re-registers slots 0 to 3.
     */
    @Override
    public void setViewModel(BindPoiViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect, false, "ae7521aef89cc5de4f6d955531021360", 4611686018427387904L, new Class[]{BindPoiViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect, false, "ae7521aef89cc5de4f6d955531021360", new Class[]{BindPoiViewModel.class}, void.class);
            return;
        }
        this.viewModel = ViewModel;
        synchronized (this) {
            // Click listeners are not rebuilt for 0x20 because mask 0x50 does not contain it.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes: the slot number picks which dirty bit to set (0
     * sets 0x1, 1 sets 0x2, 2 sets 0x4, 3 sets 0x8). Returning true tells the caller a rebind is
     * needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "6c5fd838e904bfd9d1497f836a1a6bd3", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, patchRedirect, false, "6c5fd838e904bfd9d1497f836a1a6bd3", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // The handler names do not follow the observables: slot 0 holds addressObservable and slot
        // 3 categoryObservable, as registered in executeBindings. Only the bit each one sets
        // matters.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAmount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // A slot outside 0 to 3 is ignored and reported as needing no rebind.
        return false;
    }
    /**
     * Handles slot 0 (addressObservable): bit 0x1 makes the next pass refresh statusView under
     * mask 0x61.
     */
    private boolean onChangeViewModelText(android.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelText, new Integer(fieldId)}, this, patchRedirect, false, "dd284a65e8a2d85c2a7028d3957cc6af", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelText, new Integer(fieldId)}, this, patchRedirect, false, "dd284a65e8a2d85c2a7028d3957cc6af", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        // ObservableField.set notifies with BR._all; a change reported with a specific property id
        // returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1 (nameObservable): bit 0x2 makes the next pass refresh countView under mask
     * 0x62.
     */
    private boolean onChangeViewModelAmount(android.databinding.ObservableField<java.lang.String> ViewModelAmount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelAmount, new Integer(fieldId)}, this, patchRedirect, false, "223396d93d506a2b6911afc24e7e7829", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelAmount, new Integer(fieldId)}, this, patchRedirect, false, "223396d93d506a2b6911afc24e7e7829", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2 (titleObservable): bit 0x4 makes the next pass refresh poiCodeInput under
     * mask 0x64.
     */
    private boolean onChangeViewModelCode(android.databinding.ObservableField<java.lang.String> ViewModelCode, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelCode, new Integer(fieldId)}, this, patchRedirect, false, "9f81a8de9f7c980a4f453be6a7fe4645", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelCode, new Integer(fieldId)}, this, patchRedirect, false, "9f81a8de9f7c980a4f453be6a7fe4645", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3 (categoryObservable): bit 0x8 makes the next pass refresh poiInput under mask
     * 0x68.
     */
    private boolean onChangeViewModelDate(android.databinding.ObservableField<java.lang.String> ViewModelDate, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModelDate, new Integer(fieldId)}, this, patchRedirect, false, "3f26792cc1f69217900e44ca62c8bb31", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModelDate, new Integer(fieldId)}, this, patchRedirect, false, "3f26792cc1f69217900e44ca62c8bb31", new Class[]{ObservableField.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending work in two phases: first reads values and re-registers observables for each
     * set bit, then writes only the views whose masks match. Example: titleObservable.set alone
     * gives 0x4; 0x6f and 0x64 match, so slot 2 is re-registered and poiCodeInput gets the new
     * text, while 0x61, 0x62, 0x68, 0x60 and 0x50 do not match and no other view is touched.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9159d106a3214608fb2ddcadfebb089d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9159d106a3214608fb2ddcadfebb089d", new Class[0], void.class);
            return;
        }
        // The flags are copied and cleared under the lock; any bit set while this pass runs stays
        // in the field for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        View.OnClickListener activityOnAddressClickandroidWidgetViewOnClickListener = null;
        View.OnClickListener activityOnCategoryClickandroidWidgetViewOnClickListener = null;
        java.lang.String viewModelCategoryObservablegetter = null;
        java.lang.String viewModelAddressObservablegetter = null;
        java.lang.String viewModelNameObservablegetter = null;
        java.lang.String viewModelTitleObservablegetter = null;
        java.lang.String viewModelTitle = null;
        View.OnClickListener activityOnBindClickandroidWidgetViewOnClickListener = null;
        java.lang.String viewModelPoiName = null;
        java.lang.String viewModelPoiCategory = null;
        java.lang.String viewModelPoiAddress = null;
        android.databinding.ObservableField<java.lang.String> viewModelCategoryObservable = null;
        // The activity and view model are read once into locals so that one pass uses a single
        // consistent pair even if a setter runs meanwhile.
        BindPoiActivity activity = this.activity;
        android.databinding.ObservableField<java.lang.String> viewModelAddressObservable = null;
        BindPoiViewModel viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelNameObservable = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitleObservable = null;

        // Runs for an activity change (0x10) or a full rebind (0x40); with a null activity the
        // three listeners stay null and are cleared on the views below.
        if ((dirtyFlags & 0x50) != 0 && activity != null) {

            // read activity::onAddressClick
            activityOnAddressClickandroidWidgetViewOnClickListener = (((addressClickListener == null) ? (addressClickListener = new AddressClickListener()) : addressClickListener).withActivity(activity));
            // read activity::onCategoryClick
            activityOnCategoryClickandroidWidgetViewOnClickListener = (((categoryClickListener == null) ? (categoryClickListener = new CategoryClickListener()) : categoryClickListener).withActivity(activity));
            // read activity::onBindClick
            activityOnBindClickandroidWidgetViewOnClickListener = (((bindClickListener == null) ? (bindClickListener = new BindClickListener()) : bindClickListener).withActivity(activity));
        }
        // 0x6f joins bits 0x1, 0x2, 0x4, 0x8, 0x20 and 0x40, so any view-model-related bit enters
        // this block and the inner masks choose what to read.
        if ((dirtyFlags & 0x6f) != 0) {

            // addressObservable is re-read when it changed (0x1), the view model changed (0x20) or
            // on a full rebind (0x40).
            if ((dirtyFlags & 0x61) != 0) {

                    // read viewModel.addressObservable
                    viewModelAddressObservable = (((viewModel != null) ? viewModel.addressObservable : null));
                    // Moves slot 0 to the current observable so later changes reach onFieldChange;
                    // a null observable clears the slot.
                    updateRegistration(0, viewModelAddressObservable);
                    // read viewModel.addressObservable.get()
                    viewModelAddressObservablegetter = ((viewModelAddressObservable) != null ? viewModelAddressObservable.get() : null);
            }
            // Plain view-model fields are not observed, so they refresh only on a view-model
            // change or a full rebind (0x60), never from an observable bit.
            if ((dirtyFlags & 0x60) != 0) {

                    // read viewModel.title
                    viewModelTitle = (((viewModel != null) ? viewModel.title : null));
                    // read viewModel.poiCategory
                    viewModelPoiCategory = (((viewModel != null) ? viewModel.poiCategory : null));
                    // read viewModel.poiAddress
                    viewModelPoiAddress = (((viewModel != null) ? viewModel.poiAddress : null));
                    // read viewModel.poiName
                    viewModelPoiName = (((viewModel != null) ? viewModel.poiName : null));
            }
            // Mask 0x62: nameObservable is re-read and kept registered in slot 1 when it or the
            // view model changes.
            if ((dirtyFlags & 0x62) != 0) {

                    // read viewModel.nameObservable
                    viewModelNameObservable = (((viewModel != null) ? viewModel.nameObservable : null));
                    // Registration follows the current view model, so replacing the view model
                    // also moves slot 1 to the new nameObservable.
                    updateRegistration(1, viewModelNameObservable);
                    // read viewModel.nameObservable.get()
                    viewModelNameObservablegetter = ((viewModelNameObservable) != null ? viewModelNameObservable.get() : null);
            }
            // Mask 0x64: titleObservable is re-read and registered in slot 2.
            if ((dirtyFlags & 0x64) != 0) {

                    // read viewModel.titleObservable
                    viewModelTitleObservable = (((viewModel != null) ? viewModel.titleObservable : null));
                    updateRegistration(2, viewModelTitleObservable);
                    // read viewModel.titleObservable.get()
                    viewModelTitleObservablegetter = ((viewModelTitleObservable) != null ? viewModelTitleObservable.get() : null);
            }
            // Mask 0x68: categoryObservable is re-read and registered in slot 3.
            if ((dirtyFlags & 0x68) != 0) {

                    // read viewModel.categoryObservable
                    viewModelCategoryObservable = (((viewModel != null) ? viewModel.categoryObservable : null));
                    updateRegistration(3, viewModelCategoryObservable);
                    // read viewModel.categoryObservable.get()
                    viewModelCategoryObservablegetter = ((viewModelCategoryObservable) != null ? viewModelCategoryObservable.get() : null);
            }
        }
        // The mask here must match the one the value was read under; with any other mask the local
        // would still be null and the text would be blanked.
        if ((dirtyFlags & 0x68) != 0) {
            TextViewBindingAdapter.setText(this.poiInput, viewModelCategoryObservablegetter);
        }
        // Text watchers are attached only on a full rebind, so edits start flowing back to the
        // view model once the first pass after construction has run.
        if ((dirtyFlags & 0x40) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.poiInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, poiNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.poiCodeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.statusView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleWatcher);
            TextViewBindingAdapter.setTextWatcher(this.countView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, amountWatcher);
        }
        // poiCodeInput shows titleObservable, the value codeWatcher writes back.
        if ((dirtyFlags & 0x64) != 0) {
            TextViewBindingAdapter.setText(this.poiCodeInput, viewModelTitleObservablegetter);
        }
        // Four labels copy plain fields: nameLabel from title, codeLabel from poiName, dateLabel
        // from poiCategory, hintLabel from poiAddress; a null view model sets each to null.
        if ((dirtyFlags & 0x60) != 0) {
            TextViewBindingAdapter.setText(this.nameLabel, viewModelTitle);
            TextViewBindingAdapter.setText(this.codeLabel, viewModelPoiName);
            TextViewBindingAdapter.setText(this.dateLabel, viewModelPoiCategory);
            TextViewBindingAdapter.setText(this.hintLabel, viewModelPoiAddress);
        }
        // addressRow is given the listener that calls onCategoryClick and categoryRow the one that
        // calls onAddressClick; null listeners from a null activity remove the handlers.
        if ((dirtyFlags & 0x50) != 0) {
            this.addressRow.setOnClickListener(activityOnCategoryClickandroidWidgetViewOnClickListener);
            this.categoryRow.setOnClickListener(activityOnAddressClickandroidWidgetViewOnClickListener);
            this.submitButton.setOnClickListener(activityOnBindClickandroidWidgetViewOnClickListener);
        }
        // statusView shows addressObservable, which titleWatcher writes back.
        if ((dirtyFlags & 0x61) != 0) {
            TextViewBindingAdapter.setText(this.statusView, viewModelAddressObservablegetter);
        }
        // countView shows nameObservable, which amountWatcher writes back.
        if ((dirtyFlags & 0x62) != 0) {
            TextViewBindingAdapter.setText(this.countView, viewModelNameObservablegetter);
        }
    }
    // Listener Stub Implementations
    public static class AddressClickListener implements android.view.View.OnClickListener{
        /**
         * Redirect slot for this listener's PatchProxy checks, separate from the outer class's
         * slot.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Set by withActivity before the listener is attached; onClick calls it without a null
         * check.
         */
        private BindPoiActivity value;

        public AddressClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa26e264c1043639bbddf22b196db9dd", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa26e264c1043639bbddf22b196db9dd", new Class[0], void.class);
                return;
            }
        }

        /**
         * Re-targets the one reused instance; returning null for a null activity lets a caller
         * pass the result straight to setOnClickListener to remove the handler.
         */
        public AddressClickListener withActivity(BindPoiActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "3bb2104f17077973a0bbcc52d6fe49cb", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "3bb2104f17077973a0bbcc52d6fe49cb", new Class[]{View.class}, void.class);
                return;
            }
            // Forwards the tapped view to the activity; executeBindings attaches this instance to
            // categoryRow.
            this.value.onAddressClick(arg0);
        }
    }
    /**
     * Same reuse pattern as AddressClickListener, forwarding to onCategoryClick; executeBindings
     * attaches it to addressRow.
     */
    public static class CategoryClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect patchRedirect;
        private BindPoiActivity value;

        public CategoryClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55bb3ad0e5b5e4ce9e07793e19efbc6a", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55bb3ad0e5b5e4ce9e07793e19efbc6a", new Class[0], void.class);
                return;
            }
        }

        /**
         * Same contract as AddressClickListener.withActivity: null in, null out, so no handler is
         * attached.
         */
        public CategoryClickListener withActivity(BindPoiActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "00f262fffe2db99930aae992d2589540", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "00f262fffe2db99930aae992d2589540", new Class[]{View.class}, void.class);
                return;
            }
            // Calls the activity stored by the latest withActivity call.
            this.value.onCategoryClick(arg0);
        }
    }
    /**
     * Forwards clicks on submitButton to the activity's onBindClick, using the same reuse pattern
     * as the other two listeners.
     */
    public static class BindClickListener implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect patchRedirect;
        private BindPoiActivity value;

        public BindClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c04b731edfb8fbd1fd827b5cd7a8aded", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c04b731edfb8fbd1fd827b5cd7a8aded", new Class[0], void.class);
                return;
            }
        }

        /**
         * Returns this only for a non-null activity, so submitButton has no handler while the
         * activity is null.
         */
        public BindClickListener withActivity(BindPoiActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, patchRedirect, false, "010aed27f17a34fd758f434650564f21", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, patchRedirect, false, "010aed27f17a34fd758f434650564f21", new Class[]{View.class}, void.class);
                return;
            }
            // The view passed on is the submitButton that was clicked.
            this.value.onBindClick(arg0);
        }
    }
}
