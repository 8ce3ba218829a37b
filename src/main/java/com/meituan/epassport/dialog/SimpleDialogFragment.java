package com.meituan.epassport.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A message with a confirm button; the click listener is told of the confirm, and of a cancel by
 * the back key or a touch outside.
 */
public class SimpleDialogFragment extends DialogFragment {
    /**
     * These are plain fields set by the Builder, not arguments. A fragment re-created by the
     * framework has no content, text or listener.
     */
    private String content;
    private String positiveText;
    private DialogClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (clickListener != null) {
                        clickListener.onPositiveClick(null, this);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs for the back key or a touch outside; there is no negative button.
        super.onCancel(dialog);
        if (clickListener != null) {
            clickListener.onNegativeClick(null, this);
        }
    }

    /**
     * Told which way the dialog was left; the view is not passed.
     */
    public interface DialogClickListener {
        /**
         * The view is always null from this class.
         */
        void onNegativeClick(android.view.View view, DialogFragment dialog);

        void onPositiveClick(android.view.View view, DialogFragment dialog);
    }

    /**
     * Builds the dialog.
     */
    public static class Builder {
        /**
         * One instance per Builder; build returns the same dialog each time.
         */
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
