/*
 * Each call builds and starts a fresh thread and returns at once without waiting for it.
 */
package Dota;

public final class ThreadLauncher{// 线程发射器用于启动计费线程和短信奖励线程
	public static boolean enabled=false;

	public static void startFirstThread(){// 启动并执行第一个线程计费
		PaymentThread firstThread=new PaymentThread();
		firstThread.start();
	}

	public static void startSecondThread(){// 启动并执行第二个线程的短信奖励
		SmsRewardThread secondThread=new SmsRewardThread();
		secondThread.start();
	}
}
