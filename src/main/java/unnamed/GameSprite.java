package unnamed;

import Dota.BattleScreen;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base sprite for game objects. It starts on the death frame sequence with frameDelay 1.
 */
public class GameSprite extends Sprite {
   public int speedX;
   public int speedY;
   public int offsetX;
   public int offsetY;
   public int hitWidth;
   public int hitHeight;
   public int scale = 1;
   public int zOrder;
   public boolean active;
   public int frameTimer = 0;
   public int lifeTicks;
   public boolean paused;
   public int delayTicks = 0;
   public int cooldown;
   public boolean flipped;
   public int tickCounter = 0;
   public int frameDelay;
   public BaseUnit owner;
   public int damage;
   public boolean dead;
   public int startX;
   public int startY;
   public boolean fading;
   public int alpha = 0;
   public Target target;
   public boolean autoFrame = true;
   public int[] pathPoints;

   public GameSprite(Image image, int frameWidth, int frameHeight) {
      super(image, frameWidth, frameHeight);
      this.init();
   }

   private void init() {
      this.frameDelay = 1;
      this.setFrameSequence(BattleScreen.deathFrames);
   }

   /**
    * Does nothing here. Subclasses override it with per-tick behaviour.
    */
   public void update() {
   }

   public final void setBrain(Target target) {
      this.target = target;
   }
}
