/*
 * Finds the activity that the manifest registers for MAIN/LAUNCHER in this package, starts it
 * under Robolectric, and runs three seconds of main-looper time. It then checks that the engine
 * runs, has a scene, and the activity has not finished.
 */
package com.calrinix.threeweeks.eval;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.concurrent.TimeUnit;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game as Android would: the manifest's MAIN/LAUNCHER activity, with its engine running
 * a few seconds of game time. Not part of the test run: `mvn test -Dtest=GameLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first matching activity, and get(0) throws when the manifest declares no
		// launcher activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() drives create, start and resume. The cast fails unless the launcher activity is
		// a BaseGameActivity.
		BaseGameActivity game = (BaseGameActivity) Robolectric.buildActivity(screen, launch).setup().get();
		// Engine updates are posted to the main looper, so game time only advances while it idles.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		System.out.println("Screen up: " + game.getClass().getSimpleName() + ", engine running: " + game.getEngine().isRunning()
				+ ", scene: " + game.getEngine().getScene());
		assertTrue(game.getEngine().isRunning() && game.getEngine().getScene() != null && !game.isFinishing());
	}
}
