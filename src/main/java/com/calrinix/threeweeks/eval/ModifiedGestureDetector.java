/*
 * Forwards each scene touch to an Android GestureDetector and turns its callbacks into abstract
 * hooks that subclasses implement: a confirmed single tap, a double tap, and a swipe in one of
 * four directions. The hook's return value goes back through the detector as the scene listener's
 * result.
 */
package com.calrinix.threeweeks.eval;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Scene touch listener that turns the touches into a single tap (one that does not start a double
 * tap), a double tap, or a swipe longer than the least distance along its main direction.
 */
public abstract class ModifiedGestureDetector implements Scene.IOnSceneTouchListener
{
	/**
	 * Distance in touch pixels that a fling must exceed along its dominant axis before it counts
	 * as a swipe.
	 */
	private final float mSwipeMinDistance;
	private final GestureDetector mGestureDetector;

	public ModifiedGestureDetector(float pSwipeMinDistance)
	{
		mSwipeMinDistance = pSwipeMinDistance;
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
		{
			// The detector confirms a single tap only once the double-tap timeout has passed
			// without a second tap, so a double tap never also fires onSingleTap.
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				return onSingleTap(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				return ModifiedGestureDetector.this.onDoubleTap();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				// The framework can deliver a fling with no start event, and no distance can be
				// measured from it.
				if (e1 == null)
					return false;
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				// The larger displacement picks the axis, and a tie goes to vertical. For example,
				// dx=30 and dy=-80 with a minimum of 50 is vertical, 80 exceeds 50, and dy is
				// negative, so onSwipeUp fires. Screen y grows downward.
				if (Math.abs(dx) > Math.abs(dy))
				{
					// The comparison is strict, so a swipe of exactly the minimum distance is
					// ignored.
					if (Math.abs(dx) <= mSwipeMinDistance)
						return false;
					return dx > 0 ? onSwipeRight() : onSwipeLeft();
				}
				if (Math.abs(dy) <= mSwipeMinDistance)
					return false;
				return dy > 0 ? onSwipeDown() : onSwipeUp();
			}
		});
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		return mGestureDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
	}

	protected abstract boolean onSingleTap(MotionEvent pMotionEvent);

	protected abstract boolean onDoubleTap();

	protected abstract boolean onSwipeUp();

	protected abstract boolean onSwipeDown();

	protected abstract boolean onSwipeLeft();

	protected abstract boolean onSwipeRight();
}
