/*
 * Connects a view model and an activity to the bind screen's views with Android data binding, and
 * tracks what must be redrawn in the dirty-bit word dirtyFlags. Setters and observable-field
 * callbacks OR bits into dirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views tied to them. Three ObservableField<String> values from
 * the view model fill the two edit boxes and the status text, and text watchers write user edits
 * back. Two reusable click listeners forward taps to the activity. Each method first lets
 * PatchProxy run a registered replacement body, and returns early when it does.
 */
package com.sankuai.erp.settle.lib.databinding;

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

import com.components.erp.lib.waimai.activity.WaimaiBindActivity;
import com.components.erp.lib.waimai.viewmodel.WaimaiBindViewModel;
import com.components.erp.platform.view.SteppingProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.settle.lib.BrConstants;
import com.sankuai.erp.settle.lib.R;

/**
 * The bound views and variables used here (bindButton, editFirst, editSecond, viewModel, activity)
 * are inherited fields of BaseWaimaiBindBinding, set by the super call in the three-argument
 * constructor.
 */
public class WaimaiBindActivityBinding extends BaseWaimaiBindBinding  {
/**
 * Passed to PatchProxy at the start of every method of this class to decide whether a replacement
 * body runs instead of the one shown.
 */
public static ChangeQuickRedirect patchRedirect;
    /**
     * Null because the layout has no included layouts; it is handed to mapBindings as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "2733391beb48c82026ab88a56a614572", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "2733391beb48c82026ab88a56a614572", new Class[0], Void.TYPE);
            sViewsWithIds = null;
        } else {
            // Maps two view ids to fixed slots 6 and 7 of the bindings array, which the
            // three-argument constructor casts to the SteppingProgressBar and the FrameLayout.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.stepping_progressbar, 6);
            sViewsWithIds.put(R.id.view_verify, 7);
        }
    }

    // views
    private LinearLayout bottomLayout;
    /**
     * Created lazily in executeBindings and then reused; only its activity reference is replaced
     * through withActivity.
     */
    private AddressClickListener addressClickListener;
    /**
     * Shows viewModel.areaName; taken from bindings[3].
     */
    private TextView statusText;
    /**
     * Root LinearLayout from bindings[0]; apart from clearing its tag, nothing else touches it
     * here.
     */
    private LinearLayout topLayout;
    // listeners
    private BindClickListener bindClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener editFirstTextListener;
    // dirty bits of the bindings that still have to be executed
    private long dirtyFlags;
    /**
     * Attached to editSecond only during a full refresh (bit 0x20), so it is installed once rather
     * than on every rebind.
     */
    private InverseBindingListener editSecondTextListener;

    public WaimaiBindActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7 that the other constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect, false, "82ca662e15710c8fcf7dbe85f13e8446", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect, false, "82ca662e15710c8fcf7dbe85f13e8446", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public WaimaiBindActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, ids 0 to 2, which must match the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (Button) bindings[5]
                , (EditText) bindings[4]
                , (EditText) bindings[1]
                , (SteppingProgressBar) bindings[6]
                , (FrameLayout) bindings[7]
        );
        // When redirected, everything after this check is skipped, including the listener setup,
        // tag clearing and the first invalidateAll.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "80812eae9120ea238e6267de1036afa2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect, false, "80812eae9120ea238e6267de1036afa2", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Pushes user edits in editFirst back into viewModel.address. It does nothing while the
        // view model or its field is null, so typing before setViewModel is not stored.
        this.editFirstTextListener = new InverseBindingListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChange() {
                // Inverse of viewModel.address

                if (PatchProxy
                        .isSupport(new Object[0], this, quickRedirect, false, "a1717279f8cec79540ba885871e8b137", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy
                            .accessDispatch(new Object[0], this, quickRedirect, false, "a1717279f8cec79540ba885871e8b137", new Class[0], Void.TYPE);
                    return;
                }
                // Reads editFirst's current text, which is written below into viewModel.address.
                String text = TextViewBindingAdapter.getTextString(editFirst);
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WaimaiBindViewModel viewModel = WaimaiBindActivityBinding.this.viewModel;
                // viewModel.address
                ObservableField<String> viewModelFirstText = null;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelFirstText = viewModel.address;

                    boolean viewModelFirstTextJavaLangObjectNull = false;

                    viewModelFirstTextJavaLangObjectNull = (viewModelFirstText) != (null);
                    if (viewModelFirstTextJavaLangObjectNull) {

                        // set notifies the field's observers. Because executeBindings registers
                        // address as local id 2, the change comes back through
                        // onThirdFieldChanged.
                        viewModelFirstText.set(text);
                    }
                }
            }
        };
        // Same as the listener above, for editSecond and viewModel.name.
        this.editSecondTextListener = new InverseBindingListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onChange() {
                // Inverse of viewModel.name

                if (PatchProxy
                        .isSupport(new Object[0], this, quickRedirect, false, "85f6b16954f306f4bf81bc5b4510e6ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy
                            .accessDispatch(new Object[0], this, quickRedirect, false, "85f6b16954f306f4bf81bc5b4510e6ae", new Class[0], Void.TYPE);
                    return;
                }
                String text = TextViewBindingAdapter.getTextString(editSecond);
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                WaimaiBindViewModel viewModel = WaimaiBindActivityBinding.this.viewModel;
                // viewModel.name
                ObservableField<String> viewModelSecondText = null;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelSecondText = viewModel.name;

                    boolean viewModelSecondTextJavaLangObjectNull = false;

                    viewModelSecondTextJavaLangObjectNull = (viewModelSecondText) != (null);
                    if (viewModelSecondTextJavaLangObjectNull) {

                        viewModelSecondText.set(text);
                    }
                }
            }
        };
        // All bits set until invalidateAll below replaces them with 0x20.
        this.dirtyFlags = -1L;
        // mapBindings has already found these views through their tags, so the tags are cleared.
        this.bindButton.setTag(null);
        this.editFirst.setTag(null);
        this.editSecond.setTag(null);
        this.topLayout = (LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[2];
        this.bottomLayout.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        // Links the root view to this binding instance.
        this.setRootTag(root);
        // Schedules the first full pass, which fills every view and installs the two text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c45d9ed6c4706ba904e9ae7823895698", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c45d9ed6c4706ba904e9ae7823895698", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Plain assignment rather than OR: pending bits are replaced by 0x20. That bit is part
            // of every mask in executeBindings, so the next pass refreshes all views and also
            // installs the text watchers.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bebf3a3121a185b51126a4475527fe71", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bebf3a3121a185b51126a4475527fe71", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True whenever any bit is pending, including right after construction because of
            // invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "ad260655e7dfd3e95281dbf2771a5357", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect, false, "ad260655e7dfd3e95281dbf2771a5357", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // An unknown id returns false and changes nothing; a known id with an object of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BrConstants.activity == variableId) {
            setActivity((WaimaiBindActivity) variable);
        } else if (BrConstants.viewModel == variableId) {
            setViewModel((WaimaiBindViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(WaimaiBindActivity Activity) {
        if (PatchProxy.isSupport(new Object[]{Activity}, this, patchRedirect, false, "e317584fdf5c25d4053a7a08ab8f4e37", 4611686018427387904L, new Class[]{WaimaiBindActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Activity}, this, patchRedirect, false, "e317584fdf5c25d4053a7a08ab8f4e37", new Class[]{WaimaiBindActivity.class}, Void.TYPE);
            return;
        }
        // The field itself is written outside the lock; only the dirty bit is set under it.
        this.activity = Activity;
        synchronized (this) {
            // 0x8 is picked up only by mask 0x28, so a new activity refreshes the click listeners
            // and leaves the text views alone.
            dirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the activity variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BrConstants.activity);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WaimaiBindViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect, false, "e7004ef948466ad6ebe962b8337b02b9", 4611686018427387904L, new Class[]{WaimaiBindViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, patchRedirect, false, "e7004ef948466ad6ebe962b8337b02b9", new Class[]{WaimaiBindViewModel.class}, Void.TYPE);
            return;
        }
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 belongs to masks 0x31, 0x32 and 0x34, so a new view model re-reads all three
            // fields and re-registers their observers.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BrConstants.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, "8d65e2a1aa46f5aae81e8b655b01a58e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, patchRedirect, false, "8d65e2a1aa46f5aae81e8b655b01a58e", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot number passed to updateRegistration in executeBindings: 0
        // areaName, 1 name, 2 address.
        switch (localFieldId) {
            case 0:
                return onFirstFieldChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onSecondFieldChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onThirdFieldChanged((ObservableField<String>) object, fieldId);
        }
        // Any other id returns false, so no rebind is requested.
        return false;
    }

    /**
     * Handles local id 0, viewModel.areaName. It reacts only to a whole-object change
     * notification and marks bit 0x1.
     */
    private boolean onFirstFieldChanged(ObservableField<String> FirstField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{FirstField, new Integer(fieldId)}, this, patchRedirect, false, "384e31bd459f84518df10f6ab6cd36e7", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{FirstField, new Integer(fieldId)}, this, patchRedirect, false, "384e31bd459f84518df10f6ab6cd36e7", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        if (fieldId == BrConstants._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true asks the base class to schedule executeBindings for the bit just set.
            return true;
        }
        return false;
    }

    /**
     * Handles local id 1, viewModel.name, and marks bit 0x2.
     */
    private boolean onSecondFieldChanged(ObservableField<String> SecondField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{SecondField, new Integer(fieldId)}, this, patchRedirect, false, "565cbc34ec32dc4f5e1b79d9a639e307", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{SecondField, new Integer(fieldId)}, this, patchRedirect, false, "565cbc34ec32dc4f5e1b79d9a639e307", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Any fieldId other than BrConstants._all returns false and leaves dirtyFlags unchanged.
        if (fieldId == BrConstants._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local id 2, viewModel.address, and marks bit 0x4.
     */
    private boolean onThirdFieldChanged(ObservableField<String> ThirdField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ThirdField, new Integer(fieldId)}, this, patchRedirect, false, "cbd81ea86019cb072518470fd89f08c6", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ThirdField, new Integer(fieldId)}, this, patchRedirect, false, "cbd81ea86019cb072518470fd89f08c6", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule: only a whole-object notification marks bit 0x4, which redraws editFirst.
        if (fieldId == BrConstants._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2a4d4332f9085c60828f26cab6bfc5c6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2a4d4332f9085c60828f26cab6bfc5c6", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String FirstFieldGet = null;
        ObservableField<String> FirstField = null;
        String ViewModelFirstFieldSecondField = null;
        ObservableField<String> SecondField = null;
        String ViewModelFirstFieldThirdField = null;
        ObservableField<String> ThirdField = null;
        // Snapshot of the variables, so the whole pass works on one view model and one activity
        // even if a setter runs meanwhile.
        WaimaiBindViewModel viewModel = this.viewModel;
        // activity
        WaimaiBindActivity activity = this.activity;
        //(activity != null) ? bindClickListener.withActivity(activity) : null
        BindClickListener activityOnBindClickViewAndroidViewViewOnClickListenerX = null;
        //(activity != null) ? addressClickListener.withActivity(activity) : null
        AddressClickListener activityOnAddressClickViewAndroidViewViewOnClickListenerX = null;

        // Bits: 0x1 areaName, 0x2 name, 0x4 address, 0x8 activity, 0x10 viewModel, 0x20 full
        // refresh. 0x37 covers every bit except 0x8, so this block is skipped only when the
        // activity alone changed.
        if ((dirtyFlags & 0x37L) != 0) {
            // 0x31 is areaName, viewModel or full refresh. For example, after setViewModel
            // dirtyFlags is 0x10, and 0x10 & 0x31 is non-zero, so areaName is read again.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.areaName
                    FirstField = viewModel.areaName;
                }
                // Observes the current areaName field as local id 0. A null field (no view model)
                // removes the observer from the previous one.
                updateRegistration(0, FirstField);


                if (FirstField != null) {
                    // read viewModel.areaName.get()
                    FirstFieldGet = FirstField.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.name
                    SecondField = viewModel.name;
                }
                // Same registration for name as local id 1; a name-only change (0x2) enters just
                // this branch.
                updateRegistration(1, SecondField);


                if (SecondField != null) {
                    // read viewModel.name.get()
                    ViewModelFirstFieldSecondField = SecondField.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.address
                    ThirdField = viewModel.address;
                }
                // Same registration for address as local id 2.
                updateRegistration(2, ThirdField);


                if (ThirdField != null) {
                    // read viewModel.address.get()
                    ViewModelFirstFieldThirdField = ThirdField.get();
                }
            }
        }
        // 0x28 is activity or full refresh. With a null activity both listener locals stay null,
        // and the views below get null listeners, which clears their clicks.
        if ((dirtyFlags & 0x28L) != 0) {

            if (activity != null) {
                // read (activity != null) ? addressClickListener.withActivity(activity) : null
                activityOnAddressClickViewAndroidViewViewOnClickListenerX = (addressClickListener == null ? (addressClickListener = new AddressClickListener()) : addressClickListener).withActivity(activity);
            }


            if (activity != null) {
                // read (activity != null) ? bindClickListener.withActivity(activity) : null
                activityOnBindClickViewAndroidViewViewOnClickListenerX = (bindClickListener == null ? (bindClickListener = new BindClickListener()) : bindClickListener).withActivity(activity);
            }
        }
        // Same condition as above, so listeners are set only when they were just recomputed.
        if ((dirtyFlags & 0x28L) != 0) {

            this.bindButton.setOnClickListener(activityOnBindClickViewAndroidViewViewOnClickListenerX);
            this.bottomLayout.setOnClickListener(activityOnAddressClickViewAndroidViewViewOnClickListenerX);
        }

        if ((dirtyFlags & 0x34L) != 0) {

            // editFirst shows viewModel.address, the same field its text watcher writes to.
            TextViewBindingAdapter.setText(this.editFirst, ViewModelFirstFieldThirdField);
        }
        // Only a full refresh reaches this block, so the watchers are attached once after
        // invalidateAll and not on ordinary field changes.
        if ((dirtyFlags & 0x20L) != 0) {


            // Inverse Binding Event Handlers
            TextViewBindingAdapter.setTextWatcher(this.editFirst, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editFirstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.editSecond, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editSecondTextListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // editSecond shows viewModel.name.
            TextViewBindingAdapter.setText(this.editSecond, ViewModelFirstFieldSecondField);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // statusText shows viewModel.areaName; with no view model it receives null.
            TextViewBindingAdapter.setText(this.statusText, FirstFieldGet);
        }


    }
    // Listener Stub Implementations

    public static class AddressClickListener implements View.OnClickListener {
        /**
         * Passed to PatchProxy in this class's constructor and onClick.
         */
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Set through withActivity; onClick calls it without a null check.
         */
        private WaimaiBindActivity activity;

        public AddressClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "51c79caaac57b883cca3625464cd53c0", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "51c79caaac57b883cca3625464cd53c0", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null activity. executeBindings only calls this with a non-null
         * activity.
         */
        public AddressClickListener withActivity(WaimaiBindActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "7871dba8d285fa225b80250d83860214", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "7871dba8d285fa225b80250d83860214", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the tap on bottomLayout to the activity.
            activity.onAddressClick(view);
        }
    }

    /**
     * Same pattern as AddressClickListener, but attached to bindButton and forwarding to
     * onBindClick.
     */
    public static class BindClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private WaimaiBindActivity activity;

        public BindClickListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6cf6266fdb187a18fa2f3414b2c6dafa", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6cf6266fdb187a18fa2f3414b2c6dafa", new Class[0], Void.TYPE);
            }
        }

        public BindClickListener withActivity(WaimaiBindActivity activity) {
            this.activity = activity;
            // A null activity gives null, which would clear bindButton's click listener.
            return activity == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "fe4f4456437d994ec764c144cde825c2", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "fe4f4456437d994ec764c144cde825c2", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the tap on bindButton to the activity.
            activity.onBindClick(view);
        }
    }
}
