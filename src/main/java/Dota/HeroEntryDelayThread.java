/*
 * Holds the hero in state 4 for a random number of seconds. Then, if the game is still running and
 * the phase is neither 30 nor 19, it sets the walk frames and state 1.
 */
package Dota;

final class HeroEntryDelayThread extends Thread {
    private final InputHandler owner;

    HeroEntryDelayThread(InputHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        // nextInt() % 6 lies in -5..5, so abs gives 0..5; at level 2 a remainder of -3 gives 3 +
        // 12 + 2 = 17 seconds.
        int secondsLeft = Math.abs(this.owner.gameState.random.nextInt() % 6) + 12 + BattleScreen.level;
        this.owner.gameState.hero.state = 4;

        while(secondsLeft > 0) {
            System.out.println("英雄等待还有几秒?!!!!!" + secondsLeft);
            // If running turns false the loop exits early, and the check after the loop then skips
            // the walk.
            if (!this.owner.gameState.running) {
                System.out.println("返回主菜单而中断英雄setwalk函数?!!!!!");
                break;
            }

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                InterruptedException caught = e;
                e.printStackTrace();
            }
          // The countdown blocks here while paused, so paused time is not counted against the
          // wait.
          synchronized(BattleScreen.pauseLock) {
                    if (GameView.paused) {
                       try {
                      BattleScreen.pauseLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                   }

            }
             
            --secondsLeft;
        }
        
        if (this.owner.gameState.running && GameState.phase != 30 && GameState.phase != 19) {
            System.out.println("hero set walk?!!!!!");
            this.owner.gameState.setHeroWalkFrames();
            this.owner.gameState.hero.state = 1;
        }

    }
}
