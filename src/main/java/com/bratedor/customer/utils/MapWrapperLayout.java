/*
 * Lets a map screen observe drags by passing each touch move to a listener before the wrapped map
 * view handles it.
 */
package com.bratedor.customer.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the map's view and reports each touch move on it to the drag listener.
 */
public class MapWrapperLayout extends FrameLayout {

    public interface OnDragListener {
        void onDrag(MotionEvent motionEvent);
    }

    private OnDragListener mOnDragListener;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDragListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            mOnDragListener.onDrag(ev);
        }
        // The event always goes on to the children as well, so the map still pans. The listener
        // only observes.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }
}
