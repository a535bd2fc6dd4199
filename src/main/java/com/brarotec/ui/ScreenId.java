package com.brarotec.ui;

/**
 * <p>Indica los ID de cada pantalla.</p>
 * 
 */
public final class ScreenId {
	/**
	 * Ids run from 1 to 11. BaseScreen switches on these raw numbers, so changing a value here
	 * does not change its handling there.
	 */
	private static int MAIN_MENU = 1;
	private static int GAME = 2;
	private static int INSTRUCTIONS = 3;
	public static final int NEWS = 4;
	public static final int ACHIEVEMENTS = 5;
	private static int COIN_STORE = 6;
	public static final int TUTORIAL = 7;
	private static int SETTINGS = 8;
	public static final int PROFILE = 9;
	private static int RANKING = 10;
	private static int CREDITS = 11;
	/** The ids the selection, store, caller and options screens pass to handleBackKey. */
	public static final int levelOne = 3;
	public static final int levelTwo = 4;
	public static final int levelThree = 6;
	public static final int levelFour = 8;

	/**
	 * <p>Contructor protegido para evitar instancias de la clase.</p>
	 */
	protected ScreenId() {
	}
}
