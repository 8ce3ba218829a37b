/*
 * Two-button confirmation dialog with a title. Texts can be set before or after the dialog is
 * created: the setters store the value and update the view only if it exists, and onCreate fills
 * the views from the stored values. Subclasses swap the layout through setDialogLayout, and clicks
 * are reported to a ConfirmListener.
 */
package com.components.erp.lib.passport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.components.erp.lib.passport.view.SafeClickListener;
import com.sankuai.erp.settle.lib.R;

public class ConfirmDialog extends BaseDialog {

    TextView titleView;

    Button positiveButton;
    Button negativeButton;

    String title;
    String positiveText;
    String negativeText;

    ConfirmListener listener;

    /**
     * Sets the buttons to the OK and cancel strings by default; later setter calls override them.
     */
    public ConfirmDialog(Context context) {
        super(context);
        setPositiveText(R.string.passport_dialog_button_ok);
        setNegativeText(R.string.passport_dialog_button_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the views must be found before listeners are attached and before text
        // is filled.
        initViews();
        bindListeners();
        fillViews();
    }

    private void initViews() {
        setDialogLayout();
        titleView = (TextView) findViewById(R.id.tv_title);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);
    }

    /**
     * A layout that overrides this must still contain tv_title, btn_positive and btn_negative,
     * because initViews looks them up right after this call.
     */
    protected void setDialogLayout() {
        setContentView(R.layout.passport_dialog_confirm);
    }

    private void bindListeners() {
        negativeButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A negative click always dismisses the dialog before notifying the listener,
                // while a positive click leaves dismissing to the listener.
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(ConfirmDialog.this);
                }
            }
        });
        positiveButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(ConfirmDialog.this);
                }
            }
        });
    }

    private void fillViews() {
        titleView.setText(title);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    public ConfirmDialog setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(this.title);
        }
        return this;
    }

    /**
     * Window titles are ignored here; use setTitleText so the text goes into the layout's title
     * view.
     */
    @Deprecated
    @Override
    public void setTitle(CharSequence title) {
    }

    @Deprecated
    @Override
    public void setTitle(int titleId) {
    }

    /**
     * Takes a string resource id and resolves it immediately through the dialog's context.
     */
    public ConfirmDialog setPositiveText(int resId) {
        positiveText = getContext().getString(resId);
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        return this;
    }

    public ConfirmDialog setNegativeText(int resId) {
        negativeText = getContext().getString(resId);
        if (negativeButton != null) {
            negativeButton.setText(negativeText);
        }
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onPositiveClick(ConfirmDialog dialog);

        void onNegativeClick(ConfirmDialog dialog);
    }
}
