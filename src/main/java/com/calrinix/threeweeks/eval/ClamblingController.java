/*
 * Adds a climbing strip to the walking gestures. When Wally's collision shape touches the strip, a
 * tap or a downward swipe makes him fall and an upward swipe makes him climb, unless he is already
 * hurt. Anywhere else the walking behaviour handles the gesture.
 */
package com.calrinix.threeweeks.eval;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

import com.calrinix.threeweeks.eval.Wally.States;

public class ClamblingController extends WalkingController {

	private IShape mClamberArea;
	
	public ClamblingController(BaseRoom base) {
		super(base);
		// A strip 5 wide, from x 365 to 370, spanning the full camera height of 384.
		mClamberArea = new Rectangle(365, 0, 5, GlobalHolder.CAMERA_HEIGHT);
	}
	
	@Override
    public boolean onSingleTap() {
		boolean action;
		
		if (mWally.getCollisionSprite().collidesWith(mClamberArea) &&
				mWally.getState() != States.FALLING &&
				mWally.getState() != States.DAMAGE_FALLING &&
				mWally.getState() != States.OUCHING) {
			mWally.setState(States.FALLING);
			action = true;
		}
		else 
			action = super.onSingleTap();
		return action;
	}
	
	@Override
	public boolean onSwipeUp() {
		// Unlike tap and swipe down, this is allowed while already FALLING, so a fall can turn
		// back into climbing.
		boolean action;
		
		if (mWally.getCollisionSprite().collidesWith(mClamberArea) &&
				mWally.getState() != States.DAMAGE_FALLING &&
				mWally.getState() != States.OUCHING) {
			mWally.setState(States.CLAMBLING);
			action = true;
		}
		else 
			action = super.onSwipeUp();
		return action;
	}
	
	@Override
	public boolean onSwipeDown() {
		boolean action;
		
		if (mWally.getCollisionSprite().collidesWith(mClamberArea) &&
				mWally.getState() != States.FALLING &&
				mWally.getState() != States.DAMAGE_FALLING &&
				mWally.getState() != States.OUCHING) {
			mWally.setState(States.FALLING);
			action = true;
		}
		else 
			action = super.onSwipeDown();
		return action;
	}
}
