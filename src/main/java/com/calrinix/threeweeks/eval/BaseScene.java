/*
 * Base for a piece of content shown inside a room: it takes the room's shared helpers from the
 * context, which must be the room activity itself, and tracks every entity it adds so it can take
 * them out again. onStart runs resource loading, scene loading and initial placement in that
 * order. onLoadScene hooks the optional update handler into the engine's current scene, and
 * onUnloadScene unhooks it and removes the tracked entities.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;

public class BaseScene {

    protected final Context mCtx;
    protected final BaseRoom mBase;
    protected final Engine mEngine;
    protected final AnimatedObjectsFactory mObjectsFactory;
    protected final StaticObjectsFactory mStaticObjectsFactory;
    protected final GlobalHolder mGlobalHolder;
    protected final GameplayController mGameplayController;
    
    protected final Wally mWally;
    protected final Sounds mSounds;
    
    private final ArrayList<Pair<Layers, IEntity>> mSceneSprites;
    
	/**
	 * Registered only if a subclass sets it before onLoadScene runs; a subclass that overrides
	 * onLoadScene must call super for that to happen.
	 */
	protected IUpdateHandler mUpdateHandler;
	
	BaseScene(Context context, Engine engine) {
        mCtx = context;
        // The cast throws ClassCastException unless the context passed in is a BaseRoom.
        mBase = (BaseRoom) mCtx;
        mEngine = engine;
        mObjectsFactory = mBase.mObjectsFactory;
        mStaticObjectsFactory = mBase.mStaticObjectsFactory;
        mGlobalHolder = mBase.mGlobalHolder;
        mGameplayController = mBase.mGameplayController;
        mSceneSprites = new ArrayList<Pair<Layers, IEntity>>();
        mWally = mBase.mWally;
        mSounds = mBase.mSounds;
    }

    public void onStart() {
        onLoadResources();
        onLoadScene();
        onSetInitialPosition();
    }
    
    public void onLoadResources() {}
    
    public void onLoadScene() {
    	if (mUpdateHandler != null)
    		mEngine.getScene().registerUpdateHandler(mUpdateHandler);	
    }
    
    public void onUnloadScene() {
    	if (mUpdateHandler != null)
    		mEngine.getScene().unregisterUpdateHandler(mUpdateHandler);
    	for (Pair<Layers, IEntity> pair : mSceneSprites)
			removeObjectFromRoom(pair.first, pair.second);
    }
    
    protected void onSetInitialPosition() {
    	/* call the room's default method */
    	mBase.onSetInitialPosition();
    }
    
    protected void onDoubleTapHandler() {}
    protected void onCollideWithEnemy() {}
    
    /**
     * Goes straight to the room; the entry stays in the tracked list.
     */
    protected void removeObjectFromRoom(Layers l, IEntity e) {
        mBase.removeObjectFromRoom(l, e);       
    }

    protected void addObjectToRoom(Layers l, IEntity e) {
        mSceneSprites.add(new Pair<Layers, IEntity>(l, e));
        mBase.addObjectToRoom(l, e);
    }

}
