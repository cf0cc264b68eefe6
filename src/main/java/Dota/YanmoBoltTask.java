/*
 * Drives the first-stage fireball. On each timer tick it may block on BattleScreen.soundLock while
 * the game is paused or in phase 19 or 30. It then damages living soldiers in slots below
 * preKills[level] that share the cursor row and touch the sprite, and moves the sprite 6 pixels
 * right. A hit hides the sprite, removes it from mainLayer and cancels the task. Otherwise the
 * sprite is removed once x passes 240 or the round ends. Only soldiers are tested, not the hero.
 */
package Dota;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

import unnamed.Soldier;

    final class YanmoBoltTask extends TimerTask {
        private final SkillController owner;
        private final Sprite projectile;
        private int damage;

       YanmoBoltTask(SkillController owner, Sprite projectile) {
           super();
            this.owner = owner;
            this.projectile = projectile;
            // The value from getYanmoDamage is used as raw damage per hit.
            this.damage = SkillController.getYanmoDamage(this.owner);
        }

        public final void run() {
            synchronized(BattleScreen.soundLock){
                System.out.println("\u4f1a\u8fdb\u5165\u8fd9\u91cc\u5417\uff0c\u708e\u9b54\u7684\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                if (GameView.paused||GameState.phase==19||GameState.phase==30){
                    System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u708e\u9b54\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    try {
                        BattleScreen.soundLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The loop has no break, so one tick can damage every soldier in range that meets the
            // condition.
            for(int i = 0; i < BattleScreen.preKills[BattleScreen.level]; ++i) {
                if (BattleScreen.enemies[i] != null && BattleScreen.enemies[i].getY() == this.owner.game.cursorRow * this.owner.game.cellHeight && BattleScreen.enemies[i].state != 3 && this.projectile.collidesWith(BattleScreen.enemies[i], false)) {
                	System.out.println("撞到了撞到了");
                    Soldier soldier = BattleScreen.enemies[i];
                    // Magic resistance cuts damage by one percent per point, truncated: damage 100,
                    // resistance 20, health 150 gives 70.
                    soldier.health -= this.damage * (1.0D - BattleScreen.enemies[i].magicResist * 0.01D);
                    System.out.println("\u6253\u4e86\u8fd9\u53ea\u5c0f\u5175\u8840\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].state);
                    System.out.println("\u8fd9\u53ea\u5c0f\u5175\u8fd8\u6709\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].health);
                    // The log lines above run before this check, so the printed health can already
                    // be zero or negative. State 3 then keeps the soldier out of every later scan,
                    // because the condition above requires a state other than 3.
                    if (BattleScreen.enemies[i].health <= 0) {
                        BattleScreen.enemies[i].state = 3;
                        BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                        BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
                    }

                    this.projectile.setVisible(false);
                    BattleScreen.mainLayer.remove(this.projectile);
                    System.out.println("技能打到一个小兵而完毕");
                    this.cancel();
                }
            }

            // cancel() blocks only future runs, so this movement also happens in a tick that ended
            // in a hit.
            this.projectile.move(6, 0);
            this.projectile.nextFrame();
            // When roundActive is false, the bolt ends at once, wherever it is.
            if (this.projectile.getX() > 240 || !this.owner.game.roundActive) {
                this.projectile.setVisible(false);
                BattleScreen.mainLayer.remove(this.projectile);
                System.out.println("技能自然释放完毕");
                this.cancel();
            }

        }
    }
