/*
 * Maps gestures to Wally's swimming states: a tap makes him float, and swipes make him sink, rise
 * or swim sideways. A swipe down while he rests on the bottom picks up an item through the room.
 * Each handler returns true when it changed something and false when the gesture was ignored.
 * DAMAGE_FALLING and OUCHING block every swipe.
 */
package com.calrinix.threeweeks.eval;

public class SwimingController extends IRoomController
{
	protected BaseRoom mRoom;
	protected Wally mWally;

	public SwimingController(BaseRoom room)
	{
		mRoom = room;
		// Caches the room's Wally, so the room must create him before this controller is built.
		mWally = mRoom.mWally;
	}

	@Override
	public boolean onSingleTap()
	{
		// Relies on enum declaration order: any state whose ordinal lies between SWIMING_SINK and
		// SWIMING_RIGHT, inclusive, counts as swimming. Reordering Wally.States changes which
		// states a tap can stop.
		if (mWally.getState().ordinal() >= Wally.States.SWIMING_SINK.ordinal() && mWally.getState().ordinal() <= Wally.States.SWIMING_RIGHT.ordinal())
		{
			mWally.setState(Wally.States.SWIMING_FLOAT);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap()
	{
		// Always reported as handled, with no state check, unlike the walking controller.
		mRoom.onDoubleTapHandler();
		return true;
	}

	@Override
	public boolean onSwipeUp()
	{
		if (mWally.getState() != Wally.States.SWIMING_ARISE && mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.OUCHING)
			mWally.setState(Wally.States.SWIMING_ARISE);
		else
			return false;

		return true;
	}

	@Override
	public boolean onSwipeDown()
	{
		if (mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.OUCHING)
		{
			// Wally rests on the bottom of the screen
			if (mWally.getSprite().getY() == GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight())
			{
				// This exact float comparison works because SwimmingRoom clamps Wally's y to this
				// same value whenever he reaches the bottom.
				mRoom.PickItem();
			}
			else
			{
				// A sink swipe while Wally is already sinking is reported as not handled.
				if (mWally.getState() != Wally.States.SWIMING_SINK)
					mWally.setState(Wally.States.SWIMING_SINK);
				else
					return false;
			}
		}
		else
			return false;

		return true;
	}

	@Override
	public boolean onSwipeLeft()
	{
		if (mWally.getState() != Wally.States.SWIMING_LEFT && mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.OUCHING)
			mWally.setState(Wally.States.SWIMING_LEFT, BaseAnimatedObject.Direction.LEFT);
		else
			return false;
		return true;
	}

	@Override
	public boolean onSwipeRight()
	{
		if (mWally.getState() != Wally.States.SWIMING_RIGHT && mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.OUCHING)
			mWally.setState(Wally.States.SWIMING_RIGHT, BaseAnimatedObject.Direction.RIGHT);
		else
			return false;

		return true;
	}
};
