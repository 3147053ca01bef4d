/*
 * Checks the rules other tests rely on by calling game objects directly rather than through
 * touches. These are Wally's two-slot inventory, the joystick dead zone in onControlChange, and
 * the win condition with its progress values.
 */
package com.calrinix.threeweeks.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.ItemsFactory.Position;
import com.calrinix.threeweeks.eval.Wally.States;

/** The rules the jobs rest on: inventory slots, the joystick's dead zone, winning. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private BaseRoom room;
	private Wally wally;

	@Before
	public void startGame() {
		room = Play.startGame();
		wally = room.mWally;
	}

	private BaseItem item(ItemType pType) {
		return Play.item(room, pType);
	}

	@Test
	public void inventoryFillsFreeSlotsThenSwapsTheSlotNotTouchedLast() {
		// NOTHING is the item returned for an empty slot, both on adding and on dropping.
		BaseItem nothing = item(ItemType.NOTHING);
		assertSame(nothing, wally.addItemToInventory(item(ItemType.BOWL)));
		assertSame(nothing, wally.addItemToInventory(item(ItemType.KEY)));
		// With both slots full, the slot not touched last gives up its item: here BOWL, since KEY
		// was added after it.
		assertSame(item(ItemType.BOWL), wally.addItemToInventory(item(ItemType.EGG)));
		// EGG was touched last, so KEY is the one swapped out this time.
		assertSame(item(ItemType.KEY), wally.addItemToInventory(item(ItemType.MINT)));
		assertTrue(item(ItemType.MINT).getTextPos2().isVisible());
		assertFalse(item(ItemType.KEY).getTextPos2().isVisible());

		// Drops empty the slots in this order, and a drop from an empty inventory returns NOTHING.
		assertSame(item(ItemType.EGG), wally.dropItemFromInventory());
		assertSame(item(ItemType.MINT), wally.dropItemFromInventory());
		assertSame(nothing, wally.dropItemFromInventory());
		assertTrue(nothing.getTextPos1().isVisible() && nothing.getTextPos2().isVisible());
		assertSame(nothing, wally.getItemInInventory(Position.POS2));
	}

	@Test
	public void joystickActsOnlyPastItsDeadZone() {
		// A value of 0.3 on either axis stays inside the dead zone, while 0.31 acts. The edge lies
		// between them.
		room.onControlChange(room.mJoystickControl, 0.3f, -0.3f);
		assertEquals(States.STANDING, wally.getState());
		room.onControlChange(room.mJoystickControl, 0.31f, 0);
		assertEquals(States.MOVING, wally.getState());
		room.onControlChange(room.mJoystickControl, 0, 0);
		assertEquals(States.STANDING, wally.getState());
		// a diagonal fires both of its swipes: walking, then a jump from the walk
		room.onControlChange(room.mJoystickControl, -1, -1);
		assertEquals(States.JUMPING, wally.getState());
		assertEquals(States.MOVING, wally.getPrevState());
		assertEquals(BaseAnimatedObject.Direction.LEFT, wally.getDirection());
	}

	@Test
	public void onlyFreeingBothWilmaAndGerbertWins() {
		GameplayController game = room.mGameplayController;
		game.setGameState(GameState.FREE_WILMA);
		game.setGameState(GameState.KILL_INDIAN);
		assertFalse(game.getGameState(GameState.WIN));
		// Freeing Wilma and killing the indian together give 12 progress, and winning sets it to
		// 100.
		assertEquals(12, game.getProgress());
		game.setGameState(GameState.FREE_GERBERT);
		assertTrue(game.getGameState(GameState.WIN));
		assertEquals(100, game.getProgress());
	}
}
