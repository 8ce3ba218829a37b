package com.meituan.epassport.core.basis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A dialog that hands what the user entered to its listener; built by {@link Builder} it shows a
 * message with a positive button.
 */
public class SimpleDialogFragment extends DialogFragment {
    private OnDataChangedListener listener;
    private String content;
    private String positiveText;
    private DialogClickListener clickListener;

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    protected void notifyDataChanged(Object data) {
        if (listener != null) {
            listener.onChanged(data);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(content).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
            if (clickListener != null) {
                clickListener.onPositiveClick(dialog.getButton(which), this);
            }
        });
        return dialog;
    }

    /**
     * Receives what the user entered in the dialog.
     */
    public interface OnDataChangedListener {
        void onChanged(Object data);
    }

    /**
     * Told which button of the dialog was pressed.
     */
    public interface DialogClickListener {
        void onNegativeClick(View view, DialogFragment dialog);

        void onPositiveClick(View view, DialogFragment dialog);
    }

    /**
     * A message dialog with one positive button.
     */
    public static class Builder {
        private final SimpleDialogFragment dialog = new SimpleDialogFragment();

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setPositiveText(String text) {
            dialog.positiveText = text;
            return this;
        }

        public Builder setClickListener(DialogClickListener listener) {
            dialog.clickListener = listener;
            return this;
        }

        public SimpleDialogFragment build() {
            return dialog;
        }
    }
}
