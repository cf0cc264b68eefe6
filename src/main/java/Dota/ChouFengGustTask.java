/*
 * Runs a skill sprite rightward along the cursor's row and damages enemies 0 to preKills[level]-1
 * that it touches. Each run waits on soundLock while the game is paused or in phase 19 or 30. It
 * then checks collisions, moves the sprite 6 pixels and steps its animation. A hit applies damage
 * reduced by magic resistance, kills at zero health with a reward, and removes the sprite, as does
 * passing x 250 or the end of the round.
 */
package Dota;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

import unnamed.Soldier;

final class ChouFengGustTask extends TimerTask {
    /**
     * Fixed at construction from SkillController.getChouFengDamage.
     */
    private int damage;
    private final Sprite sprite;
    private final SkillController owner;

    ChouFengGustTask(SkillController skillController, Sprite sprite) {
        this.owner = skillController;
        this.sprite = sprite;
        damage = SkillController.getChouFengDamage(this.owner);
    }

    public final void run() {
        synchronized (BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u98ce\u4e4b\u53e4\u6811\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Soldier enemy;
        // Only the lower part of the enemy array; the second-half task handles indices from
        // preKills[level] on.
        for (int i = 0; i < BattleScreen.preKills[BattleScreen.level]; i++) {
            if (BattleScreen.enemies[i] != null) {
                // state 3 marks a dead soldier
                if (BattleScreen.enemies[i].getY() == this.owner.game.cursorRow * this.owner.game.cellHeight
                        && BattleScreen.enemies[i].state != 3
                        && sprite.collidesWith(BattleScreen.enemies[i], false)) {
                    System.out.println("撞到了撞到了");
                    enemy = BattleScreen.enemies[i];
                    // With damage 40 and magicResist 50 a hit subtracts 20; a fractional result is
                    // cut off by the int cast.
                    enemy.health =
                            (int) (enemy.health - damage * (1 - (BattleScreen.enemies[i].magicResist * 0.01)));
                    // Once marked state 3 the enemy fails the state check above, so it cannot be
                    // hit or rewarded again.
                    if (BattleScreen.enemies[i].health <= 0) {
                        BattleScreen.enemies[i].state = 3;
                        BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                        BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
                    }
                    System.out.println("\u6253\u4e86\u8fd9\u53ea\u5c0f\u5175\u8840\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].state);
                    System.out.println("\u8fd9\u53ea\u5c0f\u5175\u8fd8\u6709\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].health);
                    // A hit consumes the sprite: it is hidden, taken out of the main layer and the
                    // task is cancelled.
                    sprite.setVisible(false);
                    BattleScreen.mainLayer.remove(sprite);
                    this.cancel();

                }
            }
        }

        // 6 pixels per run with one animation frame each, so the flight length depends on the
        // timer period.
        sprite.move(6, 0);
        sprite.nextFrame();
        // Ends the flight off the right side past x 250, or as soon as the round stops.
        if (sprite.getX() > 250 || !this.owner.game.roundActive) {
            sprite.setVisible(false);
            BattleScreen.mainLayer.remove(sprite);
            this.cancel();
            System.out.println("技能释放完毕");
        }

    }
}
