/*
 * Sets up the shore room with an animated seashore, four cloud sprites and the ocean tide sound.
 * An update handler sends Wally to the fish room once he passes x 380. Entering from the crab room
 * uses the default placement; any other entry puts him at x 270.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room033 extends BaseScene {

	private BaseAnimatedObject mSeaShore;
	/**
	 * Fixed at four clouds; the fill loop below counts to 4 to match the array length.
	 */
	private Sprite mCloud[] = new Sprite[4];

	Room033(Context ctx, Engine engine) {
		super(ctx, engine);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();

		mSeaShore = new BaseAnimatedObject(mCtx, Objects.SEASHORE, 330, 222, false);

	}

	@Override
	public void onLoadScene() {
		mSeaShore.getSprite().animate(100);

		addObjectToRoom(Layers.BACKGROUND, mSeaShore.getSprite());

		mCloud[0] = new Sprite(235, 20, 
				mBase.mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));
		mCloud[1] = new Sprite(370, 25, 
				mBase.mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));	
		mCloud[2] = new Sprite(200, 95,
				mBase.mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));
		mCloud[3] = new Sprite(340, 100, 
				mBase.mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));

		for (int i = 0; i < 4; i++) {
			addObjectToRoom(Layers.BACKGROUND, mCloud[i]);
		}

		mSounds.play(SoundType.OCEAN_TIDE);

		mUpdateHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Checked every frame with no state condition, so crossing x 380 in any state,
				// jumping included, leaves the room.
				if (mWally.getSprite().getX() > 380) {
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_FISH);
				}
			}
		};
		super.onLoadScene();
	}
	
	@Override
	protected void onSetInitialPosition() {
		// From anywhere but the crab room, Wally stands at x 270 facing right, with y set so the
		// bottom of his sprite rests on GROUND_HEIGHT.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_CRAB) {
			super.onSetInitialPosition();
		} else {
			mWally.setState(270, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.STANDING, Direction.RIGHT);
		}
	}
	

}
