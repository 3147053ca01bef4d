package com.calrinix.threeweeks.eval;

/**
 * Movement controller of a room. BaseRoom.onControlChange turns the joystick's values into these
 * calls: a tap while the knob is centred, a swipe for each axis pushed past the dead zone.
 */
public abstract class IRoomController
{
	public abstract boolean onSingleTap();

	public abstract boolean onDoubleTap();

	public abstract boolean onSwipeUp();

	public abstract boolean onSwipeDown();

	public abstract boolean onSwipeLeft();

	public abstract boolean onSwipeRight();
}
