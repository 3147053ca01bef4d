/*
 * Sets up a room with a candle, a chest, three platforms and a picture that acts as an exit. The
 * per-frame handler checks the picture first. Touching it ends the game if the WIN flag is set and
 * jumps to the beach room otherwise. On any other frame it places the snail at the shared snail
 * cursor and shows it.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room014 extends BaseScene {

    private BaseAnimatedObject mCandle;
    private BaseAnimatedObject mSnail;
    private Sprite mChest;
    /**
     * Exit zone from x 185 to 220 and y 40 to 75.
     */
    private final IShape mPicture = new Rectangle(185, 40, 35, 35);

    Room014(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        super.onLoadResources();
        // Three walkable platforms at y 176, 199 and 162, each 5 high.
        mBase.addSurface(new Rectangle(45, 176, 70, 5),
                         new Rectangle(140, 199, 80, 5),
                         new Rectangle(210, 162, 250, 5));
        mCandle = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.CANDLE, 290, 75, false);
        mSnail = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.SNAIL, 100, 100, true);
        mSnail.setCollisionArea(new Rectangle(3, 22, 16, 7));
    }

    @Override
    public void onLoadScene() {
        mUpdateHandler = new IUpdateHandler() {
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (mWally.getCollisionSprite().collidesWith(mPicture)) {
                    // The WIN flag is read on every frame of contact, so setting it elsewhere
                    // changes this exit from a jump into the game's end.
                    if (mGameplayController.getGameState(GameplayController.GameState.WIN)) {
                        mBase.onGameWin();
                    } else {
                        mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_BEACH);
                    }
                } else {
                    // The snail's x follows the snail cursor in mGlobalHolder, and y keeps it on
                    // the ground.
                    float y = GlobalHolder.GROUND_HEIGHT - mSnail.getSprite().getHeight();
                    mSnail.getSprite().setPosition(mGlobalHolder.getSnailCursor().getX(), y);
                    mSnail.getSprite().setVisible(true);
                }
            }
        };
        mCandle.getSprite().animate(150);
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mCandle.getSprite());
        mSnail.getSprite().animate(250);
        // Hidden at load, so it does not show at its constructor position (100, 100) until the
        // first update outside the picture places it and makes it visible.
        mSnail.getSprite().setVisible(false);
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mSnail.getSprite());
        mChest = new Sprite(135, 190, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.CHEST));
        addObjectToRoom(BaseRoom.Layers.FOREGROUND, mChest);
        mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
        super.onLoadScene();
    }
}
