/*
 * Sets up a room with a lion and a fire that holds Gerbert, and chooses the layout from saved
 * gameplay flags. onLoadResources builds the animated objects and the lion trigger rectangle.
 * onLoadScene adds sprites according to FREE_LION and FREE_GERBERT and installs a per-frame
 * handler that drives Wally back from the angry lion. Double taps solve the two puzzles by setting
 * those flags and by removing items and sprites. Because onLoadScene reads the flags, entering the
 * room again after a puzzle is solved shows the solved layout.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room009 extends BaseScene {

    private BaseAnimatedObject mLion;
    private BaseAnimatedObject mFire;
    private Sprite mGerbert;
    /**
     * Collision shape only; this class never adds it to a layer. The update handler tests Wally
     * against it while the lion is not yet freed.
     */
    private IShape mLionArea;

    Room009(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        super.onLoadResources();
        mLion = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.LION, 330, 128, false);
        mFire = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FIRE, 237, 192, false);
        // Covers x 140 to 370 and y 135 to 235, the ground in front of the lion.
        mLionArea = new Rectangle(140, 135, 230, 100);
    }

    @Override
    public void onLoadScene() {
        // A lion that is already freed keeps animating when the room is entered again; otherwise
        // its sprite shows unanimated.
        if (mGameplayController.getGameState(GameplayController.GameState.FREE_LION)) {
            mLion.getSprite().animate(200);
        }
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mLion.getSprite());
        // Fire and Gerbert appear only until FREE_GERBERT is set, so mGerbert stays null in a room
        // loaded after that.
        if (!mGameplayController.getGameState(GameplayController.GameState.FREE_GERBERT)) {
            mFire.getSprite().animate(100);
            mFire.getSprite().setAlpha(0.9f);
            addObjectToRoom(BaseRoom.Layers.BACKGROUND, mFire.getSprite());
            mGerbert = new Sprite(238, 108, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.GERBERT));
            addObjectToRoom(BaseRoom.Layers.FOREGROUND, mGerbert);
        }
        mUpdateHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Both the angry lion and the zone are needed. The isPlaying guard stops the growl
                // from restarting every frame, and it is stopped on any frame outside that case.
                if (!mGameplayController.getGameState(GameplayController.GameState.FREE_LION) &&
                        mWally.getCollisionSprite().collidesWith(mLionArea)) {
                    if (!mSounds.isPlaying(Sounds.SoundType.LION_ANGRY)) {
                        mSounds.play(Sounds.SoundType.LION_ANGRY);
                    }
                    // Puts Wally's bottom edge on the ground line.
                    float y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
                    // Throws Wally back to the side he came from: facing right sends him to x 60,
                    // left of the zone, and facing left sends him to x 440, right of the zone.
                    if (mWally.getDirection() == BaseAnimatedObject.Direction.RIGHT) {
                        mWally.setState(60, y, Wally.States.OUCHING, BaseAnimatedObject.Direction.RIGHT);
                    } else {
                        mWally.setState(440, y, Wally.States.OUCHING, BaseAnimatedObject.Direction.LEFT);
                    }
                } else {
                    mSounds.stop(Sounds.SoundType.LION_ANGRY);
                }
            }
        };
        super.onLoadScene();
    }

    @Override
    protected void onDoubleTapHandler() {
        // The thorn sprite is looked up by its enum ordinal in the items array. The lion animation
        // starts here at once, because onLoadScene only starts it on the next load.
        if (mWally.isItemInInventory(ItemsFactory.ItemType.PINCER) &&
                mWally.getCollisionSprite().collidesWith(mBase.mItemsFactory.getItems()[ItemsFactory.ItemType.THORN.ordinal()].getSprite())) {
            mGameplayController.setGameState(GameplayController.GameState.FREE_LION);
            mLion.getSprite().animate(200);
            mBase.removeItemFromRoom(ItemsFactory.ItemType.THORN, true);
            mBase.removeItemFromRoom(ItemsFactory.ItemType.PINCER, true);
            mSounds.play(Sounds.SoundType.LION_FRIENDLY);
        }
        // The two checks are independent, so a single tap can solve both puzzles. The shell is
        // used up, the fire and Gerbert are removed, and the Gerbert bar moves to tile 2.
        if (mWally.isItemInInventory(ItemsFactory.ItemType.FULL_SHELL) &&
                mWally.getCollisionSprite().collidesWith(mFire.getSprite())) {
            mGameplayController.setGameState(GameplayController.GameState.FREE_GERBERT);
            mBase.removeItemFromRoom(ItemsFactory.ItemType.FULL_SHELL, true);
            removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, mFire.getSprite());
            removeObjectFromRoom(BaseRoom.Layers.FOREGROUND, mGerbert);
            mBase.mGerbertBar.getSprite().setCurrentTileIndex(2);
        }
        // Base double-tap handling runs after the puzzle checks, whether or not either matched.
        super.onDoubleTapHandler();
    }
}
