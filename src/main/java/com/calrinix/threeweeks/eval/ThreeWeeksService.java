/*
 * Background service that posts a rotating gameplay hint as a status-bar notification once an
 * hour; tapping the notification opens MainMenu. The posting runs on a thread started from
 * onStartCommand, and the service does not support binding.
 */
package com.calrinix.threeweeks.eval;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ThreeWeeksService extends Service
{
	NotificationManager manager;
	/**
	 * One Notification object is reused, and every post uses id 1, so each hint replaces the
	 * previous one.
	 */
	final Notification notification = new Notification(android.R.drawable.star_on, "Tree Weeks in Paradise Hints", 0);
	final String[] hint = new String[]
	{ "Mint is behind the sign near the Trading Post", "To get to the beach go through the picture", "Get the Handbag the crocodile will not harm you", "Mint helps disenchant the enchanted forest",
			"Put the Hole to the wall near the Wishing well", "The spider will not move if you have the Bowl", "The Skeleton key opens the safe under the sea",
			"Don't drop the Stuffing in the big  bird room" };

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(this, MainMenu.class);
		final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 16);
		// Each onStartCommand call starts another such thread, and its loop never exits.
		Thread main = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				int hintnum = 0;

				// show the next hint every hour, cycling through the list
				while (true)
				{
					notification.setLatestEventInfo(getApplicationContext(), "Hint", hint[hintnum++], contentIntent);
					// Wraps after the last of the eight hints, so index 7 is followed by 0.
					if (hintnum == hint.length)
						hintnum = 0;
					manager.notify(1, notification);
					try
					{
						// One hour in milliseconds; an interrupt only cuts the wait short and the
						// loop goes on.
						Thread.sleep(3600000);
					}
					catch (InterruptedException e)
					{
					}
				}

			}
		});
		main.start();
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
