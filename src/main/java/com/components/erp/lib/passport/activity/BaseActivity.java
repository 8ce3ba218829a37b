/*
 * Base screen for the passport activities. It sets a fixed frame with a title bar and a back
 * button, and redirects setContentView and setTitle so subclasses fill only the inner container
 * and the title text.
 */
package com.components.erp.lib.passport.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.components.erp.lib.passport.dialog.ProgressDialog;
import com.components.erp.lib.passport.view.SafeClickListener;
import com.sankuai.erp.settle.lib.R;

public class BaseActivity extends AppCompatActivity {

    protected RelativeLayout mTitleBar;
    FrameLayout mContainer;
    TextView mTvTitle;
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly because this class's own setContentView inflates into mContainer,
        // which is still null at this point.
        super.setContentView(R.layout.passport_activity_base);
        mContainer = (FrameLayout) findViewById(R.id.view_container);
        mTitleBar = (RelativeLayout) findViewById(R.id.view_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The back arrow goes through onBackPressed, so a subclass that overrides onBackPressed
        // changes the behaviour of both the arrow and the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces the previous content rather than adding to it. Subclasses must call
        // super.onCreate first, or mContainer is still null here.
        mContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, mContainer);
    }

    @Override
    public void setContentView(View view) {
        mContainer.removeAllViews();
        // A null view only clears the container.
        if (view == null) {
            return;
        }
        mContainer.addView(view);
    }

    protected void closeProgressDialog() {
        // Does nothing when no dialog has been assigned or when it is not showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

}
