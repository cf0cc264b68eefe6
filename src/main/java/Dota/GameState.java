package Dota;

import javax.microedition.lcdui.Image;

public final class GameState{// 全局游戏状态
	public static volatile boolean running=true;
	public static boolean menuImagesLoaded=false;
	public static boolean lifePoolImagesLoaded=false;
	public static boolean skillIntroLoaded=false;
	public static boolean debugMode=false;
	public static boolean battleLoaded=false;
	public static boolean invincible=false;

	public static int sceneId=0;
	public static int screenWidth=240;
	public static int phase=0;
	public static int subPhase=0;
	public static int score;
	public static String smsAddress="sms://10600000000";
		public static String smsNumber="00000000000";
		public static int shopReturnPhase;
		public static int centerX=120;
		public static int centerY=160;

		private static volatile boolean initialized=true;
		private static volatile boolean busy=false;

		private static double damageFactor=0;

	// 图片加载
	public static Image loadImage(String path)
	{
		// Returns null on failure, so callers must handle null.
		Image image=null;// 定义图片对象
		try{
			image=Image.createImage(path);// 从资源加载图片
		}
		catch (Exception ex){// 图片异常抛出
			System.out.println(new StringBuffer().append ("error happens when try to init ").append (path)
				               .append ("   pic ").append (" the error is ").append (ex.toString ()).toString ());
			ex.printStackTrace();
		}
		return image;// 返回图片对象，失败时为 null
	}

	/**
	 * Type 1 cuts 0.06*m1/(1+0.06*m1): m1=10 gives 0.6/1.6=37.5%, so 100 becomes 62.5. Other types
	 * cut modifier2 percent: 20 turns 100 into 80. invincible always yields 0. damageFactor is a
	 * static field overwritten on every call.
	 */
	public static double computeDamage(int damageType,int baseDamage,int modifier1,int modifier2)
	{

		if(!invincible){
			if (damageType==1){
				damageFactor=0.06*modifier1;
				return baseDamage * (1-(damageFactor/(1+damageFactor)));// 计算乘法伤害
			}

			damageFactor=0.01*modifier2;// 第二个修正值计算
			return baseDamage * (1-damageFactor);
		}

		else{
			return 0;
		}
	}
}

/*
定义的图像加载方法，返回值为 Image 类，接受一个字符串参数 path，表示图像文件的路径。
int damageType：为 1 时按 modifier1 计算减伤，否则按 modifier2 计算。
int baseDamage：基础伤害值，即未经过修正的原始伤害。
int modifier1：修正值1，每点减免按 0.06/(1+0.06*modifier1) 的比例计算。
int modifier2：修正值2，每点减免 1% 伤害。
invincible 为真时返回 0。*/
