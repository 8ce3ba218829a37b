/*
 * Fills a StateView with three inflated layouts, registered through addStateView under the keys 1
 * to 3. It offers setters for the message text, action text and action click listener of the first
 * and third layouts. Each constructor calls initViews unless PatchProxy redirects it, so errorView
 * and emptyView are normally set before any setter runs. The setters look up tv_msg or tv_action
 * inside the matching layout on each call. The int overloads resolve a string resource and
 * delegate to the CharSequence overloads, which hide the TextView when the text is null or empty.
 */
package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.R;

public class CommonStateView extends StateView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered under key 1; receives setErrorText, setErrorActionText and setErrorAction.
     */
    private View errorView;
    /**
     * Registered under key 2; no setter here touches it after inflation.
     */
    private View loadingView;
    /**
     * Registered under key 3; the target of the setEmpty methods.
     */
    private View emptyView;

    public CommonStateView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9bf33255e557063dba3cd5f803b3953a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9bf33255e557063dba3cd5f803b3953a", new Class[]{Context.class}, Void.TYPE);
            // A redirected constructor returns before initViews, leaving the three view fields
            // null.
            return;
        }
        initViews(context);
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a1a9958be7f78f1a8b8010aaf29cf0d2", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a1a9958be7f78f1a8b8010aaf29cf0d2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bc278000b763c153289bd4b16e8c5a99", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "bc278000b763c153289bd4b16e8c5a99", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a2764fc77ce6080a8bc5d5e23d5b1dd6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a2764fc77ce6080a8bc5d5e23d5b1dd6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // state 1: error, state 2: loading, state 3: empty
        errorView = View.inflate(context, R.layout.service_view_state_empty, null);
        addStateView(1, errorView);
        // Each layout is inflated with a null parent, so it is not attached here and its root's
        // layout params are not applied; the view is handed to addStateView as is.
        loadingView = View.inflate(context, R.layout.service_view_state_loading, null);
        addStateView(2, loadingView);
        emptyView = View.inflate(context, R.layout.service_view_state_empty, null);
        // Every inflate call builds a new view tree, so setters on errorView never touch
        // emptyView.
        addStateView(3, emptyView);
    }

    public void setEmptyText(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "98c4621a4bacc1d61d851bf67c8f0c04", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "98c4621a4bacc1d61d851bf67c8f0c04", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // getString throws Resources.NotFoundException for an id that is not a string resource;
        // the result goes to the CharSequence overload.
        setEmptyText(getContext().getString(resid));
    }

    public void setEmptyText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "5ff12d7907c06388baef744bfdc6c4db", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "5ff12d7907c06388baef744bfdc6c4db", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // The layout must contain a TextView with id tv_msg. Otherwise findViewById returns null
        // and the calls below throw.
        TextView textView = emptyView.findViewById(R.id.tv_msg);
        // Null and empty text both clear the view and set it GONE, so it takes no space. Any other
        // text shows it; a single space counts as non-empty and is shown.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public void setEmptyActionText(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "ebd4b56216ec73413e56b185e52ba544", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "ebd4b56216ec73413e56b185e52ba544", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same resource lookup as setEmptyText(int), applied to the action view.
        setEmptyActionText(getContext().getString(resid));
    }

    public void setEmptyActionText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "e6ed028c701f88a8ae848d585596880f", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "e6ed028c701f88a8ae848d585596880f", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // tv_action serves as the label and, through setEmptyAction, as the click target.
        TextView textView = emptyView.findViewById(R.id.tv_action);
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public void setEmptyAction(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "373504ae4df4d26c5b4a307f7d28e5f9", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "373504ae4df4d26c5b4a307f7d28e5f9", new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // Replaces any earlier listener on tv_action, and passing null removes it. The listener is
        // set even while the view is hidden, so it takes effect once text makes the view visible.
        emptyView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }

    public void setErrorText(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "c05bbf64bcc177352be810eb7034b618", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "c05bbf64bcc177352be810eb7034b618", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Resolves the resource and routes through setErrorText(CharSequence), so the visibility
        // rule there applies.
        setErrorText(getContext().getString(resid));
    }

    public void setErrorText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "9b598ff77416b5781ddca02a4a8ebf82", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "9b598ff77416b5781ddca02a4a8ebf82", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Same hide-on-empty rule as setEmptyText, but applied to the message view inside
        // errorView.
        TextView textView = errorView.findViewById(R.id.tv_msg);
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public void setErrorActionText(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "c88addf7a9ffef6e7964527687481ef0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, "c88addf7a9ffef6e7964527687481ef0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Delegates like the other int overloads; resid must name a string resource.
        setErrorActionText(getContext().getString(resid));
    }

    public void setErrorActionText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "507457fefbef90b692e6d6c8ca7f3ae8", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "507457fefbef90b692e6d6c8ca7f3ae8", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        // Action label inside errorView. When the text is empty it is GONE, which also keeps taps
        // from reaching a listener set by setErrorAction.
        TextView textView = errorView.findViewById(R.id.tv_action);
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        }
    }

    public void setErrorAction(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3dea13317aa8a75f04f53c8b876c8fde", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3dea13317aa8a75f04f53c8b876c8fde", new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        // Throws if the error layout has no tv_action view; otherwise it replaces the earlier
        // listener.
        errorView.findViewById(R.id.tv_action).setOnClickListener(listener);
    }

}
