package com.calrinix.threeweeks.eval;

import static com.calrinix.threeweeks.eval.Play.doubleTap;
import static com.calrinix.threeweeks.eval.Play.idle;
import static com.calrinix.threeweeks.eval.Play.idleUntil;
import static com.calrinix.threeweeks.eval.Play.joystick;
import static com.calrinix.threeweeks.eval.Play.push;
import static com.calrinix.threeweeks.eval.Play.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.Wally.States;

/** Walking, jumping and falling, leaving rooms, swimming and climbing, through the joystick. */
@RunWith(RobolectricTestRunner.class)
public class MovementTest {
	private BaseRoom room;
	private Wally wally;
	private AnimatedSprite sprite;

	@Before
	public void startGame() {
		room = Play.startGame();
		wally = room.mWally;
		sprite = wally.getSprite();
	}

	/** Puts Wally standing with his feet at pFeetY, as the rooms place him on entry. */
	private void stand(float pX, float pFeetY) {
		wally.setState(pX, pFeetY - sprite.getHeight(), States.STANDING, Direction.RIGHT);
	}

	@Test
	public void joystickWalksWallyAndReleaseStopsHim() {
		joystick(room, 1, 0);
		idle(0.35f);
		assertEquals(States.MOVING, wally.getState());
		float x = sprite.getX();
		idle(0.5f);
		assertEquals(50, sprite.getX() - x, 2);
		assertTrue(sprite.getCurrentTileIndex() <= 7);
		release(room);
		idle(0.35f);
		assertEquals(States.STANDING, wally.getState());
		assertEquals(0, sprite.getCurrentTileIndex());
		x = sprite.getX();
		idle(0.5f);
		assertEquals(x, sprite.getX(), 0.01);

		push(room, -1, 0);
		assertEquals(Direction.LEFT, wally.getDirection());
		assertTrue(sprite.getCurrentTileIndex() >= 8 && sprite.getCurrentTileIndex() <= 15);
	}

	@Test
	public void jumpLandsOnTheGroundOrASurfaceAndWalkingOffALedgeFalls() {
		room.onJumpToLocation(27);
		idle(0.1f);
		stand(300, 240);
		push(room, 0, -1);
		assertEquals(States.JUMPING, wally.getState());
		assertTrue(sprite.getY() + sprite.getHeight() < 240);
		idle(1);
		assertEquals(States.STANDING, wally.getState());
		assertEquals(240, sprite.getY() + sprite.getHeight(), 0.01);

		stand(70, 240);
		push(room, 0, -1);
		idle(1);
		assertEquals(States.STANDING, wally.getState());
		assertEquals(210, sprite.getY() + sprite.getHeight(), 0.01);

		joystick(room, 1, 0);
		idle(1.5f);
		assertEquals(240, sprite.getY() + sprite.getHeight(), 0.01);
		assertEquals(States.MOVING, wally.getState());
	}

	@Test
	public void wallyLeavesRoomsByTheEdgesAndByTheirExits() {
		joystick(room, 1, 0);
		idleUntil(() -> room.mThisRoomIndex == 1, 2);
		release(room);
		assertEquals(0, sprite.getX(), 2);
		assertEquals(Direction.RIGHT, wally.getDirection());

		// a double tap in the marked area of room 2 leads to room 12
		room.onJumpToLocation(2);
		idle(0.1f);
		stand(400, 240);
		doubleTap(room, 200, 100);
		assertEquals(12, room.mThisRoomIndex);

		// the pit of room 19
		room.onJumpToLocation(19);
		idle(0.1f);
		push(room, 1, 0);
		idle(0.5f);
		assertEquals(20, room.mThisRoomIndex);

		// the picture of room 13 leads to the beach before the game is won, and the beach to the sea
		room.onJumpToLocation(13);
		idle(0.1f);
		stand(200, 162);
		push(room, 0, -1);
		idle(0.5f);
		assertEquals(32, room.mThisRoomIndex);
		joystick(room, 1, 0);
		idle(1.5f);
		assertEquals(17, room.mThisRoomIndex);
	}

	@Test
	public void wallySwimsInTheSeaAndRisesOutOfItToTheBeach() {
		room.onJumpToLocation(32);
		idle(0.1f);
		joystick(room, 1, 0);
		idleUntil(() -> room.mThisRoomIndex == 17, 2);
		release(room);
		assertEquals(States.SWIMING_SINK, wally.getState());
		idle(0.5f);
		assertEquals(States.SWIMING_FLOAT, wally.getState());
		float depth = sprite.getY();
		idle(0.5f);
		assertEquals(depth, sprite.getY(), 0.01);

		joystick(room, 0, 1);
		idleUntil(() -> sprite.getY() + sprite.getHeight() == 240, 2);
		release(room);
		assertEquals(States.SWIMING_FLOAT, wally.getState());

		// a fish swims into him on the bottom: hurt, he ouches there and then floats, immune for a while
		idleUntil(() -> wally.getState() == States.OUCHING, 3);
		idleUntil(() -> wally.getState() == States.SWIMING_FLOAT, 5);
		assertTrue(wally.isImmune());

		float x = sprite.getX();
		push(room, 1, 0);
		assertEquals(States.SWIMING_RIGHT, wally.getState());
		idle(0.3f);
		assertEquals(States.SWIMING_FLOAT, wally.getState());
		assertTrue(sprite.getX() > x + 20);

		joystick(room, 0, -1);
		idle(0.35f);
		assertEquals(States.SWIMING_ARISE, wally.getState());
		idleUntil(() -> room.mThisRoomIndex == 32, 2.5f);
		assertEquals(32, room.mThisRoomIndex);
	}

	@Test
	public void wallyClimbsTheWellAndFallsDownItsLevels() {
		room.onJumpToLocation(27);
		idle(0.1f);
		stand(215, 158);
		doubleTap(room, 200, 100);
		assertEquals(21, room.mThisRoomIndex);
		idleUntil(() -> room.mThisRoomIndex == 25 && wally.getState() == States.STANDING, 15);
		assertEquals(92, sprite.getY(), 0.01);

		joystick(room, 1, 0);
		idle(1.5f);
		joystick(room, 0, -1);
		idle(0.4f);
		assertEquals(States.CLAMBLING, wally.getState());
		// a bubble may knock him down on the way; pushing on climbs again once he stands
		idleUntil(() -> room.mThisRoomIndex == 24, 10);
		assertEquals(24, room.mThisRoomIndex);
		assertEquals(States.CLAMBLING, wally.getState());
		release(room);
		idle(0.4f);
		assertEquals(States.FALLING, wally.getState());
		idle(3);
		assertEquals(25, room.mThisRoomIndex);

		// falling beside a wall of the shaft, he slides down it to the level below
		room.onJumpToLocation(22);
		idle(0.1f);
		wally.setState(100, 0, States.FALLING, Direction.LEFT);
		idleUntil(() -> room.mThisRoomIndex == 23, 3);
		assertEquals(23, room.mThisRoomIndex);
		assertEquals(156, sprite.getX(), 0.01);
	}
}
