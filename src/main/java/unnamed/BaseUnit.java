package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared unit fields. RangedMinion reads state as 1 advancing, 2 shooting and 3 dying, and reuses
 * row and col as scan indices.
 */
public abstract class BaseUnit extends Sprite {

    public int    level;
    public int    health;
    public int     damageType;
    public int      magicResist;
    public int attack;
    public int    armor;
    public int  hitboxWidth;
    public int      reward;
    public int       state;
    public GameSprite  target;
    public boolean deathDone      = false;
    public int row   = 0;
    public int col   = 0;

    public int[] attackFrames;

    public BaseUnit(Image img, int frameW, int frameH) {
        super(img, frameW, frameH);
    }
}
