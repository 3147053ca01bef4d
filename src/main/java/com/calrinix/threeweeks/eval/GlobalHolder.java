/*
 * Holds screen sizes, item positions, the ground height and room index constants, plus one shared
 * set of game-wide objects. These are Wally, created on first request, a life counter starting at
 * 4, and several invisible cursor entities whose positions other code can follow. Three cursors
 * move along looping paths and one drifts at a fixed velocity. The cloud and arrow cursors stay
 * still until a velocity is set through their handler getters.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.PathModifier.Path;

public class GlobalHolder {
	
    public final static int MAIN_WIDTH = 640;
    public final static int MAIN_HEIGHT = 480;

    public final static int CAMERA_WIDTH = 512;
    public final static int CAMERA_HEIGHT = 384;
	
    public final static int POSITION_ITEM1 = 265;
    public final static int POSITION_ITEM2 = 300;

    public final static int GROUND_HEIGHT = 240;
	
    /* Rooms indexes */
    public final static int ROOM_INDEX_START = 0;
    public final static int ROOM_INDEX_FROG = 1;
    public final static int ROOM_INDEX_GRASS = 2;
    public final static int ROOM_INDEX_IDOL = 3;
    public final static int ROOM_INDEX_OUTPOST = 4;
    public final static int ROOM_INDEX_INPOST = 5;
    /**
     * Index 6 is not assigned, and 22 to 24, 28 and 29 are skipped further down; WELL_BOTTOM uses
     * 25 though it is listed after 27.
     */
    public final static int ROOM_INDEX_FLIES = 7;
    public final static int ROOM_INDEX_GERBERT = 8;
    public final static int ROOM_INDEX_WILMA = 9;
    public final static int ROOM_INDEX_EAGLE = 10;
    public final static int ROOM_INDEX_BIGBIRD = 11;
    public final static int ROOM_INDEX_BLACKSMITH = 12;
    public final static int ROOM_INDEX_PICTURE = 13;
    public final static int ROOM_INDEX_CROCODILE = 14;
    public final static int ROOM_INDEX_ENCHANTED_FOREST = 15;
    public final static int ROOM_INDEX_UNENCHANTED_FOREST = 16;
    public final static int ROOM_INDEX_FISH = 17;
    public final static int ROOM_INDEX_SEAHORSE = 18;
    public final static int ROOM_INDEX_DRAIN_WATER = 19;
    public final static int ROOM_INDEX_DRAIN_STONES = 20;
    public final static int ROOM_INDEX_WELL_TOP = 21;
    public final static int ROOM_INDEX_SPIDER = 26;
    public final static int ROOM_INDEX_WELL = 27;
    public final static int ROOM_INDEX_WELL_BOTTOM = 25;
    public final static int ROOM_INDEX_GEYSER = 30;
    public final static int ROOM_INDEX_CRAB = 31;
    public final static int ROOM_INDEX_BEACH = 32;
    
	private Wally mWally;
	private Entity mChiefCursor;
	private PhysicsHandler mChiefHandler;
	private Entity mSnailCursor;
	private Entity mBreethCursor;
	private Entity mDropCursor;
	private PhysicsHandler mCloudHandler;
	private Entity mCloudCursor;
	private PhysicsHandler mArrowHandler;
	private Entity mArrowCursor;
	private int mLifeCount;

	GlobalHolder() {
	    /* chief cursor */
	    mChiefCursor = new Entity(0, 0);
	    mChiefHandler = new PhysicsHandler(mChiefCursor);
	    mChiefCursor.registerUpdateHandler(mChiefHandler);
	    // Moves right at 100 units per second from the origin, without stopping, whenever the
	    // entity is updated.
	    mChiefHandler.setVelocity(100, 0);
        /* snail cursor */
        mSnailCursor = new Entity();
        // Goes from x 512 to x 0 over 10 seconds, then the loop starts again at 512.
        final Path snailPath = new Path(2).to(CAMERA_WIDTH, 0).to(0, 0);
        mSnailCursor.registerEntityModifier(new LoopEntityModifier(new PathModifier(10, snailPath)));
        /* breeth cursor */
        mBreethCursor = new Entity();
        // Rises from y 240, the ground height, to y -40 in one second, repeating.
        final Path breethPath = new Path(2).to(0, GROUND_HEIGHT).to(0, -40);
        mBreethCursor.registerEntityModifier(new LoopEntityModifier(new PathModifier(1, breethPath)));
        /* drop cursor */
        mDropCursor = new Entity();
        // Falls from y 0 to the ground height 240 in one second, repeating.
        final Path dropPath = new Path(2).to(0, 0).to(0, GROUND_HEIGHT);
        mDropCursor.registerEntityModifier(new LoopEntityModifier(new PathModifier(1, dropPath)));
        /* cloud cursor */
        mCloudCursor = new Entity(1374, 60);
        mCloudHandler = new PhysicsHandler(mCloudCursor);
        mCloudCursor.registerUpdateHandler(mCloudHandler);
        // Starts still at (1374, 60); it moves only once a velocity is set through
        // getCloudHandler.
        mCloudHandler.setVelocity(0, 0);
        /* arrow cursor */
        mArrowCursor = new Entity(0, 210);
        mArrowHandler = new PhysicsHandler(mArrowCursor);
        mArrowCursor.registerUpdateHandler(mArrowHandler);
        // Also still at first, at (0, 210), until a velocity is set through getArrowHandler.
        mArrowHandler.setVelocity(0, 0);

        mLifeCount = 4;
	}

	/**
	 * Returns the count after decrementing, so the first call gives 3; nothing stops it going
	 * below zero.
	 */
	public int decLifeCount() {
		mLifeCount--;
		return mLifeCount;
	}
	
	public Wally getWally(Context c) {
		// Created once with the context of the first caller; contexts passed in later calls are
		// ignored.
		if (mWally == null)
			mWally = new Wally(c, 0, 0);
		return mWally;
	}

	public IEntity getChiefCursor() {
		return mChiefCursor;
	}

	public PhysicsHandler getChiefHandler() {
		return mChiefHandler;
	}

	public IEntity getSnailCursor() {
		return mSnailCursor;
	}

	public IEntity getBreethCursor() {
		return mBreethCursor;
	}
	
	public IEntity getDropCursor() {
		return mDropCursor;
	}

	public PhysicsHandler getCloudHandler() {
		return mCloudHandler;
	}

	public IEntity getCloudCursor() {
		return mCloudCursor;
	}
	
	public PhysicsHandler getArrowHandler() {
		return mArrowHandler;
	}

	public IEntity getArrowCursor() {
		return mArrowCursor;
	}
}
