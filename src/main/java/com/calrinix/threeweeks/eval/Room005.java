/*
 * Builds a room with a foreground post and a right border at x = 280. The update handler jumps to
 * the INPOST room when Wally passes the border. Arriving from that room places him standing just
 * inside the border, facing left.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room005 extends BaseScene {

	private Sprite mPost;

	private final int RIGHT_BORDER = 280;

	Room005(Context ctx, Engine eng) {
		super(ctx, eng);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
	}

	@Override
	public void onLoadScene() {

		{ // INIT ROOM
			// When the previous room is this room's right neighbour, Wally starts at 280 minus his
			// width, facing left.
			if (mBase.mRoomNeighbour[mBase.mThisRoomIndex][BaseRoom.Neighbour.RIGHT.ordinal()] == mBase.mPrevRoomIndex) {
				mWally.setState(RIGHT_BORDER - mWally.getSprite().getWidth(), (GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight()),
						Wally.States.STANDING, BaseAnimatedObject.Direction.LEFT);
			}
		}

		mPost = new Sprite(100, 60, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.POST));
		addObjectToRoom(BaseRoom.Layers.FOREGROUND, mPost);

		mUpdateHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float secondsElapsed) {
				{ // JUMP TO NEXT ROOM
					// The strict comparison matches the arrival placement: with a width of 40 he
					// is placed at 240 and jumps only once x exceeds 240, so arriving does not
					// bounce him straight back.
					if (mWally.getSprite().getX() > (RIGHT_BORDER - mWally.getSprite().getWidth())) {
						mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_INPOST);
					}
				}
			}
		};

		super.onLoadScene();
	}
	
	@Override
	protected void onSetInitialPosition() {
		float y = (GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight());
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_INPOST) {
			mWally.setState(RIGHT_BORDER - mWally.getSprite().getWidth(), y, Wally.States.STANDING, BaseAnimatedObject.Direction.LEFT);
			// Arriving from INPOST also stops the jungle background sound.
			mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
		}
		else {
			super.onSetInitialPosition();
		}
	}
}
