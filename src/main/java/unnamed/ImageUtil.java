/*
 * Static helpers for a MIDP game UI: splitting strings, bounded random numbers, drawing image
 * regions, loading images into a path-keyed cache with optional XOR-decoded resource bytes, and
 * drawing numbers from a digit strip. Drawing goes through drawRegion or drawImage, which on each
 * call read Config's manual-anchor flag and either pass the anchor to Graphics.drawRegion or turn
 * it into a coordinate shift in drawRegionAnchored. Image loading shares one static Hashtable and
 * the lastImage field across calls, and clearCache empties the Hashtable so later loads read
 * resources again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageUtil {
    /**
     * Shared generator used by randomInRange.
     */
    private static Random random = new Random();
    /**Шрифт по умолчанию*/
    public static final Font    TEXT_FONT;

    static {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        TEXT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }

    /**
     * Loaded images keyed by absolute resource path, so each path is read and decoded once until
     * clearCache.
     */
    private static final Hashtable imageCache = new Hashtable(2);
    /**
     * Holds the result of the most recent loadImage call and is overwritten on every call, cache
     * hit or not.
     */
    private static Image             lastImage = null;

    public ImageUtil() {}

    /**
     * Splits on every occurrence of forSplitString and keeps empty pieces between adjacent
     * separators but drops a trailing empty piece: "a,,b," with "," gives {"a", "", "b"}. It
     * returns null, not an empty array, when nothing is collected, as for an empty input.
     * forSplitString must be non-empty, because an empty one is found at index 0 on every pass and
     * the string never shrinks.
     */
    public static String[] split(String string, String forSplitString) {
        Vector  vector = new Vector();
        int     index  = 0;

        while ((index = string.indexOf(forSplitString)) != -1) {
            vector.addElement(string.substring(0, index));
            string = string.substring(index + forSplitString.length(), string
                    .length());
        }

        if (string.length() > 0) {
            vector.addElement(string);
        }

        if (vector.size() == 0) {
            return null;
        }

        String[] strings = new String[vector.size()];

        for (int i = 0; i < strings.length; i++) {
            strings[i] = (String) vector.elementAt(i);
        }

        return strings;
    }

    /**
     * Returns a value from min to max inclusive. nextInt() % span lies in -(span-1)..span-1, abs
     * folds it to 0..span-1, and min shifts it. For min 3 and max 5 the span is 3, so the result
     * is 3, 4 or 5.
     */
    public static int randomInRange(int min, int max) {
        if ((min < 0) || (max < 0) || (min > max)) {
            new IllegalArgumentException();
        }

        // Equal bounds return at once without drawing a random value.
        if (min == max) {
            return min;
        }

        return Math.abs(random.nextInt() % (max - min + 1)) + min;
    }

    public static void drawRegion(Graphics g, Image src,
    int x_src, int y_src,
    int width, int height,
    int transform, int x_dest,
    int y_dest, int anchor) {
        // Manual anchoring turns the anchor into an offset instead of handing it to Graphics.
        if (Config.getInstance().isManualAnchor()) {
        	drawRegionAnchored(g, src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
        } else {
            g.drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
        }
    }

    public static void drawImage(Graphics g, Image image, int x, int y,
            int anchor) {
        // Draws the whole image untransformed, with the same manual-anchor switch as drawRegion.
        if (Config.getInstance().isManualAnchor()) {
            drawRegionAnchored(g, image, 0, 0, image.getWidth(),
                    image.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
        } else {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                    Sprite.TRANS_NONE, x, y, anchor);
        }
    }

    // Resolves the anchor by shifting the destination, then draws with anchor 0
	private static void drawRegionAnchored(final Graphics g, final Image image,
            int x_src, int y_src, final int width, final int height,
            final int transform, int x_dest, int y_dest, final int anchor) {
        // Offsets use width and height exactly as passed, before any transform. HCENTER|VCENTER at
        // (100, 80) with a 40x20 region puts the top-left at (80, 70). Anchors not listed,
        // including TOP|LEFT and 0, leave the destination unchanged.
        switch (anchor) {
        case Graphics.HCENTER | Graphics.VCENTER :
            x_dest -= width / 2;
            y_dest -= height / 2;

           break;
        case Graphics.VCENTER | Graphics.LEFT :
            y_dest -= height / 2;

           break;
        case Graphics.VCENTER | Graphics.RIGHT :
            x_dest -= width;
            y_dest -= height / 2;

           break;
        case Graphics.TOP | Graphics.HCENTER :
            x_dest -= width / 2;

           break;
        case Graphics.TOP | Graphics.RIGHT :
            x_dest -= width;

           break;
        case Graphics.BOTTOM | Graphics.HCENTER :
            x_dest -= width / 2;
            y_dest -= height;

           break;
        case Graphics.BOTTOM | Graphics.LEFT :
            y_dest -= height;

           break;
        case Graphics.BOTTOM | Graphics.RIGHT :
            x_dest -= width;
            y_dest -= height;

           break;
        default :

           break;
        }

        // Anchor 0 is passed because the position is already the top-left corner, and MIDP treats
        // 0 as TOP|LEFT.
        g.drawRegion(image, x_src, y_src, width, height, transform, x_dest, y_dest, 0);
    }

    /**
     * 读取图片资源
     * @param path String
     * @return byte[]
     */
    public static final byte[] readResource(String path) {
        InputStream is = ImageUtil.class.getResourceAsStream(path);
        // Paths resolve against this class, and a missing resource throws an unchecked exception
        // instead of returning null.
        if(is == null) throw new RuntimeException("[" + path + "]没找到");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads one byte at a time until read() returns -1. A read failure closes the stream and
        // is rethrown unchecked with the cause's message appended.
        while(true) {
            int b = 0;
            try {
                b = is.read();
            } catch(IOException e) {
                try { is.close(); } catch(IOException ignored) {}
                throw new RuntimeException("[" + path + "]没找到" + e.getMessage());
            }
            if(b < 0) break;
             bos.write(b);
        }
        try { is.close(); } catch(IOException ignored) {}
        return bos.toByteArray();
   }

	public static final Image loadImage(String path) {
	    // The encryption choice comes from Config on every call, and the shared cache is always
	    // used.
	    return loadImage(ImageUtil.imageCache, path, Config.getInstance().isImagesEncrypted());
	}

	private static Image loadImage(Hashtable map, String path, boolean encrypted) {
        // A leading slash makes "a.png" and "/a.png" share one cache key and makes resource lookup
        // start from the root.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        lastImage = (Image) map.get(path);
        if (lastImage == null) {
            if(encrypted){
                // In an encrypted file the first 4 bytes are the key and the rest is image data
                // XORed with that key repeated. Decoding is done in place, and createImage reads
                // from offset 4.
                byte[] b = readResource(path);
                byte[] tmp = new byte[4];
                System.arraycopy(b, 0, tmp, 0, tmp.length);
                xorDecrypt(b, 4, tmp);
                lastImage = Image.createImage(b, tmp.length, b.length - tmp.length);
                map.put(path, lastImage);
                // If the decoded result is null, the same path is loaded as a plain image.
                if(lastImage == null){
                    try {
                       lastImage = Image.createImage(path);
                   } catch (IOException e) {
                       System.out.println("找不到文件["+path+"]");
                   }
                   map.put(path, lastImage);
                }
            }else{
                // Plain images are cached only on success. A missing file prints a message, and
                // the method returns null.
                try {
                    lastImage = Image.createImage(path);
                    map.put(path, lastImage);
                } catch (IOException e) {
                    System.out.println("找不到文件["+path+"]");
                }
            }
        }

        return lastImage;
    }

	 /**
	  *从第 4 个字节开始 xor
	  * @param data byte[]  xor的内容
	  * @param start int  未使用，固定从第 4 个字节开始
	  * @param key byte[]  xor的密钥
	  */
	 private static final void xorDecrypt(byte[] data, int start,
	 byte[] key){
	 // Skips the 4 header bytes and XORs the rest with the key cycled: first whole key-length
	 // blocks, then the remaining yu bytes with the key's leading bytes. With 10 bytes after the
	 // header and a 4-byte key, times is 2 and yu is 2, so this equals data[4+k] ^= key[k % klen].
	 int blen = data.length - 4;//除去前4个字节
	 int klen = key.length;
	 int times = blen / klen;
	 int yu = blen % klen;
	 for(int i = 0;i < times;i ++ ){
	 for(int j = 0;j < klen;j ++ ){
	 data[4+i*klen+j] = (byte)(data[4+i*klen+j] ^ key[j]);
	 }
	 }
	 if(yu > 0){
	 for(int i = 0;i < yu;i ++ ){
	 data[4+times*klen + i] = (byte)(data[4+times*klen + i] ^
	 key[i]);
	 }
	 }
	 }

	 /**
	  * After this, the next loadImage for any path reads the resource again. lastImage keeps its
	  * reference.
	  */
	 public static final void clearCache() {
	    if (imageCache != null) {
	        imageCache.clear();
	    }
	 }

	 /**
	  * True when any bit of flag is set in flags, so a multi-bit flag matches on partial overlap.
	  * For example, hasFlag(HCENTER|VCENTER, HCENTER) is true.
	  */
	 public static final boolean hasFlag(int flags, int flag) {
	    if ((flags & flag) != 0) {
	        return true;
	    } else {
	        return false;
	    }
	 }
	 /**
	  * Resets the clip to the full screen size from Config and paints it black. screenState is not
	  * read.
	  */
	 public static final void fillBackground(Graphics g,int screenState)
	    {
	    		g.setColor( 0x000000 );
	    		g.setClip(	0,	0,	Config.getInstance().getWidth(),	Config.getInstance().getHeight());
	    		g.fillRect( 0,	0,	Config.getInstance().getWidth(),	Config.getInstance().getHeight());
	    }

	    /**
	     * Draws number from a strip of 10 equal-width digit glyphs, centred on (x, y).
	     * hasGap and anchor are not used.
	     */
	    public static final void drawNumber(Graphics g, Image image, boolean hasGap, int number,
	          int x, int y, int anchor) {
	        int base;
	        int align = Graphics.HCENTER | Graphics.VCENTER;
	        int[] digits = null;
	        // A negative number gets a leading entry 10 before the digits of its absolute value,
	        // so the array is one slot longer than that value's decimal string.
	        if (number < 0) {
	           number = -number;
	           String str = "" + number;
	            int[] ds = new int[str.toCharArray().length + 1];
	            ds[0] = 10;
	            for (int i = ds.length - 1; i > 0; i-- ) {
	               int v = number % 10;
	                number = number / 10;
	                ds[i] = v;
	            }
	            digits = ds;
	        } else {
	            String str = "" + number;
	            // The decimal string gives the digit count, and the loop fills from the right with
	            // number % 10. 305 gives {3, 0, 5}, and 0 gives {0}.
	            int[] ds = new int[str.toCharArray().length];
	            for (int i = ds.length - 1; i >= 0; i-- ) {
	               int v = number % 10;
	               number = number / 10;
	                ds[i] = v;
	            }
	            digits = ds;
	        }
	        base = 10;
	        // Each glyph is one tenth of the strip's width, so digit d is cut from x = d * w.
	        int w = image.getWidth() / base;
	        int h = image.getHeight();
	        // align is fixed to HCENTER|VCENTER, so only the centring branches run. Three digits
	        // of width 8 at x 100 start drawing at 100 - 12 = 88.
	        if (hasFlag(align, Graphics.HCENTER)) {
	            x = x - ((w * digits.length) >> 1);
	        } else if (hasFlag(align, Graphics.RIGHT)) {
	            x = x - (w * digits.length);
	        }
	        if (hasFlag(align, Graphics.BOTTOM)) {
	            y = y - h;
	        } else if (hasFlag(align, Graphics.VCENTER)) {
	            y = y - (h >> 1);
	        }
	        for (int i = 0; i < digits.length; i++ ) {
	            digits[i] = digits[i] % base;
	           // Uses anchor 0 because x and y already give the glyph's top-left corner. Each
	           // glyph then advances x by one glyph width.
	           ImageUtil.drawRegion(g, image, w * digits[i], 0, w, h,
	                  Sprite.TRANS_NONE, x, y, 0);
	           x += w;
	        }
	    }
}
