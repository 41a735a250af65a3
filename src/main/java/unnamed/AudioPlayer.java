/*
 * Plays one sound resource at a time through the MIDP media API. play() chooses a MIME type from
 * the file extension and closes the previous player via stop(). It then opens the resource from
 * the classpath and starts a new thread whose run() realizes, prefetches, applies loop count and
 * volume, and starts playback. The player field is shared by the caller and that thread; run() and
 * stop() synchronize on this instance.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements Runnable {
 private boolean enabled;
 private Player player;
 private Thread playerThread;
 private String resourcePath;
 /**
  * Passed to Player.setLoopCount, where -1 means loop indefinitely; setEnabled(false) stops only
  * sounds with that value.
  */
 private int loopCount;
 private int volume;

 public AudioPlayer() {
  this.enabled = false;
  this.resourcePath = null;
  this.player = null;
  this.playerThread = null;
  this.loopCount = 0;
  this.volume = 70;
 }

 /**
  * Runs on the thread started by play(). It does nothing if player creation failed and left player
  * null, and it logs media errors rather than rethrowing them.
  */
 public final synchronized void run() {
  if (this.player != null)
   try {
    this.player.realize();
    this.player.prefetch();
    this.player.setLoopCount(this.loopCount);
    VolumeControl volumeControl = (VolumeControl) this.player
      .getControl(
      "VolumeControl");
    volumeControl.setLevel(this.volume);
    this.player.start();
    return;
   } catch (MediaException e) {
    DebugLog.log(
      "AudioPlayer.run():can't play audio",
      e);
   }
 }

 public final void play(String path, int loops) {
  if (!this.enabled) {
   return;
  }
  // A repeat request for the path that is already playing is ignored, so the sound is not
  // restarted.
  if ((this.resourcePath != null)
    && (this.resourcePath.equals(path))
    && (this.player != null)
    && (this.player.getState() == Player.STARTED)) {
   DebugLog.log("repeat play!!!");
   return;
  }
  String mimeType = null;
  int dotIndex = -1;
  // The extension is matched case-insensitively, e.g. "intro.MID" gives "mid" and so "audio/midi".
  // A path with no dot, or with an unlisted extension, leaves mimeType null.
  if ((dotIndex = path.lastIndexOf('.')) >= 0) {
   String extension;
   if (((extension = path.substring(dotIndex + 1).toLowerCase()).equals("mpg"))
     || (extension.equals("avi"))) {
    mimeType = "video/mpeg";
   } else if ((extension.equals("mid")) || (extension.equals("kar")) || (extension.equals("wof"))) {
    mimeType = "audio/midi";
   } else if (extension.equals("wav")) {
    mimeType = "audio/x-wav";
   } else if (extension.equals("jts")) {
    mimeType = "audio/x-tone-seq";
   } else if (extension.equals("txt")) {
    mimeType = "audio/x-txt";
   } else if (extension.equals("amr")) {
    mimeType = "audio/amr";
   } else if (extension.equals("awb")) {
    mimeType = "audio/amr-wb";
   } else if (extension.equals("gif")) {
    mimeType = "image/gif";
   } else {
    DebugLog.log("nonsupport file");
   }
  }
  this.resourcePath = path;
  // This throws before stop() runs, so an unsupported path leaves the current sound playing.
  if ((this.resourcePath == null) || (mimeType == null)) {
   throw new NullPointerException(
     "file null or error extension!!!");
  }
  this.loopCount = loops;
  stop();
  // Class.getResourceAsStream treats a leading slash as an absolute classpath path; without it the
  // lookup would be relative to this class's package.
  if (!this.resourcePath.startsWith("/")) {
   this.resourcePath = ("/" + this.resourcePath);
  }
  InputStream inputStream = getClass().getResourceAsStream( this.resourcePath);
  try {
   // If creation fails, player stays null from stop(), and the thread's run() then has nothing to
   // play.
   this.player = Manager.createPlayer(inputStream, mimeType);
  } catch (IOException e) {
   e.printStackTrace();
  } catch (MediaException e) {
   e.printStackTrace();
  }

  if (this.playerThread != null) {
   this.playerThread = null;
  }
  this.playerThread = new Thread(this);
  this.playerThread.start();
 }

 public final synchronized void stop() {
  if ((this.player != null) && (this.player.getState() != Player.CLOSED)) {
   this.player.close();
   this.player = null;
   System.gc();
  }
  this.playerThread = null;
 }

 public final boolean isEnabled() {
  return this.enabled;
 }

 public final void setEnabled(boolean enabled) {
  this.enabled = enabled;
  if (this.enabled) {
   return;
  }
  int state = 0;
  if (this.player != null) {
   state = this.player.getState();
  }
  if (state > 0) {
   // only endlessly looping sounds are stopped when sound gets disabled
   if ((this.player != null) && (this.loopCount == -1) && (this.player.getState() > 0)) {
    stop();
   }
  }
 }
}
