package com.meituan.epassport.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.epassport.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks whether to move a phone that is bound to another account (argument "content": the server's
 * question); confirming emits on {@link #getBindObservable()}.
 */
public class BindResumeDialog extends DialogFragment {
    /**
     * Only subscribers present at the click get the confirm, so subscribe right after showing. The
     * subject is a plain field and is not carried over when the fragment is re-created.
     */
    private final PublishSubject<Void> confirmed = PublishSubject.create();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.epassport_bind_confirm_title)
                .setMessage(getArguments() == null ? null : getArguments().getString("content"))
                .setNegativeButton(R.string.epassport_cancel, null)
                .setPositiveButton(R.string.epassport_bind_force, (dialog, which) -> confirmed.onNext(null))
                .create();
    }

    /** Emits once, when the user confirms. */
    public Observable<Void> getBindObservable() {
        // Completes after the first confirm.
        return confirmed.take(1);
    }
}
