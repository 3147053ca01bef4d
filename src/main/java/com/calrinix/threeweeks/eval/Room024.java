/*
 * Well room with no behaviour of its own: every method it defines only delegates to WellRoom.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;

public class Room024 extends WellRoom {

	Room024(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);

	}
	
	public void onLoadResources() {
		super.onLoadResources();	
	}
	
	@Override
	public void onLoadScene() {
		super.onLoadScene();
	}

}
