/*
 * Melee enemy that walks left along its row, stops to hit the first live tower just ahead of it,
 * and dies after its death animation. State 1 walks, state 2 attacks the stored target, and state
 * 3 plays the death frames until frame 11 sets deathDone. In stage 4 its visibility also follows
 * the hero and the ghost sprite.
 */
package unnamed;

import Dota.BattleScreen;
import Dota.GameState;

import javax.microedition.lcdui.Image;

// 近战小兵实体
public final class Minion extends Soldier {
    // 构造函数
    public Minion(Image image, int frameWid, int frameHei) {
        super(image, 50, 40);
    }

    // 方法：更新
    public final void update() {
        // Both visibility checks run only in stage 4 and before the state switch, so a hidden
        // minion still walks and attacks.
        if (BattleScreen.level == 4) {

            // 越过 x=160 且英雄已进入时隐藏
            if (BattleScreen.soldierOffset != 0 && getX() > 160 && Hero.entered && isVisible()) {
                setVisible(false);
            }

            // 到达 x=160 或幽灵精灵不存在时重新显示
            if (BattleScreen.level == 4 && BattleScreen.soldierOffset != 0 && getX() == 160
                    || BattleScreen.level == 4 && Hero.ghostSprite == null && !isVisible()) {
                // A hidden minion beyond x 160 moves 1 pixel per update, so it is shown again on
                // reaching exactly 160, or at any x once the ghost sprite is null.
                setVisible(true);
            }
        }

        switch (state) {
            case 1:
                // Reaching x 0 costs the fountain step * health, e.g. 4 * 50 = 200 at level 1.
                // Zero or less ends the game.
                if (getX() <= 0) {
                    BattleScreen.lifePool.current -= BattleScreen.lifePool.step * health;
                    if (BattleScreen.lifePool.current <= 0) {
                        System.out.println("游戏失败");
                        BattleScreen.gameOver = true;
                    }
                    System.out.println("扣了泉水 " + BattleScreen.lifePool.step * health + "的血量" + "泉水现在剩下 "
                            + BattleScreen.lifePool.current + "的血量");
                    // The minion goes straight to state 3 with the triple death frames, after the
                    // fountain loss and before countKill(true) is called.
                    state = 3;
                    setFrameSequence(BattleScreen.soldierFramesTriple);
                    BattleScreen.countKill(true);
                    return;
                }
                // 检测前方塔
                for (row = 0; row < 6; row++) {
                    for (col = 0; col < 6; col++) {
                        // A tower counts as ahead when it shares this y and lies 1 to 39 pixels to
                        // the left; the first match in row-major order becomes the target.
                        if (BattleScreen.towerGrid[row][col] != 0
                                && getX() - BattleScreen.towers[row][col].getX() < 40
                                && getY() == BattleScreen.towers[row][col].getY()
                                && getX() - BattleScreen.towers[row][col].getX() > 0
                                && BattleScreen.towers[row][col].state != 3) {

                            target = BattleScreen.towers[row][col];
                            state = 2;
                            setFrameSequence(attackFrames);
                            return;
                        }
                    }
                }
                move(-1, 0);
                nextFrame();
                break;
            case 2:
                // 目标已死亡则返回待机
                if (target != null && target.state == 3) {
                    // If something else has put the target in state 3, the target is dropped and
                    // idle() runs before any frame advances.
                    target = null;
                    idle();
                    return;
                }
                nextFrame();
                // Damage lands once per attack cycle, on frame 1, and only while the target's
                // health is positive.
                if (getFrame() == 1 && target.health > 0) {
                    double realop = GameState
                            .computeDamage(damageType, attack, target.armor, target.magicResist);
                    // The compound assignment narrows the double result back to int, e.g. health
                    // 100 minus 12.6 leaves 87.
                    target.health -= realop;
                    if (BattleScreen.level == 1 && BattleScreen.soldierOffset != 0) {
                        // In stage 1 with a nonzero soldier offset the minion gains 0.2 * attack,
                        // e.g. 6 for attack 30. This raises its fountain cost.
                        health += 0.2 * attack;
                        System.out.println("小兵吸了 " + 0.2 * attack + "的血");
                    }
                    if (target.health <= 0) {
                        // Killing the tower switches it to state 3 with frameSetEight, clears the
                        // reference and returns the minion to idle.
                        target.state = 3;
                        target.setFrameSequence(BattleScreen.frameSetEight);
                        target = null;
                        idle();
                    }
                }
                break;
            case 3:
                nextFrame();
                if (getFrame() == 11) {
                    deathDone = true;
                }
                break;
        }
    }
}
