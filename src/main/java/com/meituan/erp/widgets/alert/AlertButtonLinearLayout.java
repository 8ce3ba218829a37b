/*
 * A footer holding a left and a right button with a divider; updateButtons styles them for
 * two-button or single-button mode from the stored texts and the twoButtons flag, while the text
 * and listener setters write straight to the buttons.
 */
package com.meituan.erp.widgets.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.erp.widgets.R;

/**
 * 弹出框底部按钮容器
 */
public class AlertButtonLinearLayout extends LinearLayout {

    private Button leftButton;
    private Button rightButton;
    private View splitView;

    private String leftText;
    private String rightText;
    private boolean twoButtons;
    private OnClickListener leftClickListener;
    private OnClickListener rightClickListener;

    public AlertButtonLinearLayout(Context context) {
        this(context, null);
    }

    public AlertButtonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the button layout to this view, so the ids can be looked up right after
        // it.
        inflate(context, R.layout.ew_alert_buttons, this);

        leftButton = (Button) findViewById(R.id.ew_alert_left_btn);
        rightButton = (Button) findViewById(R.id.ew_alert_right_btn);
        leftText = getResources().getString(R.string.ew_common_cancel);
        rightText = getResources().getString(R.string.ew_common_confirm);

        splitView = findViewById(R.id.ew_alert_btn_split);

        setBackgroundColor(Color.TRANSPARENT);

        // twoButtons is still false here, so a new instance starts in single-button mode.
        updateButtons();
    }

    public void updateButtons() {
        // In two-button mode the right button gets the bold, highlighted style and the left button
        // the plain one.
        if (twoButtons) {
            leftButton.setVisibility(VISIBLE);
            splitView.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);

            rightButton.setTypeface(Typeface.DEFAULT_BOLD);
            leftButton.setTypeface(Typeface.DEFAULT);

            rightButton.setTextColor(getResources().getColor(R.color.ew_c1));
            leftButton.setTextColor(getResources().getColor(R.color.ew_c6));

            leftButton.setBackgroundResource(R.drawable.ew_alert_button_left);
            rightButton.setBackgroundResource(R.drawable.ew_alert_button_right);

            leftButton.setText(leftText);
            rightButton.setText(rightText);

        } else {
            // Single-button mode hides the right button and the divider, and shows the right text
            // on the left button in the bold, highlighted style.
            leftButton.setVisibility(VISIBLE);
            splitView.setVisibility(GONE);
            rightButton.setVisibility(GONE);

            leftButton.setTypeface(Typeface.DEFAULT_BOLD);

            leftButton.setTextColor(getResources().getColor(R.color.ew_c1));

            leftButton.setBackgroundResource(R.drawable.ew_alert_button_left_right);

            // With the default texts the lone button shows the confirm string, and its clicks go
            // to the left listener.
            leftButton.setText(rightText);

        }
    }

    public void setTwoBtn(boolean isTwoBtn) {
        twoButtons = isTwoBtn;
        updateButtons();
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        // Sets the left button directly without running updateButtons again; in single-button mode
        // this replaces the visible right text until updateButtons next runs.
        this.leftText = leftText;
        leftButton.setText(this.leftText);
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        // In single-button mode this changes only the hidden right button; the visible button
        // picks up the new text on the next updateButtons or setTwoBtn call.
        this.rightText = rightText;
        rightButton.setText(this.rightText);
    }

    public OnClickListener getOnLeftClickListener() {
        return leftClickListener;
    }

    public void setOnLeftClickListener(OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        leftButton.setOnClickListener(leftClickListener);
    }

    public OnClickListener getOnRightClickListener() {
        return rightClickListener;
    }

    public void setOnRightClickListener(OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        rightButton.setOnClickListener(rightClickListener);
    }

    public Button getLeftBtn() {
        return leftButton;
    }

    public Button getRightBtn() {
        return rightButton;
    }
}
