package com.meituan.epassport.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meituan.epassport.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks whether a phone bound to another account should be bound here anyway (argument
 * "content": the server's question); {@link #getBindObservable()} emits when the user agrees.
 */
public class BindResumeDialog extends DialogFragment {
    private final PublishSubject<Void> bindConfirmed = PublishSubject.create();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.epassport_bind_confirm_title)
                .setMessage(getArguments() == null ? null : getArguments().getString("content"))
                .setNegativeButton(R.string.epassport_cancel, null)
                .setPositiveButton(R.string.epassport_bind_force, (dialog, which) -> bindConfirmed.onNext(null))
                .create();
    }

    public Observable<Void> getBindObservable() {
        return bindConfirmed.take(1);
    }
}
