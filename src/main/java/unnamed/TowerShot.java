/*
 * Moves a tower's projectile right across the screen and resolves its hit on each update. The shot
 * belongs to the tower at gridCol, gridRow in BattleScreen.towers, and it deals no damage once
 * that slot is null. Each update first scans the enemies range for a live enemy it collides with,
 * then tries the hero, and only when neither is hit does it animate and move. Damage, death state,
 * frames and rewards are written straight into BattleScreen's shared statics and screen.hero.
 */
package unnamed;

import Dota.BattleScreen;
import Dota.GameState;

import javax.microedition.lcdui.Image;

public final class TowerShot extends Actor {
    private BattleScreen screen;
    public int gridCol;
    public int gridRow;
    /**
     * Loop index kept as a field, because its value after the enemy scan is tested to see whether
     * the loop ran to soldierEnd.
     */
    private int i;
    public boolean iceArrow;
    public boolean fireArrow;

    public TowerShot(Image image, int frameWidth, int frameHeight, int kind, int gridCol, int gridRow, BattleScreen screen) {
        super(image, frameWidth, frameHeight);
        this.gridCol = gridCol;
        this.gridRow = gridRow;
        this.screen = screen;
    }

    public final void update() {

        for (i = BattleScreen.soldierOffset; i < BattleScreen.soldierEnd ;i++) {
            // State 3 marks a dead unit. collidesWith with false compares frame bounds, not
            // pixels.
            if (BattleScreen.enemies[i] != null && BattleScreen.towers[gridCol][gridRow] != null &&  BattleScreen.enemies[i].state != 3 && collidesWith(BattleScreen.enemies[i], false)) {
                // 第5关：冰箭对火兵2倍伤害
                if (iceArrow && BattleScreen.level == 5) {
                    // Damage weighs the firing tower's damageType and attack against the target's
                    // armor and magicResist. Ice on level 5 doubles it; fire on level 3 triples
                    // it.
                    BattleScreen.enemies[i].health -= 2.0 * GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, BattleScreen.enemies[i].armor, BattleScreen.enemies[i].magicResist);
                    System.out.println("第5关：冰箭对火兵2倍伤害");
                }
                // 第3关：火弹对冰兵3倍伤害
                else if (fireArrow && BattleScreen.level == 3) {
                    BattleScreen.enemies[i].health -= 3.0 * GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, BattleScreen.enemies[i].armor, BattleScreen.enemies[i].magicResist);
                    System.out.println("第3关：火弹对冰兵3倍伤害");
                }
                else {
                    BattleScreen.enemies[i].health -= GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, BattleScreen.enemies[i].armor, BattleScreen.enemies[i].magicResist);
                }
                // alive is set to true on every hit and when the shot reaches x 300, the only
                // places update changes it.
                alive = true;
                // A hit that drops health to zero or below switches the enemy to state 3 and its
                // death frames and pays its reward, so later shots skip it through the state
                // check.
                if (BattleScreen.enemies[i].health <= 0) {
                    BattleScreen.enemies[i].state = 3;
                    BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                    BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
                }
                // Returning here means a shot damages at most one unit, the first colliding one in
                // array order.
                return;
            }
        }
        // True when the scan finished without a hit. If soldierOffset exceeds soldierEnd, the loop
        // never runs, so the hero check and movement are skipped too.
        if (i == BattleScreen.soldierEnd) {
            // The hero can only be hit while it is visible and not in state 3.
            if (screen.hero != null && BattleScreen.towers[gridCol][gridRow] != null && screen.hero.state != 3 && screen.hero.isVisible() && collidesWith(screen.hero, false)) {
                // 第5关：冰箭对火兵英雄2倍伤害
                if (iceArrow && BattleScreen.level == 5) {
                    screen.hero.health -= 2.0 * GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, screen.hero.armor, screen.hero.magicResist);
                    System.out.println("第5关：冰箭对火兵英雄2倍伤害");
                }
                // 第3关：火弹对冰兵英雄3倍伤害
                else if (fireArrow && BattleScreen.level == 3) {
                    screen.hero.health -= 3.0 * GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, screen.hero.armor, screen.hero.magicResist);
                    System.out.println("第3关：火弹对冰兵英雄3倍伤害");
                }
                else {
                    screen.hero.health -= GameState.computeDamage(BattleScreen.towers[gridCol][gridRow].damageType, BattleScreen.towers[gridCol][gridRow].attack, screen.hero.armor, screen.hero.magicResist);
                }
                alive = true;
                if (screen.hero.health <= 0) {
                    screen.hero.state = 3;
                    screen.hero.setFrameSequence(BattleScreen.heroDeathFrames);
                    BattleScreen.addReward(screen.hero.reward, false);
                    // Killing the hero on level 8 ends the game.
                    if (BattleScreen.level == 8) {
                        BattleScreen.gameOver = true;
                    }
                }
                return;
            }
            // A multi-frame sequence plays once and then holds on its last frame. A single-frame
            // shot is left alone.
            if (getFrameSequenceLength() != 1) {
                if (getFrame() != getFrameSequenceLength() -1) {
                    nextFrame();
                }
            }
            // Example: a shot at x 290 moves to 294, 298 and then 302, so the check below fires on
            // that third update.
            move(4, 0);
            if (getX() >= 300) {
                alive = true;
            }
        }
    }
}
