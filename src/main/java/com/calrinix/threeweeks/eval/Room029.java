/*
 * Runs a room with three stepped surfaces, two foreground columns and a door hit box. On every
 * frame, touching the door jumps to the picture room. Entering from the picture room puts Wally on
 * the top step near the door. Any other entry uses the base placement. Loading the scene plays the
 * jungle background sound.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

public class Room029 extends BaseScene {

	private Sprite mLeftColumn;
	private Sprite mRightColumn;
	
	private IShape mDoor;
	
	Room029(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);
	}
	
	public void onLoadResources() {
		super.onLoadResources();
		// The door is never added to the scene. It is an invisible trigger spanning x 236–276 and
		// y 80–105.
		mDoor = new Rectangle( 236.0f, 80.0f, 40.0f, 25.0f );
		// Three steps, each lower one wider: y 195 is 244 wide, y 211 is 292 wide and y 226 is 417
		// wide. All three have their centres near x 255.
		mBase.addSurface(
			new Rectangle(135.0f, 195.0f, 244.0f, 5.0f),
			new Rectangle(107.0f, 211.0f, 292.0f, 5.0f),
			new Rectangle(48.0f, 226.0f, 417.0f, 5.0f)
		);
	}

	public void onLoadScene() {
		mLeftColumn = new Sprite(80.0f, 13.0f, mStaticObjectsFactory.objectRegion(
				StaticObjects.LEFT_COLUMN));
		addObjectToRoom(Layers.FOREGROUND, mLeftColumn);
		mRightColumn = new Sprite(332.0f, 13.0f, mStaticObjectsFactory.objectRegion(
				StaticObjects.RIGHT_COLUMN));
		addObjectToRoom(Layers.FOREGROUND, mRightColumn);
		mUpdateHandler = new IUpdateHandler() {
			
			public void reset() {
				
			}
			
			public void onUpdate(final float pSecondsElapsed) {
				// This is checked on every update rather than on a tap, so simply reaching the
				// door is enough to leave the room.
				if( mWally.getCollisionSprite().collidesWith(mDoor)) {
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_PICTURE);
				}
			}
			
		};
		
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).play();
		super.onLoadScene();
	}

	@Override
	protected void onSetInitialPosition() {
		if( mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_PICTURE ) {
			// His y is 195 minus his height, so his feet rest on the top step; x 230 lies just
			// left of the door's x range.
			final float CURRENT_Y = 195.0f - mWally.getSprite().getHeight();
			mWally.setState( 230.0f, CURRENT_Y, Wally.States.STANDING, Direction.RIGHT);
		} else {
			super.onSetInitialPosition();
		}
	}
	
}
