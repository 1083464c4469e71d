/*
 * Base fragment that collects a page's animation descriptors and plays or rewinds them as a group.
 * Subclasses supply their view through createView and register view, tween and frame animations
 * with addAnimInfo. startAnimation posts a pass, run 150 ms later, that starts each entry not
 * typed event. resetAnimation stops and rewinds the entries and lets that pass run again. Frame
 * animations also arm a timer for their total frame time, so onFrameAnimationCallback runs on the
 * handler's thread once they finish.
 */
package com.samsung.s6exp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.s6exp.utils.LogUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AnimationFragment extends Fragment {
    public enum AnimType {
        start,
        event
    }
    /**
     * Lets the start pass run at most once until resetAnimation clears it.
     */
    private boolean mIsAnimStarted = false;
    private FrameTimerTask mFrameTimerTask;
    protected Runnable mRunnable;
    protected int mPageNumber;
    protected Handler mHandler;
    /**
     * Holds mixed ViewAnimationInfo, AnimationInfo and FrameAnimationInfo entries, and other types
     * are ignored. It is created in onCreate, so adding entries before that throws
     * NullPointerException.
     */
    private ArrayList<Object> mAnimInfos;
    public boolean isStart;

    /**
     * Only the most recently armed frame-end timer is kept, and arming a new one cancels the
     * previous one.
     */
    private Timer mTimer;

    /**
     * Returns null unless a subclass overrides it, so the fragment then has no view.
     */
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return null;
    }

    public void popup() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mAnimInfos = new ArrayList<>();
        // Needs an arguments bundle: if it is missing this throws, and a missing "page" key gives
        // 0.
        mPageNumber = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    public void removeAnimationInfo(FrameAnimationInfo animInfo) {
        mAnimInfos.remove(animInfo);
    }

    public void addAnimInfo(FrameAnimationInfo animInfo) {
        mAnimInfos.add(animInfo);
    }

    public void addAnimInfo(AnimationInfo animInfo) {
        mAnimInfos.add(animInfo);
    }

    public void addAnimInfo(ViewAnimationInfo animInfo) {
        mAnimInfos.add(animInfo);
    }

    @SuppressWarnings("deprecation")
    public void startAnimation() {
        // Each call builds a new pass, but passes posted earlier still run and are held back only
        // by mIsAnimStarted.
        mRunnable = new Runnable() {

            @Override
            public void run() {
                if (mAnimInfos == null || mAnimInfos.size() == 0) {
                    return;
                }
                // A second pass before a reset does nothing, so repeated startAnimation calls
                // don't restart running animations.
                if (mIsAnimStarted) {
                    return;
                }
                mIsAnimStarted = true;
                for (Object animInfo : mAnimInfos) {
                    if (animInfo instanceof ViewAnimationInfo) {
                        ViewAnimationInfo viewAnimInfo = (ViewAnimationInfo) animInfo;
                        // Event-typed entries are skipped here and left for subclass code to
                        // start.
                        if (viewAnimInfo.animType == AnimType.event) {
                            continue;
                        }
                        viewAnimInfo.startAnimation();
                    } else if (animInfo instanceof AnimationInfo) {
                        AnimationInfo viewAnimInfo = (AnimationInfo) animInfo;
                        if (viewAnimInfo.animType == AnimType.event) {
                            continue;
                        }
                        viewAnimInfo.v.startAnimation(viewAnimInfo.anim);
                        LogUtil.D("start anim");
                    } else if (animInfo instanceof FrameAnimationInfo) {
                        final FrameAnimationInfo frameAnimInfo = (FrameAnimationInfo) animInfo;
                        if (frameAnimInfo.animType == AnimType.event) {
                            continue;
                        }
                        // The drawable starts after its own delay in ms, which comes on top of the
                        // pass's 150 ms delay.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                frameAnimInfo.drawable.start();
                                // Sums all frame durations; for example, frames of 100, 100 and
                                // 200 ms give 400, so the callback comes about 400 ms after the
                                // drawable starts.
                                int totalTime = 0;
                                for (int i = 0; i < frameAnimInfo.drawable
                                        .getNumberOfFrames(); i++) {
                                    totalTime += frameAnimInfo.drawable
                                            .getDuration(i);
                                }
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                mTimer = new Timer();
                                mFrameTimerTask = new FrameTimerTask(mTimer);
                                mTimer.schedule(mFrameTimerTask, totalTime);
                            }
                        }, frameAnimInfo.delay);
                    }
                }
            }
        };
        // Before onCreate there is no handler, so nothing is posted and the call has no effect.
        if (mHandler != null) {
            mHandler.postDelayed(mRunnable, 150);
        }
    }

    class FrameTimerTask extends TimerTask {
        private final Timer mOwnTimer;

        FrameTimerTask(Timer timer) {
            mOwnTimer = timer;
        }

        @Override
        public void run() {
            // Only this task's own timer is ended here, never a newer one that the main thread
            // has since put in mTimer. The callback is posted to the handler's thread, not run
            // on the timer thread.
            mOwnTimer.cancel();
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    onFrameAnimationCallback();
                }
            });
        }
    }

    /**
     * Subclass hook, run on the handler's thread once a frame animation's full duration has
     * passed.
     */
    protected void onFrameAnimationCallback() {
    }

    public boolean resetAnimation() {
        mIsAnimStarted = false;
        if (mHandler != null) {
            // Drops the pending start pass, any delayed frame starts and any queued frame
            // callbacks on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Timers and posts are already cleared before this check, so returning false still leaves
        // the pass stopped.
        if (mAnimInfos == null || mAnimInfos.size() == 0) {
            LogUtil.E("resetAnimation fail : " + mPageNumber + " null?"
                    + (mAnimInfos != null ? false : true));
            return false;
        }
        for (Object animInfo : mAnimInfos) {
            if (animInfo instanceof ViewAnimationInfo) {
                ViewAnimationInfo viewAnimInfo = (ViewAnimationInfo) animInfo;
                viewAnimInfo.view.animate().cancel();
                viewAnimInfo.reposition();
            } else if (animInfo instanceof AnimationInfo) {
                AnimationInfo viewAnimInfo = (AnimationInfo) animInfo;
                viewAnimInfo.v.clearAnimation();
            } else if (animInfo instanceof FrameAnimationInfo) {
                FrameAnimationInfo frameAnimInfo = (FrameAnimationInfo) animInfo;
                frameAnimInfo.drawable.stop();
                // Shows the first frame again so the page looks as it did before starting.
                frameAnimInfo.drawable.selectDrawable(0);
            }
        }
        LogUtil.I("resetAnimation success : " + mPageNumber);
        return true;
    }

}
