/*
 * Scene in which Wally swims. On top of BaseScene it adds an animated breath sprite and a
 * per-frame handler. The handler keeps Wally in swimming states, stops him at the bottom, sends
 * him to the beach once he surfaces, and plays bubbles while the breath cursor is near him.
 * onLoadResources must run before onLoadScene, which adds the sprite that onLoadResources creates;
 * the handler registered on load is removed again on unload.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;

public class SwimmingRoom extends BaseScene
{
	private BaseAnimatedObject mBreeth;
	private IUpdateHandler mUpdateHandlerSwimming;

	SwimmingRoom(Context ctx, Engine engine)
	{
		super(ctx, engine);
	}

	@Override
	public void onLoadResources()
	{
		super.onLoadResources();
		// Created at the scene origin; the update handler moves it beside Wally on each frame that
		// bubbles play.
		mBreeth = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BREETH, 0.0f, 0.0f, false);
		mBreeth.getSprite().animate(10);
	}

	@Override
	public void onLoadScene()
	{
		mUpdateHandlerSwimming = new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// A STANDING Wally is switched to floating, so STANDING never lasts beyond one
				// frame in this room.
				if (mWally.getState() == Wally.States.STANDING)
				{
					mWally.setState(Wally.States.SWIMING_FLOAT);
				}

				// keep Wally from sinking below the bottom of the screen
				if (mWally.getSprite().getY() > GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight())
				{
					// Landing while taking damage ends in OUCHING, and any other state becomes
					// SWIMING_FLOAT. In both cases y is set exactly to GROUND_HEIGHT minus the
					// sprite height, the value SwimingController compares against before picking
					// up items.
					if (mWally.getState() == Wally.States.DAMAGE_FALLING)
					{
						mWally.setState(mWally.getSprite().getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.OUCHING, mWally.getDirection());
					}
					else
					{
						mWally.setState(mWally.getSprite().getX(), GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.SWIMING_FLOAT, mWally.getDirection());
					}

				}

				// A negative y on the collision sprite means Wally has crossed the top edge, and
				// that moves play to the beach.
				if (mWally.getCollisionSprite().getY() < 0)
				{
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_BEACH);
				}
				else
				{
					// Bubbles play only while the breath cursor is at most 70 below Wally's top.
					// With Wally at y 200, a cursor at 260 plays them and moves the breath sprite
					// to Wally's x plus 20, while a cursor at 280 stops them.
					if (mGlobalHolder.getBreethCursor().getY() > mWally.getSprite().getY() + 70)
					{
						mSounds.stop(Sounds.SoundType.BUBBLES);
					}
					else
					{
						// Checking first keeps the sound from restarting on every frame.
						if (!mSounds.isPlaying(Sounds.SoundType.BUBBLES))
						{
							mSounds.play(Sounds.SoundType.BUBBLES);
						}
						float x = mWally.getSprite().getX() + 20;
						mBreeth.getSprite().setPosition(x, mGlobalHolder.getBreethCursor().getY());
					}
				}

			}
		};
		// Registered on the engine's current scene; onUnloadScene unregisters this same instance.
		mEngine.getScene().registerUpdateHandler(mUpdateHandlerSwimming);
		addObjectToRoom(BaseRoom.Layers.WALLY, mBreeth.getSprite());

		super.onLoadScene();
	}

	@Override
	public void onUnloadScene()
	{
		super.onUnloadScene();
		mEngine.getScene().unregisterUpdateHandler(mUpdateHandlerSwimming);
	}
}
