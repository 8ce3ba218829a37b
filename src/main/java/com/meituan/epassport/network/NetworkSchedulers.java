package com.meituan.epassport.network;

import android.text.TextUtils;

import com.meituan.epassport.libcore.ui.BaseView;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.utils.ActivityUtils;

import rx.Observable;
import rx.functions.Action1;

/**
 * The steps every request of the SDK runs its answer through.
 */
public final class NetworkSchedulers {

    private NetworkSchedulers() {
    }

    /**
     * Keeps the envelope of a successful answer; a failure envelope becomes a
     * {@link ServerException}.
     */
    public static <T extends BizApiResponse> Observable.Transformer<T, T> responseTransformer() {
        // A failure envelope becomes an error, so onNext downstream only ever sees successful
        // envelopes.
        return source -> source.flatMap(response -> response.isSuccess()
                ? Observable.just(response)
                : Observable.<T>error(new ServerException(response.getError())));
    }

    /**
     * Unwraps the data of a successful answer; a failure envelope becomes a
     * {@link ServerException}.
     */
    public static <T> Observable.Transformer<BizApiResponse<T>, T> apiTransformer() {
        // Success only means no error, so the data handed on may still be null.
        return source -> source.flatMap(response -> response.isSuccess()
                ? Observable.just(response.getData())
                : Observable.<T>error(new ServerException(response.getError())));
    }

    /**
     * Decides whether a login answer goes on to the subscriber, which stores the session. It
     * stops when the view's screen is gone, and when the user carries no access token: that
     * sign-in opens no session, so the user is reported to {@code onUserOnly} without storing it.
     */
    public static Boolean checkResponse(BaseView view, BizApiResponse response, Action1<User> onUserOnly) {
        // Screen gone: the answer is dropped and no session is stored.
        if (ActivityUtils.isInvalid(view.getFragmentActivity())) {
            return false;
        }
        User user = (User) response.getData();
        // A null user passes on as true; only a present user without a token is diverted to
        // onUserOnly.
        if (user != null && TextUtils.isEmpty(user.getAccessToken())) {
            onUserOnly.call(user);
            return false;
        }
        return true;
    }
}
