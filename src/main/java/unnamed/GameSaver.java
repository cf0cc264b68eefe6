/*
 * Moves battle progress and the 6x6 tower grid between `BattleScreen` fields and one record in an
 * RMS store. `captureState` copies the live values into the singleton's `SaveData`, and
 * `saveToDatabase` writes that snapshot out. `saveToDatabase` writes only what the last capture
 * held, so `captureState` must run first. `loadFromDatabase` reads the record back straight into
 * `BattleScreen` and rebuilds each placed tower, so its read order must match the write order
 * value for value.
 */
package unnamed;

import Dota.BattleScreen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Singleton: the first `getInstance` call creates the only instance, and its `BattleScreen` is
 * kept for good.
 */
public final class GameSaver {
	
	/**
	 * Snapshot filled by `captureState` and written by `saveToDatabase`; loading reuses only its
	 * cells' blocked flags.
	 */
	private SaveData data;         
	private BattleScreen game;     
	private static GameSaver instance; 
	
	private GameSaver(BattleScreen game) {
		this.game = game;
		data = new SaveData(this);    
	}
	
	/**
	 * Once an instance exists, `b` is ignored, so a later call with a different screen still
	 * returns the saver bound to the first one.
	 */
	public static GameSaver getInstance(BattleScreen b) {
		if (instance == null) {
			instance = new GameSaver(b);
		}
		return instance;
	}
	
	public final void captureState() {
		// Snapshot field names differ from their sources: `coins` holds `soldierOffset`, `wave`
		// holds `gold`, and `chapter` holds `startNewLevel`. Only position in the stream links
		// them back on load.
		data.gameId          = BattleScreen.level;
		data.coins          = BattleScreen.soldierOffset;
		data.gameOver       = BattleScreen.gameOver;
		data.fountainHealth = BattleScreen.lifePool.current;
		data.fountainMaxHealth = BattleScreen.lifePool.level;
		data.chapter        = game.startNewLevel;
		data.preNumber      = BattleScreen.preKills[0];
		data.afterNumber    = BattleScreen.afterKills[0];
		data.wave           = BattleScreen.gold;
		data.endPre         = game.afterHalf;
		data.heroDead       = BattleScreen.heroDead;
		data.flagD          = game.roundActive;
		data.flagE          = game.heroActive;
		data.lanHeroSkill   = BattleScreen.heroIdle;
		
		
		System.out.println("saveInMemory this is the endpre    "+data.endPre);
		System.out.println("saveInMemory this.gameData.preNumber0    " +data.preNumber);
		System.out.println("saveInMemory this.gameData.afterNumber0    " +data.afterNumber);
		System.out.println("saveInMemory this.gameData.heroDeath    "+data.heroDead);
		System.out.println("saveInMemory this.gameData.endGuan    "+data.chapter);
	    
		
		// Each of the 36 cells gets a fresh `ActorData`, so nothing from an earlier capture
		// survives. A cell counts as blocked when `towerGrid` holds a nonzero tower code there.
		for(int j=0;j<6;j++)
		for(int k=0;k<6;k++)
		{
			data.cells[j][k] = new ActorData(this);
			data.cells[j][k].blocked = (BattleScreen.towerGrid[j][k] != 0);                     
			
			
			if(data.cells[j][k].blocked)
			{
				
				// `health` keeps the tower code and `damage` keeps the tower's health; load
				// restores them purely by stream order.
				data.cells[j][k].health       = BattleScreen.towerGrid[j][k];
				data.cells[j][k].damage      = BattleScreen.towers[j][k].health;
				data.cells[j][k].range      = BattleScreen.towers[j][k].item1;
				data.cells[j][k].fired       = BattleScreen.towers[j][k].item1Cooling;
				data.cells[j][k].cooldown   = BattleScreen.towers[j][k].item1Step;
				data.cells[j][k].cost        = BattleScreen.towers[j][k].item2;
				data.cells[j][k].stunned    = BattleScreen.towers[j][k].item2Cooling;
				data.cells[j][k].delay      = BattleScreen.towers[j][k].item2Step;
				data.cells[j][k].level       = BattleScreen.towers[j][k].item3;
				data.cells[j][k].done        = BattleScreen.towers[j][k].item3Cooling;
				data.cells[j][k].index       = BattleScreen.towers[j][k].item3Step;
				data.cells[j][k].active     = BattleScreen.towers[j][k].skillCooling;
				data.cells[j][k].frame      = BattleScreen.towers[j][k].skillStep; 
			}
		}
		
		
	}
	
	/**
	 * If the store cannot be opened, or its record count cannot be read, the method returns
	 * without writing anything.
	 */
	public final void saveToDatabase() {
		RecordStore store;
		try {
			store = RecordStore.openRecordStore("c302",true);
		} catch (Exception e) {
			System.out.println("****************Error happens when try to open data database "+ e.toString());
			return;
		}
		int size;
		try {
			size = store.getNumRecords();
		} catch (Exception e) {
			System.out.println("**************Error happens when try to getNumberRecord() "+  e.toString());
			return;
		}
		System.out.println("saveIntoDatabase this is the endpre    "+data.endPre);
		System.out.println("saveIntoDatabase this.gameData.preNumber0    " +data.preNumber);
		System.out.println("saveIntoDatabase this.gameData.afterNumber0    " +data.afterNumber);
		System.out.println("saveIntoDatabase this.gameData.heroDeath    "+data.heroDead);
		System.out.println("saveIntoDatabase this.gameData.endGuan    "+data.chapter);
	    
		try {
			// The layout has 14 header values: 7 ints and 7 booleans, 35 bytes. Then come the 36
			// cells, row j outer and k inner. Each cell has a blocked flag and, only when blocked,
			// 13 more values (9 ints and 4 booleans, 40 bytes). For example, a grid with no towers
			// gives 35 + 36 = 71 bytes, and one tower makes it 111.
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			
			DataOutputStream outputStream = new DataOutputStream(byteOutputStream);
			outputStream.writeInt(data.gameId);
			outputStream.writeInt(data.coins);
			outputStream.writeBoolean(data.gameOver);
			outputStream.writeInt(data.fountainHealth);
			outputStream.writeInt(data.fountainMaxHealth);
			outputStream.writeBoolean(data.chapter);
			outputStream.writeInt(data.preNumber);
			outputStream.writeInt(data.afterNumber);
			outputStream.writeInt(data.wave);
			outputStream.writeBoolean(data.endPre);
			outputStream.writeBoolean(data.heroDead);
			outputStream.writeBoolean(data.flagD);
			outputStream.writeBoolean(data.flagE);
			outputStream.writeBoolean(data.lanHeroSkill);
			
			
			
			

			for(int j=0;j<6;j++)
			for(int k=0;k<6;k++)
			{
				outputStream.writeBoolean(data.cells[j][k].blocked);
				
				if(data.cells[j][k].blocked){
					outputStream.writeInt(data.cells[j][k].health);
					outputStream.writeInt(data.cells[j][k].damage);
					outputStream.writeInt(data.cells[j][k].range);
					outputStream.writeBoolean(data.cells[j][k].fired);
					outputStream.writeInt(data.cells[j][k].cooldown);
					outputStream.writeInt(data.cells[j][k].cost);
					outputStream.writeBoolean(data.cells[j][k].stunned);
					outputStream.writeInt(data.cells[j][k].delay);
					outputStream.writeInt(data.cells[j][k].level);
					outputStream.writeBoolean(data.cells[j][k].done);
					outputStream.writeInt(data.cells[j][k].index);
					outputStream.writeBoolean(data.cells[j][k].active);
					outputStream.writeInt(data.cells[j][k].frame);
				}
			}
			
			// Serialised save data; record 1 is the only save slot
			byte[] buffer = byteOutputStream.toByteArray(); 
			// An empty store gets a new record; otherwise record 1 is overwritten, so there is one
			// save slot.
			if (size==0) {
				store.addRecord(buffer, 0, buffer.length);
			}
			else {
				store.setRecord(1, buffer, 0, buffer.length);
			}
			System.out.println("保存成功");
			store.closeRecordStore();
			System.gc();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns true only after the whole record is read and every tower is rebuilt. It returns
	 * false when the store can't be opened or counted, has no records, or a read fails. Fields
	 * assigned before a failure keep their new values.
	 */
	public final boolean loadFromDatabase() {
		RecordStore store;
		try {
			store = RecordStore.openRecordStore("c302",true);
		} catch (Exception e) {
			System.out.println("****************Error happens when try to open data database "+  e.toString());
			return false;
		}
		int size;
		try {
			size = store.getNumRecords();
		} catch (Exception e) {
			System.out.println("**************Error happens when try to getNumberRecord() "+e.toString());
			return false;
		}
		
		// With no save, the store is closed and nothing in `BattleScreen` is touched.
		if (size==0) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				System.out.println("**************Error happens when try to close data database "+e.toString());
			}
			return false;
		}
		
		System.out.println("从RMS读存档数据");
		
		byte[] n=null;

		try {
			n = store.getRecord(1);
		} catch (Exception e) {
			System.out.println("************Error happens when try to read data form database "+e.toString());
			return false;
		}
		// Values must be read in exactly the order `saveToDatabase` wrote them; one value out of
		// step shifts every value after it.
		ByteArrayInputStream byteInputStream = new ByteArrayInputStream(n);
		DataInputStream inputStream = new DataInputStream(byteInputStream);
		try {
			
			if (game==null) {System.out.println("!erdf,jdkfj83u ijkdgjgc!!~@!K@!jkwj2wkjdwkjkdfGGGGGGDDDDDDDDDDDDis kong");}
			// The header goes straight into `BattleScreen` and `game`, not through `data`. The
			// null check above only prints. A null `game` throws at `startNewLevel`, which the
			// catch below turns into false.
			BattleScreen.level      	  = inputStream.readInt();
			BattleScreen.soldierOffset    = inputStream.readInt();
			BattleScreen.gameOver   	  = inputStream.readBoolean();
			BattleScreen.lifePool.current    = inputStream.readInt();
			BattleScreen.lifePool.level = inputStream.readInt();
			game.startNewLevel      = inputStream.readBoolean();
			BattleScreen.preKills[0]      = inputStream.readInt();
			BattleScreen.afterKills[0]    = inputStream.readInt();
			BattleScreen.gold       	  = inputStream.readInt();
			game.afterHalf        = inputStream.readBoolean();
			BattleScreen.heroDead  		  = inputStream.readBoolean();
			game.roundActive    = inputStream.readBoolean();
			game.heroActive             = inputStream.readBoolean();
			BattleScreen.heroIdle   	  = inputStream.readBoolean();
				 
			
			
			
			System.out.println("开始还原塔");
			for(int j=0;j<6;j++){
				for(int k=0;k<6;k++)
				{
					// Only this flag decides whether 13 more values follow for the cell. A cell
					// read as empty leaves that position's `towerGrid` and `towers` entries as
					// they were.
					data.cells[j][k].blocked = inputStream.readBoolean();
					
					if(data.cells[j][k].blocked)
					{
						if (game==null) {System.out.println("!!~@!K@!jkwj2wkjdwkjkdfGGGGGGDDDDDDDDDDDDis kong");}
						if (BattleScreen.towerGrid==null) System.out.println("!!~@!K@!jkwj2wkjdwkjkdf TowerEixet   is kong");
						 // The first value of a blocked cell is the tower code that `captureState`
						 // took from `towerGrid`; `createTower` builds the sprite from it.
						 BattleScreen.towerGrid[j][k] = inputStream.readInt();
						 System.out.println("要还原塔啊"+BattleScreen.towerGrid[j][k]);
						 BattleScreen.towers[j][k]  = game.createTower(BattleScreen.towerGrid[j][k]);
						 // Pixel position is `j` times `cellWidth` across and `k` times
						 // `cellHeight` down; j=2, k=3 lands at (2*cellWidth, 3*cellHeight).
						 // `startX`/`startY` keep the grid indices.
						 BattleScreen.towers[j][k].setPosition(j* game.cellWidth, k* game.cellHeight);
						 BattleScreen.towers[j][k].setVisible(true);
						 BattleScreen.towers[j][k].startX = j;
						 BattleScreen.towers[j][k].startY = k;
						 // Inserted at index 1 of `mainLayer`, the same index used when units fire
						 // shots.
						 BattleScreen.mainLayer.insert(BattleScreen.towers[j][k], 1);
						 GameSprite gamesprite = BattleScreen.towers[j][k];
						 // A new `UnitBrain` is attached to each rebuilt tower as its brain.
						 UnitBrain unitcontroller = new UnitBrain(BattleScreen.towers[j][k], game);
						 
						 gamesprite.brain=unitcontroller;
						 // `update()` runs before the saved values are read, so the 12 saved
						 // values that follow replace anything it set in those same fields.
						 BattleScreen.towers[j][k].update();
						 // These 12 values follow save's order: `damage`→`health`,
						 // `range`→`item1`, `fired`→`item1Cooling`, and so on down to
						 // `frame`→`skillStep`.
						 BattleScreen.towers[j][k].health   = inputStream.readInt();
						 BattleScreen.towers[j][k].item1      = inputStream.readInt();
						 BattleScreen.towers[j][k].item1Cooling       = inputStream.readBoolean();
						 BattleScreen.towers[j][k].item1Step      = inputStream.readInt();
						 BattleScreen.towers[j][k].item2 = inputStream.readInt();
						 BattleScreen.towers[j][k].item2Cooling   = inputStream.readBoolean();
						 BattleScreen.towers[j][k].item2Step   = inputStream.readInt();
						 BattleScreen.towers[j][k].item3       = inputStream.readInt();
						 BattleScreen.towers[j][k].item3Cooling        = inputStream.readBoolean();
						 BattleScreen.towers[j][k].item3Step       = inputStream.readInt();
						 BattleScreen.towers[j][k].skillCooling    = inputStream.readBoolean();
						 BattleScreen.towers[j][k].skillStep        = inputStream.readInt();
						 
					}
				}	
			}
			System.out.println("loadGameData this is the endpre    "+game.afterHalf);
			System.out.println("loadGameData this.gameData.preNumber0    " +BattleScreen.preKills[0]);
			System.out.println("loadGameData this.gameData.afterNumber0    " +BattleScreen.afterKills[0]);
			System.out.println("loadGameData this.gameData.heroDeath    "+BattleScreen.heroDead);
			System.out.println("loadGameData this.gameData.endGuan    "+game.startNewLevel);
			System.out.println("loadGameData this.gameData.id    "+BattleScreen.level);
			 System.out.println("loadGameData this.gameData.lanHreoskill   "+BattleScreen.heroIdle);
			 
			 System.out.println("还原塔结束");
			
		// The store is closed only on this success path and when it holds no record.
		store.closeRecordStore();
		System.out.println("*********读完数据 " );
		// True means every header value and tower in the record was restored.
		return true;
		} 
		catch (Exception e) {
		    System.out.println("***********Error happends when try to readRecord form database "+e.toString());
		    e.printStackTrace();
		    return false;
		}
		
	}
}
