package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

/**
 * Sprite whose stats are set from its variant ({@code scale}, 1 to 4).
 */
public final class Minion2 extends GameSprite {

    /**
     * frameW and frameH are ignored; the frame is always 55x40. This constructor applies the
     * variant's stats at once, while the other one does not call update().
     */
    public Minion2(Image img, int frameW, int frameH, int variant) {
        super(img, 55, 40);
        this.scale = variant;
        update();
    }

    public Minion2(Image img, int frameW, int frameH) {
        super(img, 55, 40);
    }

    /**
     * UnitController uses hitHeight as reach, pathPoints as the attack sequence, and speedY and
     * offsetY as inputs to computeDamage.
     */
    public final void update() {
        switch (scale) {
        case 1:
            speedX  = 300;
            speedY     = 1;
            offsetX     = 0;
            offsetY   = 13;
            hitWidth      = 2;
            hitHeight      = 160;
            pathPoints    = BattleScreen.soldierFramesQuad;
            break;
        case 2:
            speedX = 600;
            speedY    = 1;
            offsetX    = 0;
            offsetY  = 22;
            hitWidth     = 4;
            hitHeight     = 160;
            pathPoints   = BattleScreen.menuFrames;
            break;
        case 3:
            speedX = 1200;
            speedY    = 1;
            offsetX    = 0;
            offsetY  = 40;
            hitWidth     = 18;
            hitHeight     = 180;
            pathPoints    = BattleScreen.menuFrames;
            break;
        case 4:
            // Only variant 4 resets these state fields to -1 or false.
            zOrder     = -1;
            active     = false;
            lifeTicks      = -1;
            paused     = false;
            cooldown       = -1;
            flipped  = false;
            speedX = 2000;
            speedY    = 1;
            offsetX    = 25;
            offsetY  = 100;
            hitWidth     = 12;
            hitHeight     = 220;
            fading   = false;
            pathPoints    = BattleScreen.soldierFramesQuad;
            break;
        // A scale outside 1 to 4 leaves every stat unchanged.
        default:
            break;
        }
    }
}
