package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

/**
 * The player character: a state machine that sets velocity and animation frames on each change, a
 * two-slot inventory, and a timed immunity after being hurt.
 */
public class Wally extends BaseAnimatedObject {
    public static enum States {
        STANDING,
        MOVING,
        JUMPING,
        OUCHING,
        DAMAGE_FALLING,
        FALLING,
        SWIMING_FLOAT,
        SWIMING_SINK,
        SWIMING_ARISE,
        SWIMING_LEFT,
        SWIMING_RIGHT,
        QUICKSAND,
        CLAMBLING,
        GEYSER;
    }

    // --------------------------------------------
    // VARIABLES
    // --------------------------------------------

    private Context mCtx;

    // use a state machine for our character
    class State {
        private States mCurrentState;
        private States mPrevState;
        public State() {
            mCurrentState = States.STANDING;
            mPrevState = States.STANDING;
        }
        /**
         * Any call records the old state, including a repeat of the same one, so after setting X
         * twice both current and previous are X. updateState must run after both fields change
         * because it reads the new current state.
         */
        public void setState(States state) {
            mPrevState = mCurrentState;
            mCurrentState = state;
            updateState();
        }
        public States getCurrentState() { return mCurrentState; }
        public States getPrevState() { return mPrevState; }
    }
    private State mState;

    private Rectangle mFootArea;

    // since Wally can carry items, then he needs an inventory
    // we don't have too many items so a simple array suffices
    private final BaseItem[] mInventory = new BaseItem[ItemsFactory.Position.values().length];
    private ItemsFactory.Position mCurrentPos =  ItemsFactory.Position.POS1;
    /**
     * A single shared placeholder that fills every empty slot. The same object can sit in both
     * slots at once, so its text is always shown or hidden per position, never globally.
     */
    private final BaseItem mNothing;

    // after being hurt, for some period of time, he becomes immune
    private boolean mIsImmune;

    // to handle jumping we use a custom update handler
    private IUpdateHandler mJumpHandler;

    // falling modifier, removed on every state change
    private IEntityModifier mFallModifier;


    // --------------------------------------------
    // CLASS LOGIC
    // --------------------------------------------

    public Wally(Context ctx, float x, float y) {
        super(ctx, AnimatedObjectsFactory.Objects.WALLY, x, y, false);

        mCtx = ctx; // need to cast each time I need to access context
        // ctx must be a BaseRoom whose items factory is already built, or this cast and lookup
        // fail during construction.
        mNothing = ((BaseRoom )mCtx).mItemsFactory.getItems()[ItemsFactory.ItemType.NOTHING.ordinal()];

        mState = new State();
        mDirection = Direction.RIGHT;
        mIsImmune = false;

        setCollisionArea(new Rectangle(8, 66, 35, 65));
        // A 15x1 strip at the sprite's bottom edge, 18 px in. The stored position is an offset and
        // only becomes a scene position in getFootArea.
        mFootArea = new Rectangle(18, mSprite.getHeight(), 15, 1);

        mInventory[ItemsFactory.Position.POS1.ordinal()] = mNothing;
        mInventory[ItemsFactory.Position.POS2.ordinal()] = mNothing;
        mNothing.setTextVisible(ItemsFactory.Position.POS1, true);
        mNothing.setTextVisible(ItemsFactory.Position.POS2, true);
    }

    public void setState(float x, float y, 
            States state, Direction direction) {
        mSprite.setPosition(x, y);
        mDirection = direction;
        setState(state);

    }
    public void setState(States state, Direction direction) {
        mDirection = direction;
        setState(state);
    }

    /**
     * The jump handler is removed here so a finished jump cannot keep forcing a downward velocity
     * in the next state. The ouch handler is not stored and is not removed, so it keeps running
     * across state changes.
     */
    public void setState(States state) {
        // unregister any previous update handler
        mSprite.unregisterUpdateHandler(mJumpHandler);
        mSprite.unregisterEntityModifier(mFallModifier);
        mState.setState(state);
    }

    public States getState() {
        return mState.getCurrentState();
    }
    public States getPrevState() {
        return mState.getPrevState();
    }

    /**
     * Adds the stored offset to the sprite position. For example, a sprite at (100, 50) with
     * height 131 gives a foot strip at (118, 181).
     */
    public IShape getFootArea() {
        // update position then return it
        mFootArea.setPosition(
                mSprite.getX() + mFootArea.getInitialX(),
                mSprite.getY() + mFootArea.getInitialY()
        );
        return mFootArea;
    }

    /**
     * Looks in POS1 first. If neither slot holds itemType, mCurrentPos is left as it was and the
     * slot it points at is cleared and returned anyway.
     */
    public BaseItem dropItemFromInventory(ItemsFactory.ItemType itemType) {

        // first we need to check if the item was in pos1, or is it in pos2
        if (mInventory[ItemsFactory.Position.POS1.ordinal()].getItemType() == itemType)
            mCurrentPos = ItemsFactory.Position.POS1;
        else if (mInventory[ItemsFactory.Position.POS2.ordinal()].getItemType() == itemType) {
            mCurrentPos = ItemsFactory.Position.POS2;
        }

        // now remove the item at that position
        BaseItem prevItem = mInventory[mCurrentPos.ordinal()];
        prevItem.setTextVisible(mCurrentPos, false);
        // replace prev item with something else
        mInventory[mCurrentPos.ordinal()] = mNothing;
        // This must follow the hide above: when the slot already held the placeholder, prevItem is
        // mNothing, and the reverse order would leave its text hidden.
        mNothing.setTextVisible(mCurrentPos, true);

        return prevItem;

    }

    /**
     * Empties POS1 before POS2. If both slots are empty, the current slot is cleared again and
     * mNothing is returned.
     */
    public BaseItem dropItemFromInventory() {

        // first we need to check if the item was in pos1, or is it in pos2
        if (mInventory[ItemsFactory.Position.POS1.ordinal()].getItemType() != ItemsFactory.ItemType.NOTHING)
            mCurrentPos = ItemsFactory.Position.POS1;
        else if (mInventory[ItemsFactory.Position.POS2.ordinal()].getItemType() != ItemsFactory.ItemType.NOTHING) {
            mCurrentPos = ItemsFactory.Position.POS2;
        }

        // now remove the item at that position
        BaseItem prevItem = mInventory[mCurrentPos.ordinal()];
        prevItem.setTextVisible(mCurrentPos, false);
        // replace prev item with something else
        mInventory[mCurrentPos.ordinal()] = mNothing;
        mNothing.setTextVisible(mCurrentPos, true);

        return prevItem;

    }


    /**
     * Fills POS1, then POS2. When both are full it toggles mCurrentPos, so the slot replaced is
     * the one not touched last. Returns the displaced item, which is mNothing if a slot was free.
     */
    public BaseItem addItemToInventory(BaseItem item) {

        // find the next empty slot, since there are only 2 positions this is easy
        if (mInventory[ItemsFactory.Position.POS1.ordinal()].getItemType() == ItemsFactory.ItemType.NOTHING)
            mCurrentPos = ItemsFactory.Position.POS1;
        else if (mInventory[ItemsFactory.Position.POS2.ordinal()].getItemType() == ItemsFactory.ItemType.NOTHING) {
            mCurrentPos = ItemsFactory.Position.POS2;
        }
        // if the inventory is full then we replace the item at the next position
        else if (mCurrentPos == ItemsFactory.Position.POS1) {
            mCurrentPos = ItemsFactory.Position.POS2;
        } else {
            mCurrentPos = ItemsFactory.Position.POS1;
        }

        // get the item at the position we are going to replace
        BaseItem prevItem = mInventory[mCurrentPos.ordinal()];

        // replace the item at the new position
        mInventory[mCurrentPos.ordinal()] = item;

        // set the text for both items
        prevItem.setTextVisible(mCurrentPos, false);
        // Shown after the hide so the text stays visible when item and prevItem are the same
        // object.
        item.setTextVisible(mCurrentPos, true);

        return prevItem;

    }
    
    public BaseItem getItemInInventory(ItemsFactory.Position pos) {
        return mInventory[pos.ordinal()];
    }

    /**
     * Passing NOTHING returns true whenever at least one slot is empty.
     */
    public boolean isItemInInventory(ItemsFactory.ItemType itemType) {

        // get the items at position one and position two and see if any of them are in inventory
        return (mInventory[ItemsFactory.Position.POS1.ordinal()].getItemType() == itemType ||
                mInventory[ItemsFactory.Position.POS2.ordinal()].getItemType() == itemType);

    }

    public boolean isImmune() {
        return mIsImmune;
    }

    // common functionality for the state machine
    private void updateState() {
        // update the current physics and animation parameters depending on the state

        switch(mState.getCurrentState()) {
            case GEYSER:
                {
                    mPhysicsHandler.setVelocity(0, -100.0f);
                    mSprite.stopAnimation();

                    if (mDirection == Direction.RIGHT) { // right
                        mSprite.setCurrentTileIndex(0, 0);
                    }
                    else { // left
                        mSprite.setCurrentTileIndex(8, 0);
                    }
                }
                break;
            case QUICKSAND:
                {
                    // Only Y is set, so any horizontal velocity from the previous state carries
                    // into the sink.
                    mPhysicsHandler.setVelocityY(50.0f);
                    mSprite.stopAnimation();

                    if (mDirection == Direction.RIGHT) { // right
                        mSprite.setCurrentTileIndex(0, 0);
                    }
                    else { // left
                        mSprite.setCurrentTileIndex(8, 0);
                    }
                }
                break;
            case CLAMBLING:
                {
                    mSprite.stopAnimation();
                    // Two-frame climb loop (40, 41 at 200 ms), rising at 100 px/s regardless of
                    // direction.
                    mSprite.animate(new long[] {200, 200}, 40, 41, true);
                    mPhysicsHandler.setVelocity(0, -100.0f);
                }
                break;
            case STANDING:
                // stop physics moving
                mPhysicsHandler.setVelocity(0, 0);
                mSprite.stopAnimation();

                // choose the correct frame depending on direction
                // 0 = right side, default
                // 8 = left side
                if (mDirection == Direction.RIGHT) { // right
                    mSprite.setCurrentTileIndex(0, 0);
                }
                else { // left
                    mSprite.setCurrentTileIndex(8, 0);
                }
                break;

            case MOVING:
                if (mDirection == Direction.RIGHT) { // right
                    mPhysicsHandler.setVelocity(100.0f, 0.0f);
                    // move the entire sequence, no holds barred
                    mSprite.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100}, 0, 7, true);
                }
                else { // left
                    mPhysicsHandler.setVelocity(-100.0f, 0.0f);
                    mSprite.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100}, 8, 15, true);
                }
                break;

            // Falls through on purpose: both falls look and move the same. Only the landing code
            // tells them apart.
            case FALLING:

            case DAMAGE_FALLING:
                // fall straight down
                mSprite.stopAnimation();

                if (mDirection == Direction.RIGHT) { // right
                    mSprite.animate(new long[] {200, 200}, 16, 17, true);
                }
                else { // left
                    mSprite.animate(new long[] {200, 200}, 18, 19, true);
                }
                mPhysicsHandler.setVelocity(0.0f, 100.0f);

                break;
            case JUMPING:
                // let's jump a certain amount, so we have more control
                float velocityX = 100.0f;
                if (mDirection == Direction.RIGHT) { // right
                    // start at frame 16
                    mSprite.animate(new long[] {200, 200}, 16, 17, true);
                }
                else { // left
                    mSprite.animate(new long[] {200, 200}, 18, 19, true);
                    velocityX = -velocityX;
                }
                mPhysicsHandler.setVelocity(velocityX, -200.0f);
                // The handler is not unregistered here. It runs until the next setState removes
                // it. Once the rise exceeds 80% of the collision height, it sets downward velocity
                // on every frame. For example, a height of 65 turns the jump 52 px above the
                // start.
                mJumpHandler = new IUpdateHandler() {
                    // start coming down after rising 80% of the collision height
                    float initY = mSprite.getY();
                    float height = getCollisionSprite().getHeight();
                    @Override
                    public void reset() {}

                    @Override
                    public void onUpdate(float pSecondsElapsed) {
                        if (initY - mSprite.getY() > height * .8)
                            mPhysicsHandler.setVelocityY(200.0f);
                    }
                };
                mSprite.registerUpdateHandler(mJumpHandler);

                break;

            case OUCHING:
                // initialize ouch state
                if (mDirection == Direction.RIGHT)
                    mSprite.setCurrentTileIndex(10, 1);
                else
                    mSprite.setCurrentTileIndex(4, 1);
                mPhysicsHandler.setVelocity(0, 0);

                ((BaseRoom )mCtx).decLifeCount();

                ((BaseRoom )mCtx).mSounds.play(
                        Sounds.SoundType.OUCH_FIRST);

                // Here we use a separate update handler that
                // does the following:
                // 0. initial state
                // 1. after 0.1 seconds: immune, hurt animation and sound
                // 2. after 2 seconds: second hurt animation
                // 3. after 4 seconds: go to standing, still immune
                // 4. after 7 seconds: stop being immune and unregister the handler

                mSprite.registerUpdateHandler(new IUpdateHandler() {
                    private float mTotalSecondsElapsed = 0;
                    private int state = 0;

                    @Override
                    public void reset() {}

                    @Override
                    public void onUpdate(float pSecondsElapsed) {
                        mTotalSecondsElapsed += pSecondsElapsed;

                        // how far are we into the animation
                        // we have 4 states
                        if (state == 0 && mTotalSecondsElapsed > .1) {
                            mIsImmune = true;
                            state++;

                            // set to blink state, infinite
                            if (mDirection == Direction.RIGHT) // right
                                mSprite.animate(new long[]{200, 200, 200}, 27, 29, true);
                            else // left
                                mSprite.animate(new long[]{200, 200, 200}, 21, 23, true);

                            ((BaseRoom )mCtx).mSounds.play(
                                    Sounds.SoundType.OUCH
                                    );
                        }
                        else if (state == 1 && mTotalSecondsElapsed > 2.0f) {
                            state++;

                            if (mDirection == Direction.RIGHT) // right
                                mSprite.animate(new long[]{200, 200}, 30, 31, true);
                            else
                                mSprite.animate(new long[]{200, 200}, 24, 25, true);
                        }
                        else if (state == 2 && mTotalSecondsElapsed > 4.0f) {
                            state++;
                            // go to standing state, still immune, unless he has already left
                            // OUCHING
                            if (mState.getCurrentState() == States.OUCHING)
                                setState(States.STANDING);
                        }
                        else if (state == 3 && mTotalSecondsElapsed > 7.0f) {
                            state++;
                            mIsImmune = false;
                            // The only place this handler is removed. Until 7 s have passed it
                            // keeps running whatever the current state is.
                            mSprite.unregisterUpdateHandler(this);
                        }
                    }
                });



                break;
            case SWIMING_LEFT:
            case SWIMING_RIGHT:
            case SWIMING_ARISE:
            case SWIMING_SINK:
            case SWIMING_FLOAT:

                // Velocity depends on the exact swim state. The animation below depends only on
                // mDirection, so SWIMING_LEFT while facing right plays the right-facing frames.
                if (mState.getCurrentState() == States.SWIMING_FLOAT)
                    mPhysicsHandler.setVelocity(0, 0);
                else if (mState.getCurrentState() == States.SWIMING_LEFT)
                    mPhysicsHandler.setVelocity(-100, 0);
                else if (mState.getCurrentState() == States.SWIMING_RIGHT)
                    mPhysicsHandler.setVelocity(100, 0);
                else if (mState.getCurrentState() == States.SWIMING_ARISE)
                    mPhysicsHandler.setVelocity(0, -100);
                else if (mState.getCurrentState() == States.SWIMING_SINK)
                    mPhysicsHandler.setVelocity(0, 100);

                mSprite.stopAnimation();

                if (mDirection == Direction.RIGHT)
                    mSprite.animate(new long[] { 200, 200, 200, 200}, 32, 35, true);
                else
                    mSprite.animate(new long[] { 200, 200, 200, 200}, 36, 39, true);

                break;
        }

    }


}
