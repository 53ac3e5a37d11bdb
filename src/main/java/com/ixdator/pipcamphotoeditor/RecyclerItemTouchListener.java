/*
 * Turns single taps on a RecyclerView's items into callbacks without taking the touch stream from
 * the list. Every event passes through a GestureDetector that reports only the up of a single tap.
 * On that event the child under the finger, with its adapter position, goes to the callback.
 */
package com.ixdator.pipcamphotoeditor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls the callback with the item view and its adapter position when an item of the
 * RecyclerView is tapped. A subclass supplies onRequestDisallowInterceptTouchEvent.
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickCallback {
        void onItemClick(View view, int position);
    }

    private final OnItemClickCallback callback;
    private final GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, OnItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true for the up event of a single tap,
                // which is what triggers the callback.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the child's adapter position
            // is not known; the callback gets it as is.
            callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false means this listener never takes over the gesture, so scrolling and child
        // clicks go on, and onTouchEvent below is never called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }
}
