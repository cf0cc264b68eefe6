/*
 * Counts the slot 2 cooldown for the tower at a row and column given by the caller rather than at
 * the cursor. The pause wait on soundLock and the cancel on a removed tower work as in the
 * cursor-based task.
 */
package Dota;

import java.util.TimerTask;

/**
 * Each run counts one tick. Ten ticks add one to item2Step, and at 7 the cooldown ends and the
 * task cancels itself, which takes 70 runs from zero.
 */
final class RefresherSlot2ResumeTask extends TimerTask {// 塔技能冷却计时
	private final SkillController tower;
	private int tickCount;
	private int row;
	private int column;
	private final int initialRow;
	private final int initialColumn;

/**
 * initialRow and initialColumn keep the given position, while row and column start as copies and
 * are the fields used for lookups.
 */
RefresherSlot2ResumeTask(SkillController tower, int row, int column){
	this.tower=tower;
	this.initialRow=row;
	this.initialColumn=column;
	this.tickCount=0;
	this.row=this.initialRow;
	this.column=initialColumn;
}

public final void run(){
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

	if (BattleScreen.towers[row][column]==null){
		System.out.println("塔都被干掉了，还搞个鸡鸡");
		this.cancel();
		return;
	}

	this.tickCount++;
	if (this.tickCount >=10){
		this.tickCount=0;
		BattleScreen.towers[row][column].item2Step++;
	}
	// The count continues from the tower's current item2Step: starting at 4, it ends after 30
	// runs.
	if (BattleScreen.towers[row][column].item2Step >=7){
		BattleScreen.towers[row][column].item2Step=0;
		BattleScreen.towers[row][column].item2Cooling=false;
		this.cancel();
		System.out.println("cooldown is canceling!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	}
	System.out.println(new StringBuffer().append ("the 刷新coolDownCount").append (BattleScreen.towers[row][column].item2Step).toString ());
	System.out.println(new StringBuffer().append ("the 刷新count").append (this.tickCount).toString ());
}
}
