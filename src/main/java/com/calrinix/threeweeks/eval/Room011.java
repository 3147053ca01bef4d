/*
 * Sets up a room with a geyser and a nest on a raised ledge, reached by riding the geyser up from
 * the geyser room. onLoadResources registers the ledge as a surface. onLoadScene starts the
 * geyser, adds the nest and sends an eagle flying left unless Wally holds the egg. Each frame the
 * handler ends the geyser ride once Wally is above the ledge, clamps him at its left end, and
 * sends him back to the geyser room if he falls below it outside the GEYSER state.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room011 extends BaseScene {

    /**
     * Left end of the ledge, used both for the surface and for the clamp.
     */
    private final int LEFT_BORDER = 170;
    private Sprite mNest;
    BaseAnimatedObject mEagle;
    BaseAnimatedObject mGeyser;

    Room011(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        super.onLoadResources();

        // Ledge from x 170 to 330 at y 130, 5 high; its bottom edge, 135, is the line the update
        // handler uses.
        mBase.addSurface(new Rectangle(LEFT_BORDER, 130, 160, 5));
        mGeyser = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.GEYSER, 285, 30, false);
        // Starts at the camera's right edge so the eagle flies in from off screen.
        mEagle = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.EAGLE, GlobalHolder.CAMERA_WIDTH, 100, true);
    }

    @Override
    public void onLoadScene() {
        // The eagle and its sad cry appear only while the egg is not in the inventory. Velocity
        // -200 moves it 200 units per second to the left.
        if (!mWally.isItemInInventory(ItemsFactory.ItemType.EGG)) {
            mEagle.getSprite().animate(100);
            mEagle.getPhysicsHandler().setVelocity(-200, 0);
            addObjectToRoom(BaseRoom.Layers.WALLY, mEagle.getSprite());
            mSounds.play(Sounds.SoundType.BIGBIRD_SAD);
        }
        mGeyser.getSprite().animate(100);
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mGeyser.getSprite());
        mNest = new Sprite(176, 120, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.NEST));
        addObjectToRoom(BaseRoom.Layers.FOREGROUND, mNest);

        mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
        mUpdateHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // y is Wally's top when his feet rest on 135. Rising above it while in the GEYSER
                // state ends the ride in STANDING.
                float y = 135 - mWally.getSprite().getHeight();
                if (mWally.getSprite().getY() < y && mWally.getState() == Wally.States.GEYSER) {
                    mWally.setState(Wally.States.STANDING);
                }
                if (mWally.getSprite().getX() < LEFT_BORDER && mWally.getDirection() == BaseAnimatedObject.Direction.LEFT) {
                    mWally.setState(LEFT_BORDER, y, Wally.States.STANDING, BaseAnimatedObject.Direction.LEFT);
                }
                // Example: with Wally 50 high, a y above 180 outside the GEYSER state counts as
                // falling off the ledge.
                if (mWally.getSprite().getY() > 230 - mWally.getSprite().getHeight() && mWally.getState() != Wally.States.GEYSER) {
                    mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_GEYSER);
                }
            }
        };

        super.onLoadScene();
    }

    @Override
    protected void onSetInitialPosition() {
        // Every arrival starts on the geyser at x 285 in the GEYSER state, whatever the previous
        // room; the base placement is never called.
        mWally.setState(285, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.GEYSER, mWally.getDirection());
    }
}
