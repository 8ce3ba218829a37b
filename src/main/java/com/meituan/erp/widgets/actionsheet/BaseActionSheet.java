/*
 * A dialog anchored to the bottom of the screen that provides a content container and a cancel
 * button; subclasses fill the container in populate, which onCreate calls after the views and the
 * window are set up.
 */
package com.meituan.erp.widgets.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.erp.widgets.R;

/**
 * 底部弹出选择框 - 基础类
 */
public abstract class BaseActionSheet extends Dialog {

    protected FrameLayout container;
    protected Button cancelButton;

    public BaseActionSheet(Context context) {
        super(context, R.style.ew_bottom_side_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ew_base_action_sheet);

        // The views must be found here before populate runs, since subclasses add their children
        // to container.
        initViews();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Widens the window layout to match its parent so the sheet spans the bottom edge.
            window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        populate();
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.ew_action_sheet_container);
        cancelButton = (Button) findViewById(R.id.ew_action_sheet_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button only dismisses; it triggers no item callback.
                dismiss();
            }
        });
    }

    public abstract void populate();

}
