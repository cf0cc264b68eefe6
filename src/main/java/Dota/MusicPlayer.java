package Dota;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Each track has a player and a ready flag. The flag is set only after realize and prefetch
 * succeed, and stop closes the player and clears both together.
 */
public final class MusicPlayer{// 音乐播放类，负责两首背景音乐的加载、循环播放与释放
	private Player undeadDefeatPlayer;//定义音乐播放
	private boolean undeadDefeatReady=false;
	private Player comradeshipPlayer;//定义音乐播放
	private boolean comradeshipReady=false;

	public MusicPlayer(){

	}

	/** The sound prompt's "yes": starts the menu track, the one toggleMusic and changeMusic(1) use. */
	public final void play() throws IOException{
		playComradeship();
	}

	public final void playComradeship(){// 首次调用时加载 /Comradeship.mp3，然后循环播放
		// Loading runs once per ready cycle. A stop closes and drops the player, so the next
		// call rebuilds it from the resource.
		if(!comradeshipReady){
			MusicPlayer musicPlayer=this;
			try
			{
				musicPlayer.comradeshipPlayer=Manager.createPlayer(musicPlayer.getClass().getResourceAsStream("/Comradeship.mp3"),"audio/mpeg");//新建音乐播放控制器
				// Realize comes before prefetch, and both come before getControl, because controls
				// are only available once the player is realized.
				musicPlayer.comradeshipPlayer.realize();
				musicPlayer.comradeshipPlayer.prefetch();
				VolumeControl volumeControl;
				if((volumeControl=(VolumeControl)musicPlayer.comradeshipPlayer.getControl("VolumeControl"))!=null){
					// The level is on the 0 to 100 scale of VolumeControl.
					volumeControl.setLevel(80);
				}
				musicPlayer.comradeshipReady=true;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
			catch(MediaException ex){
				ex.printStackTrace();
			}
		}
		// A failed load releases what it built and plays nothing.
		if(!comradeshipReady){
			stopComradeship();
			return;
		}
		int stage=comradeshipPlayer.getState();//正在播放时先停止并回到开头
		try{
			// A playing track is rewound, so each call restarts from the beginning instead of
			// continuing.
			if (stage==Player.STARTED)
			{
				comradeshipPlayer.stop();
				comradeshipPlayer.setMediaTime(0);
			}
			// A loop count of -1 repeats the track until it is stopped.
			comradeshipPlayer.setLoopCount(-1);
			comradeshipPlayer.start();
		}
		catch (MediaException ex)
		{
			ex.printStackTrace();
		}
	}

	public final void stopComradeship(){
		MusicPlayer musicPlayer=this;
		if (comradeshipReady)
		{
			int n=musicPlayer.comradeshipPlayer.getState();//状态要提前检查
			try
			{//只有正在播放时才停止
				if (n == Player.STARTED)
					musicPlayer.comradeshipPlayer.stop();
			}
			catch (MediaException ex)
			{
				ex.printStackTrace();
			}
		}
		// Close runs even when the ready flag is false, so a player left half-built by a failed
		// load is also released.
		if ((comradeshipPlayer != null))
			comradeshipPlayer.close();
		comradeshipPlayer=(null);
		comradeshipReady=false;
	}

	public final void playUndeadDefeat(){// 首次调用时加载 /UndeadDefeat.mp3，然后循环播放
		if(!undeadDefeatReady){
			MusicPlayer musicPlayer=this;
			try
			{
				musicPlayer.undeadDefeatPlayer=Manager.createPlayer(musicPlayer.getClass().getResourceAsStream("/UndeadDefeat.mp3"),"audio/mpeg");//新建音乐播放控制器
				musicPlayer.undeadDefeatPlayer.realize();
				musicPlayer.undeadDefeatPlayer.prefetch();
				VolumeControl volumeControl;
				if((volumeControl=(VolumeControl)musicPlayer.undeadDefeatPlayer.getControl("VolumeControl"))!=null){
					volumeControl.setLevel(80);
				}
				musicPlayer.undeadDefeatReady=true;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
			catch(MediaException ex){
				ex.printStackTrace();
			}
		}
		// A failed load releases what it built and plays nothing.
		if(!undeadDefeatReady){
			stopUndeadDefeat();
			return;
		}
		int stage=undeadDefeatPlayer.getState();//正在播放时先停止并回到开头
		try{
			if (stage==Player.STARTED)
			{
				undeadDefeatPlayer.stop();
				undeadDefeatPlayer.setMediaTime(0);
			}
			undeadDefeatPlayer.setLoopCount(-1);
			undeadDefeatPlayer.start();
		}
		catch (MediaException ex)
		{
			ex.printStackTrace();
		}
	}

	public final void stopUndeadDefeat(){
		MusicPlayer musicPlayer=this;
		if (undeadDefeatReady)
		{
			int n=musicPlayer.undeadDefeatPlayer.getState();//状态要提前检查
			try
			{//只有正在播放时才停止
				if (n == Player.STARTED)
					musicPlayer.undeadDefeatPlayer.stop();
			}
			catch (MediaException ex)
			{
				ex.printStackTrace();
			}
		}
		if ((undeadDefeatPlayer != null))
			undeadDefeatPlayer.close();
		undeadDefeatPlayer=(null);
		undeadDefeatReady=false;
	}

}
