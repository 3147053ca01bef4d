/*
 * Gesture handler for rooms driven by taps. A tap in the item strip along the bottom drops the
 * held item, any other tap stops a walking Wally, and a double tap goes to the room unless Wally
 * is hurt or falling. It handles no swipes.
 */
package com.calrinix.threeweeks.eval;

import android.view.MotionEvent;

public class TapController extends ModifiedGestureDetector
{
	protected BaseRoom mRoom;
	protected final Wally mWally;

	public TapController(BaseRoom room)
	{
		super(20.0f);
		mRoom = room;
		mWally = mRoom.mWally;
	}

	@Override
	protected boolean onSingleTap(MotionEvent pMotionEvent)
	{
		// Scales raw screen pixels to camera units by the CAMERA to MAIN ratio, then shifts x left
		// by 70. The drop area therefore covers camera x up to ITEM_WIDTH plus 70, for taps below
		// GROUND_HEIGHT only.
		float x = pMotionEvent.getRawX() * GlobalHolder.CAMERA_WIDTH / GlobalHolder.MAIN_WIDTH - 70;
		float y = pMotionEvent.getRawY() * GlobalHolder.CAMERA_HEIGHT / GlobalHolder.MAIN_HEIGHT;
		if ((y > GlobalHolder.GROUND_HEIGHT) && (x <= ItemsFactory.ITEM_WIDTH))
		{
			mRoom.DropItem();
		}
		else
		{
			// A MOVING Wally stops and a STANDING one is left alone; either way the tap is
			// reported as not handled.
			if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
			{
				if (mWally.getState() != Wally.States.STANDING && mWally.getState() == Wally.States.MOVING)
				{
					mWally.setState(Wally.States.STANDING);
				}
			}
			return false;
		}

		return true;
	}

	@Override
	protected boolean onDoubleTap()
	{
		// Blocked while Wally is OUCHING, DAMAGE_FALLING or FALLING.
		if (mWally.getState() != Wally.States.OUCHING && mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.FALLING)
			mRoom.onDoubleTapHandler();
		else
			return false;

		return true;
	}

	/**
	 * All four swipes return false, which leaves them unhandled.
	 */
	@Override
	protected boolean onSwipeUp()
	{
		return false;
	}

	@Override
	protected boolean onSwipeDown()
	{
		return false;
	}

	@Override
	protected boolean onSwipeLeft()
	{
		return false;
	}

	@Override
	protected boolean onSwipeRight()
	{
		return false;
	}
};
