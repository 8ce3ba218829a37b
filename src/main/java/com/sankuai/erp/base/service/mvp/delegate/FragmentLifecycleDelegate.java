/*
 * Lists the fragment callbacks a host forwards to its MVP delegate; FragmentLifecycleDelegateImpl
 * does real work only in onCreate and onDestroy.
 */
package com.sankuai.erp.base.service.mvp.delegate;

import android.os.Bundle;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;

public interface FragmentLifecycleDelegate<V extends MvpView, P extends MvpPresenter<V>> {
    void onCreate(Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onDetach();

    void onPause();

    void onPostCreate(Bundle bundle);

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();
}
