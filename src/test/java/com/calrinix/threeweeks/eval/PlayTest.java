/*
 * Plays through whole game features, starting each test from the title screen with Play.startGame.
 * Tests move Wally by jumping straight to a room with onJumpToLocation and setting his position.
 * Gestures go through the Play helpers, which dispatch touches to the render view. Private fields
 * are read reflectively through Play.field. Every wait is game time run on the main looper, so
 * durations in assertions are seconds of simulated play.
 */
package com.calrinix.threeweeks.eval;

import static com.calrinix.threeweeks.eval.Play.doubleTap;
import static com.calrinix.threeweeks.eval.Play.field;
import static com.calrinix.threeweeks.eval.Play.idle;
import static com.calrinix.threeweeks.eval.Play.idleUntil;
import static com.calrinix.threeweeks.eval.Play.push;
import static com.calrinix.threeweeks.eval.Play.singleTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Wally.States;

/** Items, enemies and lives, the bow, the puzzles and winning. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Set fresh before each test, since every test starts a new game.
	 */
	private BaseRoom room;
	private Wally wally;

	@Before
	public void startGame() {
		room = Play.startGame();
		wally = room.mWally;
	}

	/**
	 * The 0.1 s idle lets the room switch happen before Wally is placed. Otherwise the room's
	 * entry placement would override him. The top y is the feet y minus the sprite height.
	 */
	private void enter(int pRoomIndex, float pX, float pFeetY) {
		room.onJumpToLocation(pRoomIndex);
		idle(0.1f);
		wally.setState(pX, pFeetY - wally.getSprite().getHeight(), States.STANDING, Direction.RIGHT);
	}

	private BaseItem item(ItemType pType) {
		return Play.item(room, pType);
	}

	/** Lays the items at Wally's feet in this room and picks each up with the joystick. */
	private void carry(ItemType... pTypes) {
		for (ItemType type : pTypes) {
			// Lays the item 10 px right of Wally at y 207 in the current room, within reach of a
			// pick-up, then adds it to the room. push(0, 1) holds the joystick down for one
			// control update.
			item(type).setPosition(room.mThisRoomIndex, wally.getSprite().getX() + 10, 207);
			room.addItemToRoom(type);
			push(room, 0, 1);
			assertTrue(wally.isItemInInventory(type));
		}
	}

	/**
	 * Scene children are addressed by the ordinal of the Layers enum.
	 */
	private IEntity layer(BaseRoom.Layers pLayer) {
		return room.getEngine().getScene().getChild(pLayer.ordinal());
	}

	@Test
	public void itemsArePickedUpDroppedAndCarriedFromRoomToRoom() {
		BaseItem bowl = item(ItemType.BOWL);
		// In the first room the bowl is within reach of Wally's start spot.
		push(room, 0, 1);
		assertTrue(wally.isItemInInventory(ItemType.BOWL));
		assertTrue(room.mSounds.isPlaying(Sounds.SoundType.PICKDROP));
		// Hints are indexed by item ordinal.
		Sprite hint = Play.<Sprite[]>field(room, "mHint")[ItemType.BOWL.ordinal()];
		assertTrue(hint.isVisible() && hint.getParent() == layer(BaseRoom.Layers.FOREGROUND));
		assertTrue(bowl.getTextPos1().isVisible());
		// 265 is the bowl's y once it sits in the inventory strip.
		assertEquals(265, bowl.getSprite().getY(), 0.01);
		idle(3.2f);
		assertFalse(hint.isVisible());

		// a single tap on the inventory strip drops it at Wally's feet
		singleTap(room, 20, 320);
		assertFalse(wally.isItemInInventory(ItemType.BOWL));
		// Dropped into room 0 with its bottom on the floor at 240.
		assertEquals(0, bowl.getRoomIndex());
		assertEquals(240, bowl.getSprite().getY() + bowl.getSprite().getHeight(), 0.01);
		assertFalse(bowl.getTextPos1().isVisible());

		// carried items go with Wally; with both slots full a pick swaps one out, left where he stands
		push(room, 0, 1);
		enter(1, 240, 240);
		assertTrue(bowl.getSprite().isVisible() && bowl.getSprite().getParent() == layer(BaseRoom.Layers.ITEMS));
		push(room, 0, 1);
		assertTrue(wally.isItemInInventory(ItemType.EMPTY_CAN));
		enter(12, 265, 240);
		push(room, 0, 1);
		assertTrue(wally.isItemInInventory(ItemType.CORKCREW));
		// Both slots hold the bowl and the can, so picking up the corkscrew swaps out the bowl,
		// which stays in room 12.
		assertFalse(wally.isItemInInventory(ItemType.BOWL));
		assertEquals(12, bowl.getRoomIndex());

		// Items in other rooms are hidden and are re-attached to the ITEMS layer when Wally
		// returns.
		enter(13, 0, 240);
		assertFalse(bowl.getSprite().isVisible());
		enter(12, 0, 240);
		assertTrue(bowl.getSprite().isVisible() && bowl.getSprite().getParent() == layer(BaseRoom.Layers.ITEMS));
	}

	@Test
	public void anEnemyHurtsWallyWhoLosesABoneAndIsImmuneForSevenSeconds() {
		Sprite[] bones = field(room, "mLifeSprite");
		// Waits up to 60 s of game time for a bat to reach Wally.
		idleUntil(() -> wally.getState() == States.DAMAGE_FALLING, 60);
		assertEquals(States.DAMAGE_FALLING, wally.getState());
		idleUntil(() -> wally.getState() == States.OUCHING, 2);
		// Of the four bones, index 3 is the first to disappear.
		assertFalse(bones[3].isVisible());
		assertTrue(bones[2].isVisible());
		idle(0.2f);
		// Immune still at about 4.2 s after the ouch and gone by about 7.2 s, which brackets the
		// seven seconds.
		assertTrue(wally.isImmune());
		idle(4);
		assertEquals(States.STANDING, wally.getState());
		assertTrue(wally.isImmune());
		idle(3);
		assertFalse(wally.isImmune());

		// the bats are let go with the room they flew in
		enter(1, 100, 240);
		assertTrue(Play.<List<?>>field(room, "mEnemies").isEmpty());
	}

	@Test
	public void aJumpStartedWhileStillHurtIsNotCutShortByTheHurtTimer() {
		// Room 8 at x 200 is a hazard, one of those in the next test, so Wally is hurt on arrival.
		enter(8, 200, 240);
		idle(0.05f);
		assertEquals(States.OUCHING, wally.getState());
		idle(3.6f);
		// a room's border can set a hurt Wally standing (Room021's does), and he may jump at once
		wally.setState(States.STANDING, Direction.LEFT);
		push(room, 0, -1);
		assertEquals(States.JUMPING, wally.getState());
		// The landing check shows the jump ran its full course to the floor at 240.
		idle(1);
		assertEquals(States.STANDING, wally.getState());
		assertEquals(240, wally.getSprite().getY() + wally.getSprite().getHeight(), 0.01);
	}

	@Test
	public void fallingStonesStartAndRespawnOnScreen() {
		// No idle here, so the bounds hold from the very first frame of room 20.
		room.onJumpToLocation(20);
		BaseScene scene = field(room, "mCurrentScene");
		List<BaseAnimatedObject> stones = new ArrayList<BaseAnimatedObject>(Arrays.asList(Play.<BaseAnimatedObject[]>field(scene, "mBigStone")));
		stones.addAll(Arrays.asList(Play.<BaseAnimatedObject[]>field(scene, "mSmallStone")));
		// 150 frames of 0.02 s each is 3 s. On every frame each stone must have x in 0..512 and y
		// not negative.
		for (int frame = 0; frame < 150; frame++) {
			for (BaseAnimatedObject stone : stones) {
				assertTrue(stone.getSprite().getX() >= 0 && stone.getSprite().getX() < 512 && stone.getSprite().getY() >= 0);
			}
			idle(0.02f);
		}
	}

	@Test
	public void hazardsHurtAtOnceAndTheFourthHitEndsTheGame() {
		// Each pair is a room index and an x that puts Wally on a hazard. The check at the top of
		// the loop shows the game goes on through three hits and ends only on the fourth.
		int[][] hazards = { { 8, 200 }, { 9, 360 }, { 11, 100 }, { 14, 220 } };
		for (int[] hazard : hazards) {
			assertFalse(room.isFinishing());
			enter(hazard[0], hazard[1], 240);
			idle(0.05f);
			assertEquals(States.OUCHING, wally.getState());
		}
		assertEquals(Gameover.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		assertTrue(room.isFinishing());
	}

	@Test
	public void theBowShootsArrowsThatTurnTheChiefAndKillTheIndian() {
		enter(0, 100, 240);
		carry(ItemType.BOW);
		Sprite arrow = room.mArrow.getSprite();
		// With the bow carried, a double tap shoots instead of using.
		doubleTap(room, 200, 100);
		assertTrue(room.isShooting);
		idle(0.2f);
		// Wally faces right after enter, so the arrow flies right of him.
		assertTrue(arrow.isVisible() && arrow.getX() > wally.getSprite().getX());
		idleUntil(() -> !room.isShooting, 2);
		assertFalse(room.isShooting);

		enter(1, 0, 240);
		// The chief's velocity is read before the shot, so the assertion can check that the arrow
		// reversed its sign.
		float chiefSpeed = room.mGlobalHolder.getChiefHandler().getVelocityX();
		doubleTap(room, 200, 100);
		idleUntil(() -> !room.isShooting, 2);
		assertEquals(-chiefSpeed, room.mGlobalHolder.getChiefHandler().getVelocityX(), 0.01);

		enter(9, 250, 240);
		doubleTap(room, 200, 100);
		idleUntil(() -> !room.isShooting, 2);
		assertTrue(room.mGameplayController.getGameState(GameState.KILL_INDIAN));
	}

	/**
	 * The steps build on each other: ashes made in room 12 are used in room 3, the shell freed
	 * with the house is filled in room 25, and so on. Reordering them breaks later steps.
	 */
	@Test
	public void eachUseDoesItsWorkAndGrowsTheProgressBar() {
		// without its items a use does nothing
		enter(12, 100, 240);
		doubleTap(room, 200, 100);
		assertFalse(room.mGameplayController.getGameState(GameState.MAKE_ASHES));

		carry(ItemType.STICKS, ItemType.BELOW);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.MAKE_ASHES));
		assertFalse(wally.isItemInInventory(ItemType.STICKS));
		assertTrue(item(ItemType.ASHES).isEnabled());
		int progress = room.mGameplayController.getProgress();
		assertTrue(progress > 0);
		idle(0.1f);
		Sprite bar = field(room, "mProgressBoat");
		// progress is an int, so the height uses integer division. For example, progress 12 gives
		// 12*66/100 = 7.
		assertEquals(progress * 66 / 100, bar.getHeight(), 0.01);

		// Moves Wally to where the ashes lie in room 12 and picks them up, since the dance in room
		// 3 consumes them.
		wally.setState(105, 109, States.STANDING, Direction.RIGHT);
		push(room, 0, 1);
		enter(3, 100, 240);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.DANCE_IDOL));
		assertFalse(wally.isItemInInventory(ItemType.ASHES));

		// the bellows blow the cloud over to room 1, where its lightning destroys the house
		enter(3, 460, 240);
		// Waits up to 20 s in each room while the cloud's x drops below 960, then below 448,
		// moving it left toward room 1.
		idleUntil(() -> room.mGlobalHolder.getCloudCursor().getX() < 1024 - 64, 20);
		enter(2, 460, 240);
		idleUntil(() -> room.mGlobalHolder.getCloudCursor().getX() < 512 - 64, 20);
		enter(1, 460, 240);
		idleUntil(() -> room.mGameplayController.getGameState(GameState.DESTROY_HOME), 10);
		assertTrue(room.mGameplayController.getGameState(GameState.DESTROY_HOME));
		assertTrue(item(ItemType.EMPTY_SHELL).isEnabled());
		assertFalse(wally.isItemInInventory(ItemType.BELOW));

		enter(14, 10, 240);
		carry(ItemType.EMPTY_BOTTLE, ItemType.CORKCREW);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.FULL_BOTTLE));

		enter(29, 280, 240);
		carry(ItemType.FULL_BOTTLE, ItemType.BLUNT_AXE);
		doubleTap(room, 200, 100);
		assertTrue(item(ItemType.SHARP_AXE).isEnabled());
		assertFalse(wally.isItemInInventory(ItemType.BLUNT_AXE));

		enter(27, 70, 240);
		carry(ItemType.HOLE);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.HOLED_WALL));

		// Feet at 223, not 240, put Wally on the spot where the empty shell fills. Filling may
		// take a moment, hence the wait.
		enter(25, 156, 223);
		carry(ItemType.EMPTY_SHELL);
		idleUntil(() -> wally.isItemInInventory(ItemType.FULL_SHELL), 2);
		assertTrue(room.mGameplayController.getGameState(GameState.FULL_SHELL));

		enter(30, 270, 240);
		carry(ItemType.SPINACH, ItemType.EMPTY_CAN);
		// Top y 109 puts Wally up on the rope, and the jump keeps him there for a second.
		wally.setState(400, 109, States.STANDING, Direction.RIGHT);
		List<?> handlers = field(room.getEngine().getScene(), "mUpdateHandlers");
		int count = handlers.size();
		push(room, 0, -1);
		idle(1);
		// the frames he spends on the rope raise the geyser once, with one timer
		assertEquals(count + 1, handlers.size());
		wally.setState(270, 109, States.STANDING, Direction.RIGHT);
		idle(0.1f);
		assertTrue(room.mGameplayController.getGameState(GameState.FULL_CAN));

		enter(31, 60, 240);
		carry(ItemType.FULL_CAN, ItemType.FLIPS);
		wally.setState(260, 109, States.STANDING, Direction.RIGHT);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.BOIL_CRAB));
		idleUntil(() -> item(ItemType.PINCER).isEnabled(), 2);
		assertTrue(item(ItemType.PINCER).isEnabled());

		enter(15, 150, 240);
		carry(ItemType.MINT);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.UNENHANCE_FOREST));
		// Using the mint also moves Wally on to room 16.
		assertEquals(16, room.mThisRoomIndex);

		enter(17, 240, 240);
		carry(ItemType.KEY);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.OPEN_SAFE));
		assertTrue(item(ItemType.SPINACH).isEnabled());
	}

	@Test
	public void freeingWilmaAndGerbertWinsAndThePictureEndsTheGame() {
		enter(8, 380, 240);
		carry(ItemType.PINCER);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.FREE_LION));

		// Still in room 8, Wally is placed by Gerbert's cage.
		wally.setState(230, 109, States.STANDING, Direction.RIGHT);
		carry(ItemType.FULL_SHELL);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.FREE_GERBERT));
		assertEquals(2, room.mGerbertBar.getSprite().getCurrentTileIndex());
		// Freeing Gerbert alone does not win.
		assertFalse(room.mGameplayController.getGameState(GameState.WIN));

		// Sets the indian as killed directly, skipping the bow, so the axe can free Wilma.
		room.mGameplayController.setGameState(GameState.KILL_INDIAN);
		enter(9, 400, 240);
		carry(ItemType.SHARP_AXE);
		doubleTap(room, 200, 100);
		assertTrue(room.mGameplayController.getGameState(GameState.WIN));
		assertEquals(2, room.mWilmaBar.getSprite().getCurrentTileIndex());
		idle(0.1f);
		// After one frame the boat sits in the scene's last layer.
		assertSame(room.getEngine().getScene().getLastChild(), room.mBoat.getSprite().getParent());

		// Before the win, the same push at the picture leads to the beach, room 32. Now it
		// finishes the activity without starting another.
		enter(13, 200, 162);
		push(room, 0, -1);
		idleUntil(room::isFinishing, 1);
		assertTrue(room.isFinishing());
		assertNull(shadowOf(room).getNextStartedActivity());
	}
}
