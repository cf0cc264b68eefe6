/*
 * Runs on its own thread so the caller does not wait, and an interrupt only shortens the delay.
 */
package Dota;

final class SaveNoticeThread extends Thread {// 延迟两秒后把游戏阶段切换到 26

SaveNoticeThread(InputHandler handler){}

public final void run(){
	try
	{
		Thread.sleep(2000);
	}
	catch (InterruptedException e)
	{
		e.printStackTrace();
	}
	GameState.phase=26;// 休眠结束后进入阶段 26
}
}
