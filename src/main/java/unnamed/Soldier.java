package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

/**
 * Unit with fixed per-level stats. RangedMinion uses hitboxWidth as shooting reach, and health as
 * fountain damage. UnitController uses armor and attackPower in computeDamage and spacing as the
 * kill reward.
 */
public class Soldier extends BaseUnit {

    public Soldier(Image img, int frameW, int frameH) {
        super(img, frameW, frameH);
    }

    /** Resets to state 1 with its base frame sequence. */
    public final void idle() {
        state = 1;
        setFrameSequence(BattleScreen.towerFramesLow);
    }

    /** Applies the stats for this unit's level (1 to 7); other levels are left unchanged. */
    public final void applyLevelStats() {
        // Levels 3, 5 and 7 are the wide ones: size 2 and hitboxWidth 120, 100 and 140. RangedMinion
        // passes size and attackInterval on to each EnemyShot it fires.
        switch (level) {
            case 1:
                health    = 140;
                spacing  = 70;
                attackInterval = 25;
                attackPower   = 1;
                armor = 0;
                hitboxWidth = 55;
                size       = 1;
                attackFrames  = BattleScreen.towerFramesHigh;
                break;
            case 2:
                health    = 340;
                spacing  = 150;
                attackInterval = 45;
                attackPower   = 4;
                armor = 10;
                hitboxWidth = 55;
                size       = 1;
                attackFrames  = BattleScreen.towerFramesHigh;
                break;
            case 3:
                health    = 500;
                spacing  = 250;
                attackInterval = 60;
                attackPower   = 1;
                armor = 20;
                hitboxWidth = 120;
                size       = 2;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 4:
                health    = 700;
                spacing  = 300;
                attackInterval = 80;
                attackPower   = 6;
                armor = 10;
                hitboxWidth = 55;
                size       = 1;
                attackFrames  = BattleScreen.towerFramesQuad;
                break;
            case 5:
                health    = 900;
                spacing  = 450;
                attackInterval = 120;
                attackPower   = 3;
                armor = 25;
                hitboxWidth = 100;
                size       = 2;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 6:
                health    = 2500;
                // 70 * 10 = 700.
                spacing  = 70 * 10;
                attackInterval = 150;
                attackPower   = 12;
                armor = 0;
                hitboxWidth = 55;
                size       = 1;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 7:
                health    = 1800;
                spacing  = 1000;
                attackInterval = 120;
                attackPower   = 5;
                armor = 35;
                hitboxWidth = 140;
                size       = 2;
                attackFrames  = BattleScreen.towerFramesHigh;
                break;
            // An unknown level keeps the previous values; on a fresh unit these are zeros and a
            // null attackFrames.
            default:
                break;
        }
    }

    /**
     * No behaviour; subclasses such as RangedMinion override it.
     */
    public void update() {}
}
