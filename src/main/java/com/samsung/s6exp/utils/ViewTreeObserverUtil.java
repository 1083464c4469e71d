/*
 * Waits until a view has been laid out with a non-zero size, passes it to a one-shot callback, and
 * then unregisters. startListen must be called first to store the callback and attach the
 * listener. onGlobalLayout then runs on every layout pass until the size check succeeds.
 */
package com.samsung.s6exp.utils;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewTreeObserverUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mView;
    private CallBack mCallBack;


    public ViewTreeObserverUtil( View v ) {
        mView = v;
    }

    public void startListen(CallBack callBack){
        mCallBack = callBack;
        ViewTreeObserver vto = mView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener( this );
    }

    @Override
    public void onGlobalLayout() {
        // Proceed once the width or the height is non-zero
        if (mView.getWidth() != 0 || mView.getHeight() != 0) {
            mCallBack.callback(mView);
            // Removing the listener after the callback makes it fire once per startListen call.
            removeOnGlobalLayoutListener();
        }
    }

    public interface CallBack
    {
        void callback(View v);
    }

    @SuppressLint("NewApi")
    private void removeOnGlobalLayoutListener()
    {
        // Before API 16 only removeGlobalOnLayoutListener exists, which is why NewApi is
        // suppressed for the newer name.
        if( android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN ) {
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
