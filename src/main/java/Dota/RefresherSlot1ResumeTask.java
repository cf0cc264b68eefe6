/*
 * A TimerTask that counts down the slot-1 cooldown of the tower at one fixed grid cell and clears
 * item1Cooling when the count completes. Each run first blocks on BattleScreen.soundLock while the
 * game is paused or in phase 19 or 30, then stops early if the cell is empty. tickCount and the
 * tower's item1Step form a two-level counter: tickCount wraps every 10 runs and raises item1Step.
 */
package Dota;

import java.util.TimerTask;

    /**
     * Counts down the refresher cooldown of equipment slot 1. Every 10 ticks add one to item1Step,
     * and at 7 the slot stops cooling, so about 70 ticks in all.
     */
    final class RefresherSlot1ResumeTask extends TimerTask {
        private final SkillController owner;
        private final int startRow;
        private final int startCol;
        private int row;
        private int col;
        private int tickCount;

        /**
         * row and col are private and are set only here, from startRow and startCol, so the task
         * always tracks the one cell it was built for.
         */
        RefresherSlot1ResumeTask(SkillController owner, int startRow, int startCol) {
        	super();
            this.owner = owner;
            this.startRow = startRow;
            this.startCol = startCol;
            this.tickCount = 0;
            this.row = this.startRow;
            this.col = this.startCol;
        }

        public final void run() {
            synchronized(BattleScreen.soundLock){
                
                // wait() releases soundLock until another thread notifies on it; because this is
                // an if, the tick goes on after waking without testing the pause again.
                if (GameView.paused||GameState.phase==19||GameState.phase==30){
                    System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u51b0\u5973\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    try {
                        BattleScreen.soundLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The task cancels itself rather than keep counting for a cell that no longer holds a
            // tower.
            if(BattleScreen.towers[this.row][this.col] == null){
            	System.out.println("塔都被干掉了，还搞个鸡鸡");
            	this.cancel();
            	return;
            }
            ++this.tickCount; 
            if (this.tickCount >= 10) {
                this.tickCount = 0;
                ++BattleScreen.towers[this.row][this.col].item1Step;
            }
            
            
           // Example: the 70th run raises item1Step from 6 to 7, so item1Step goes back to 0 and
           // item1Cooling becomes false.
           if(BattleScreen.towers[this.row][this.col].item1Step>=7){
               BattleScreen.towers[this.row][this.col].item1Step=0;
                BattleScreen.towers[this.row][this.col].item1Cooling = false;
                this.cancel();
                System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
               
            }
           System.out.println("the 刷新coolDownCount"+BattleScreen.towers[this.row][this.col].item1Step);
           System.out.println("the 刷新count"+this.tickCount);
        }
    }
