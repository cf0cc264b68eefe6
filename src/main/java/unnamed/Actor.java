/*
 * Abstract sprite base holding a live flag, a lifetime counter and a damage value; subclasses
 * supply `update()` each frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class Actor extends Sprite {

    public boolean alive = false;
    public int     lifetime;
    public int     damage;

    public Actor(Image img, int frameW, int frameH) {
        super(img, frameW, frameH);
    }

    public abstract void update();
}
