/*
 * Handles a successful login response according to the view's behavior. With 0 it passes the user
 * to the view, and with 1 it hands the user and the activity to the global login callback. With 2
 * it saves the user as an added account on the io scheduler and shows the outcome through
 * AddAccountSubscriber.
 */
package com.meituan.epassport.modules.login.presenter;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.plugins.datasource.AccountDataSource;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户登录成功后的操作
 *
 */
public class LoginResultAction implements rx.functions.Action1<BizApiResponse<User>> {

    final LoginPresenter presenter;

    LoginResultAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(BizApiResponse<User> userBizApiResponse) {
        handleResponse(userBizApiResponse);
    }

    public void handleResponse(BizApiResponse<User> response) {
        // Hides the progress that LoginPresenter's doOnSubscribe showed.
        presenter.view.showProgress(false);

        switch (presenter.view.getBehavior()) {
            case 0:
                presenter.view.loginSuccess(response.getData());
                break;

            case 1:
                {
                    FragmentActivity activity = (FragmentActivity) (presenter.view);
                    CallbackManager.getInstance().getLoginCallback().onLoginSuccess(
                            activity,
                            response.getData());
                    break;
                }

            case 2:
                // UserDataAction calls back into emitUserData on the io scheduler, and the Boolean
                // saying whether the user was saved arrives on the main thread.
                Observable.create(UserDataAction.create(response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddAccountSubscriber(this));
                break;

            default:
                break;
        }
    }

    /**
     * The response data must be a User. It is saved, and the boolean from saveUser is emitted to
     * the subscriber.
     */
    static void emitUserData(BizApiResponse response, Subscriber subscriber) {
        //保存用户信息
        boolean result = AccountDataSource.getInstance().saveUser((User) (response.getData()));
        subscriber.onNext(result);
    }


}
