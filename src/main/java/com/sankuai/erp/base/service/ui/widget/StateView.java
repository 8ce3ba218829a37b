package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of several state views (loading, empty, error, ...) in place of a content view. State
 * 0 is the content: the state views are hidden and the content shows; any other state shows the
 * view registered under it and hides the content.
 */
public class StateView extends FrameLayout {
    private final SparseArray<View> stateViews = new SparseArray<>();
    private View contentView;
    private int state;
    private OnClickStateViewListener onClickStateViewListener;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers the view shown for a state; a click on it is reported with the state.
     */
    public void addStateView(final int state, View view) {
        stateViews.put(state, view);
        // A view registered for the current state shows at once.
        view.setVisibility(state == this.state ? VISIBLE : GONE);
        // Each view keeps its own state, and the listener is read at click time, so it can be set
        // after the views are added.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickStateViewListener != null) {
                    onClickStateViewListener.onClickStateView(state, v);
                }
            }
        });
        // Each state view fills the whole frame.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The view hidden while a state other than 0 shows; null for none.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        // The current state is applied again so the new content view gets the right visibility.
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        for (int i = 0; i < stateViews.size(); i++) {
            // A state with no registered view hides every state view while the frame stays visible
            // and the content stays hidden.
            stateViews.valueAt(i).setVisibility(stateViews.keyAt(i) == state ? VISIBLE : GONE);
        }
        // In state 0 this frame itself is gone, so the content view must sit outside it to stay
        // visible.
        setVisibility(state == 0 ? GONE : VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(state == 0 ? VISIBLE : GONE);
        }
    }

    public int getState() {
        return state;
    }

    public void setOnClickStateViewListener(OnClickStateViewListener listener) {
        this.onClickStateViewListener = listener;
    }

    /**
     * Click on a state view.
     */
    public interface OnClickStateViewListener {
        void onClickStateView(int type, View v);
    }
}
