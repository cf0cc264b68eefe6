/*
 * Counts down the equipment slot 1 cooldown of the tower under the cursor, read once when the task
 * is built. Each run waits on soundLock while the game is paused or in phase 19 or 30, then counts
 * ticks into item1Step. When item1Step reaches 7 it resets the step, clears item1Cooling and
 * cancels.
 */
package Dota;

import java.util.TimerTask;

final class RefresherSlot1CooldownTask extends TimerTask {
    private int tickCount;
    private int row, column;
    private final SkillController owner;

    RefresherSlot1CooldownTask(SkillController skillController) {
        this.owner = skillController;
        this.tickCount = 0;
        // row comes from cursorCol and column from cursorRow, so towers is indexed
        // [cursorCol][cursorRow].
        this.row = this.owner.game.cursorCol;
        this.column = this.owner.game.cursorRow;
    }

    public final void run() {
        synchronized (BattleScreen.soundLock) {
            if (GameView.paused || GameState.phase == 19 || GameState.phase == 30) {
                System.out.println("\u6682\u505c\u4e86\u6e38\u620f\u5f53\u7136\u4e0d\u80fd\u66f4\u65b0\u5566\uff0c\u51b0\u5973\u7684\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                try {
                    BattleScreen.soundLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A tower removed while cooling stops the task before its slot is touched.
        if(BattleScreen.towers[row][column] == null){
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }
        this.tickCount++;
        // Ten runs per item1Step and 7 steps, so 70 runs from item1Step 0.
        if(tickCount >= 10){
            tickCount = 0;
            BattleScreen.towers[row][column].item1Step++;
        }if(BattleScreen.towers[row][column].item1Step >= 7){
            BattleScreen.towers[row][column].item1Step = 0;
            BattleScreen.towers[row][column].item1Cooling = false;
            this.cancel();
            System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        System.out.println("the coolDownCount"+BattleScreen.towers[row][column].skillStep);
        System.out.println("the count"+tickCount);
    }


}
