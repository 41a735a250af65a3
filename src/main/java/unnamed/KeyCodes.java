/*
 * Names the game's keys by their position in the configured key map, so each constant holds
 * whatever code Config's key map has at indexes 0 through 8.
 */
package unnamed;

interface KeyCodes {

	// Values taken in order from the configured key map
	public static final int UP = Config.getInstance().getKeyMap()[0];
	public static final int DOWN = Config.getInstance().getKeyMap()[1];
	public static final int LEFT = Config.getInstance().getKeyMap()[2];
	public static final int RIGHT = Config.getInstance().getKeyMap()[3];
	public static final int FIRE = Config.getInstance().getKeyMap()[4];
	public static final int LEFT_SOFT = Config.getInstance().getKeyMap()[5];
	public static final int RIGHT_SOFT = Config.getInstance().getKeyMap()[6];
	/**
	 * Reading any of these constants first runs all nine lookups, so a key map shorter than nine
	 * entries makes that first access fail.
	 */
	public static final int SLOT_7 = Config.getInstance().getKeyMap()[7];
	public static final int SLOT_8 = Config.getInstance().getKeyMap()[8];
}
