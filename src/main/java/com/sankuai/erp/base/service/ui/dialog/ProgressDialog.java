/*
 * Shows a dialog built from the service_dialog_progress layout and puts message text into its
 * tv_msg view. The text can be set before or after the dialog is created. setMessageText stores
 * the text in a field and pushes it to the view only once onCreate has looked the view up.
 * onCreate then replays any stored text, so the call order does not matter.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.erp.widgets.alert.BaseAlertDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.R;

public class ProgressDialog extends BaseAlertDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView messageView;
    private CharSequence message;

    public ProgressDialog(Context context) {
        super(context);
        // When PatchProxy reports a redirect for this constructor, the arguments are dispatched
        // there; the super call has already run either way.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a2a036a45ac47c6f2cf60617c3d6d8b", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a2a036a45ac47c6f2cf60617c3d6d8b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d550b63f582c0d91c6c633d74edbd0af", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d550b63f582c0d91c6c633d74edbd0af", new Class[]{Bundle.class}, Void.TYPE);
            // Returning here skips the layout setup below, so a redirected onCreate must build the
            // content itself.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialog_progress);
        messageView = findViewById(R.id.tv_msg);
        // Text set before creation is applied now; a null message leaves the layout's own text in
        // place.
        if (message != null) {
            setMessageText(message);
        }
    }

    public ProgressDialog setMessageText(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "1819246952438040cdda2f02b769bcd3", 4611686018427387904L, new Class[]{CharSequence.class}, ProgressDialog.class)) {
            return (ProgressDialog) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "1819246952438040cdda2f02b769bcd3", new Class[]{CharSequence.class}, ProgressDialog.class);
        }
        this.message = message;
        // Before onCreate the view is still null, so the text is only kept for later. Returning
        // this lets calls be chained.
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }
}
