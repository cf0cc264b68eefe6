package Dota;

import java.util.TimerTask;

final class ChanraoCooldownTask extends TimerTask {
    private int tickCount, row, column;
    private final int startRow;
    private final int startColumn;
    private final SkillController owner;

    ChanraoCooldownTask(SkillController skillController, int startRow, int startColumn) {
        this.owner = skillController;
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.tickCount = this.startRow;//先知
        this.row = this.startColumn;
        this.column = 0;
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
        if(BattleScreen.towers[tickCount][row] == null){
            System.out.println("塔都被干掉了，还搞个鸡鸡");
            this.cancel();
            return;
        }
        this.column++;
        if(column >= 10){
            column = 0;
            BattleScreen.towers[tickCount][row].skillStep++;
        }
        if(BattleScreen.towers[tickCount][row].skillStep >= 7 || !BattleScreen.towers[tickCount][row].skillCooling){
            BattleScreen.towers[tickCount][row].skillStep = 0;
            owner.game.selectSprite.setVisible(false);
            BattleScreen.towers[tickCount][row].skillCooling = false;
            this.cancel();
            System.out.println("cooldown \u5148\u77e5is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        System.out.println("the 先知coolDownCount"+BattleScreen.towers[tickCount][row].skillStep);
        System.out.println("the 先知count"+column);
    }
}
