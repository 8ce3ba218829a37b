/*
 * Declares the fragment callbacks a host forwards to its MVP delegate. MvpFragmentDelegateImpl
 * sets up the presenter in onAttach, so that call has to reach it before any other callback that
 * reads the presenter.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

/**
 * Fragment callbacks forwarded to an MVP delegate. Unlike FragmentLifecycleDelegate, it adds
 * onAttach, onActivityCreated, onInitView and onViewCreated.
 */
public interface MvpFragmentDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onAttach(Activity activity);

    void onActivityCreated(Bundle bundle);

    void onDetach();

    void onCreate(Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onInitView();

    void onPause();

    void onPostCreate(Bundle bundle);

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void onViewCreated(View view, Bundle bundle);
}
