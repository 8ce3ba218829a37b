package com.meituan.epassport.core.basis;

import android.support.v4.app.DialogFragment;

/**
 * A dialog that hands what the user entered to its listener.
 */
public class SimpleDialogFragment extends DialogFragment {
    private OnDataChangedListener listener;

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    protected void notifyDataChanged(Object data) {
        // With no listener set, the entry is dropped without error.
        if (listener != null) {
            // Called on each change, so the listener may hear more than once.
            listener.onChanged(data);
        }
    }

    /**
     * Receives what the user entered in the dialog.
     */
    public interface OnDataChangedListener {
        void onChanged(Object data);
    }
}
