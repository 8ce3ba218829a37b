package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.theme.ThemeResources;

/**
 * The title bar of the SDK's pages: the title (the view's text) and a back image at its start.
 */
public class SimpleActionBar extends AppCompatTextView {
    private View.OnClickListener leftListener;

    public SimpleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours only when the theme gives a non-zero resource id; otherwise the layout's
        // background stays.
        if (ThemeResources.theme != null && ThemeResources.theme.getActionBarColor() != 0) {
            setBackgroundColor(ContextCompat.getColor(context, ThemeResources.theme.getActionBarColor()));
        }
    }

    /** Shows the back image; touching it calls the listener. */
    public void setLeftImage(View.OnClickListener listener) {
        int icon = ThemeResources.getBackIcon();
        // An id of 0 or less means the theme gives no icon.
        setCompoundDrawablesWithIntrinsicBounds(icon > 0 ? icon : R.drawable.epassport_ic_back, 0, 0, 0);
        leftListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking the press in the image area keeps the release coming here, and super shows the
        // pressed state.
        if (leftListener != null && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() <= getTotalPaddingLeft()) {
            super.onTouchEvent(event);
            return true;
        }
        // Getting no listener call means the view's own click listener does not fire for the
        // image. Without a listener, the whole bar acts as a plain text view.
        if (leftListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() <= getTotalPaddingLeft()) {
            leftListener.onClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
