package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A tower on the grid: its stats, its equipment slots 1..3 with their refresher cooldowns, its
 * skill cooldown and its AI state. It starts on the deathFrames sequence in state 1.
 */
public class GameSprite extends Sprite {
   public int health;
   public int damageType;
   public int magicResist;
   public int attack;
   public int armor;
   public int range;
   public int level = 1;
   public int item1;
   public boolean item1Cooling;
   public int item1Step = 0;
   public int item2;
   public boolean item2Cooling;
   public int item2Step = 0;
   public int item3;
   public boolean item3Cooling;
   public int item3Step = 0;
   public int state;
   public BaseUnit target;
   public int scanIndex;
   public boolean dead;
   public int startX;
   public int startY;
   public boolean skillCooling;
   public int skillStep = 0;
   public Target brain;
   public boolean attackEnabled = true;
   public int[] attackFrames;

   public GameSprite(Image image, int frameWidth, int frameHeight) {
      super(image, frameWidth, frameHeight);
      this.init();
   }

   private void init() {
      this.state = 1;
      this.setFrameSequence(BattleScreen.deathFrames);
   }

   /**
    * Does nothing here. Subclasses override it with per-tick behaviour.
    */
   public void update() {
   }

   public final void setBrain(Target brain) {
      this.brain = brain;
   }
}
