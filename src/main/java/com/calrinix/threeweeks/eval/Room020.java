/*
 * Runs a room with a pit in the floor. Touching the pit sends Wally to the drain-stones room, and
 * every entry places him standing on the ground at x 170 with his current direction.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

import com.calrinix.threeweeks.eval.Wally.States;

public class Room020 extends BaseScene {
	Room020(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
		
	/** Objects specific to this room **/
	private IShape mPit;
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
		
		// The pit spans x 232 to 264 and y 228 to 240.
		mPit = new Rectangle(232, 228, 32, 12);
	};
		
	@Override
	public void onLoadScene() {
		mUpdateHandler = new IUpdateHandler() {			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mWally.getCollisionSprite().collidesWith(mPit))
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_DRAIN_STONES);
			}
		};
		
		super.onLoadScene();
	}

	@Override
	protected void onSetInitialPosition() {
		// y is the ground height minus his height, so his feet rest on the ground line.
		mWally.setState(170, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), States.STANDING, mWally.getDirection());
	}
}
