/*
 * Sets up the fireplace room with two flickering flames. A double tap at the fireplace while
 * holding sticks and the bellows turns the sticks into ashes. Otherwise the base double-tap
 * handling runs.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

/**
 * In front of the fire
 */

public class Room013 extends BaseScene {

    private BaseAnimatedObject mLeftFlame;
    private BaseAnimatedObject mRightFlame;
    private IShape mFireplace;

    Room013(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        super.onLoadResources();
        mLeftFlame = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FLAME, 40, 30, false);
        // Flames start animating while resources load, before onLoadScene adds them to the
        // background.
        mLeftFlame.getSprite().animate(50);
        mLeftFlame.getSprite().setAlpha(0.9f);
        mRightFlame = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FLAME, 442, 30, false);
        mRightFlame.getSprite().animate(50);
        mRightFlame.getSprite().setAlpha(0.9f);

        // Fireplace zone from x 100 to 160 and y 220 to 240, near the ground.
        mFireplace = new Rectangle(100, 220, 60, 20);
    }

    @Override
    public void onLoadScene() {
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mLeftFlame.getSprite());
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mRightFlame.getSprite());
        // Stops the jungle background sound while Wally is in this room.
        mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
        super.onLoadScene();
    }

    @Override
    protected void onDoubleTapHandler() {
        // All three conditions are needed. Only the sticks are used up and BELOW stays in the
        // inventory. On success the base double-tap handling is skipped.
        if (mWally.getCollisionSprite().collidesWith(mFireplace) &&
                mWally.isItemInInventory(ItemsFactory.ItemType.STICKS) &&
                mWally.isItemInInventory(ItemsFactory.ItemType.BELOW)) {
            mGameplayController.setGameState(GameplayController.GameState.MAKE_ASHES);
            mBase.removeItemFromRoom(ItemsFactory.ItemType.STICKS, true);
            mBase.addItemToRoom(ItemsFactory.ItemType.ASHES);
        } else {
            super.onDoubleTapHandler();
        }
    }
}
