/*
 * Holds process-wide game settings behind a lazily created singleton: screen size, font, key
 * mapping, volume, cache size, record store name and info texts, plus one shared AudioPlayer.
 * Several setters store fixed values instead of their argument, so the screen becomes 240x320 once
 * setWidth and setHeight have run. Most getters just return fields. getWidth refuses to answer
 * before a width is set, and the info getters fall back to built-in text.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class Config
{
  private static Config instance = null;
  private static AudioPlayer player = null;
  private boolean imagesEncrypted = false;
  private int screenWidth = 0;
  private int screenHeight = 0;
  private int halfWidth = 0;
  private int halfHeight = 0;
  private String contactInfo = null;
  private String developerInfo = null;
  private int volume = 100;
  private long cacheSize = 10000000L;
  
  private boolean fixedLayout = false;
  private boolean largeFont = false;
  private Font font = Font.getDefaultFont();
  
  /**
   * Five rows of nine key codes; the shown code only ever selects row 0.
   */
  private int[][] keyTable = { { -1, -2, -3, -4, -5, -6, -7, 10, 11 }, 
    { -1, -6, -2, -5, -20, -21, -22, 10, 11 }, { 1, 6, 2, 5, 20, 21, 22, 10, 11 }, 
    { 15, 16, 17, 18, 24, 22, 21, 10, 11 }, { -1, -2, -3, -4, -5, -21, -22, 10, 11 } };
  /**
   * This is the same array object as keyTable[0], so writing through getKeyMap() also changes that
   * row.
   */
  private int[] activeKeys = this.keyTable[0];
  private String text = "";
  private String storeName = "abcd0123456";
  private boolean paused = false;
  
  private Config() {}
  
  /**
   * Creates the single Config on the first call; later calls return the same object.
   */
  public static Config getInstance()
  {
    if (instance == null) {
      instance = new Config();
    }
    return instance;
  }
  
  public final boolean isImagesEncrypted()
  {
    return this.imagesEncrypted;
  }
  
  public final void setImagesEncrypted(boolean value) {
    this.imagesEncrypted = false;
  }
  
  public final boolean isManualAnchor()
  {
    return false;
  }
  
  public final int getWidth() {
    // Guards against reading the width before setWidth has run, while it is still 0.
    if (this.screenWidth <= 0) {
      throw new IllegalStateException("Config.getWidth():还没有设置游戏屏幕或者设置参数错误！");
    }
    return this.screenWidth;
  }
  
  // the argument is ignored; the layout is fixed at 240x320
  public final void setWidth(int value){
    this.screenWidth = 240;
    this.halfWidth = 120;
  }
  
  public final int getHeight() {
    // Unlike getWidth, this returns 0 without complaint before setHeight runs.
    return this.screenHeight;
  }
  
  public final void setHeight(int value){
    this.screenHeight = 320;
    this.halfHeight = 160;
  }
  
  public final int getHalfWidth() {
    return this.halfWidth;
  }
  
  public final int getHalfHeight() {
    return this.halfHeight;
  }
  
  public final String getContactInfo() {
    // A null field means the value was never set, and setContactInfo(null) brings back the default
    // text.
    if (this.contactInfo == null) {
      return "Почта: support@gamestudio.example\nВерсия: V1.0";
    }
    return this.contactInfo;
  }
  
  public final void setContactInfo(String info) {
    this.contactInfo = info;
  }
  
  public final String getDeveloperInfo() {
    if (this.developerInfo == null) {
      return "Разработчик: Китай";
    }
    return this.developerInfo;
  }
  
  public final void setDeveloperInfo(String info) {
    this.developerInfo = info;
  }
  
  public final boolean isPaused() {
    return this.paused;
  }
  
  public final void setPaused(boolean b) {
    this.paused = false;
  }
  
  public final int[] getKeyMap() {
    return this.activeKeys;
  }
  
  // always applies the first key table, whatever model is passed
  public final void resetKeyMap(int model){
    if (0 > this.keyTable.length) {
      new IllegalArgumentException("config.setMobileModel():机型设置错误！");
    }
    System.arraycopy(this.keyTable[0], 0, this.activeKeys, 0, this.activeKeys.length);
  }
  
  public final int getVolume(){
    return this.volume;
  }
  
  public final void setVolume(int value){
    this.volume = 80;
  }

  public final long getCacheSize(){
    return this.cacheSize;
  }
  
  public final void setCacheSize(int value){
    // 200 << 10 is 204800, which replaces the 10000000 initial value.
    this.cacheSize = (200 << 10);
  }
  
  public final boolean isFixedLayout()
  {
    return this.fixedLayout;
  }
  
  public final void setFixedLayout(boolean b) {
    this.fixedLayout = false;
  }
  
  public final boolean isLargeFont()
  {
    return this.largeFont;
  }
  
  public final void setLargeFont(boolean value) {
    this.largeFont = false;
  }
  
  public final Font getFont() {
    return this.font;
  }
  
  public final void setFont(Font font) {
    this.font = font;
  }
  
  public final String getStoreName() {
    return this.storeName;
  }
  
  public final void setStoreName(String value) {
    this.storeName = value;
  }
  
  /**
   * Lazily creates the shared player on the first call. It is static, so it works without
   * getInstance() and is not tied to the Config object.
   */
  public static AudioPlayer getPlayer() {
    if (player == null) {
      player = new AudioPlayer();
    }
    return player;
  }
  
  public final String getText() {
    return this.text;
  }
}
