/*
 * Runs a room with a chest and a spider that moves right from (20, 208) at 100 per second. Each
 * frame, the spider is pinned at its start while Wally holds the bowl. While he is in the OUCHING
 * or DAMAGE_FALLING state, its velocity is left as it is. An enemy collision sends the spider back
 * to its start and Wally to the right screen edge. Loading the scene stops the jungle background
 * sound.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

public class Room027 extends BaseScene {

	private BaseAnimatedObject 	mSpider;		// Obiekt pajaka
	private Sprite 				mChest;			// Obiekt skrzyni
	
	Room027(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);

	}
	
	public void onLoadResources() {
		super.onLoadResources();
		mSpider = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.SPIDER, 20.0f, 208.0f, true);
	}
	
	public void onLoadScene() {
		
		mUpdateHandler = new IUpdateHandler() {
			
			/*
			 * Pajak przestaje sie ruszac jesli Wally posiada miske.
			 */
			public void reset() {}

			public void onUpdate(final float pSecondsElapsed) {	
				// The bowl is checked first, so holding it overrides the damage states. The
				// position is reset on every frame, which keeps the spider fixed.
				if( mWally.isItemInInventory(ItemType.BOWL) ) {
					mSpider.getPhysicsHandler().setVelocityX(0.0f);
					mSpider.getSprite().setPosition( 20.0f,	208.0f ) ;
				} else if( mWally.getState() == Wally.States.OUCHING ||
					mWally.getState() == Wally.States.DAMAGE_FALLING ) {
					
				} else {
					// This restarts movement on the first frame after Wally leaves a damage state
					// without the bowl.
					mSpider.getPhysicsHandler().setVelocityX( 100.0f );				
				}
				
			}
			
		};
		
		mChest = new Sprite(160.0f, 190.0f, mStaticObjectsFactory.objectRegion(
				StaticObjects.CHEST2));
		addObjectToRoom(Layers.FOREGROUND, mChest);
		mSpider.getSprite().animate(100);
		addObjectToRoom(Layers.WALLY, mSpider.getSprite());
		
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).stop();

		super.onLoadScene();
	}

	/*
	 * Po zderzeniu pajak wraca na start, a Wally na prawa krawedz ekranu.
	 */	
	@Override
	protected void onCollideWithEnemy() {
		// The stop lasts only while the next onUpdate leaves the velocity alone, which is during
		// Wally's damage states.
		mSpider.getPhysicsHandler().setVelocityX( 0.0f );
		mSpider.getSprite().setPosition(	20.0f, 208.0f ) ;
				
		// x is CAMERA_WIDTH minus his width, which puts his right side on the screen edge; for
		// example 480 - 30 = 450. His y is kept.
		mWally.getSprite().setPosition( GlobalHolder.CAMERA_WIDTH - mWally.getSprite().getWidth(), mWally.getSprite().getY());
	}
	
}
