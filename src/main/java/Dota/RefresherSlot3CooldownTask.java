package Dota;

import java.util.TimerTask;

/**
 * Refresher cooldown of equipment slot 3 for the tower under the cursor, fixed at construction as
 * [cursorCol][cursorRow]. Ten runs add one to item3Step, and at 7 item3Cooling is cleared and the
 * task cancels.
 */
final class RefresherSlot3CooldownTask extends TimerTask {
	private final SkillController tower;
	private int tickCount;
	private int row;
	private int column;

RefresherSlot3CooldownTask(SkillController tower){
	this.tower=tower;
	this.tickCount=0;
	this.row=this.tower.game.cursorCol;
	this.column=this.tower.game.cursorRow;
}

public final void run(){
	// While paused or in phase 19 or 30, the timer thread blocks on soundLock until notified, so
	// no ticks pass.
	synchronized (BattleScreen.soundLock){
		if (GameView.paused || GameState.phase==19 || GameState.phase==30){
			System.out.println("暂停了游戏当然不能更新啦，冰女的！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！！");
			try{
				BattleScreen.soundLock.wait();
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	// A removed tower cancels the task before any of its fields are read.
	if (BattleScreen.towers[row][column] == null){
		System.out.println("塔都被干掉了，还搞个鸡鸡");
		this.cancel();
		return;
	}

	this.tickCount++;
	if (this.tickCount >=10){
		this.tickCount=0;
		BattleScreen.towers[row][column].item3Step++;
	}
	if (BattleScreen.towers[row][column].item3Step >=7){
		BattleScreen.towers[row][column].item3Step=0;
		BattleScreen.towers[row][column].item3Cooling=false;
		this.cancel();
		System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
	System.out.println(new StringBuffer().append ("the coolDownCount").append (BattleScreen.towers[row][column].skillStep).toString ());
	System.out.println(new StringBuffer().append ("the count").append (this.tickCount).toString ());
}
}
