package com.meituan.erp.widgets.alert.builder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.erp.widgets.alert.AlertButtonLinearLayout;
import com.meituan.erp.widgets.alert.AlertCallback;
import com.meituan.erp.widgets.alert.ContentAlertDialog;

/**
 * 弹出框构建者: a title over either a text (one confirm button) or an input box (cancel and
 * confirm). Confirm hands the callback the typed text, or the confirm button's label when the
 * dialog has no input; the callback then closes the dialog. Without a callback confirm just
 * closes it, and cancel always does.
 */
public class AlertDialogBuilder {

    private final Context context;
    private String title;
    private String content;
    private String inputText;
    private String inputHint;
    private boolean hasInput;
    private AlertCallback callback;

    private AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public static AlertDialogBuilder create(Context context) {
        return new AlertDialogBuilder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /** Gives the dialog an input box holding this text. */
    public AlertDialogBuilder setInputText(String inputText) {
        this.inputText = inputText;
        // Either input setter switches the dialog to input mode, in which setContent is never
        // shown.
        hasInput = true;
        return this;
    }

    /** Gives the dialog an input box showing this hint while empty. */
    public AlertDialogBuilder setInputHint(String inputHint) {
        this.inputHint = inputHint;
        hasInput = true;
        return this;
    }

    public AlertDialogBuilder setCallback(AlertCallback callback) {
        this.callback = callback;
        return this;
    }

    public ContentAlertDialog build() {
        // Each build() makes a new dialog from the builder's state at this moment.
        final ContentAlertDialog dialog = new ContentAlertDialog(context);
        dialog.setAlertTitle(title);
        final AlertButtonLinearLayout buttons = new AlertButtonLinearLayout(context);
        final TextView contentView;
        if (hasInput) {
            contentView = new EditText(context);
            // Null hint or text shows no hint or an empty box, so either input setter alone is
            // enough.
            contentView.setHint(inputHint);
            contentView.setText(inputText);
            // Single line keeps Enter from putting a line break into the result.
            contentView.setSingleLine(true);
        } else {
            contentView = new TextView(context);
            contentView.setText(content);
        }
        dialog.setContentView(contentView);
        // Without input only one button is shown.
        buttons.setTwoBtn(hasInput);
        // Without a callback no confirm listener is set, so the buttons keep their own behaviour.
        if (callback != null) {
            View.OnClickListener confirm = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the text as typed when confirm is pressed is passed.
                    callback.onResult(dialog, hasInput ? contentView.getText().toString()
                            : buttons.getRightText());
                }
            };
            // In single mode the visible (left) button is the confirm one.
            if (hasInput) {
                buttons.setOnRightClickListener(confirm);
            } else {
                buttons.setOnLeftClickListener(confirm);
            }
        }
        dialog.setBottomView(buttons);
        return dialog;
    }
}
