/*
 * Progress dialog whose text message can be set before or after the dialog is created.
 */
package com.components.erp.lib.passport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sankuai.erp.settle.lib.R;

/**
 * 进度指示对话框
 */
public class ProgressDialog extends BaseDialog {

    private CharSequence message;
    private TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_dialog_progress);
        messageView = (TextView) findViewById(R.id.tv_msg);
        // Applies a message that was stored before the view existed; if none was set, the layout's
        // own text stays.
        if (this.message != null) {
            setMessage(message);
        }
    }

    /**
     * Returns this so calls can be chained; the view is updated only after onCreate has found it.
     */
    public ProgressDialog setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

}
