/*
 * Runs a room where six big and six small stones fall straight down and are re-dropped from the
 * top. Each stone restarts at y 0 at a random x once its y passes 210, playing the walk sound. The
 * same per-frame handler stops Wally at a right-hand border while he walks right. onLoadResources
 * fills both stone arrays, and onLoadScene reads them, so it must run afterwards. Wally enters
 * falling from above the screen.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.Wally.States;

public class Room021 extends BaseScene {
	
	/**
	 * Furthest right Wally may reach: his sprite's x is held at this value minus his width.
	 */
	private final int RIGHT_BORDER = 470;
	
	private final int STONES_COUNT = 6;
	
	/**
	 * Parallel arrays with indexes 0 to STONES_COUNT-1, filled only in onLoadResources.
	 */
	private final BaseAnimatedObject [] mSmallStone = new BaseAnimatedObject [STONES_COUNT];
	private final BaseAnimatedObject [] mBigStone = new BaseAnimatedObject [STONES_COUNT];
	
	private final Random random;

	Room021 (final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);
		this.random = new Random();
	}
	
	public void onLoadResources() {
		super.onLoadResources();
		
		for(int i = 0; i < STONES_COUNT; ++i) {
			// The start position is random within the camera, since nextInt's bound is exclusive,
			// so the stones begin at different heights instead of falling as one row.
			mBigStone[i] = new BaseAnimatedObject(mCtx, 
					AnimatedObjectsFactory.Objects.BIGSTONE,
					random.nextInt(GlobalHolder.CAMERA_WIDTH),
					random.nextInt(GlobalHolder.CAMERA_HEIGHT),
					true
				);
			
			mBigStone[i].getSprite().animate(100);
			// Velocity (0, 100) means pure downward motion. From y 0 a stone needs about 2.1 s to
			// pass the 210 reset line.
			mBigStone[i].getPhysicsHandler().setVelocity(0.0f, 100.0f);
			
			mSmallStone[i] = new BaseAnimatedObject(mCtx, 
					AnimatedObjectsFactory.Objects.SMALLSTONE,
					random.nextInt(GlobalHolder.CAMERA_WIDTH),
					random.nextInt(GlobalHolder.CAMERA_HEIGHT),
					true
				);
			
			mSmallStone[i].getSprite().animate(100);
			mSmallStone[i].getPhysicsHandler().setVelocity(0.0f, 100.0f);
		}
	}
	
	public void onLoadScene() {
		for(int i = 0; i < STONES_COUNT; ++i) {
			addObjectToRoom(Layers.BACKGROUND, mSmallStone[i].getSprite());
			addObjectToRoom(Layers.BACKGROUND, mBigStone[i].getSprite());
		}
		
		this.mUpdateHandler = new IUpdateHandler() {
			
			public void reset() {
				
			}
			
			public void onUpdate(final float pSecondsElapsed) {
				// Wally go outside border
				final float LEFT_X = RIGHT_BORDER - mWally.getSprite().getWidth();
				if( mWally.getSprite().getX() > LEFT_X &&
					mWally.getDirection() == Direction.RIGHT
				  ) {
					final float CURRENT_Y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
					mWally.setState( LEFT_X, CURRENT_Y, Wally.States.STANDING, Direction.RIGHT);
				}
				
				for(int i = 0; i < STONES_COUNT; ++i) {
					// Past y 210 the stone jumps back to the top edge at a fresh random x, giving
					// an endless fall with no new objects.
					if(mSmallStone[i].getSprite().getY() > 210.0f) {
						mSmallStone[i].getSprite().setPosition(random.nextInt(GlobalHolder.CAMERA_WIDTH), 0);
						mSounds.play(SoundType.WALK);
					}
					
					if(mBigStone[i].getSprite().getY() > 210.0f) {
						mBigStone[i].getSprite().setPosition(random.nextInt(GlobalHolder.CAMERA_WIDTH), 0);
						mSounds.play(SoundType.WALK);
					}
				}
			}
			
		};
		
		super.onLoadScene();
	}

	@Override
	protected void onSetInitialPosition() {
		// STANDING is set first, then FALLING from y -100 at his current x and direction, so he
		// drops in from above the visible area.
		mWally.setState(States.STANDING);
		mWally.setState(mWally.getSprite().getX(), -100f, States.FALLING, mWally.getDirection());
	}
	
}
