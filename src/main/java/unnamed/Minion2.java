package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

/**
 * The human arrow tower (build slot 0, tower codes 53 to 56), whose stats are set from its
 * variant ({@code level}, 1 to 4).
 */
public final class Minion2 extends GameSprite {

    /**
     * frameW and frameH are ignored; the frame is always 55x40. This constructor applies the
     * variant's stats at once, while the other one does not call update().
     */
    public Minion2(Image img, int frameW, int frameH, int variant) {
        super(img, 55, 40);
        this.level = variant;
        update();
    }

    public Minion2(Image img, int frameW, int frameH) {
        super(img, 55, 40);
    }

    /**
     * UnitController uses range as reach, attackFrames as the attack sequence, and damageType and
     * attack as inputs to computeDamage.
     */
    public final void update() {
        switch (level) {
        case 1:
            health  = 300;
            damageType     = 1;
            magicResist     = 0;
            attack   = 13;
            armor      = 2;
            range      = 160;
            attackFrames    = BattleScreen.soldierFramesQuad;
            break;
        case 2:
            health = 600;
            damageType    = 1;
            magicResist    = 0;
            attack  = 22;
            armor     = 4;
            range     = 160;
            attackFrames   = BattleScreen.menuFrames;
            break;
        case 3:
            health = 1200;
            damageType    = 1;
            magicResist    = 0;
            attack  = 40;
            armor     = 18;
            range     = 180;
            attackFrames    = BattleScreen.menuFrames;
            break;
        case 4:
            // Only variant 4 resets these state fields to -1 or false.
            item1     = -1;
            item1Cooling     = false;
            item2      = -1;
            item2Cooling     = false;
            item3       = -1;
            item3Cooling  = false;
            health = 2000;
            damageType    = 1;
            magicResist    = 25;
            attack  = 100;
            armor     = 12;
            range     = 220;
            skillCooling   = false;
            attackFrames    = BattleScreen.soldierFramesQuad;
            break;
        // A level outside 1 to 4 leaves every stat unchanged.
        default:
            break;
        }
    }
}
