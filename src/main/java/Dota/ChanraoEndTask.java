/*
 * Runs when a cast over the first enemy slots ends. It clears the owner's chanraoCasting flag,
 * takes every cast sprite off the main layer, empties the sprite vector and settles the enemies
 * whose health reached zero.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Ends a cast over enemies 0 to preKills[level]-1 and removes every sprite, including the first,
 * unlike ChanraoSecondHalfEndTask.
 */
final class ChanraoEndTask extends TimerTask {
    private final SkillController owner;
    private final Vector sprites;

    ChanraoEndTask(SkillController owner, Vector sprites) {
        this.owner = owner;
        this.sprites = sprites;
    }

    public final void run() {
        this.owner.chanraoCasting = false;

        for(int i = 0; i < this.sprites.size(); ++i) {
            Sprite sprite = (Sprite) this.sprites.elementAt(i);
            BattleScreen.mainLayer.remove(sprite);
        }

        this.sprites.removeAllElements();

        for(int i = 0; i < BattleScreen.preKills[BattleScreen.level]; ++i) {
            // An enemy is settled only once: state 3 marks it dead, so a later pass skips it and
            // its reward is not added twice.
            if (BattleScreen.enemies[i] != null && BattleScreen.enemies[i].state != 3 && BattleScreen.enemies[i].health <= 0) {
                BattleScreen.enemies[i].state = 3;
                BattleScreen.enemies[i].setFrameSequence(BattleScreen.soldierFramesTriple);
                BattleScreen.addReward(BattleScreen.enemies[i].reward, true);
            }
        }

        // cancel stops any later runs if the task was scheduled to repeat.
        this.cancel();
    }
}
