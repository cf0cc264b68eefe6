/*
 * Ends the invincibility effect on its own thread. owner.spawnIndex is the shared step counter,
 * and pauseLock stops the counting while the game is paused.
 */
package Dota;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * Counts down a timed effect in 100 ms steps, then removes its sprites from the main layer and
 * turns invincibility off.
 */
final class InvincibilityEndThread extends Thread {
    private final InputHandler owner;
    private final Vector sprites;

    InvincibilityEndThread(InputHandler owner, Vector sprites) {
        this.owner = owner;
        this.sprites = sprites;
    }

    public final void run() {
        while(true) {
            // spawnIndex lives on the owner, so the loop resumes from any count already there;
            // from 0, 50 steps of 100 ms give about five seconds of unpaused time.
            while(this.owner.spawnIndex < 50) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    InterruptedException caught = e;
                    e.printStackTrace();
                }

                synchronized(BattleScreen.pauseLock) {
                    if (GameView.paused || GameState.phase == 30 || GameState.phase == 19) {
                        try {
                            BattleScreen.pauseLock.wait();
                        } catch (InterruptedException e) {
                            InterruptedException caught = e;
                            e.printStackTrace();
                        }
                    }
                }

                ++this.owner.spawnIndex;
            }

            // The counter is reset first, so the next effect starts its 50 steps from 0.
            this.owner.spawnIndex = 0;
            GameState.invincible = false;

            for(int i = 0; i < this.sprites.size(); ++i) {
                Sprite sprite = (Sprite)this.sprites.elementAt(i);
                BattleScreen.mainLayer.remove(sprite);
            }

            this.owner.gameState.levelImage = null;
            this.sprites.removeAllElements();
            System.out.println("无敌用完了");
            // The outer loop never repeats; this return ends the thread after one pass.
            return;
        }
    }
}
