/*
 * Drives the screens as activities and services under Robolectric: the title menu and its music,
 * the hint service and its notifications, the first room on start, the game-over screen and room
 * pausing. Touches use scene coordinates through Play, and started intents are read from the
 * shadow activity or application.
 */
package com.calrinix.threeweeks.eval;

import static com.calrinix.threeweeks.eval.Play.field;
import static com.calrinix.threeweeks.eval.Play.idle;
import static com.calrinix.threeweeks.eval.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Title screen, hint service, game start, game-over screen, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void titleScreenPlaysQuitsAndPausesItsMusic() {
		// The controller is kept so that pause and resume can be driven later.
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu menu = controller.get();
		Music music = field(menu, "mMusic");
		assertTrue(music.isPlaying() && music.isLooping());

		// 300,200 lies on no button, so nothing starts or finishes.
		tap(menu, 300, 200);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());

		// 450,390 is PLAY, the same spot Play.startGame taps.
		tap(menu, 450, 390);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(BaseRoom.class.getName(), started.getComponent().getClassName());
		assertFalse(music.isPlaying());
		// back from the game, the title music goes on
		controller.pause();
		controller.resume();
		assertTrue(music.isPlaying());

		// 570,430 quits the title screen.
		tap(menu, 570, 430);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void hintServiceIsStartedByTheTitleScreenAndCyclesItsHints() throws Exception {
		Robolectric.buildActivity(MainMenu.class).setup();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ThreeWeeksService.class.getName(), service.getComponent().getClassName());

		// Flags 0 and start id 1 stand in for a normal start command.
		ThreeWeeksService hints = Robolectric.buildService(ThreeWeeksService.class, service).create().startCommand(0, 1).get();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Thread loop = null;
		// Runs one turn more than there are hints, so turn % length wraps back and checks that the
		// cycle restarts at the first hint.
		for (int turn = 0; turn <= hints.hint.length; turn++) {
			Notification shown = null;
			// Polls up to 200 times at 10 ms, 2 s in all, for notification id 1 to show the
			// expected text, because the service posts from its own thread.
			for (int wait = 0; wait < 200 && (shown == null || !hints.hint[turn % hints.hint.length].equals(text(shown))); wait++) {
				Thread.sleep(10);
				shown = shadowOf(manager).getNotification(1);
			}
			assertEquals("Hint", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(hints.hint[turn % hints.hint.length], text(shown));
			Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
			assertEquals(MainMenu.class.getName(), opens.getComponent().getClassName());
			// Finds the service's loop thread once, as any thread with a stack frame from a
			// ThreeWeeksService class, inner classes included. The last match wins.
			if (loop == null) {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					for (StackTraceElement e : t.getStackTrace()) {
						if (e.getClassName().startsWith(ThreeWeeksService.class.getName())) loop = t;
					}
				}
			}
			// the loop sleeps an hour between hints; an interrupt brings the next one early
			loop.interrupt();
		}
	}

	/**
	 * String.valueOf turns a missing text into "null", which fails the comparison instead of
	 * throwing.
	 */
	private static String text(Notification pNotification) {
		return String.valueOf(pNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void playStartsTheGameInTheFirstRoom() {
		BaseRoom room = Play.startGame();
		assertEquals(0, room.mThisRoomIndex);
		assertTrue(field(room, "mCurrentScene") instanceof Room001);
		assertEquals(370, room.mWally.getSprite().getX(), 0.01);
		assertEquals(240, room.mWally.getSprite().getY() + room.mWally.getSprite().getHeight(), 0.01);
		assertEquals(BaseAnimatedObject.Direction.RIGHT, room.mWally.getDirection());
		assertEquals(Wally.States.STANDING, room.mWally.getState());
		Music music = field(room, "mMusic");
		assertTrue(music.isPlaying());
		// The room music plays at 0.1 volume.
		assertEquals(0.1f, music.getVolume(), 0.0001);
		IEntity foreground = room.getEngine().getScene().getLastChild();
		for (Sprite bone : Play.<Sprite[]>field(room, "mLifeSprite")) {
			assertTrue(bone.isVisible() && bone.getParent() == foreground);
		}
		Sprite bowl = room.mItemsFactory.getItems()[ItemsFactory.ItemType.BOWL.ordinal()].getSprite();
		assertTrue(bowl.isVisible() && bowl.getParent() == room.getEngine().getScene().getChild(BaseRoom.Layers.ITEMS.ordinal()));
	}

	@Test
	public void gameOverScreenLoopsItsMusicThroughAPauseUntilATouch() {
		ActivityController<Gameover> controller = Robolectric.buildActivity(Gameover.class).setup();
		Gameover gameover = controller.get();
		Music music = field(gameover, "mMusic");
		// Lets a second pass before checking, so the music has started.
		idle(1);
		assertTrue(music.isPlaying() && music.isLooping());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		// Any touch stops the music and finishes the screen.
		tap(gameover, 100, 100);
		assertFalse(music.isPlaying());
		assertTrue(gameover.isFinishing());
	}

	@Test
	public void pausingARoomPausesTheMusicAndStopsTheJungleLoop() {
		// Built directly with no intent from the menu.
		ActivityController<BaseRoom> controller = Robolectric.buildActivity(BaseRoom.class).setup();
		BaseRoom room = controller.get();
		Music music = field(room, "mMusic");
		assertTrue(room.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		assertFalse(room.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}
}
