/*
 * An alert with an optional title, a content view and a bottom view, each of which can be set
 * before or after onCreate. Each setter stores its value and, once the containers exist, places
 * the view at once, while onCreate places whatever was stored earlier. A bottom
 * AlertButtonLinearLayout that has no listeners gets buttons that dismiss the dialog.
 */
package com.meituan.erp.widgets.alert;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.erp.widgets.R;

/**
 * 标题 + 内容 + 底部
 */
public class ContentAlertDialog extends BaseAlertDialog {

    private String title;
    private TextView titleView;

    private FrameLayout contentContainer;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    private FrameLayout bottomContainer;
    private View bottomView;
    private FrameLayout.LayoutParams bottomLayoutParams;

    public ContentAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is Dialog's int overload, not the View overload below, so it loads the frame layout
        // itself.
        setContentView(R.layout.ew_alert_container);

        titleView = (TextView) findViewById(R.id.ew_alert_title);
        // A title set before onCreate is applied here; a null or empty title hides the view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        contentContainer = (FrameLayout) findViewById(R.id.ew_alert_content);
        if (contentView != null) {
            // Clearing first leaves the container holding only the stored view.
            contentContainer.removeAllViews();
            if (contentLayoutParams != null) {
                contentContainer.addView(contentView, contentLayoutParams);
            } else {
                contentContainer.addView(contentView);
            }
        }

        bottomContainer = (FrameLayout) findViewById(R.id.ew_alert_bottom);
        if (bottomView != null) {
            bottomContainer.removeAllViews();
            if (bottomLayoutParams != null) {
                bottomContainer.addView(bottomView, bottomLayoutParams);
            } else {
                bottomContainer.addView(bottomView);
            }

            // 设置底部的 View 回调
            if (bottomView instanceof AlertButtonLinearLayout) {
                // The default listeners are attached here and not in setBottomView, so the bottom
                // view must be set before the dialog is created to receive them.
                AlertButtonLinearLayout alertButtonLinearLayout = (AlertButtonLinearLayout) bottomView;
                // Only missing listeners are filled in, so a listener the caller set is kept and
                // must dismiss the dialog itself if that is wanted.
                if (alertButtonLinearLayout.getOnRightClickListener() == null) {
                    alertButtonLinearLayout.setOnRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                if (alertButtonLinearLayout.getOnLeftClickListener() == null) {
                    alertButtonLinearLayout.setOnLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }

        }
    }

    public ContentAlertDialog setBottomView(View view) {
        return setBottomView(view, null);
    }

    public ContentAlertDialog setBottomView(View view, FrameLayout.LayoutParams layoutParams) {
        // Stores the view so that onCreate can place it if the containers do not exist yet.
        bottomView = view;
        bottomLayoutParams = layoutParams;

        if (bottomContainer != null) {
            bottomContainer.removeAllViews();
            if (bottomLayoutParams != null) {
                bottomContainer.addView(view, bottomLayoutParams);
            } else {
                bottomContainer.addView(view);
            }
        }

        return this;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setContentView(View view) {
        // Overridden so that callers passing a View fill the content area instead of replacing the
        // whole dialog layout.
        setContentWithParams(view, null);
    }

    public ContentAlertDialog setContentWithParams(View view, FrameLayout.LayoutParams layoutParams) {
        contentView = view;
        contentLayoutParams = layoutParams;

        // After onCreate the change shows at once; before it, the view is kept for onCreate to
        // add.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            if (contentLayoutParams != null) {
                contentContainer.addView(view, contentLayoutParams);
            } else {
                contentContainer.addView(view);
            }
        }

        return this;
    }

    public ContentAlertDialog setAlertTitle(String text) {
        title = text;
        // After onCreate only the text changes; the visibility stays as onCreate set it.
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

}
