/*
 * Maps gestures to Wally's actions on foot: swipes left or right walk him, a swipe up jumps, a
 * swipe down picks up an item, and a tap stops a walking Wally. Apart from double tap, each action
 * runs only when Wally is STANDING or MOVING, so input is ignored while he jumps, falls or is
 * hurt.
 */
package com.calrinix.threeweeks.eval;

public class WalkingController extends IRoomController
{
	protected BaseRoom mRoom;
	protected final Wally mWally;

	public WalkingController(BaseRoom room)
	{
		mRoom = room;
		mWally = mRoom.mWally;
	}

	@Override
	public boolean onSingleTap()
	{
		// Same stop logic as in TapController; always reported as unhandled.
		if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
		{
			if (mWally.getState() != Wally.States.STANDING && mWally.getState() == Wally.States.MOVING)
			{
				mWally.setState(Wally.States.STANDING);
			}
		}
		return false;
	}

	@Override
	public boolean onDoubleTap()
	{
		// Goes to the room in any state except OUCHING, DAMAGE_FALLING and FALLING.
		if (mWally.getState() != Wally.States.OUCHING && mWally.getState() != Wally.States.DAMAGE_FALLING && mWally.getState() != Wally.States.FALLING)
			mRoom.onDoubleTapHandler();
		else
			return false;

		return true;
	}

	@Override
	public boolean onSwipeUp()
	{
		if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
		{
			mWally.setState(Wally.States.JUMPING);
		}
		// Returns false even after a jump starts; onSwipeDown also returns false after picking up
		// an item.
		return false;
	}

	@Override
	public boolean onSwipeDown()
	{
		if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
		{
			mRoom.PickItem();
		}
		return false;
	}

	@Override
	public boolean onSwipeLeft()
	{
		boolean isChange = false;
		if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
		{
			// Hides the room's arm sprite before walking; onSwipeRight does the same.
			mRoom.mArm.getSprite().setVisible(false);
			mWally.setState(Wally.States.MOVING, BaseAnimatedObject.Direction.LEFT);
			isChange = true;
		}
		// True only when the walk started, so a swipe while jumping or hurt is reported as
		// unhandled.
		return isChange;
	}

	@Override
	public boolean onSwipeRight()
	{
		boolean isChange = false;
		if (mWally.getState() == Wally.States.STANDING || mWally.getState() == Wally.States.MOVING)
		{
			mRoom.mArm.getSprite().setVisible(false);
			mWally.setState(Wally.States.MOVING, BaseAnimatedObject.Direction.RIGHT);
			isChange = true;
		}

		return isChange;
	}
}
