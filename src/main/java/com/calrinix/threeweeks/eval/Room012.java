/*
 * Sets up a room where a big bird guards the way until Wally holds the stuffing, and a snail
 * crawls along the ground. onLoadResources builds an attention area and a damage area side by
 * side. The per-frame handler shows the bird and its sound when Wally enters the attention area,
 * and throws him back from the damage area. It also moves the snail to the shared snail cursor and
 * clamps Wally at the left edge.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

public class Room012 extends BaseScene {

    private final int LEFT_BORDER = 5;

    private BaseAnimatedObject mBigBird;
    private BaseAnimatedObject mSnail;
    private IShape mDamageArea;
    private IShape mAttentionArea;

    Room012(Context ctx, Engine engine) {
        super(ctx, engine);
    }

    @Override
    public void onLoadResources() {
        super.onLoadResources();
        // Damage area x 105 to 137 and attention area x 136 to 176 touch. Wally walking left
        // reaches the attention area, which shows the bird, before the damage area.
        mDamageArea = new Rectangle(105, 170, 32, 68);
        mAttentionArea = new Rectangle(136, 170, 40, 70);
        mBigBird = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BIGBIRD, 97, 140, false);
        mSnail = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.SNAIL, 100, 100, true);
        mSnail.setCollisionArea(new Rectangle(3, 22, 16, 7));
    }

    @Override
    public void onLoadScene() {
        mBigBird.getSprite().setVisible(false);
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mBigBird.getSprite());
        // Starting x 256 is overwritten on the first update by the snail cursor's x.
        mSnail.getSprite().setPosition(256, GlobalHolder.GROUND_HEIGHT - mSnail.getSprite().getHeight());
        mSnail.getSprite().animate(250);
        addObjectToRoom(BaseRoom.Layers.BACKGROUND, mSnail.getSprite());

        mUpdateHandler = new IUpdateHandler() {
            // Latch that makes the one-shot animation and the sound start only on the frame Wally
            // enters the area, not on every frame inside it.
            private boolean inZone = false;
            @Override
            public void reset() {

            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                //Big Bird
                if (!mWally.isItemInInventory(ItemsFactory.ItemType.STUFFING)) {
                    if (mWally.getCollisionSprite().collidesWith(mAttentionArea)) {
                        if (!inZone) {
                            mBigBird.getSprite().setVisible(true);
                            // false makes the animation play once instead of looping.
                            mBigBird.getSprite().animate(100, false);
                            inZone = true;
                            if (!mSounds.isPlaying(Sounds.SoundType.BIGBIRD)) {
                                mSounds.play(Sounds.SoundType.BIGBIRD);
                            }
                        }
                    } else {
                        mBigBird.getSprite().setVisible(false);
                        inZone = false;
                        mSounds.stop(Sounds.SoundType.BIGBIRD);
                    }
                    // Throws Wally to x 210, right of both areas, facing left in the OUCHING
                    // state.
                    if (mWally.getCollisionSprite().collidesWith(mDamageArea)) {
                        mWally.setState(210, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.OUCHING, BaseAnimatedObject.Direction.LEFT);
                    }
                } else {
                    // With the stuffing held, the bird stays hidden and the latch is reset; the
                    // sound is not stopped in this branch.
                    mBigBird.getSprite().setVisible(false);
                    inZone = false;
                }
                //Snail
                float y = GlobalHolder.GROUND_HEIGHT - mSnail.getSprite().getHeight();
                // The snail's x follows the snail cursor kept in mGlobalHolder, the same cursor
                // Room014 reads, while y keeps it on the ground.
                mSnail.getSprite().setPosition(mGlobalHolder.getSnailCursor().getX(), y);
                if (mWally.getSprite().getX() < LEFT_BORDER && mWally.getDirection() == BaseAnimatedObject.Direction.LEFT) {
                    mWally.setState(LEFT_BORDER, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.STANDING, BaseAnimatedObject.Direction.LEFT);
                }
            }
        };
        super.onLoadScene();
    }
}
