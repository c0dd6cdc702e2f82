package com.shashank.sony.materialnotes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * This class needs Context for instantiating GestureDetector.
 * An interface is used for the on-click listener.
 **/
public class NoteTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receives the tapped child view and its adapter position.
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    GestureDetector gestureDetector;
    private ItemClickListener listener;

    /**
     * The GestureDetector needs a Context, which is why one is required here.
     */
    public NoteTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
       /* note that onSingleTapUp must be overridden here otherwise the ontouch listener wont give any results*/
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report true only for a completed single tap,
                // which is what gates the item callback below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Touches outside any child, or with no listener, are ignored. Every event is still fed to
        // the detector only when a child is under the touch.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepts, so scrolling and the children's own click handling continue normally.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
