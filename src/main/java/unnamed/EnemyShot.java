/*
 * Projectile that moves 4 pixels left per update and damages the first live tower it overlaps.
 * Each update checks every cell of the 6 by 6 tower grid, skipping empty cells and towers in state
 * 3, and stops at the first collision. Both a hit and a position left of x 0 set alive and return
 * before any move or frame change.
 */
package unnamed;

import Dota.BattleScreen;
import Dota.GameState;

import javax.microedition.lcdui.Image;

// 向左飞行的子弹实体，命中塔时造成伤害
public final class EnemyShot extends Actor {
    // 技能临时变量
    private int row, column;

    // 构造函数
    public EnemyShot(Image image, int frameWid, int frameHei, int ownerId, int dmg) {
        super(image, frameWid, frameHei);
        this.damage = dmg;
        // The owner id is kept in lifetime and later passed as computeDamage's first argument, the
        // slot Minion fills with its damageType.
        this.lifetime = ownerId;
    }

    // 方法：更新
    public final void update() {
        if (getX() < 0) {
            alive = true;
            return;
        } else {
            // 处理与塔碰撞
            for (row = 0; row < 6; row++) {
                for (column = 0; column < 6; column++) {
                    if (BattleScreen.towerGrid[row][column] != 0 && BattleScreen.towers[row][column].state != 3
                            && collidesWith(BattleScreen.towers[row][column], false)) {
                        GameSprite t = BattleScreen.towers[row][column];
                        // The tower's health reaching 0 or less starts the death sequence.
                        t.health -= GameState.computeDamage(lifetime, damage,
                                BattleScreen.towers[row][column].armor, BattleScreen.towers[row][column].magicResist);
                        if (BattleScreen.towers[row][column].health <= 0) {
                            BattleScreen.towers[row][column].state = 3;  // death
                            BattleScreen.towers[row][column].setFrameSequence(BattleScreen.frameSetEight);
                        }
                        System.out.println("打中塔");
                        alive = true; // 直接结束方法调用，alive 属性为真
                        return;
                    }
                }
            }
        }
        // 次要状态 -> 子弹移动
        move(-4, 0);
        // The animation advances until the last frame of the sequence and then holds there.
        if (getFrame() != (getFrameSequenceLength() - 1))
        {
            nextFrame();
        }
    }
}
