/*
 * Runs the game as an AndEngine activity that owns every room, the player, the status bar and the
 * on-screen joystick. The engine first calls onLoadEngine, then onLoadResources, which builds the
 * factories, controllers and sounds and loads every texture, then onLoadScene, which builds one
 * layered Scene shared by all rooms, and finally onLoadComplete, which starts the music and enters
 * the start room. onJumpToLocation swaps the background, builds the room's BaseScene by
 * reflection, resets the per-room surface and enemy lists and picks the movement controller from
 * mRoomController. Two per-frame handlers then move Wally across room edges into the neighbours
 * listed in mRoomNeighbour, land him on surfaces or the ground, apply enemy and arm collisions,
 * fly the arrow and play stone footstep sounds. Joystick input is forwarded to mRoomListener, and
 * every scene-graph change is queued with runOnUpdateThread.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Implements the analog joystick listener so that onControlChange can turn knob positions into
 * calls on the current room's movement controller.
 */
public class BaseRoom  extends BaseGameActivity implements AnalogOnScreenControl.IAnalogOnScreenControlListener{
    /**
     * Neighbour rooms descriptor
     */
    protected final int  mRoomNeighbour[][] = {
                                                	{ 6,  1},  // Room 0
                                                	{ 0,  2},  // Room 1
                                                	{ 1,  3},  // Room 2
                                                	{ 2,  4},  // Room 3
                                                	{ 3,  5},  // Room 4
                                                	{ 4,  6},  // Room 5
                                                	{ 7,  0},  // Room 6
                                                	{ 8,  6},  // Room 7
                                                	{27,  7},  // Room 8
                                            		{11, -1},  // Room 9
                                            		{-1, -1},  // Room 10
                                                    {-1,  9},  // Room 11
                                                    {13,  2},  // Room 12
                                                    {28, 12},  // Room 13
                                                    {-1,  7},  // Room 14
                                                    {-1, 14},  // Room 15
                                                    {-1, 14},  // Room 16
                                                    {18, 18},  // Room 17
                                                    {17, 17},  // Room 18
                                                    {17, 18},  // Room 19
                                                    { 1, -1},  // Room 20
                                                    {20, 22},  // Room 21
                                                    {21, 23},  // Room 22
                                                    {22, 24},  // Room 23
                                                    {23, 25},  // Room 24
                                                    {24, 26},  // Room 25
                                                    {25, 27},  // Room 26
                                                    {26, 28},  // Room 27
                                                    {27, 29},  // Room 28
                                                    {28, 30},  // Room 29
                                                    {29, 31},  // Room 30
                                                    {30, 32},  // Room 31
                                                    {31, -1}   // Room 32
                                            	};
    
    /**
     * Movement controller used in each room
     */
    protected final RoomController mRoomController[] = {
													    	RoomController.WALKING,   // Room 0
													    	RoomController.WALKING,   // Room 1
													    	RoomController.WALKING,   // Room 2
													    	RoomController.WALKING,   // Room 3
													    	RoomController.WALKING,   // Room 4
													    	RoomController.WALKING,   // Room 5
													    	RoomController.WALKING,   // Room 6
													    	RoomController.WALKING,   // Room 7
													    	RoomController.WALKING,   // Room 8
													    	RoomController.WALKING,   // Room 9
													    	RoomController.WALKING,   // Room 10
														    RoomController.WALKING,   // Room 11
														    RoomController.WALKING,   // Room 12
														    RoomController.WALKING,   // Room 13
														    RoomController.WALKING,   // Room 14
														    RoomController.WALKING,   // Room 15
														    RoomController.WALKING,   // Room 16
														    RoomController.SWIMING,   // Room 17
														    RoomController.SWIMING,   // Room 18
														    RoomController.WALKING,   // Room 19
														    RoomController.WALKING,   // Room 20
														    RoomController.CLAMBLING, // Room 21
														    RoomController.CLAMBLING, // Room 22
														    RoomController.CLAMBLING, // Room 23
														    RoomController.CLAMBLING, // Room 24
														    RoomController.CLAMBLING, // Room 25
														    RoomController.WALKING,   // Room 26
														    RoomController.WALKING,   // Room 27
														    RoomController.WALKING,   // Room 28
														    RoomController.WALKING,   // Room 29
														    RoomController.WALKING,   // Room 30
														    RoomController.WALKING,   // Room 31
														    RoomController.WALKING    // Room 32
                                                	};
    
    /**
     * Current room index ( zero based )
     */
	protected int mThisRoomIndex;

    /**
     * Previous room index ( zero based )
     */
	protected int mPrevRoomIndex;
	
    /**
     * Current room instance
     */
    private BaseScene mCurrentScene;

    /**
     * Main camera
     */
    private Camera mCamera;
    
    /**
     * Main music
     */
    private Music mMusic;
    
    /**
     * Sprite to draw status bar
     */
    private Sprite mStatusBar;
    
    /**
     * Sprite to draw life bar
     */
    private Sprite[] mLifeSprite = new Sprite[4];

    /**
     * Sprite to draw any hint
     */
    private Sprite[] mHint = new Sprite[ItemsFactory.ItemType.values().length];
    
    /**
     * Background for rooms
     */
    private TextureRegion mBackgroundRegion[] = new TextureRegion[33];
    
    /**
     * Status bar texture region
     */
    private TextureRegion mStatusBarRegion;

    /**
     * Class pointers for rooms
     */
    private final Class<?>[] mRooms = new Class[]{
            Room001.class,
            Room002.class,
            Room003.class,
            Room004.class,
            Room005.class,
            Room006.class,
            Room007.class,
            Room008.class,
            Room009.class,
            Room010.class,
            Room011.class,
            Room012.class,
            Room013.class,
            Room014.class,
            Room015.class,
            Room016.class,
            Room017.class,
            Room018.class,
            Room019.class,
            Room020.class,
            Room021.class,
            Room022.class,
            Room023.class,
            Room024.class,
            Room025.class,
            Room026.class,
            Room027.class,
            Room028.class,
            Room029.class,
            Room030.class,
            Room031.class,
            Room032.class,
            Room033.class
    };

    
    /**
     * Gameplay controller
     */
    protected GameplayController mGameplayController;
    
    /**
     * Hints factory
     */
    protected HintsFactory mHintsFactory;
    
    /**
     * Animated objects factory
     */
    protected AnimatedObjectsFactory mObjectsFactory;
    
    /**
     * Static objects factory
     */
    protected StaticObjectsFactory mStaticObjectsFactory;
    
    /**
     * Item factory
     */
    protected ItemsFactory mItemsFactory;
    
    /**
     * Wally object
     */
    protected Wally mWally;
    
    /**
     * BOAT object
     */
    protected BaseAnimatedObject mBoat;

    /**
     * progress bar
     */
    protected BaseAnimatedObject mGerbertBar;
    
    /**
     * progress bar
     */
    protected BaseAnimatedObject mWilmaBar;
    
    /**
     * Built as a TapController in onLoadResourcesAsync and installed again as the scene touch
     * listener on every room jump.
     */
    protected Scene.IOnSceneTouchListener mTapListener;
    
    /**
     * Global holder
     */
    protected GlobalHolder mGlobalHolder = new GlobalHolder();
    
    /**
     * creature
     */
    public BaseAnimatedObject mArm;
    
    /**
     * ARROW
     */
    protected BaseAnimatedObject mArrow;
    
    /**
     * Arrow in air
     */
    protected boolean isShooting;
    
    /**
     * Sounds
     */
    protected Sounds mSounds;
    
    /**
     * Progress sprite background
     */
    private Sprite mProgressBkg;
    
    /**
     * Progress sprite
     */
    private Sprite mProgressBoat;
    
    /**
     * All enemies in room
     */
    private final ArrayList<BaseAnimatedObject> mEnemies = new ArrayList<BaseAnimatedObject>();

    /**
     * Controller listener used by room controller
     */
    protected IRoomController mRoomListener;

    /**
     * Initial Controller listener used by room controller
     */
    protected IRoomController mGestureListenerWalking;
    
    /**
     * Controller listener used by room controller
     */
    protected IRoomController mGestureListenerSwiming;
    
    /**
     * Controller listener used by room controller
     */
    protected IRoomController mGestureListenerClambling;
    
    /**
     * One 256x128 texture holds both joystick images: the base region starts at x 0 and the knob
     * region at x 128.
     */
    private Texture mOnScreenControlTexture;
	private TextureRegion mOnScreenControlBaseTextureRegion;
	private TextureRegion mOnScreenControlKnobTextureRegion;
	/**
	 * Created in onLoadScene and set as the scene's child scene, so it is drawn over the room
	 * layers.
	 */
	protected AnalogOnScreenControl mJoystickControl;

	/**
	 * Surfaces Wally can stand on in the current room. Once addSurface has run, index 0 is always
	 * the floor rectangle at GROUND_HEIGHT, and the list is emptied on every room jump.
	 */
	private final ArrayList<IShape> mSurfaces = new ArrayList<IShape>();
    /**
     * Index in mSurfaces of the surface Wally last landed on, or -1 after he leaves all surfaces.
     * It stops a FALLING Wally from landing again on the surface he is already on.
     */
    private int mCurrentSurfaceIndex;
	
	/**
	 * Each ordinal is the child index of a layer in the scene, which is built with
	 * Layers.values().length children. FOREGROUND is last, so scene.getLastChild() refers to it;
	 * reordering these constants changes which layer every index points to.
	 */
	protected enum Layers{
		BACKGROUND,
		WALLY,
		ITEMS,
		FOREGROUND
	}
	
	/**
	 * onJumpToLocation reads this per room to choose which IRoomController becomes mRoomListener.
	 */
	protected enum RoomController{
		WALKING,
		SWIMING,
		CLAMBLING
	}
	
	/**
	 * The ordinal is the column index into mRoomNeighbour: column 0 is the room to the left,
	 * column 1 the room to the right.
	 */
	protected enum Neighbour{
		LEFT,
		RIGHT
	}
	
    /**
     * Fires an arrow only if none is in flight and the BOW is in the inventory. The arrow cursor
     * starts at Wally's x and y 210, the arrow uses tile 0 when facing right and tile 1 when
     * facing left, and the cursor moves at +300 or -300 px/s. The second update handler in
     * onLoadScene then flies the arrow. The current scene gets the double tap in every case.
     */
    protected void onDoubleTapHandler() {
    	if(!isShooting && mWally.isItemInInventory(ItemsFactory.ItemType.BOW)){
	        mGlobalHolder.getArrowCursor().setPosition(mWally.getSprite().getX(), 210);
	        mArrow.getSprite().setCurrentTileIndex(mWally.getDirection().equals(BaseAnimatedObject.Direction.RIGHT) ? 0 : 1);
	        mGlobalHolder.getArrowHandler().setVelocityX(mWally.getDirection().equals(BaseAnimatedObject.Direction.RIGHT) ? 300 : -300);
	        isShooting = true;
    	}
		mCurrentScene.onDoubleTapHandler();
    }
    
    /**
     * Default handler to reposit Wally and handle environment
     */
	protected final IUpdateHandler mDefaultRoomUpdateHandler = new IUpdateHandler() {
		
		@Override
		public void onUpdate(float pSecondsElapsed) {
			// The edge checks run first and return at once, so in a frame where Wally changes room
			// no surface, ground or collision logic runs against the old room.
			AnimatedSprite wally = mWally.getSprite();
			// create listener to pass left or right
			if(wally.getX() < 0){
				wally.unregisterUpdateHandler(this);
				onJumpToLocation(mRoomNeighbour[mThisRoomIndex][Neighbour.LEFT.ordinal()]);
				return;
			}
			// The right edge is reached when the sprite's right side passes CAMERA_WIDTH, so the
			// test uses CAMERA_WIDTH minus the sprite width.
			if( wally.getX() > GlobalHolder.CAMERA_WIDTH - wally.getWidth() ){
				wally.unregisterUpdateHandler(this);
				onJumpToLocation(mRoomNeighbour[mThisRoomIndex][Neighbour.RIGHT.ordinal()]);
				return;
			}
			// Platforms are handled before the ground clamp, so a landing on a surface above the
			// floor takes effect first.
			handleSurfaces();	
			// If Wally's bottom has gone below GROUND_HEIGHT, he is snapped back to stand on it. A
			// damage fall ends in OUCHING, a normal fall or jump returns to the previous state,
			// and any other state is left where it is.
			if(mWally.getSprite().getY() > GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight()){
				if(mWally.getState() == Wally.States.DAMAGE_FALLING){
					mWally.setState(mWally.getSprite().getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.OUCHING, mWally.getDirection());
				} else if(mWally.getState() == Wally.States.FALLING || 
						mWally.getState() == Wally.States.JUMPING){
					mWally.setState(mWally.getSprite().getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), mWally.getPrevState(), mWally.getDirection());
				}
			}
			// Invisible enemies are skipped. A hit counts only when Wally is not already hurt or
			// falling and not immune, so one touch does not trigger damage again on every frame
			// while he falls.
			for(int i=0;i<mEnemies.size();i++){
				if(!mEnemies.get(i).getSprite().isVisible()){
					continue;
				}
				if(mWally.getCollisionSprite().collidesWith(mEnemies.get(i).getCollisionSprite())){
					if(mWally.getState() != Wally.States.OUCHING && 
							mWally.getState() != Wally.States.FALLING &&
							mWally.getState() != Wally.States.DAMAGE_FALLING &&
							!mWally.isImmune()){
						onCollideWithEnemy();
						mArm.getSprite().setVisible(false);
						mWally.setState(Wally.States.DAMAGE_FALLING);
					}				
				}
			}
			// The visible arm grabs Wally when his sprite touches a 1x30 probe: at the arm's right
			// edge if Wally faces right, or at the arm's left x if he faces left. The arm is then
			// hidden, Wally is set to STANDING and then FALLING, and PickItem runs.
			if(mArm.getSprite().isVisible() && ( 
				   ( mWally.getDirection() == BaseAnimatedObject.Direction.RIGHT &&
					 wally.collidesWith(new Rectangle(mArm.getSprite().getX() + mArm.getSprite().getWidth(), mArm.getSprite().getY(), 1, 30)))
					||
					 ( mWally.getDirection() == BaseAnimatedObject.Direction.LEFT &&
					  wally.collidesWith(new Rectangle(mArm.getSprite().getX(), mArm.getSprite().getY(), 1, 30))))){
				mArm.getSprite().setVisible(false);
				mWally.setState(Wally.States.STANDING);
				mWally.setState(Wally.States.FALLING);
				PickItem();
			}
		}

		@Override
		public void reset() {}
	};

    /**
     * Returns at once for rooms that never called addSurface, which leaves only the ground clamp
     * in onUpdate. Wally lands on a touched surface when he is JUMPING and moving down (velocityY
     * > 0, since y grows downward), or when he is FALLING onto a surface other than
     * mCurrentSurfaceIndex. && binds tighter than ||, so the index check applies only to the
     * FALLING case.
     */
    private void handleSurfaces() {
		int size = mSurfaces.size();
		if(size == 0){
	    	return;
	    }
	    boolean hasCollision = false;
	    IShape footArea = mWally.getFootArea();
	    for(int i=0;i<size;i++){
	    	IShape surface = mSurfaces.get(i);
	    	if(surface.collidesWith(footArea)){
	    		hasCollision = true;
	    		if( mWally.getState() == Wally.States.JUMPING && mWally.getPhysicsHandler().getVelocityY() > 0 ||
	    				mWally.getState() == Wally.States.FALLING && 
	    				mCurrentSurfaceIndex != i ){
	    			mCurrentSurfaceIndex = i;
	    			// Puts Wally's feet on the surface's top edge. For example, a surface at y 200
	    			// with a sprite 96 high gives y 104.
	    			mWally.getSprite().setPosition(mWally.getSprite().getX(), 
	    					surface.getY() - mWally.getSprite().getHeight());
	    			mWally.setState(mWally.getPrevState());
	    		}
	    	}
	    }
	    // If no surface touches his feet while MOVING or JUMPING, Wally is airborne. A walk off an
	    // edge turns into FALLING, and a jump keeps its own arc.
	    if(!hasCollision && 
	    		( mWally.getState() == Wally.States.MOVING ||
		    		mWally.getState() == Wally.States.JUMPING)){
	    	mCurrentSurfaceIndex = -1;
	    	// free flying
	    	if(mWally.getState() != Wally.States.JUMPING){		
	    		mWally.setState(Wally.States.FALLING);
	    	}
	    }
	}
    
    /**
     * On the first call it also inserts a floor strip 5 px high across the camera width at
     * GROUND_HEIGHT, so the floor always sits at index 0. Calling it with no arguments still adds
     * the floor.
     */
    protected void addSurface(IShape... pSurface){
    	if(mSurfaces.size() == 0){
    		mSurfaces.add(new Rectangle(0, GlobalHolder.GROUND_HEIGHT, GlobalHolder.CAMERA_WIDTH, 5));
    	}
    	for(IShape shape: pSurface){
        	mSurfaces.add(shape);
    	}
    }
    
	/**
	 * What happens when Wally collide with enemy
	 */
	protected void onCollideWithEnemy() {
		// Subclasses can override this. The default hands the reaction to the current room scene.
		mCurrentScene.onCollideWithEnemy();
	}

	/**
	 * mEnemies is emptied on every room jump, so only enemies added after the jump take part in
	 * the collision loop of onUpdate.
	 */
	public void addEnemy(BaseAnimatedObject pEnemy){
		mEnemies.add(pEnemy);
	}
	
	/**
	 * Adds the specified item to the current scene
	 * @param pItemType
	 */
	protected void addItemToRoom(final ItemsFactory.ItemType pItemType){
		// The factory's item array is indexed by ItemType ordinal, so each type has one fixed
		// BaseItem that is reused in every room.
		final BaseItem item = mItemsFactory.getItems()[pItemType.ordinal()];
		if(item.getItemType() != ItemsFactory.ItemType.NOTHING){
			// The NOTHING placeholder is never enabled and its sprite is never attached, but its
			// two text labels still are.
			item.setEnabled(true);
		}
		// Attaching is queued on the engine's update thread so the scene graph is not changed
		// while it is being updated or drawn.
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(item.getItemType() != ItemsFactory.ItemType.NOTHING){
					mEngine.getScene().getChild(Layers.ITEMS.ordinal()).attachChild(item.getSprite());
				}
				mEngine.getScene().getChild(Layers.ITEMS.ordinal()).attachChild(item.getTextPos1());
				mEngine.getScene().getChild(Layers.ITEMS.ordinal()).attachChild(item.getTextPos2());
			}
		});
	}
	
	/**
	 * Removes specified item from current scene
	 * @param pItemType
	 * @param isDisableItem - flag if need to disable item
	 */
	protected void removeItemFromRoom(final ItemsFactory.ItemType pItemType, boolean isDisableItem){
		// With isDisableItem true the item is disabled for good and removed from the inventory.
		// With false it is only hidden, and it stays enabled so showItems can bring it back in its
		// room. Only the sprite is detached; the text labels stay attached.
		final BaseItem item = mItemsFactory.getItems()[pItemType.ordinal()];
		if(isDisableItem) {
			item.setEnabled(false);
		    if(mWally.isItemInInventory(pItemType)){
		    	mWally.dropItemFromInventory(pItemType);
		    }
		} else {
			item.setVisible(false);
		}
		
		mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mEngine.getScene().getChild(Layers.ITEMS.ordinal()).detachChild(item.getSprite());
			}
		});
	}
	
    /**
     * Shows the boat, which onLoadScene created and started animating without attaching it, at the
     * progress bar's position of 290,270.
     */
    protected void onGameComplete() {
    	addObjectToRoom(Layers.FOREGROUND, mBoat.getSprite());
	}

	protected void onGameWin(){
		finish();
	}


	protected void onGameLoose() {
        // Starts the Gameover activity and closes this one.
        Intent intent = new Intent(getApplicationContext(), Gameover.class);
        startActivity(intent);
        finish();
	}
	
    public void decLifeCount() {
        // GlobalHolder returns the index of the bone to hide. When that index is 0, the game-over
        // path starts.
        int index = mGlobalHolder.decLifeCount();
        if(index == 0){
        	onGameLoose();
        }
        mLifeSprite[index].setVisible(false);

    }

    /**
     * Empty hook that onLoadScene calls with the new scene, after the status bar and cursors are
     * attached and before the life bones.
     */
    protected void createItems(Scene scene) {

    }

    protected void showItems(){
		// An item is shown when it lies in the current room and is enabled, or when Wally carries
		// it, since carried items are drawn in the status bar slots. Every other item is hidden
		// but stays enabled, so it appears again when its room is re-entered.
		for(BaseItem item: mItemsFactory.getItems()){
			if( ( item.getRoomIndex() == mThisRoomIndex &&
				item.isEnabled() ) 
				|| mWally.isItemInInventory(item.getItemType()) ){
				addItemToRoom(item.getItemType());
			} else {
				removeItemFromRoom(item.getItemType(), false);
			}
		}
    }
    
    @Override
    public Engine onLoadEngine(){
    	// -1 means no room has been entered yet. onSetInitialPosition treats a previous index of
    	// -1 as entering from the left.
    	mThisRoomIndex = -1;
    	mPrevRoomIndex = -1;
    	mCamera = new Camera(0, 0, GlobalHolder.CAMERA_WIDTH, GlobalHolder.CAMERA_HEIGHT);
    	EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(GlobalHolder.CAMERA_WIDTH, GlobalHolder.CAMERA_HEIGHT), mCamera)
			.setNeedsMusic(true)
			.setNeedsSound(true);
    	// Touch events are delivered on the update thread, so touch handling never runs at the
    	// same time as the onUpdate handlers that move Wally.
    	engineOptions.getTouchOptions().setRunOnUpdateThread(true);
    	return new Engine(engineOptions);
    }
    
    /**
     * Specify own initial position
     */
    protected void onSetInitialPosition(){
    	// By default Wally starts on the ground at the left edge, facing right.
    	float x = 0;
    	float y = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();
    	BaseAnimatedObject.Direction dir = BaseAnimatedObject.Direction.RIGHT;

    	// If the previous room is this room's right neighbour, Wally came in from the right. For
    	// example, going from room 2 to room 1 gives mRoomNeighbour[1][RIGHT] == 2, so he is
    	// placed at CAMERA_WIDTH minus his width, facing left.
    	if(mPrevRoomIndex != -1 && 
    			mRoomNeighbour[mThisRoomIndex][Neighbour.RIGHT.ordinal()] ==
    			mPrevRoomIndex){
    		x = GlobalHolder.CAMERA_WIDTH - mWally.getSprite().getWidth();
    		dir = BaseAnimatedObject.Direction.LEFT;
    	}
    	mWally.setState(x, y, Wally.States.STANDING, dir);
    }

    @Override
    protected void onResume() {
        super.onResume();
       	if ( mMusic != null ) {
       		mMusic.play();
    	}
    }

    @Override
    protected void onPause() {
        // Music is paused rather than stopped, so onResume continues it. The jungle background
        // sound is stopped as well.
        if ( mMusic != null ) {
            mMusic.pause();
        }
        if ( mSounds.getSound(Sounds.SoundType.BG_JUNGLE) != null ){
        	mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
        }
        super.onPause();
    }
    
    @Override
    public void onLoadResources() {
    	// Must be set before any createFromAsset call below, because all graphics are read
    	// relative to gfx/.
    	TextureRegionFactory.setAssetBasePath("gfx/");
        onLoadResourcesAsync();
    }

    public void onLoadResourcesAsync(){
        // The factories are created first because the rest of this method and the controllers
        // depend on them. Wally is taken from the GlobalHolder.
        mItemsFactory = new ItemsFactory(getApplicationContext(), mEngine.getTextureManager());
    	mObjectsFactory = new AnimatedObjectsFactory(this);
    	mStaticObjectsFactory = new StaticObjectsFactory(this);
        mGameplayController = new GameplayController(this);
        mHintsFactory = new HintsFactory(this);
        Texture statusBarTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mStatusBarRegion = TextureRegionFactory.createFromAsset(statusBarTexture, this, "statusbar.png", 0, 0);
        mWally = mGlobalHolder.getWally(this);
        mGestureListenerWalking = new WalkingController(this);
        mGestureListenerSwiming = new SwimingController(this);
        mGestureListenerClambling = new ClamblingController(this);
        mTapListener = new TapController(this);
        mArrow = new BaseAnimatedObject(this, AnimatedObjectsFactory.Objects.ARROW, 0, 0, false);
        isShooting = false;
        // Wally's texture, the status bar and the arrow are loaded here. The ARROW texture is
        // loaded a second time by the loop over all animated objects below.
        mEngine.getTextureManager().loadTextures (mObjectsFactory.getTexture(AnimatedObjectsFactory.Objects.WALLY), 
        										  statusBarTexture,
        										  mObjectsFactory.getTexture(AnimatedObjectsFactory.Objects.ARROW));
        
		// Each room gets its own 512x512 background texture named after its class, so Room001
		// reads gfx/room001.png. Index i in mBackgroundRegion matches index i in mRooms,
		// mRoomNeighbour and mRoomController.
		for(int i=0;i<33;i++){
			Texture t = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			StringBuilder sb = new StringBuilder(mRooms[i].getSimpleName().toLowerCase()).append(".png");
			mBackgroundRegion[i] = TextureRegionFactory.createFromAsset(t, this, sb.toString(), 0, 0);
	        mEngine.getTextureManager().loadTexture(t);
		}
		for(int i=0;i<AnimatedObjectsFactory.Objects.values().length;i++){
			mEngine.getTextureManager().loadTexture(mObjectsFactory.getTexture(AnimatedObjectsFactory.Objects.values()[i]));
		}
		for(int i=0;i<StaticObjectsFactory.StaticObjects.values().length;i++){
			mEngine.getTextureManager().loadTexture(mStaticObjectsFactory.getTexture(StaticObjectsFactory.StaticObjects.values()[i]));
		}
		// Not every item type has a hint image; a null texture means that type has none, so it is
		// skipped.
		for(int i=0;i<ItemsFactory.ItemType.values().length;i++){ 
			Texture texture = mHintsFactory.getTexture(ItemsFactory.ItemType.values()[i]);
			if(texture != null){
				mEngine.getTextureManager().loadTexture(texture);
			}
		}
		// load initial progress
		mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.PROGRESS_BOAT);
		mSounds = new Sounds(this, mEngine);
		// Music is read from music/ and set to loop. onLoadComplete sets its volume and starts it.
		MusicFactory.setAssetBasePath("music/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,"ingamemusic.mp3");
		} catch (final IOException e) {
		}
		mMusic.setLooping(true);
		
		this.mOnScreenControlTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mOnScreenControlBaseTextureRegion = TextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_base.png", 0, 0);
		this.mOnScreenControlKnobTextureRegion = TextureRegionFactory.createFromAsset(this.mOnScreenControlTexture, this, "onscreen_control_knob.png", 128, 0);
		this.mEngine.getTextureManager().loadTexture(this.mOnScreenControlTexture);
	}

    /**
     * Create room scene
     */
    @Override
    public Scene onLoadScene() {
        // One child layer per Layers constant. The default room handler is registered on this
        // scene once and runs for every room, because rooms reuse this scene and only swap its
        // background.
        final Scene scene = new Scene(Layers.values().length);
        mStatusBar = new Sprite(0, 254, mStatusBarRegion);
        scene.registerUpdateHandler(mDefaultRoomUpdateHandler);
        scene.getChild(Layers.WALLY.ordinal()).attachChild(mWally.getSprite());
        scene.getChild(Layers.ITEMS.ordinal()).attachChild(mStatusBar);
        scene.getLastChild().attachChild(mGlobalHolder.getChiefCursor());
        scene.getLastChild().attachChild(mGlobalHolder.getSnailCursor());
        scene.getLastChild().attachChild(mGlobalHolder.getBreethCursor());
        createItems(scene);
        int r, c;
        // The four life bones form a 2x2 grid: i is split into row i/2 and column i%2, each step
        // 35 px. This gives (205,270), (240,270), (205,305) and (240,305) as x,y.
        for(int i=0;i<4;i++){
        	r = (i / 2) * 35 + 270;
        	c = (i % 2) * 35 + 205;
        	mLifeSprite[i] = new Sprite(c, r, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.BONE));
        	scene.getLastChild().attachChild(mLifeSprite[i]);
        }
        TextureRegion hintRegion;
        // Hint sprites are created only for types that have a region, so ShowHint must check for
        // null. All hints share the spot at 100,40.
        for(int i=0;i<ItemsFactory.ItemType.values().length;i++){
        	hintRegion = mHintsFactory.objectRegion(ItemsFactory.ItemType.values()[i]);
        	if(hintRegion != null){
        		mHint[i] = new Sprite(100, 40, hintRegion);
        	}
        }
    	mWilmaBar = new BaseAnimatedObject(this, AnimatedObjectsFactory.Objects.WILMA_BAR, 430, 270, false); 
    	scene.getLastChild().attachChild(mWilmaBar.getSprite());
    	mGerbertBar = new BaseAnimatedObject(this, AnimatedObjectsFactory.Objects.GERBERT_BAR, 477, 270, false); 
    	scene.getLastChild().attachChild(mGerbertBar.getSprite());

    	// The boat is animated here but attached only when onGameComplete runs.
    	mBoat = new BaseAnimatedObject(this, AnimatedObjectsFactory.Objects.BOAT, 290, 270, false); 
    	mBoat.getSprite().animate(100);
        // progress bar background
    	mProgressBkg = new Sprite(290, 270, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.PROGRESS_BKG));
        scene.getChild(Layers.ITEMS.ordinal()).attachChild(mProgressBkg);
        
    	
    	// The arm starts hidden, with a 1x40 collision area 20 px in, and animates at 1000 ms per
    	// frame.
    	mArm = new BaseAnimatedObject(this, AnimatedObjectsFactory.Objects.ARM, 210, 150, false); 
    	mArm.setCollisionArea(new Rectangle(20, 0, 1, 40));
    	scene.getChild(Layers.FOREGROUND.ordinal()).attachChild(mArm.getSprite());
    	mArm.getSprite().setVisible(false);
    	mArm.getSprite().animate(1000);
        scene.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// While an arrow is in flight, each frame makes sure the arrow and its cursor are
				// attached, which is cheap because addObjectToRoom skips children already present.
				// The arrow follows the cursor's x at Wally's y plus 95, and is removed once the
				// cursor leaves the range 0 to CAMERA_WIDTH.
				if(isShooting){
			        IEntity arrowCursor = mGlobalHolder.getArrowCursor();
			        addObjectToRoom(Layers.FOREGROUND, mArrow.getSprite());
			        addObjectToRoom(Layers.BACKGROUND, arrowCursor);  
			        mArrow.getSprite().setPosition(arrowCursor.getX(), mWally.getSprite().getY() + 95);
			        if(arrowCursor.getX() < 0 || arrowCursor.getX() > GlobalHolder.CAMERA_WIDTH){
				        removeObjectFromRoom(Layers.FOREGROUND, mArrow.getSprite());
				        removeObjectFromRoom(Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
			        	isShooting = false;
			        }
				}
				// handle chief cursor movement
				IEntity pChiefCursor = mGlobalHolder.getChiefCursor();
				PhysicsHandler pChiefHandler = mGlobalHolder.getChiefHandler();
		        // The chief cursor bounces between x 0 and x 1536, reversing at 100 px/s at each
		        // end.
		        if(pChiefCursor.getX() > 1536){
		        	pChiefHandler.setVelocityX(-100);
		        }
		        if(pChiefCursor.getX() < 0){
		        	pChiefHandler.setVelocityX(100);
		        }
		        
		        // In these rooms the stone walk sound plays, without restarting, while Wally's
		        // current tile is 1, 5, 9 or 13, and stops on any other tile.
		        if( mThisRoomIndex == GlobalHolder.ROOM_INDEX_BLACKSMITH || mThisRoomIndex == GlobalHolder.ROOM_INDEX_PICTURE || 
		        	mThisRoomIndex == GlobalHolder.ROOM_INDEX_INPOST  || mThisRoomIndex == GlobalHolder.ROOM_INDEX_SPIDER ||
		        	mThisRoomIndex == GlobalHolder.ROOM_INDEX_WELL_BOTTOM){
		        	// handle sound
		        	if(mWally.getSprite().getCurrentTileIndex() == 1 ||
		        		mWally.getSprite().getCurrentTileIndex() == 5 ||
		        		mWally.getSprite().getCurrentTileIndex() == 9 ||
		        		mWally.getSprite().getCurrentTileIndex() == 13){
		        		if(!mSounds.isPlaying(Sounds.SoundType.WALK_STONE)){
		        			mSounds.play(Sounds.SoundType.WALK_STONE);
		        		}
		        	} else {
		        		mSounds.stop(Sounds.SoundType.WALK_STONE);
		        	}
		        }
			}

			@Override
			public void reset() {}
        });
        
        // The joystick sits at the right edge, its top at GROUND_HEIGHT. In AndEngine's
        // AnalogOnScreenControl, 0.3f is the time between listener updates in seconds.
        this.mJoystickControl = new AnalogOnScreenControl(GlobalHolder.CAMERA_WIDTH - this.mOnScreenControlBaseTextureRegion.getWidth(), GlobalHolder.GROUND_HEIGHT, this.mCamera, this.mOnScreenControlBaseTextureRegion, this.mOnScreenControlKnobTextureRegion, 0.3f, this);
		this.mJoystickControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Scaling is centred on the base's lower-left corner (0,128), so any scale other than 1
		// keeps that corner in place.
		this.mJoystickControl.getControlBase().setScaleCenter(0, 128);
		this.mJoystickControl.getControlBase().setScale(1.0f);
		this.mJoystickControl.getControlKnob().setScale(1.0f);
		this.mJoystickControl.refreshControlKnobPosition();		
		scene.setChildScene(this.mJoystickControl);
        return scene;
    }

	@Override
	public void onLoadComplete() {
    	// The first room is entered only after all resources and the scene exist, since
    	// onJumpToLocation needs the backgrounds, the scene layers and the controllers.
    	mMusic.setVolume(0.1f);
		mMusic.play();
		this.onJumpToLocation(GlobalHolder.ROOM_INDEX_START);
	}

    public void DropItem(){
		// A real item is placed in the current room at Wally's x, with its bottom aligned to his
		// feet: Wally's y plus his height minus the item's height.
		BaseItem item = mWally.dropItemFromInventory();
		if(item.getItemType() != ItemsFactory.ItemType.NOTHING){
			item.setPosition(mThisRoomIndex, mWally.getSprite().getX(), 
					mWally.getSprite().getY() + mWally.getSprite().getHeight() - item.getSprite().getHeight());
			mSounds.play(Sounds.SoundType.PICKDROP);
	    }
    }
    
    /**
     * Shows the hint at 70% opacity. Its own handler adds up the elapsed time and, once more than
     * 3 seconds have passed, removes the hint and unregisters itself.
     */
    public void ShowHint(final ItemsFactory.ItemType pItem){
    	if(mHint[pItem.ordinal()] == null){
    		return;
    	}
        addObjectToRoom(Layers.FOREGROUND, mHint[pItem.ordinal()]);
    	mHint[pItem.ordinal()].setAlpha(0.7f);
    	mHint[pItem.ordinal()].registerUpdateHandler(new IUpdateHandler(){
    		private  float mTotalSecondsElapsed = 0;
			@Override
			public void onUpdate(float pSecondsElapsed) {
				mTotalSecondsElapsed += pSecondsElapsed;
				if(mTotalSecondsElapsed > 3){
					removeObjectFromRoom(Layers.FOREGROUND, mHint[pItem.ordinal()]);
					mHint[pItem.ordinal()].unregisterUpdateHandler(this);
				}
			}

			@Override
			public void reset() {}});
    }    
    
    public void PickItem(){
    	BaseItem prevItem = null; 
    	boolean pick = false;
    	// check if standing on item
		BaseItem []items = mItemsFactory.getItems();
		// Picks the first item in the current room that is real, not THORN, enabled, visible and
		// touching Wally. addItemToInventory returns the item it displaced.
		for(BaseItem item: items){
			if(item.getItemType() == ItemsFactory.ItemType.NOTHING){
				continue;
			}
    		if(item.getRoomIndex() == mThisRoomIndex && 
    				item.getSprite().collidesWith(mWally.getCollisionSprite()) && 
    				item.isEnabled() && 
    				item.isVisible() &&
    				item.getItemType() != ItemsFactory.ItemType.THORN){
    			prevItem = mWally.addItemToInventory(item);
    			pick = true;
    			mSounds.play(Sounds.SoundType.PICKDROP);
    			ShowHint(item.getItemType());
    			break;
    		}
		}
		// If nothing was picked up, the action drops an inventory item instead, so the same call
		// both picks up and drops.
		if(!pick){
			prevItem = mWally.dropItemFromInventory();
		}
	
		// A displaced or dropped item is placed at Wally's feet in the current room.
		if(prevItem.getItemType() != ItemsFactory.ItemType.NOTHING){
			prevItem.setPosition(mThisRoomIndex, mWally.getSprite().getX(), 
					mWally.getSprite().getY() + mWally.getSprite().getHeight() - prevItem.getSprite().getHeight());
			mSounds.play(Sounds.SoundType.PICKDROP);
	    }
		// Both inventory slots are moved to the status bar positions. Room index -1 matches no
		// room, so showItems shows them only because they are in the inventory.
		BaseItem item = mWally.getItemInInventory(ItemsFactory.Position.POS1);
		BaseItem item2 = mWally.getItemInInventory(ItemsFactory.Position.POS2);
        if(item.getItemType() != ItemsFactory.ItemType.NOTHING){
        	item.setPosition(-1, 0, GlobalHolder.POSITION_ITEM1);
        }
        if(item2.getItemType() != ItemsFactory.ItemType.NOTHING){
        	item2.setPosition(-1, 0, GlobalHolder.POSITION_ITEM2);
        }
    }

    /**
     * Switches to room pRoomIndex. The order matters. The arrow is cleared first so no shot
     * carries over. mPrevRoomIndex is updated before the new scene starts because
     * onSetInitialPosition reads it. mSurfaces is cleared before the new scene is built, so its
     * first addSurface call adds the floor again, and mEnemies, so it holds only the new room's
     * enemies. showItems runs last, after onStart, so it sees the new mThisRoomIndex.
     */
    public void onJumpToLocation(int pRoomIndex) {
        removeObjectFromRoom(Layers.FOREGROUND, mArrow.getSprite());
        removeObjectFromRoom(Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
        isShooting = false;


        mArm.getSprite().setVisible(false);
		// The background is replaced before anything else is built, using the region whose index
		// matches pRoomIndex.
		mEngine.getScene().setBackground(new SpriteBackground(new Sprite(0, 0, GlobalHolder.CAMERA_WIDTH, GlobalHolder.CAMERA_HEIGHT, mBackgroundRegion[pRoomIndex])));

        mPrevRoomIndex = mThisRoomIndex;
		mThisRoomIndex = pRoomIndex;
        if ( mCurrentScene != null ) {
            mCurrentScene.onUnloadScene();
        }
        mSurfaces.clear();
        mEnemies.clear();

        // The tap listener is installed again on every jump so it stays the scene's touch handler
        // whatever the previous room set.
        mEngine.getScene().setOnSceneTouchListener(mTapListener);
        switch(mRoomController[mThisRoomIndex]){
        case WALKING:
        	mRoomListener = mGestureListenerWalking;
        	break;
        case SWIMING:
        	mRoomListener = mGestureListenerSwiming;
        	break;
        case CLAMBLING:
        	mRoomListener = mGestureListenerClambling;
        	break;
        }
		try {
			// Each jump creates a new room instance. Every class in mRooms needs a (Context,
			// Engine) constructor and must extend BaseScene.
			mCurrentScene = (BaseScene)mRooms[pRoomIndex].getDeclaredConstructor(new Class<?>[]{Context.class, Engine.class}).newInstance(this, mEngine);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		mCurrentScene.onStart();
        showItems();
    }
    
    /**
     * Add object to current room scene
     * @param layer
     * @param sprite - sprite to add
     */
    protected void addObjectToRoom(final Layers layer, final IEntity sprite){
		// Scans the layer's children and returns if the entity is already attached. This stops the
		// arrow handler, which calls this every frame, from attaching duplicates.
		for(int i=0;i<mEngine.getScene().getChild(layer.ordinal()).getChildCount();i++){
    		if(mEngine.getScene().getChild(layer.ordinal()).getChildCount() > 0 &&
    				mEngine.getScene().getChild(layer.ordinal()).getChild(i).equals(sprite)){
    			return;
    		}
    	}
		// Visibility changes at once, while the attach waits for the update thread.
		sprite.setVisible(true);
		mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mEngine.getScene().getChild(layer.ordinal()).attachChild(sprite);
			}});
    }

    /**
     * Remove object from current room
     * @param layer
     * @param sprite
     */
    protected void removeObjectFromRoom(final Layers layer, final IEntity sprite){
    	// Hidden at once so it disappears this frame, even before the queued detach runs.
    	sprite.setVisible(false);
		mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mEngine.getScene().getChild(layer.ordinal()).detachChild(sprite);
			}});
    }

    /**
     * Show status recovery bar
     * @param level - from 0 to 100
     */
    protected void showProgress(final int level){
        // The level 0 to 100 is turned into a crop height out of 66 px on a 132 px wide region,
        // with integer division. For example, level 50 gives 33 px and level 99 gives 65 px.
        final TextureRegion progressBoat = TextureRegionFactory.extractFromTexture(mStaticObjectsFactory.getTexture(StaticObjectsFactory.StaticObjects.PROGRESS_BOAT), 
        		0, 0, 132, level * 66 / 100);
    	// On each call the old progress sprite is detached and a new one at 290,270 is attached,
    	// all on the update thread.
    	mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				mEngine.getScene().getChild(Layers.FOREGROUND.ordinal()).detachChild(mProgressBoat);
				mProgressBoat = new Sprite(290, 270, progressBoat);
        		mEngine.getScene().getChild(Layers.FOREGROUND.ordinal()).attachChild(mProgressBoat);
			}
    		
    	});
    }

	@Override
	public void onControlChange(BaseOnScreenControl pBaseOnScreenControl,
			float pValueX, float pValueY) {
        // 0.3 is a dead zone on each axis. The axes are checked separately, so (0.5, -0.5)
        // triggers both onSwipeRight and onSwipeUp.
        if(pValueX > 0.3f){
        	mRoomListener.onSwipeRight();
        } else if(pValueX < -0.3f){
        	mRoomListener.onSwipeLeft();
        }
        if(pValueY > 0.3f){
        	mRoomListener.onSwipeDown();
        } else if(pValueY < -0.3f){
        	mRoomListener.onSwipeUp();
        }
        // Only a knob inside the dead zone on both axes counts as a tap.
        if(pValueX > -0.3f && pValueX < 0.3f && 
        		pValueY > -0.3f && pValueY < 0.3f){
        	mRoomListener.onSingleTap();
        }
	}

	/**
	 * Clicking the joystick does nothing.
	 */
	@Override
	public void onControlClick(AnalogOnScreenControl pAnalogOnScreenControl) {}
}
