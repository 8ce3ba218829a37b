/*
 * Holds the settings for one option: a title, message, button text, cancelable flag and click and
 * change callbacks, all as public fields. The nested Builder fills them in. Fields that are never
 * set stay null, and cancelable stays false.
 */
package com.sankuai.erp.base.service.ui.option;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Option {

    public String title;
    public String message;
    public String buttonText;
    public boolean cancelable;
    public OnClickListener clickListener;
    public OnChangeListener changeListener;

    public interface OnChangeListener {
        void onChange(boolean selected);
    }

    public interface OnClickListener {
        void onClick(View view);
    }

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One Option is created per Builder, and every setter writes straight into it.
         */
        private Option option;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97c5c43ba8f3acfa8e5bbf7782b58217", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97c5c43ba8f3acfa8e5bbf7782b58217", new Class[0], Void.TYPE);
                // A redirected constructor returns here, before the Option below is created.
                return;
            }
            this.option = new Option();
        }

        public Builder setTitle(String title) {
            option.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            option.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            option.buttonText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancellable) {
            option.cancelable = cancellable;
            return this;
        }

        public Builder setClickListener(OnClickListener onClickListener) {
            option.clickListener = onClickListener;
            return this;
        }

        public Builder setChangeListener(OnChangeListener onChangeListener) {
            option.changeListener = onChangeListener;
            return this;
        }

        /**
         * Returns the Builder's own instance rather than a copy. Calling build twice gives the
         * same object, and setters called afterwards change an Option that has already been handed
         * out.
         */
        public Option build() {
            return this.option;
        }
    }
}
