/*
 * Sets up a room guarded by an Indian, with Wilma hanging from a liana and a pulsing area that
 * leads to the idol room. onLoadScene adds the Indian and the liana pair only while KILL_INDIAN
 * and FREE_WILMA are unset. It then installs a per-frame handler that clamps Wally at the right
 * edge, knocks him back from the Indian, detects an arrow hit and shows the area only while he
 * overlaps it. A double tap either takes Wally into the idol room or cuts the liana.
 * onSetInitialPosition places Wally back on the area when he returns from the idol room.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room010 extends BaseScene {

    private Sprite mLiana;
    private Sprite mIndian;
    private Sprite mWilma;
    private IShape mINArea;
    /**
     * The x that Wally's right edge may not pass.
     */
    private final int RIGHT_BORDER = 470;

    Room010(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        // Spans x 79 to 185 and y 203 to 239. The fill alpha starts at zero and the shape starts
        // hidden. The looping AlphaModifier pulses alpha from 0.1 to 0.9 over one second, which
        // can only be seen while the update handler keeps it visible.
        mINArea = new Rectangle(79, 203, 106, 36);
        mINArea.setColor(0, 0, 0, 0);
        mINArea.setVisible(false);
        mINArea.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1, 0.1f, 0.9f)));
        super.onLoadResources();
    }

    @Override
    public void onLoadScene() {
        // All three sprites are created on every load, because the handler and the double-tap code
        // test collisions against them even when they are not added.
        mLiana = new Sprite(409, 0, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.LIANA));
        mIndian = new Sprite(378, 176, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.INDIAN));
        mWilma = new Sprite(430, 22, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.WILMA));
        if (!mGameplayController.getGameState(GameplayController.GameState.KILL_INDIAN)) {
            addObjectToRoom(BaseRoom.Layers.WALLY, mIndian);
        }
        if (!mGameplayController.getGameState(GameplayController.GameState.FREE_WILMA)) {
            addObjectToRoom(BaseRoom.Layers.BACKGROUND, mLiana);
            addObjectToRoom(BaseRoom.Layers.BACKGROUND, mWilma);
        }
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mINArea);
        mUpdateHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                float x;
                // Example: if Wally is 40 wide, x is 430, and once his left edge passes 430 while
                // he faces right he is snapped back to 430 and left standing. Facing left is not
                // clamped, so he can still walk away.
                x = RIGHT_BORDER - mWally.getSprite().getWidth();
                if (mWally.getSprite().getX() > x &&
                        mWally.getDirection() == BaseAnimatedObject.Direction.RIGHT) {
                    float y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
                    mWally.setState(x, y, Wally.States.STANDING, BaseAnimatedObject.Direction.RIGHT);
                }
                // Touching the living Indian throws Wally to x 310, left of the Indian at 378, in
                // the OUCHING state.
                if (!mGameplayController.getGameState(GameplayController.GameState.KILL_INDIAN) &&
                        mWally.getCollisionSprite().collidesWith(mIndian)) {
                    mWally.setState(310, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.OUCHING, BaseAnimatedObject.Direction.RIGHT);
                }
                // A kill needs the arrow touching the Indian, the Indian still alive, the arrow
                // visible and the shooting flag set. The Indian, the arrow and the arrow cursor
                // are then removed, and isShooting is cleared.
                if (mIndian.collidesWith(mBase.mArrow.getCollisionSprite()) &&
                        !mGameplayController.getGameState(GameplayController.GameState.KILL_INDIAN) &&
                        mBase.mArrow.getSprite().isVisible() && mBase.isShooting) {
                    mGameplayController.setGameState(GameplayController.GameState.KILL_INDIAN);
                    removeObjectFromRoom(BaseRoom.Layers.WALLY, mIndian);
                    removeObjectFromRoom(BaseRoom.Layers.FOREGROUND, mBase.mArrow.getSprite());
                    removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
                    mBase.isShooting = false;
                }
                // The area is shown only while Wally overlaps it; the rest of the time it is
                // hidden.
                if (mWally.getCollisionSprite().collidesWith(mINArea)) {
                    mINArea.setVisible(true);
                } else {
                    mINArea.setVisible(false);
                }
            }
        };
        super.onLoadScene();
    }

    @Override
    protected void onDoubleTapHandler() {
        // The area takes priority: jumping to the idol room skips the liana check and the base
        // double-tap handling.
        if (mWally.getCollisionSprite().collidesWith(mINArea)) {
            mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_IDOL);
        } else {
            // Cutting the liana needs the sharp axe. The axe is used up, Wilma and the liana are
            // removed, and the Wilma bar moves to tile 2.
            if (mWally.getCollisionSprite().collidesWith(mLiana) && mWally.isItemInInventory(ItemsFactory.ItemType.SHARP_AXE)) {
                mGameplayController.setGameState(GameplayController.GameState.FREE_WILMA);
                removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, mWilma);
                removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, mLiana);
                mBase.removeItemFromRoom(ItemsFactory.ItemType.SHARP_AXE, true);
                mBase.mWilmaBar.getSprite().setCurrentTileIndex(2);
            }
            super.onDoubleTapHandler();
        }
    }

    @Override
    protected void onSetInitialPosition() {
        // On return from the idol room, Wally stands at the area's x and keeps his direction;
        // every other arrival uses the base placement.
        if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_IDOL) {
            mWally.setState(mINArea.getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.STANDING, mWally.getDirection());
        } else {
            super.onSetInitialPosition();
        }
    }
}
