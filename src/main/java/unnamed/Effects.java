package unnamed;

// A screen change's fade: the screen is darkened for the given number of frames.
public final class Effects {
    private int frames;

    public static Effects create(int frames) {
        Effects effect = new Effects();
        effect.frames = frames;
        return effect;
    }

    public final void draw(javax.microedition.lcdui.Graphics g) {
        if (this.frames > 0) {
            this.frames--;
            Overlay.draw(g);
        }
    }
}
