/*
 * Records which puzzles are solved as one flag per GameState and raises the progress the room
 * shows each time one is set. It ends the game whenever both FREE_WILMA and FREE_GERBERT are set.
 */
package com.calrinix.threeweeks.eval;

public class GameplayController {

	public enum GameState {
		OPEN_SAFE, 
		HOLED_WALL, 
		FREE_LION, 
		FREE_GERBERT, 
		FULL_BOTTLE, 
		DANCE_IDOL, 
		DESTROY_HOME, 
		FREE_WILMA, 
		KILL_INDIAN, 
		BOIL_CRAB, 
		UNENHANCE_FOREST, 
		FULL_SHELL, 
		MAKE_ASHES, 
		FULL_CAN,
		WIN
	};
	
	private BaseRoom mBase;
	private final boolean[] mGameStates;
	private int mProgress;

	GameplayController(BaseRoom base) {
		mGameStates = new boolean[GameState.values().length];
		mBase = base;
		mProgress = 0;
	}

	public void setGameState(GameState state) {
		mGameStates[state.ordinal()] = true;
		// Integer division: 100 / 15 states gives 6 per call, so progress reaches 100 only through
		// the win branch below.
		mProgress += 100 / GameState.values().length;
		mBase.showProgress(mProgress);
		mBase.mSounds.play(Sounds.SoundType.USEOBJECT);
		
		if (mGameStates[GameState.FREE_WILMA.ordinal()] && mGameStates[GameState.FREE_GERBERT.ordinal()]) {
			mProgress = 100;
			mGameStates[GameState.WIN.ordinal()] = true;
			mBase.onGameComplete();
		}
	}
	
	public boolean getGameState(GameState state) {
		return mGameStates[state.ordinal()];
	}
	
	public int getProgress() {
		return mProgress;
	}
}
