/*
 * Well room that stops the jungle background sound after WellRoom's scene setup has run; otherwise
 * it behaves like WellRoom.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;

import com.calrinix.threeweeks.eval.Sounds.SoundType;

public class Room022 extends WellRoom {

	Room022(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);

	}
	
	public void onLoadResources() {
		super.onLoadResources();	
	}
	
	@Override
	public void onLoadScene() {
		super.onLoadScene();
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).stop();
	}

}
