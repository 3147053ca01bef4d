/*
 * Runs the crocodile room: a crocodile that snaps when Wally comes close, a zone that knocks him
 * back, a coconut spot for filling the bottle, and a left exit to a forest. A per-frame handler
 * drives the zones and the exit, and the double-tap handler does the bottle trade. Holding the
 * handbag switches the crocodile off and shows the sad sprite.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Sounds.SoundType;

public class Room015 extends BaseScene {
	private final int LEFT_BORDER = 5;
	
	Room015(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
	
	/** Objects specific to this room **/
	private BaseAnimatedObject mCrocodile, mSad;
	private IShape mCoconutArea, mDamageArea, mAttentionArea;
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
		
		// Rectangles are x, y, width, height. The damage zone (x 210 to 270) lies inside the
		// attention zone (x 153 to 327), so onUpdate must check damage first.
		mDamageArea = new Rectangle(210, 198, 60, 40);
		mAttentionArea = new Rectangle(153, 190, 174, 40);
		mCoconutArea = new Rectangle(15, 215, 30, 30);
		mCrocodile = new BaseAnimatedObject(mCtx, Objects.CROCODILE, 80, 190, false);
		mSad = new BaseAnimatedObject(mCtx, Objects.SAD, 210, 150, false);
	};
		
	@Override
	public void onLoadScene() {
		mCrocodile.getSprite().setCurrentTileIndex(0);
		addObjectToRoom(Layers.BACKGROUND, mCrocodile.getSprite());
		
		mSad.getSprite().setVisible(false);
		mSad.getSprite().animate(100);
		addObjectToRoom(Layers.BACKGROUND, mSad.getSprite());

		mUpdateHandler = new IUpdateHandler() {
			// Set on entering the attention zone so the animation and sound start once per visit,
			// not every frame.
			private boolean inZone = false;
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {				
				if (!mWally.isItemInInventory(ItemType.HANDBAG)) {
					mSad.getSprite().setVisible(false);
					
					if (mWally.getCollisionSprite().collidesWith(mDamageArea)) {
						// Pushes Wally to x 340, past the attention zone's right edge at 327 (153
						// + 174), on the ground and facing left.
						mWally.setState(340, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.OUCHING, Direction.LEFT);
					} else 	if (mWally.getCollisionSprite().collidesWith(mAttentionArea)) {
						if (!inZone) {
							mCrocodile.getSprite().animate(100, false);
							inZone = true;
							
							if (!mSounds.isPlaying(SoundType.CROCODILE))
								mSounds.play(SoundType.CROCODILE);
						}
					} else {
						// Leaving both zones resets the crocodile frame and stops the sound, so
						// the next entry triggers again.
						mCrocodile.getSprite().setCurrentTileIndex(0);
						inZone = false;
						mSounds.stop(SoundType.CROCODILE);
					}
				} else {
					mSad.getSprite().setVisible(true);
					mCrocodile.getSprite().setCurrentTileIndex(0);
					inZone = false;
				}
				
				// The forest chosen depends on UNENHANCE_FOREST, which the ice-cube room sets.
				if (mWally.getSprite().getX() < LEFT_BORDER && mWally.getDirection() == Direction.LEFT) {		
					if (mGameplayController.getGameState(GameState.UNENHANCE_FOREST))
						mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_UNENCHANTED_FOREST);
					else
						mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_ENCHANTED_FOREST);
				}
			}
		};
		
		mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
		
		super.onLoadScene();
	}

	@Override
	protected void onDoubleTapHandler() {
		// Both items must be held and Wally must stand on the coconut spot; the base handler runs
		// either way.
		if (mWally.isItemInInventory(ItemsFactory.ItemType.EMPTY_BOTTLE) && mWally.isItemInInventory(ItemsFactory.ItemType.CORKCREW)) {
			if (mWally.getCollisionSprite().collidesWith(mCoconutArea)) {
				mGameplayController.setGameState(GameState.FULL_BOTTLE);
				
				mBase.removeItemFromRoom(ItemsFactory.ItemType.EMPTY_BOTTLE, true);
				mBase.removeItemFromRoom(ItemsFactory.ItemType.CORKCREW, true);
				mBase.addItemToRoom(ItemsFactory.ItemType.FULL_BOTTLE);
			}
		}
		

		super.onDoubleTapHandler();
	}
}
