/*
 * Runs a plain room whose only rule is a left wall at x 5. Loading it starts the jungle background
 * sound that the crocodile and ice-cube rooms stop.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;

public class Room017 extends BaseScene {
	private final int LEFT_BORDER = 5;
	
	Room017(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
		
	@Override
	public void onLoadResources() {
		super.onLoadResources();
	};
		
	@Override
	public void onLoadScene() {
		mUpdateHandler = new IUpdateHandler() {			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mWally.getSprite().getX() < LEFT_BORDER && mWally.getDirection() == Direction.LEFT) {		
					mWally.setState(LEFT_BORDER, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.STANDING, Direction.LEFT);
				}
			}
		};
		
		mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).play();
		
		super.onLoadScene();
	}

	@Override
	protected void onSetInitialPosition() {
		// The base placement is applied only when arriving from the crocodile room. From any other
		// room, Wally's position and state are left as they were.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_CROCODILE)
			super.onSetInitialPosition();
	}
}
