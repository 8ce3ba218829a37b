/*
 * Tracks location requests and starts the shared inertial engine from them. Each added request
 * becomes a GpsDriveRequestWrapper or an OridinaryRequestWrapper, kept in mAllRequestWrapper.
 * Wrappers report through startRealListener and stopRealListener, which maintain
 * mStartedRequestWrapper and raise or lower a use counter. The counter's onStart and onStop
 * callbacks start and stop EngineProxy. The start location is taken from the first request with
 * nonzero coordinates, and engine errors are sent to every started wrapper. Changes to the lists
 * happen while holding this object's lock.
 */
package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.UsedCounterUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestManager implements MegrezRequestController {
    private static final String TAG = "RequestManager ";
    private EngineProxy mEngineProxy;

    /**
     * onStart takes the start position from findValidRequestConfig; if no request has a usable
     * location, it logs and the engine stays stopped.
     */
    private UsedCounterUtils mMegrezCoreEngineUseCounter = new UsedCounterUtils() {
        @Override
        public void onStop() {
            mEngineProxy.tryStop();
        }

        @Override
        public void onStart() {
            ValidStartResult currentValidStartResult = findValidRequestConfig();

            // findValidRequestConfig never returns a result with a null location, so this branch
            // means no request qualified.
            if (currentValidStartResult == null || currentValidStartResult.startLocation == null) {
                MegrezLogUtils.d(TAG + "Exception!!! can not find valid tryStart location");

                return;
            }

            RequestConfig.StartLocation startLocation = currentValidStartResult.startLocation;
            // The wrapper class is passed on so that EngineProxy starts floor recognition only
            // when the chosen request is a GpsDriveRequestWrapper.
            mEngineProxy.tryStart(startLocation.getLatitude(), startLocation.getLongitude(), startLocation.getAltitude(), startLocation.getHeading(), startLocation.getCep(), startLocation.getSpeed(), currentValidStartResult.fromRequestWrapperType);
        }

        @Override
        public String getName() {
            return TAG;
        }
    };

    /**
     * Every wrapper added and not yet removed, in insertion order; this order decides which start
     * location wins.
     */
    private ArrayList<BaseRequestWrapper> mAllRequestWrapper = new ArrayList<>();
    /**
     * Wrappers that have called startRealListener and not yet stopRealListener; the contains
     * checks keep each one in the list at most once.
     */
    private ArrayList<BaseRequestWrapper> mStartedRequestWrapper = new ArrayList<>();

    public RequestManager(){
        mEngineProxy = new EngineProxy();
        mEngineProxy.setErrorListener(new ErrorProvider.ErrorHappenListener() {
            @Override
            public void onNewErrorHappended(int code) {
                dispatchErrorMsg(code);
            }
        });
    }


    public void add(RequestConfig requestConfig, RequestListener listener) {
        BaseRequestWrapper requestWrapper;
        // Auto-mode requests get the GPS-drive wrapper; all others get the ordinary one.
        if (requestConfig.isAutoMode()) {
            requestWrapper = new GpsDriveRequestWrapper(this, listener, requestConfig);
        } else {
            requestWrapper = new OridinaryRequestWrapper(this, listener, requestConfig);
        }

        // The wrapper is added before start inside the lock, so if its start calls
        // startRealListener, which re-enters the same lock, onStart can already find the wrapper's
        // config.
        synchronized (this) {
            mAllRequestWrapper.add(requestWrapper);
            requestWrapper.start();
        }
    }

    public String toString() {
        return "allRequest:" + mAllRequestWrapper.size() +
                " startedRequest:" + mStartedRequestWrapper.size() +
                " engine started:" + mEngineProxy.isStarted();
    }

    /**
     * Stops and removes every wrapper whose listener is the same object as the one given, and
     * returns how many were removed; 0 means there was no match.
     */
    public synchronized int remove(RequestListener listener){
        List<BaseRequestWrapper>  wrappers = findWrappersByRequestListener(listener);
        if( wrappers == null || wrappers.size() == 0 ){
            return 0;
        }

        for( BaseRequestWrapper requestWrapper : wrappers ){
            requestWrapper.stop();
            mAllRequestWrapper.remove(requestWrapper);
        }

        return wrappers.size();
    }

    @Override
    public synchronized void startRealListener(BaseRequestWrapper wrapper) {
        MegrezLogUtils.d(TAG + "startRealListener");
        // A wrapper counts at most once, so repeated starts cannot push the use counter above the
        // number of started wrappers.
        if (mStartedRequestWrapper.contains(wrapper)) {
            return;
        }
        mStartedRequestWrapper.add(wrapper);
        mMegrezCoreEngineUseCounter.increase();
    }

    @Override
    public synchronized void stopRealListener(BaseRequestWrapper wrapper) {
        // Only wrappers that are in the started list decrement the counter, so the counter's
        // increases and decreases stay balanced.
        if (!mStartedRequestWrapper.contains(wrapper)) {
            return;
        }
        mStartedRequestWrapper.remove(wrapper);
        mMegrezCoreEngineUseCounter.decrease();
    }

    @Override
    public InertialLocation getCurrentLocation() {
        // Returns null while the engine is stopped.
        return mEngineProxy.getLocation();
    }

    /**
     * Reached through EngineProxy's error listener after the engines have been stopped; only
     * started wrappers are notified.
     */
    public synchronized void dispatchErrorMsg(int code) {
        for (BaseRequestWrapper baseRequestWrapper : mStartedRequestWrapper) {
            baseRequestWrapper.onInnerErrorHappend(code);
        }
    }

    private ArrayList<BaseRequestWrapper>  findWrappersByRequestListener(RequestListener requestListener){
        ArrayList<BaseRequestWrapper> mCachedWrapper = new ArrayList<>();
        for(BaseRequestWrapper requestWrapper : mAllRequestWrapper){
            // Matches by reference, not by equals.
            if( requestListener == requestWrapper.getListener() ){
                mCachedWrapper.add(requestWrapper);
            }
        }
        return mCachedWrapper;
    }


    /**
     * The first wrapper in insertion order with a valid location wins; for example, if the first
     * request has latitude 0, it is skipped and a later request with nonzero coordinates is used.
     */
    private ValidStartResult findValidRequestConfig() {
        for( BaseRequestWrapper request : mAllRequestWrapper ){
            RequestConfig.StartLocation startLocation = request.getRequestConfig().getStartLocation();
            if( startLocation != null && isValidStartLocation(startLocation)){
                return new ValidStartResult(startLocation, request.getClass());
            }
        }

        return null;
    }

    private static boolean isValidStartLocation(RequestConfig.StartLocation start){
        // A zero on either axis rejects the location, so a point exactly on the equator or the
        // prime meridian counts as invalid.
        return  start!=null && start.getLongitude() !=0 && start.getLatitude() !=0;
    }

    /**
     * Pairs the chosen start location with the class of the wrapper it came from, so that onStart
     * can pass both to EngineProxy.tryStart.
     */
    private static class ValidStartResult{

        RequestConfig.StartLocation startLocation;
        Class fromRequestWrapperType;

        public ValidStartResult(RequestConfig.StartLocation startLocation, Class fromRequestWrapperType) {
            this.startLocation = startLocation;
            this.fromRequestWrapperType = fromRequestWrapperType;
        }
    }
}
