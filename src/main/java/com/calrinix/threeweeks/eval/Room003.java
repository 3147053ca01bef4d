/*
 * Runs the neighbouring room, which covers world x from 512 to 1024, with the same chief and cloud
 * logic as Room002 but with 512 subtracted from cursor x. It also adds semi-transparent foreground
 * grass, a chirping bird and a hidden entrance rectangle. Double-tapping while Wally overlaps the
 * entrance jumps to the blacksmith room, and arriving from there places Wally at it. The jungle
 * background sound starts on each load.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room003 extends BaseScene {

	private Sprite mGrass;
	private BaseAnimatedObject mBird;
	private BaseAnimatedObject mChief;
	private Sprite mCloud;
	private BaseAnimatedObject mLightning;
	private IShape mINArea;
	
	Room003(Context ctx, Engine e) {
		super(ctx, e);
	}
	
	@Override
	public void onLoadResources() {
		// Entrance area at 392,203, 100 by 37. Its alpha loops from 0.1 to 0.9 over one second,
		// but it is only made visible while Wally overlaps it.
		mINArea = new Rectangle(392, 203, 100, 37);
		mINArea.setColor(0, 0, 0, 0);
		mINArea.setVisible(false);
		mINArea.registerEntityModifier(new LoopEntityModifier( new AlphaModifier(1, 0.1f, 0.9f)));
		
		mBird = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BIRD, 280, 125, false);
		mChief = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.CHIEF, 0, 0, false);
		mChief.setCollisionArea(new Rectangle(6, 53, 22, 15));

		mLightning = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.LIGHTNING, 0, 0, false);
	}
	
	@Override
	protected void onDoubleTapHandler() {
		// The entrance test takes priority; any other double tap falls through to the base
		// behaviour.
		if (mWally.getCollisionSprite().collidesWith(mINArea)) {
			mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_BLACKSMITH);
		}
		else {
			super.onDoubleTapHandler();
		}
	}

	@Override
	public void onLoadScene() {
		// Semi-transparent grass in the foreground
		mGrass = new Sprite(0, 110, mStaticObjectsFactory.objectRegion(StaticObjects.GRASS));
		addObjectToRoom(Layers.FOREGROUND, mGrass);
		mGrass.setAlpha(0.9f);
		
		// Tile 1 of the bird's animation is the chirp frame that triggers the BIRD sound below.
		mBird.getSprite().animate(new long[] {3000, 200, 200});
    	addObjectToRoom(Layers.BACKGROUND, mBird.getSprite());
    	
		mCloud = new Sprite(0, 0, mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));
    	
		if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)) {
    		mLightning.getSprite().animate(new long[] { 100, 1000 }, 0, 1, true);
        }

    	// Added to the background layer, so the highlight draws behind Wally.
    	addObjectToRoom(Layers.BACKGROUND, mINArea);
    	
        mUpdateHandler = new IUpdateHandler() {
			private float mPrevVelocity = 0;

			@Override
			public void onUpdate(float pSecondsElapsed) {
				/*
				 * Manage Chief
				 */
				IEntity chiefCursor = mGlobalHolder.getChiefCursor();
				PhysicsHandler chiefHandler = mGlobalHolder.getChiefHandler();
				AnimatedSprite chief = mChief.getSprite();

				// Show chief while his cursor is within this room (512..1024)
				if ((chiefCursor.getX() >= 512) &&
					(chiefCursor.getX() < 1024)) {
					// The chief's window is [512, 1024), so a cursor at 700 draws him at local x
					// 188 (see the setPosition below).
					float chiefYPos = GlobalHolder.GROUND_HEIGHT - chief.getHeight();

					if (mPrevVelocity != chiefHandler.getVelocityX()) {
						mPrevVelocity = chiefHandler.getVelocityX();
						if (chiefHandler.getVelocityX() > 0) {
							chief.animate(new long[] { 200, 200 }, 2, 3, true);
						}
						else {
							chief.animate(new long[] { 200, 200 }, 0, 1, true);
						}
						
						addObjectToRoom(Layers.WALLY, mChief.getSprite());
						
						   if (!mSounds.isPlaying(SoundType.NATIVE)) {
							   mSounds.getSound(SoundType.NATIVE).play();
						   }
					}
			
					// Subtracting 512 turns world x into this room's local x.
					chief.setPosition(chiefCursor.getX() - 512, chiefYPos);
					
					// Check for collision with arrow
					if ( (mChief.getSprite().collidesWith(mBase.mArrow.getCollisionSprite())) &&
						 (mBase.mArrow.getSprite().isVisible()) &&
						 (mBase.isShooting)) {
						// Chief turns around
						chiefHandler.setVelocityX(-chiefHandler.getVelocityX());
						
						removeObjectFromRoom(Layers.FOREGROUND, mBase.mArrow.getSprite());
						removeObjectFromRoom(Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
						
						mBase.isShooting = false;
					}
				}
				else {
					
					mPrevVelocity = 0;
					
					removeObjectFromRoom(Layers.WALLY, mChief.getSprite());
					
					mSounds.stop(SoundType.NATIVE);
					mSounds.getSound(SoundType.NATIVE).pause();
				}
				
				/*
				 * Manage cloud
				 */
				IEntity cloudCursor = mGlobalHolder.getCloudCursor();
				PhysicsHandler cloudHandler = mGlobalHolder.getCloudHandler();
				
				// The lower bound lets the cloud appear while its cursor is still in Room002's
				// stretch. For a 100-pixel-wide cloud at cursor 450, the local x is -62 and only
				// its right part shows.
				if ((cloudCursor.getX() > 512 - mCloud.getWidth()) &&
					 (cloudCursor.getX() <= 1024))
				{
					mCloud.setPosition(cloudCursor.getX() - 512, cloudCursor.getY());
					addObjectToRoom(Layers.FOREGROUND, mCloud);
					addObjectToRoom(Layers.BACKGROUND, mGlobalHolder.getCloudCursor());

					if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)) {
				        if (mWally.isItemInInventory(ItemsFactory.ItemType.BELOW)) {
				        	// Both sides are local x. Unlike Room002, there is no home bound, so
				        	// any position other than left of Wally gives -50.
				        	if (mWally.getSprite().getX() < cloudCursor.getX() - 512) {
				        		cloudHandler.setVelocityX(50);
				        	}
				        	else {
				        		cloudHandler.setVelocityX(-50);
				        	}
				        }
				        else {
				        	cloudHandler.setVelocityX(0);
				        }
						
						// Same 20-pixel lightning offset as Room002, shifted into local x.
						mLightning.getSprite().setPosition(cloudCursor.getX() + 20 - 512, cloudCursor.getY() + 20);
						addObjectToRoom(Layers.FOREGROUND, mLightning.getSprite());
					}
				}
				// Zeroing the velocity here makes the stop and removal run once after the cloud
				// leaves either side.
				if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)
					&& ((cloudCursor.getX() < 512 - mCloud.getWidth()) ||
					    (cloudCursor.getX() >= 1024)) &&
					cloudHandler.getVelocityX() != 0) {
					// Cloud has left the room: stop it and hide it
					cloudHandler.setVelocityX(0);
					removeObjectFromRoom(Layers.FOREGROUND, mCloud);
					removeObjectFromRoom(Layers.FOREGROUND, mLightning.getSprite());
					removeObjectFromRoom(Layers.BACKGROUND, cloudCursor);
				}
				
		        // The isPlaying guard plays the chirp once per pass through tile 1 rather than
		        // every frame.
		        if (!mSounds.isPlaying(SoundType.BIRD) &&
		        		mBird.getSprite().getCurrentTileIndex() == 1) {
		        	
		        	// If BIRD is not playing and the second tile (index 1) of the
		        	// BIRD animation is playing...
		        	mSounds.play(SoundType.BIRD);
		        }
		        // Stop playing the last sound if we're past the second tile (index 1)
		        else if (mSounds.isPlaying(SoundType.BIRD) &&
		        		 mBird.getSprite().getCurrentTileIndex() != 1) {
		        	
		        	mSounds.stop(SoundType.BIRD);
		        }
		        
		        // Show the entrance area while Wally stands in it
		        if (mWally.getCollisionSprite().collidesWith(mINArea)) {
		        	mINArea.setVisible(true);
		        }
		        else {
		        	mINArea.setVisible(false);
		        }
			}

			@Override
			public void reset() {
			}
		};
		
		// Goes through mBase's Sounds instance rather than the mSounds field used elsewhere in
		// this file.
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).play();
		
		super.onLoadScene();
	}
	
	@Override
	protected void onSetInitialPosition() {
		// Coming back from the blacksmith puts Wally at the entrance's x on the ground, keeping
		// his current facing.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_BLACKSMITH) {
			mWally.setState(mINArea.getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(),
					Wally.States.STANDING, mWally.getDirection());
		}
		else {
			super.onSetInitialPosition();
		}
	}
	
	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
		
		// Stops the chief's sound on unload, because the per-frame handler that stops it elsewhere
		// no longer runs.
		mSounds.stop(SoundType.NATIVE);
		mSounds.getSound(SoundType.NATIVE).pause();
	}
}
