/*
 * A touch listener that passes each event to a GestureDetector and turns a fast, long enough fling
 * into one of four swipe callbacks; these do nothing here, so subclasses override them.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnTouchSwipeListener implements View.OnTouchListener {
  private final GestureDetector gestureDetector;
  private Context context;

  public OnTouchSwipeListener(Context context) {
    this.context = context;
    gestureDetector = new GestureDetector(context, new GestureListener());
  }

  public GestureDetector getGestureDetector() {
    return gestureDetector;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returns the detector's answer, which is true for every down event because onDown returns
    // true.
    return gestureDetector.onTouchEvent(event);
  }

  private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    @Override
    public boolean onDown(MotionEvent e) {
      // Returning true for the down event is what makes GestureDetector go on to report the fling.
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean result = false;
      try {
        float diffY = e2.getRawY() - e1.getRawY();
        float diffX = e2.getRawX() - e1.getRawX();
        // A swipe is horizontal only when |dx| exceeds |dy| by more than 100 px. dx 250 and dy 100
        // give 150, a right swipe. dx 150 and dy 100 give 50, so the vertical branch runs, and
        // since 100 is not above 100, nothing fires.
        if (Math.abs(diffX) - Math.abs(diffY) > SWIPE_THRESHOLD) {

          if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

            if (diffX > 0) {
              onSwipeRight();
            } else {
              onSwipeLeft();
            }
          }
        } else {
          if (Math.abs(diffY) > SWIPE_THRESHOLD
                  && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {

            if (diffY > 0) {
              onSwipeBottom();
            } else {
              onSwipeTop();
            }
          }
        }
      } catch (Exception exception) {

      }
      // This is false on every path, so the fling is never reported as consumed.
      return result;
    }
  }

  public void onSwipeRight() {
  }

  public void onSwipeLeft() {
  }

  public void onSwipeTop() {
  }

  public void onSwipeBottom() {

  }
}
