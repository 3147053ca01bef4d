/*
 * Runs a room with a wall that can be broken, a hidden entrance area and a rope. While the wall
 * stands, Wally cannot walk left past x 64. The entrance rectangle is shown only while he overlaps
 * it. A double tap checks these in order: in the entrance, go to Gerbert's room; on the rope, go
 * to the well top; otherwise, while the wall stands and he carries HOLE and touches it, break the
 * wall and use up HOLE. His start position depends on the previous room.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

public class Room028 extends BaseScene {
	
	/**
	 * Leftmost x for Wally while HOLED_WALL is unset.
	 */
	private final int LEFT_BORDER = 64;
	
	private Sprite mWall;
	private IShape mINArea;
	private IShape mRopeArea;

	Room028(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);
	}
	
	public void onLoadResources() {
		// The area starts fully transparent and hidden. The looping AlphaModifier fades it from
		// 0.1 to 0.9 over one second, so it pulses whenever it is shown.
		mINArea = new Rectangle(353.0f, 203.0f, 111.0f, 34.0f);
		mINArea.setColor(0f, 0f, 0f, 0f);
		mINArea.setVisible(false);
		
		mINArea.registerEntityModifier(
				new LoopEntityModifier(
						new AlphaModifier(1f, 0.1f, 0.9f)
				)
			);
		
		super.onLoadResources();
		// The rope area is never added to the scene. It serves only as the hit box for double
		// taps.
		mRopeArea = new Rectangle(215.0f, 110.0f, 32.0f, 5.0f);
		
		// Two thin walkable surfaces. The upper one at y 158 is where Wally stands when he arrives
		// from the well top.
		mBase.addSurface(
			new Rectangle(80.0f, 210.0f, 60.0f, 5.0f),
			new Rectangle(116.0f, 158.0f, 240.0f, 5.0f)
		);
	}
	
	public void onLoadScene() {
		// mWall is created only while the wall is intact. Every later use of it is guarded by the
		// same state check, which was false when it was created.
		if( !mGameplayController.getGameState( GameState.HOLED_WALL )) {	
			mWall = new Sprite(0.0f, 176.0f, mStaticObjectsFactory.objectRegion(
					StaticObjects.WALL));
			addObjectToRoom(Layers.BACKGROUND, mWall);		
		}
		addObjectToRoom(Layers.BACKGROUND, mINArea);
		this.mUpdateHandler = new IUpdateHandler() {
			
			public void reset() {
				
			}
			
			public void onUpdate(final float pSecondsElapsed) {
				// Example: for a sprite 30 wide facing left at x 60 with the wall up, he is reset
				// to x 64 on the ground.
				if( !mGameplayController.getGameState( GameState.HOLED_WALL ) &&
					mWally.getSprite().getX() < LEFT_BORDER &&
					mWally.getDirection() == Direction.LEFT ) {					
					final float CURRENT_Y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
					mWally.setState( LEFT_BORDER, CURRENT_Y, Wally.States.STANDING, Direction.LEFT);
				}
				
				if(mWally.getCollisionSprite().collidesWith(mINArea)) {
					mINArea.setVisible(true);
				} else {
					mINArea.setVisible(false);
				}
				
			}
			
		};
		
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).play();

		super.onLoadScene();
	}
	
	protected void onDoubleTapHandler() {
		// The entrance is checked before the rope. Taps that match either one jump away without
		// reaching the wall logic or the base handler.
		if( mWally.getCollisionSprite().collidesWith(mINArea)) {
			mBase.onJumpToLocation( GlobalHolder.ROOM_INDEX_GERBERT );
		} else if( mWally.getCollisionSprite().collidesWith(mRopeArea) ) {
			mBase.onJumpToLocation( GlobalHolder.ROOM_INDEX_WELL_TOP );
		} else {
			if(!mGameplayController.getGameState( GameState.HOLED_WALL )) {
				if( mWally.isItemInInventory( ItemType.HOLE )) {
					if(mWally.getCollisionSprite().collidesWith(mWall)) {
						// The state is set before the sprite is removed, so the border check and
						// the reload both treat the wall as gone.
						mGameplayController.setGameState(GameState.HOLED_WALL);

						removeObjectFromRoom(Layers.BACKGROUND, mWall);
						mBase.removeItemFromRoom( ItemType.HOLE, true );
					}
				}
			}
			super.onDoubleTapHandler();
		}
	}

	@Override
	protected void onSetInitialPosition() {
		if( mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_WELL_TOP ) {
			// Coming from Room 21
			final float CURRENT_Y = 158.f - mWally.getSprite().getHeight();
			// Wally is placed at x 215, where the rope area starts, standing on the upper surface
			// at y 158.
			mWally.setState( 215.0f, CURRENT_Y, Wally.States.STANDING, Direction.RIGHT);
		} else if( mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_GERBERT ) {
			final float CURRENT_Y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
			// Coming back from Gerbert's room, Wally stands on the ground at the entrance area's
			// left x of 353.
			mWally.setState( mINArea.getX(), CURRENT_Y, Wally.States.STANDING, mWally.getDirection());
		} else {
			super.onSetInitialPosition();
		}
	}

}
