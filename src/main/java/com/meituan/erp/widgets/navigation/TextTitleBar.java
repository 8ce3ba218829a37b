package com.meituan.erp.widgets.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar with a centred title and a back button on the left. A title click reports the click
 * and opens or closes the title's panel; the back button shows once {@link #b()} is called.
 */
public class TextTitleBar extends FrameLayout {
    private final TextView backView;
    private final TextView titleView;
    private a listener;
    /**
     * Starts closed and flips on every title click; a new listener does not reset it.
     */
    private boolean titleOpen;

    public TextTitleBar(Context context) {
        this(context, null);
    }

    public TextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // The back view is added after the title, so it is drawn over it where they overlap.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.CENTER));
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.DKGRAY);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(dp(16), 0, dp(16), 0);
        // Hidden until b() is called; nothing here hides it again.
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.START | Gravity.CENTER_VERTICAL));
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v);
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped even without a listener, so the state follows clicks, not deliveries.
                titleOpen = !titleOpen;
                if (listener != null) {
                    listener.b(v);
                    // For one click b(v) always comes before a(v, open).
                    listener.a(v, titleOpen);
                }
            }
        });
    }

    private int dp(int value) {
        // E.g. 48 dp at density 2.0 gives 96 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Shows the back button.
     */
    public void b() {
        backView.setVisibility(VISIBLE);
    }

    public void setOnTitleBarActionListener(a listener) {
        this.listener = listener;
    }
}
