/*
 * Shows a placeholder page: one black text line from a string resource, laid out on a 720 x 1280
 * design-unit background.
 */
package com.samsung.s6exp.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.s6exp.customview.AbsoluteScaleView;
import com.samsung.s6exp.de.R;
import com.samsung.s6exp.utils.ViewTreeObserverUtil;

public class ReadyFragment extends AnimationFragment {


    public static ReadyFragment create(int pageNumber) {
        ReadyFragment fragment = new ReadyFragment();
        Bundle args = new Bundle();
        // The page number is stored in the arguments under "page".
        args.putInt("page", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root must be an AbsoluteScaleView, because the cast and the later setBgSize
        // and addTextView calls rely on it.
        final AbsoluteScaleView rootView = (AbsoluteScaleView) inflater.inflate(R.layout.design1, container, false);

        new ViewTreeObserverUtil(rootView).startListen(new ViewTreeObserverUtil.CallBack() {
            @Override
            public void callback(View view) {
                // This runs inside the callback rather than right after inflation, so the view has
                // been laid out before the background size and text are set.
                rootView.setBgSize(720, 1280, AbsoluteScaleView.StrectMode.rate);
                TextView tv = rootView.addTextView(null, new PointF(0, 0), R.string.commingsoom, 40, true, true, -1);
                tv.setTextColor(Color.BLACK);
            }
        });

        return rootView;
    }
}
