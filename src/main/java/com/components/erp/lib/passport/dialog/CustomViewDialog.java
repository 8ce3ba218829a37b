/*
 * Confirmation dialog that places a caller-supplied view in the center area of its layout.
 */
package com.components.erp.lib.passport.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.erp.settle.lib.R;

public class CustomViewDialog extends ConfirmDialog {

    private View customView; //对话框内要显示的视图

    public CustomViewDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is first shown. The view is added while onCreate builds the
     * layout, so a later call has no effect.
     */
    public CustomViewDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    @Override
    protected void setDialogLayout() {
        setContentView(R.layout.passport_dialog_normal);
        FrameLayout centerLayout = (FrameLayout) findViewById(R.id.passport_center);

        if (customView != null) {
            centerLayout.addView(customView);
            centerLayout.setVisibility(View.VISIBLE);
        }
    }
}
