/*
 * A ViewPager that stops its parent from intercepting touch gestures, so the parent does not take
 * over its swipes. It hands a gesture back to the parent once the finger has moved far enough
 * downwards.
 */
package com.talrerix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    /**
     * Y position of the latest ACTION_DOWN, the reference point for measuring downward movement.
     */
    private float touchStartY;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                // Blocking interception at the start of each gesture stops the parent from taking
                // the events before the pager sees any movement.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Hand the gesture back to the parent once the finger has moved far enough downwards
                if (ev.getY() - touchStartY > 80) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


}
