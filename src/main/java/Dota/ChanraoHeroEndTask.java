/*
 * Ends a cast aimed at the hero: clears chanraoHeroCasting and removes the vector's first sprite
 * from the main layer. If the hero's health is zero or below, it switches the hero to the death
 * frames and adds its reward once.
 */
package Dota;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

final class ChanraoHeroEndTask extends TimerTask {
    private final SkillController owner;
    private final Vector sprites;

    ChanraoHeroEndTask(SkillController owner, Vector sprites) {
        this.owner = owner;
        this.sprites = sprites;
    }

    public final void run() {
        this.owner.chanraoHeroCasting = false;
        // Only element 0 is used and the vector is not emptied; an empty vector makes elementAt
        // throw.
        Sprite sprite = (Sprite)this.sprites.elementAt(0);

        BattleScreen.mainLayer.remove(sprite);
        if (this.owner.game.hero != null && this.owner.game.hero.state != 3 && this.owner.game.hero.health <= 0) {
            this.owner.game.hero.state = 3;
            this.owner.game.hero.setFrameSequence(BattleScreen.heroDeathFrames);
            BattleScreen.addReward(this.owner.game.hero.reward, false);
        }

        this.cancel();
    }
}
