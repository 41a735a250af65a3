package com.valroto.swim;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test harness: runs a MIDlet in MicroEmulator with no window, as org.microemu.app.Headless does
 * (RMS in memory, the system class loader), on a 240x320 device. Extra arguments go to
 * MicroEmulator after these, so e.g. "--appclassloader", "relaxed" gives the MIDlet
 * MicroEmulator's own class loader (fresh statics on each start) and "--propertiesjad", file
 * its application properties.
 */
public final class Emulator {
    /** The key codes MicroEmulator's devices send (its ButtonDetaultDeviceKeyCodes). */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public final MIDlet midlet;
    private final DisplayComponent screen;
    private final Semaphore painted = new Semaphore(0);

    public Emulator(String midletClass, String... args) {
        System.setProperty("java.awt.headless", "true");
        List<String> all = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320"));
        all.addAll(Arrays.asList(args));
        all.add(midletClass);
        Headless.main(all.toArray(new String[0]));
        midlet = MIDletBridge.getCurrentMIDlet();
        if (midlet == null || !midlet.getClass().getName().equals(midletClass)) {
            throw new IllegalStateException(midletClass + " did not start");
        }
        screen = DeviceImpl.getEmulatorContext().getDisplayComponent();
        screen.addDisplayRepaintListener(image -> painted.release());
        sync();
    }

    /** The game as the README starts it, its application properties from swim.jad. */
    public static Emulator startGame() {
        return new Emulator("com.valroto.swim.GameMidlet", "--propertiesjad", "swim.jad");
    }

    /** Presses a key, then gives the game's and the community's loops (60 ms a frame) time to take it. */
    public void key(int keyCode) {
        press(keyCode);
        sleep(200);
        Displayable shown = current();
        if (shown instanceof unnamed.ClientCanvas) { // its key waits for the loop's next frame
            waitFor(() -> (Integer) get(shown, "pendingKey") == 0);
            synchronized (shown) { // the frame that took it is done
            }
        }
    }

    /** A field of the object (or of the class given), found in its class or a superclass. */
    public static Field field(Object o, String name) {
        for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException next) {
            }
        }
    }

    /** The value of a field, or of a path of them ("a.b"). */
    public static Object get(Object o, String path) {
        try {
            for (String name : path.split("\\.")) o = field(o, name).get(o);
            return o;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Presses and releases a key as the device does; returns when both and the repaint they asked for are done. */
    public void press(int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        sync();
        sync();
    }

    /** Waits until the events queued so far (keys, repaints) are handled. */
    public void sync() {
        onEventThread(() -> { });
    }

    /** Waits for the screen to be painted n more times. */
    public void frames(int n) {
        painted.drainPermits();
        check(() -> painted.tryAcquire(n, 5 + n / 10, TimeUnit.SECONDS));
    }

    /** Waits, up to 20 s, until the check holds: a loop's frame may be late on a busy machine. */
    public static void waitFor(Callable<Boolean> check) {
        try {
            for (int n = 0; !check.call(); n++) {
                if (n == 400) {
                    throw new AssertionError("emulator timed out");
                }
                sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void sleep(long ms) {
        check(() -> {
            Thread.sleep(ms);
            return true;
        });
    }

    /** A copy of the screen as last painted, or null before the first paint. */
    public BufferedImage screenshot() {
        BufferedImage[] copy = new BufferedImage[1];
        onEventThread(() -> {
            J2SEMutableImage shown = (J2SEMutableImage) screen.getDisplayImage();
            if (shown != null) {
                java.awt.Image image = shown.getImage();
                copy[0] = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
                copy[0].getGraphics().drawImage(image, 0, 0, null);
            }
        });
        return copy[0];
    }

    /** Destroys the MIDlet and stops its display; another Emulator may start after. */
    public void close() throws Exception {
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
    }

    private void onEventThread(Runnable job) {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            job.run();
            done.countDown();
        });
        check(() -> done.await(5, TimeUnit.SECONDS));
    }

    private interface Wait {
        boolean done() throws InterruptedException;
    }

    private static void check(Wait wait) {
        try {
            if (!wait.done()) {
                throw new AssertionError("emulator timed out");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
