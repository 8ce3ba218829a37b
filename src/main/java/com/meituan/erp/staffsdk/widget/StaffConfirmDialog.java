package com.meituan.erp.staffsdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.meituan.erp.widgets.alert.AlertButtonLinearLayout;
import com.meituan.erp.widgets.alert.ContentAlertDialog;

/**
 * A question with a cancel and a confirm button.
 */
public class StaffConfirmDialog extends ContentAlertDialog {

    private StaffConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Builds the dialog; the buttons' listeners get {@link DialogInterface#BUTTON_NEGATIVE} or
     * {@link DialogInterface#BUTTON_POSITIVE} and close the dialog themselves.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The confirm button's label, "确定" when not given. */
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public StaffConfirmDialog create() {
            // Each create() makes a new dialog from the builder's state at this moment; later
            // setter calls do not change it.
            final StaffConfirmDialog dialog = new StaffConfirmDialog(context);
            dialog.setAlertTitle(title);
            AlertButtonLinearLayout buttons = new AlertButtonLinearLayout(context);
            // Two buttons: the left one cancels, the right one confirms.
            buttons.setTwoBtn(true);
            if (positiveText != null) {
                buttons.setRightText(positiveText);
            }
            // which is fixed here, so a listener shared by both buttons can tell them apart.
            buttons.setOnLeftClickListener(listener(dialog, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            buttons.setOnRightClickListener(listener(dialog, positiveListener, DialogInterface.BUTTON_POSITIVE));
            dialog.setBottomView(buttons);
            return dialog;
        }

        private static View.OnClickListener listener(final DialogInterface dialog,
                final DialogInterface.OnClickListener listener, final int which) {
            // Without a listener a press only dismisses; with one, nothing here dismisses, so the
            // listener must.
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            };
        }
    }
}
