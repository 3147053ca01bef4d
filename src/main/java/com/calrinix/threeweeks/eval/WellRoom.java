package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * A well room bounded by walls at x 156 and 370 and a floor at y 223. Three bubbles bounce around
 * inside it.
 */
public class WellRoom extends BaseScene {

    protected final int WALL_LEFT =  156;
    protected final int WALL_RIGHT = 370;
    protected final int WALL_BOTTOM = 223;
    private IUpdateHandler mUpdateHandlerWell;
    private final BaseAnimatedObject[] mBubbles;

    WellRoom(Context ctx, Engine engine) {
        super(ctx, engine);

        mBubbles = new BaseAnimatedObject[3];
    }

    @Override
    public void onLoadResources() {
        // do other resource loading
        super.onLoadResources();

        // load all bubbles

        mBubbles[0] = new BaseAnimatedObject(mCtx,
                AnimatedObjectsFactory.Objects.BUBBLE, 330, 20, true);

        mBubbles[1] = new BaseAnimatedObject(mCtx,
                AnimatedObjectsFactory.Objects.BUBBLE, 260, 125, true);

        mBubbles[2] = new BaseAnimatedObject(mCtx,
                AnimatedObjectsFactory.Objects.BUBBLE, 215, 90, true);

    }

    @Override
    public void onLoadScene() {
        // update handler to check where in the room we are, then act accordingly

        mUpdateHandlerWell = new IUpdateHandler() {
            // reset: don't care

            private boolean mChangedX = false;
            private boolean mChangedY = false;

            @Override
            public void reset() {}

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // need to check if we are at the bottom of the well
                if (mWally.getSprite().getY() >
                        (WALL_BOTTOM - mWally.getSprite().getHeight())) {

                    // we still have some levels to go through (room 25 is the last one)
                    if (mBase.mThisRoomIndex != GlobalHolder.ROOM_INDEX_WELL_BOTTOM) {
                        // need to jump to the next location
                        mBase.onJumpToLocation(mBase.mThisRoomIndex + 1);
                        // Leaves at once so the checks below do not act on a room that is being
                        // left.
                        return;

                    // at the end of the well
                    } else {
                        // stay here on the bottom

                        // we were falling, so we need to start ouching
                        if (mWally.getState() == Wally.States.DAMAGE_FALLING) {
                            mWally.setState(mWally.getSprite().getX(),
                                    (WALL_BOTTOM - mWally.getSprite().getHeight()),
                                    Wally.States.OUCHING,
                                    mWally.getDirection());
                        } else {
                            // otherwise we just re-set y
                            mWally.setState(mWally.getSprite().getX(),
                                    (WALL_BOTTOM - mWally.getSprite().getHeight()),
                                    Wally.States.STANDING,
                                    Wally.Direction.RIGHT);
                        }
                    }
                }

                if (mWally.getState() == Wally.States.CLAMBLING &&
                        mWally.getCollisionSprite().getY() < 0)
                {
                    // Climbing out through the top returns to the previous room, except from room
                    // 21, whose top leads to room 27.
                    if (mBase.mThisRoomIndex == GlobalHolder.ROOM_INDEX_WELL_TOP) {
                        // special case, the top of this room leads to room 27
                        mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_WELL);
                    } else {
                        // need to jump to the previous location
                        mBase.onJumpToLocation(mBase.mThisRoomIndex - 1);
                    }
                    return;
                }
                // a wall stops Wally standing on the floor, but a fall or climb goes on along it
                float y = (WALL_BOTTOM - mWally.getSprite().getHeight());
                Wally.States state = Wally.States.STANDING;
                if (mWally.getState() == Wally.States.FALLING ||
                        mWally.getState() == Wally.States.DAMAGE_FALLING ||
                        mWally.getState() == Wally.States.CLAMBLING) {
                    y = mWally.getSprite().getY();
                    state = mWally.getState();
                }

                // and wall collisions for well
                if (mWally.getSprite().getX() < WALL_LEFT) {
                    mWally.setState(WALL_LEFT, y,
                            state,
                            Wally.Direction.LEFT);
                }
                else if (mWally.getSprite().getX() >
                        (WALL_RIGHT - mWally.getSprite().getWidth())) {
                    mWally.setState(
                            (WALL_RIGHT - mWally.getSprite().getWidth()), y,
                            state,
                            Wally.Direction.RIGHT);
                }

                // check collisions for all the bubbles
                for (BaseAnimatedObject aBubble : mBubbles) {
                    AnimatedSprite bubble = aBubble.getSprite();

                    // check for collision of right side or left side
                    if (!mChangedX

                            && (bubble.getX() <= WALL_LEFT ||
                            (bubble.getX() >= WALL_RIGHT - bubble.getWidth()))) {
                        // skip the check next time around
                        mChangedX = true;
                        // left wall or right wall
                        // simple right now, in real case you need to get the slope
                        // of incline of x and y and handle that way
                        aBubble.getPhysicsHandler().setVelocityX(
                                -aBubble.getPhysicsHandler().getVelocityX());
                        // Pushes the bubble back inside so it is not still past the wall on the
                        // next frame and reflected twice.
                        if (bubble.getX() < WALL_LEFT)
                            bubble.setPosition(WALL_LEFT, bubble.getY());
                        if (bubble.getX() > WALL_RIGHT - bubble.getWidth())
                            bubble.setPosition(WALL_RIGHT - bubble.getWidth(), bubble.getY());
                    }
                    else {
                        mChangedX = false; // need to trigger only once, then next update
                                           // we can trigger again
                    }
                    // check for top / bottom collision
                    if (!mChangedY &&

                            (bubble.getY() <= 0 ||
                            bubble.getY() >= WALL_BOTTOM - bubble.getHeight())) {
                        // skip the check next time around
                        mChangedY = true;
                        // top or bottom
                        aBubble.getPhysicsHandler().setVelocityY(
                                -aBubble.getPhysicsHandler().getVelocityY());
                        if (bubble.getY() < 0)
                            bubble.setPosition(bubble.getX(), 0);
                        if (bubble.getY() > WALL_BOTTOM - bubble.getHeight()) {
                            bubble.setPosition(bubble.getX(), WALL_BOTTOM - bubble.getHeight());
                        }
                    }
                    else {
                        mChangedY = false; // need to trigger only once, then next update
                        // we can trigger again
                    }
                }
            }
        };
        // Registered on the engine's current scene and removed in onUnloadScene.
        mEngine.getScene().registerUpdateHandler(mUpdateHandlerWell);

        // add all bubbles to the background layer
        for (BaseAnimatedObject bubble : mBubbles) {
            addObjectToRoom(BaseRoom.Layers.BACKGROUND, bubble.getSprite());
        }

        // first bubble moves up and right
        mBubbles[0].getPhysicsHandler().setVelocity(30, -30);

        // the other two move up and left
        mBubbles[1].getPhysicsHandler().setVelocity(-30, -30);
        mBubbles[2].getPhysicsHandler().setVelocity(-30, -30);

        // have to keep bubbles blowing
        mBubbles[0].getSprite().animate(new long[] {200, 200, 600}, new int[] {0, 1, 2}, Integer.MAX_VALUE);
        mBubbles[1].getSprite().animate(new long[] {200, 600, 200}, new int[] {1, 2, 0}, Integer.MAX_VALUE);
        mBubbles[2].getSprite().animate(new long[] {600, 200, 200}, new int[] {2, 0, 1}, Integer.MAX_VALUE);

        super.onLoadScene(); // Must Be Done!!!
    }

    /**
     * Arriving from room 27 starts a fall at x 250. Arriving from a higher-numbered room starts on
     * the floor. Otherwise Wally keeps his x and state and enters 100 px above the top.
     */
    @Override
    protected void onSetInitialPosition() {
        float initX = mWally.getSprite().getX();
        float initY = -100;

        Wally.States initState = mWally.getState();

        // check room position
        if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_WELL) {
            initX = 250;
            initState = Wally.States.FALLING;

        } else if (mBase.mThisRoomIndex <  mBase.mPrevRoomIndex){
            // we came up from a deeper room, start at the bottom
            initY = WALL_BOTTOM - mWally.getSprite().getHeight();
        }

        mWally.setState(initX, initY, initState, mWally.getDirection());
    }


    @Override
    public void onUnloadScene() {
        // other unloading
        super.onUnloadScene(); // Must Be Done!!!

        // Without this the well checks would keep running on the engine's scene after the room
        // unloads.
        mEngine.getScene().unregisterUpdateHandler(mUpdateHandlerWell);
    }
}
