package unnamed;

interface KeyCodes {

	// Values taken in order from the configured key map
	public static final int hSlot0 = Config.getInstance().getKeyMap()[0];
	public static final int hSlot1 = Config.getInstance().getKeyMap()[1];
	public static final int hSlot2 = Config.getInstance().getKeyMap()[2];
	public static final int hSlot3 = Config.getInstance().getKeyMap()[3];
	public static final int hSlot4 = Config.getInstance().getKeyMap()[4];
	public static final int hSlot5 = Config.getInstance().getKeyMap()[5];
	public static final int hSlot6 = Config.getInstance().getKeyMap()[6];
	public static final int hSlot7 = Config.getInstance().getKeyMap()[7];
	public static final int hSlot8 = Config.getInstance().getKeyMap()[8];
}
