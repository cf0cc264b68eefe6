/*
 * Moves a fireball sprite 6 pixels right on each timer tick and applies magic damage to targets in
 * the cursor row that it touches. Each run waits on BattleScreen.soundLock while the game is
 * paused or in phase 19 or 30. It then scans the enemy slots from preKills[level] up to
 * soldierTotal[level] and tests the game's hero. A hit hides the sprite, removes it from mainLayer
 * and cancels the task. The sprite is removed anyway once x passes 240 or the round stops.
 */
package Dota;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

import unnamed.Hero;
import unnamed.Soldier;

    /**
     * Like the minion projectile, but it searches enemy slots from preKills up to soldierTotal for
     * the level, then also checks the hero in the cursor row unless it is dead (state 3).
     */
    final class YanmoBoltSecondHalfTask extends TimerTask {
        private final SkillController owner;
        private final Sprite projectile;
        private int damage;

       YanmoBoltSecondHalfTask(SkillController owner, Sprite projectile) {
           super();
            this.owner = owner;
            this.projectile = projectile;
            // The damage is copied into an int once, so later changes to what getYanmoDamage reads
            // do not affect a bolt already in flight.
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

            // With preKills[level] 5 and soldierTotal[level] 12, slots 5 to 11 are checked. A
            // soldier counts only if it is non-null, sits at y equal to cursorRow times
            // cellHeight, is not in state 3, and overlaps by bounding box, since collidesWith is
            // called with false.
            for(int i = BattleScreen.preKills[BattleScreen.level]; i < BattleScreen.soldierTotal[BattleScreen.level]; ++i) {  
                if (BattleScreen.enemies[i] != null&& BattleScreen.enemies[i].getY() == this.owner.game.cursorRow * this.owner.game.cellHeight && BattleScreen.enemies[i].state != 3 && this.projectile.collidesWith(BattleScreen.enemies[i], false)) {
                	System.out.println("撞到了撞到了");
                    Soldier  soldier = BattleScreen.enemies[i];
                    // Damage is reduced by magic resistance percent and truncated: damage 10,
                    // resistance 25, health 50 leaves 42.
                    soldier.health -= this.damage * (1.0D - BattleScreen.enemies[i].magicResist * 0.01D);
                    //小兵死亡
                    if (BattleScreen.enemies[i].health <= 0) {
                        // State 3 marks the soldier dead: it plays soldierFramesTriple, its reward
                        // goes through addReward with true, and later scans skip it.
                        BattleScreen.enemies[i].state = 3;
                        BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                        BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
                    }
                
                    System.out.println("\u6253\u4e86\u8fd9\u53ea\u5c0f\u5175\u8840\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].state);
                    System.out.println("\u8fd9\u53ea\u5c0f\u5175\u8fd8\u6709\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + BattleScreen.enemies[i].health);
                    this.projectile.setVisible(false);
                    BattleScreen.mainLayer.remove(this.projectile);
                    System.out.println("技能打到一个小兵而完毕");
                    this.cancel();
                    // The break limits the bolt to one soldier per tick, but the hero check below
                    // still runs in the same tick.
                    break;
                }
            }
//英雄
            
            if (this.owner.game.hero != null && this.owner.game.hero.getY() == this.owner.game.cursorRow * this.owner.game.cellHeight && this.owner.game.hero.state != 3 && this.projectile.collidesWith(this.owner.game.hero, false)) {
                Hero hero = this.owner.game.hero;
                // Same resistance rule as for soldiers: damage 30 against a hero resistance of 10
                // takes 27 health.
                hero.health -= damage * (1.0D - hero.magicResist * 0.01D);
               System.out.println("\u6253\u4e86\u8fd9\u53ea\u5c0f\u82f1\u96c4\u8840\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
               System.out.println("\u8fd9\u53ea\u82f1\u96c4\u8fd8\u6709\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01" + this.owner.game.hero.health);
                if (this.owner.game.hero.health <= 0) {
                      this.owner.game.hero.state = 3;
                     this.owner.game.hero.setFrameSequence(BattleScreen.heroDeathFrames);
                     // The hero's reward is passed to addReward with false, while soldiers pass
                     // true.
                     BattleScreen.addReward(this.owner.game.hero.reward, false);
               }

                this.projectile.setVisible(false);
                BattleScreen.mainLayer.remove(this.projectile);
                System.out.println("技能打到英雄而完毕");
                this.cancel();
            }

            // cancel() stops only future runs, not the current one, so the sprite still moves and
            // animates one step here after a hit.
            this.projectile.move(6, 0);
            this.projectile.nextFrame();
            // At 6 pixels per tick, a bolt starting at x 0 is removed on the 41st tick, when x
            // reaches 246.
            if (this.projectile.getX() > 240 || !this.owner.game.roundActive) {
                this.projectile.setVisible(false);
                BattleScreen.mainLayer.remove(this.projectile);
                System.out.println("技能自然释放完毕");
                this.cancel();
            }

        }
    }
