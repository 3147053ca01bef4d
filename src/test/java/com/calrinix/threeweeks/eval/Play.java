package com.calrinix.threeweeks.eval;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Plays the game as a player would: touches on the render surface view and game time passing. */
final class Play {
	private Play() {}

	/** Opens the title screen and presses PLAY; the room screen starts from the intent it sent. */
	static BaseRoom startGame() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		tap(menu, 450, 390);
		BaseRoom room = Robolectric.buildActivity(BaseRoom.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		idle(0.1f);
		return room;
	}

	static void idle(float pSeconds) {
		ShadowLooper.idleMainLooper((long) (pSeconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** Lets game time pass until the condition holds, for at most pSeconds. */
	static void idleUntil(java.util.function.BooleanSupplier pCondition, float pSeconds) {
		for (float t = 0; t < pSeconds && !pCondition.getAsBoolean(); t += 0.02f) {
			idle(0.02f);
		}
	}

	/** A touch at scene (camera) coordinates. */
	static void touch(BaseGameActivity pGame, int pAction, float pX, float pY) {
		View view = pGame.getRenderSurfaceView();
		Camera camera = pGame.getEngine().getCamera();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction,
				pX * view.getWidth() / camera.getWidth(), pY * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
	}

	static void tap(BaseGameActivity pGame, float pX, float pY) {
		touch(pGame, MotionEvent.ACTION_DOWN, pX, pY);
		idle(0.05f);
		touch(pGame, MotionEvent.ACTION_UP, pX, pY);
	}

	/** Taps once and lets the double-tap time pass, so the tap counts as a single tap. */
	static void singleTap(BaseGameActivity pGame, float pX, float pY) {
		tap(pGame, pX, pY);
		idle(0.5f);
	}

	static void doubleTap(BaseGameActivity pGame, float pX, float pY) {
		tap(pGame, pX, pY);
		idle(0.1f);
		tap(pGame, pX, pY);
		idle(0.1f);
	}

	/** Holds the joystick knob pushed by (x, y), each in -1..1, y positive down. */
	static void joystick(BaseRoom pRoom, float pX, float pY) {
		touch(pRoom, MotionEvent.ACTION_DOWN, 448 + pX * 63, 304 + pY * 63);
	}

	static void release(BaseRoom pRoom) {
		touch(pRoom, MotionEvent.ACTION_UP, 448, 304);
	}

	/** Pushes the joystick for one control update, then lets it go. */
	static void push(BaseRoom pRoom, float pX, float pY) {
		joystick(pRoom, pX, pY);
		idle(0.31f);
		release(pRoom);
	}

	static BaseItem item(BaseRoom pRoom, ItemsFactory.ItemType pType) {
		return pRoom.mItemsFactory.getItems()[pType.ordinal()];
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object pObject, String pName) {
		try {
			for (Class<?> c = pObject.getClass(); ; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(pName);
					f.setAccessible(true);
					return (T) f.get(pObject);
				} catch (NoSuchFieldException e) {
					if (c.getSuperclass() == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
