package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;

/**
 * Unit with fixed per-level stats. RangedMinion uses hitboxWidth as shooting reach, and health as
 * fountain damage. UnitController uses armor and magicResist in computeDamage and reward as the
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
        // Levels 3, 5 and 7 are the wide ones: damageType 2 and hitboxWidth 120, 100 and 140.
        // RangedMinion passes damageType and attack on to each EnemyShot it fires.
        switch (level) {
            case 1:
                health    = 140;
                reward  = 70;
                attack = 25;
                armor   = 1;
                magicResist = 0;
                hitboxWidth = 55;
                damageType       = 1;
                attackFrames  = BattleScreen.towerFramesHigh;
                break;
            case 2:
                health    = 340;
                reward  = 150;
                attack = 45;
                armor   = 4;
                magicResist = 10;
                hitboxWidth = 55;
                damageType       = 1;
                attackFrames  = BattleScreen.towerFramesHigh;
                break;
            case 3:
                health    = 500;
                reward  = 250;
                attack = 60;
                armor   = 1;
                magicResist = 20;
                hitboxWidth = 120;
                damageType       = 2;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 4:
                health    = 700;
                reward  = 300;
                attack = 80;
                armor   = 6;
                magicResist = 10;
                hitboxWidth = 55;
                damageType       = 1;
                attackFrames  = BattleScreen.towerFramesQuad;
                break;
            case 5:
                health    = 900;
                reward  = 450;
                attack = 120;
                armor   = 3;
                magicResist = 25;
                hitboxWidth = 100;
                damageType       = 2;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 6:
                health    = 2500;
                // 70 * 10 = 700.
                reward  = 70 * 10;
                attack = 150;
                armor   = 12;
                magicResist = 0;
                hitboxWidth = 55;
                damageType       = 1;
                attackFrames  = BattleScreen.towerFramesTriple;
                break;
            case 7:
                health    = 1800;
                reward  = 1000;
                attack = 120;
                armor   = 5;
                magicResist = 35;
                hitboxWidth = 140;
                damageType       = 2;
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
