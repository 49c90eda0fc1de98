/*
 * Builds the equipment screen as one full-screen group: background and foreground images, a money
 * label, ten equip items and three car items in a paged scroll window. The equip items are five
 * skills on the left (indexes 0–4) and five weapons on the right (indexes 5–9). Two selection
 * states are kept, the highlighted equip item and the current car, and selecting one kind hides
 * the other kind's dialog, since both dialogs sit at the same spot. Equipping goes through
 * changeEquipCheck, which updates the per-car checked arrays and the car item and then persists
 * the slots through DataPreferences. Switching car reloads those slots with setEquipData. Page
 * changes in the scroll window drive which car is current.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.data.DataPreferences;
import com.jalnetor.road.c2of.fury.level.EquipInfo.CarType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.EquipType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.SkillType;
import com.jalnetor.road.c2of.fury.level.EquipInfo.WeaponType;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.EquipScreen;
import com.simple.lib.common.EngineCommon;

public class EquipGroup extends Group {
	private static final String TAG = "EquipGroup";
	private RightLines rightLines;
	private LeftLines leftLines;
	/**
	 * Ordered list whose positions must match the index each EquipItem was built with, because
	 * click handlers, stored equip data and the info getters all look items up by that index.
	 */
	private Array<EquipItem> equipItemArray = new Array<EquipItem>(true,10);
	/**
	 * The highlighted equip item, or null when a car was last selected; at most one item carries
	 * the check mark.
	 */
	private EquipItem checkedEquipItem;
	private CarItem[] carItems;
	private CarInfoDialog carInfoDialog;
	private SkillInfoDialog skillInfoDialog;
	private ScrollWindow scrollWindow;
	private Button prePageButton;
	private Button nextPageButton;
	/**
	 * Null until the first page change or car click; changeEquipCheck and both info getters
	 * dereference it without a check, so a car must be selected before they run.
	 */
	private CarItem checkedCarItem;
	private EquipScreen equipScreen;
	/**
	 * Items equipped on the current car, in the order they were equipped; index 0 is the oldest
	 * and is the one evicted when the slots are full.
	 */
	private Array<EquipItem> checkedWeaponArray = new Array<EquipItem>(true,0);
	private Array<EquipItem> checkedSkillArray = new Array<EquipItem>(true,0);
	private TotalMoneyLabel totalMoneyLabel;

	public EquipGroup(EquipScreen equipScreen) {
		this.equipScreen = equipScreen;
		init();
	}
	
	private void init(){
		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
		
		setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		
		Image bgImage = new Image(equipScreenAtlas.findRegion("equipscreenbg"));
		bgImage.setBounds(0, 0, getWidth(), getHeight());
		addActor(bgImage);
		
		// Added after the background so it draws on top of it.
		Image fgImage = new Image(equipScreenAtlas.findRegion("equipscreenfg"));
		fgImage.setBounds(0, 0, getWidth(), getHeight());
		addActor(fgImage);
		
		int money = DataPreferences.getInstance().getMoney();
		totalMoneyLabel = new TotalMoneyLabel(money);
		totalMoneyLabel.setPosition(335, 440);
		addActor(totalMoneyLabel);
		
		leftLines = new LeftLines();
		leftLines.setPosition(137, 28);
		addActor(leftLines);
		// Both line overlays stay hidden until checkedLine shows one for a selected item.
		leftLines.setVisible(false);
		
		rightLines = new RightLines();
		rightLines.setPosition(572, 28);
		addActor(rightLines);
		rightLines.setVisible(false);
		
		// Skill column at x -8, stepping down 72 pixels per row from 285 to -3; each item's index
		// and its listener's line index are the same number.
		EquipItem satEquipItem = new EquipItem(this,EquipType.Skill,SkillType.SatSupport,0);
		satEquipItem.setPosition(-8, 285);
		addActor(satEquipItem);
		satEquipItem.addListener(new EquipItemClickListener(satEquipItem, 0));
		equipItemArray.add(satEquipItem);
		
		EquipItem shieldEquipItem = new EquipItem(this,EquipType.Skill,SkillType.EnergyShield,1);
		shieldEquipItem.setPosition(-8, 213);
		addActor(shieldEquipItem);
		shieldEquipItem.addListener(new EquipItemClickListener(shieldEquipItem, 1));
		equipItemArray.add(shieldEquipItem);
		
		EquipItem timerEquipItem = new EquipItem(this,EquipType.Skill,SkillType.TimeCompressor,2);
		timerEquipItem.setPosition(-8, 141);
		addActor(timerEquipItem);
		timerEquipItem.addListener(new EquipItemClickListener(timerEquipItem, 2));
		equipItemArray.add(timerEquipItem);
		
		EquipItem uavEquipItem = new EquipItem(this,EquipType.Skill,SkillType.UAVStation,3);
		uavEquipItem.setPosition(-8, 69);
		addActor(uavEquipItem);
		uavEquipItem.addListener(new EquipItemClickListener(uavEquipItem, 3));
		equipItemArray.add(uavEquipItem);
		
		EquipItem dispenserEquipItem = new EquipItem(this,EquipType.Skill,SkillType.SparesDispenser,4);
		dispenserEquipItem.setPosition(-8, -3);
		addActor(dispenserEquipItem);
		dispenserEquipItem.addListener(new EquipItemClickListener(dispenserEquipItem, 4));
		equipItemArray.add(dispenserEquipItem);
		
		// Weapon column at x 610 with indexes 5–9; because the line index is 5 or more,
		// checkedLine shows the right-hand lines for these items.
		EquipItem minigunEquipItem = new EquipItem(this,EquipType.Weapon,WeaponType.Minigun,5);
		minigunEquipItem.setPosition(610, 285);
		addActor(minigunEquipItem);
		minigunEquipItem.addListener(new EquipItemClickListener(minigunEquipItem, 5));
		equipItemArray.add(minigunEquipItem);
		
		EquipItem grenadeEquipItem = new EquipItem(this,EquipType.Weapon,WeaponType.GrenadeLauncher,6);
		grenadeEquipItem.setPosition(610, 213);
		addActor(grenadeEquipItem);
		grenadeEquipItem.addListener(new EquipItemClickListener(grenadeEquipItem, 6));
		equipItemArray.add(grenadeEquipItem);
		
		EquipItem missileEquipItem = new EquipItem(this,EquipType.Weapon,WeaponType.GuidedMissiles,7);
		missileEquipItem.setPosition(610, 141);
		addActor(missileEquipItem);
		missileEquipItem.addListener(new EquipItemClickListener(missileEquipItem, 7));
		equipItemArray.add(missileEquipItem);
		
		EquipItem laserEquipItem = new EquipItem(this,EquipType.Weapon,WeaponType.LaserLauncher,8);
		laserEquipItem.setPosition(610, 69);
		addActor(laserEquipItem);
		laserEquipItem.addListener(new EquipItemClickListener(laserEquipItem, 8));
		equipItemArray.add(laserEquipItem);
		
		EquipItem rocketEquipItem = new EquipItem(this,EquipType.Weapon,WeaponType.RocketLauncher,9);
		rocketEquipItem.setPosition(610, -3);
		addActor(rocketEquipItem);
		rocketEquipItem.addListener(new EquipItemClickListener(rocketEquipItem, 9));
		equipItemArray.add(rocketEquipItem);
		
		// All three cars get the scroll window's own size, so the HorizontalGroup lays them out
		// side by side and page i shows carItems[i].
		carItems = new CarItem[3];
		
		FirstCarItem firstCarItem = new FirstCarItem(this,CarType.Level1);
		firstCarItem.setBounds(203, 180, 385, 270);
		firstCarItem.addListener(new CarItemClickListenser(firstCarItem));
		carItems[0] = firstCarItem;
		
		SecondCarItem secondCarItem = new SecondCarItem(this,CarType.Level2);
		secondCarItem.setBounds(203, 180, 385, 270);
		secondCarItem.addListener(new CarItemClickListenser(secondCarItem));
		carItems[1] = secondCarItem;
		
		ThirdCarItem thirdCarItem = new ThirdCarItem(this,CarType.Level3);
		thirdCarItem.setBounds(203, 180, 385, 270);
		thirdCarItem.addListener(new CarItemClickListenser(thirdCarItem));
		carItems[2] = thirdCarItem;
		
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		for(int i = 0 ;i < carItems.length;i++){
			horizontalGroup.addActor((Actor) carItems[i]);
		}
		scrollWindow = new ScrollWindow(horizontalGroup);
		scrollWindow.setBounds(203, 180, 385, 270);
		addActor(scrollWindow);
		
		// The listener uses the page number directly as an index into carItems, so the page count
		// and the array length must agree.
		scrollWindow.addPageChangeListenser(new CarItemChangeListenser());
		
		
		prePageButton = createButton("prepageup","prepagedown");
		prePageButton.setBounds(212, 275, 47, 93);
		addActor(prePageButton);
		prePageButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Paging only moves the scroll window; the car selection then changes through the
				// page listener, not here.
				scrollWindow.prePage();
				EngineCommon.soundManager.play("buttonhit");
				super.clicked(event, x, y);
			}
		});
			
		nextPageButton = createButton("nextpageup","nextpagedown");
		nextPageButton.setBounds(533, 275, 47, 93);
		addActor(nextPageButton);
		nextPageButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scrollWindow.nextPage();
				EngineCommon.soundManager.play("buttonhit");
				super.clicked(event, x, y);
			}
		});
		
		// The car dialog starts visible and the skill dialog hidden; the two then swap visibility
		// on every selection.
		carInfoDialog = new CarInfoDialog(firstCarItem);
		carInfoDialog.setPosition(182, -5);
		addActor(carInfoDialog);
		
		skillInfoDialog = new SkillInfoDialog(satEquipItem);
		skillInfoDialog.setPosition(182, -5);
		addActor(skillInfoDialog);
		skillInfoDialog.setVisible(false);
		
		// Restores the last page saved by the page listener, which only saves pages whose car was
		// unlocked.
		int page = DataPreferences.getInstance().getCarsScrollPage();
		scrollWindow.toPage(page);
	}
	
	private Button createButton(String upImageName,String downImageName){
		TextureAtlas equipScreenAtlas = EngineCommon.resourceManager.getResource("equipscreen",TextureAtlas.class);
		ButtonStyle style = new ButtonStyle();
		style.up = new TextureRegionDrawable(equipScreenAtlas.findRegion(upImageName));
		style.down = new TextureRegionDrawable(equipScreenAtlas.findRegion(downImageName));
		return new Button(style);
	}
	
	
	/**
	 * The three branches cover first selection, switching from another item, and clicking the
	 * already highlighted item, which stays highlighted. In every case the car dialog is hidden
	 * and the skill dialog shows checkedEquipItem. The index selects from equipItemArray, while
	 * lineIndex only picks the highlight line.
	 */
	public void checkEquipItem(int index,int lineIndex,boolean sound){
		if(sound)
			EngineCommon.soundManager.play("buttonhit");
		
		EquipItem equipItem = equipItemArray.get(index);
		if(checkedEquipItem == null){
			checkedEquipItem = equipItem;
			checkedEquipItem.setCheck(true);
			checkedLine(lineIndex);
			
			carInfoDialog.setVisible(false);
			skillInfoDialog.setVisible(true);
		}else if(!checkedEquipItem.equals(equipItem)){
			checkedEquipItem.setCheck(false);
			checkedEquipItem = equipItem;
			checkedEquipItem.setCheck(true);
			checkedLine(lineIndex);
			
			carInfoDialog.setVisible(false);
			skillInfoDialog.setVisible(true);
		}else{
			carInfoDialog.setVisible(false);
			skillInfoDialog.setVisible(true);
		}
		skillInfoDialog.setEquipItem(checkedEquipItem);
	}

	private void checkedLine(int lineIndex){
		if(lineIndex < 0){
			leftLines.setVisible(false);
			rightLines.setVisible(false);
		}else if(lineIndex >= 0 && lineIndex < 5){
			leftLines.setVisible(true);
			rightLines.setVisible(false);
			leftLines.setIndex(lineIndex % 5);
		}else{
			leftLines.setVisible(false);
			rightLines.setVisible(true);
			rightLines.setIndex(lineIndex % 5);
		}
	}
	
	
	/**
	 * Starts from the label's current amount rather than re-reading preferences, then writes the
	 * result to both. For example, 500 minus 200 stores 300.
	 */
	public void spendMoney(int money){
		int totalMoney = totalMoneyLabel.getMoney();
		totalMoney -= money;
		totalMoneyLabel.setMoney(totalMoney);
		DataPreferences.getInstance().setMoney(totalMoney);
	}

	
	class CarItemClickListenser extends ClickListener{
		private CarItem carItem;
		
		public CarItemClickListenser(CarItem carItem) {
			this.carItem = carItem;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			changeCheckedCarItem(carItem);
			EngineCommon.soundManager.play("buttonhit");
			super.clicked(event, x, y);
		}

	}
	
	/**
	 * Whichever branch runs, any equip highlight and its line are cleared and the car dialog is
	 * shown. setEquipData then reloads the car's slots, so even re-clicking the current car
	 * rebuilds its equip state.
	 */
	private void changeCheckedCarItem(CarItem carItem){
		if(checkedCarItem == null){
			checkedCarItem = carItem;
			
			carInfoDialog.setVisible(true);
			skillInfoDialog.setVisible(false);

			if(checkedEquipItem != null){
				checkedEquipItem.setCheck(false);
				checkedEquipItem = null;
				checkedLine(-1);
			}
			
		}else if(!checkedCarItem.equals(carItem)){
			checkedCarItem = carItem;
			carInfoDialog.setVisible(true);
			skillInfoDialog.setVisible(false);
			
			if(checkedEquipItem != null){
				checkedEquipItem.setCheck(false);
				checkedEquipItem = null;
				checkedLine(-1);
			}
		}else{
			carInfoDialog.setVisible(true);
			skillInfoDialog.setVisible(false);
			
			if(checkedEquipItem != null){
				checkedEquipItem.setCheck(false);
				checkedEquipItem = null;
				checkedLine(-1);
			}
		}
		
		carInfoDialog.setCarItem(checkedCarItem);
		setEquipData();
	}
	
	/**
	 * The index refers to carItems; after unlocking, the window advances one page, which in turn
	 * selects a car through the page listener.
	 */
	public  void unlockNextCarItem(int index){
		carItems[index].unlock(0);
		scrollWindow.nextPage();
	}

	
	/**
	 * On a locked car the item is only highlighted with the click sound and a warning is shown,
	 * and nothing is equipped or saved. On an unlocked car the item is highlighted silently
	 * because the equip sound plays instead. The item's index doubles as the line index, which
	 * matches how init pairs them.
	 */
	public void changeEquipCheck(EquipItem equipItem,boolean check){
		if(checkedCarItem.isLock()){
			checkEquipItem(equipItem.getIndex(),equipItem.getIndex(),true);
			equipScreen.showLockedWarning();
			
		}else{
			
			checkEquipItem(equipItem.getIndex(),equipItem.getIndex(),false);
			
			EngineCommon.soundManager.play("equip");
			equipItem.setEquipBoxCheck(check);
			
			EquipType equipType = equipItem.getEquipType();
			// when all slots are taken, the earliest equipped item is removed
			switch (equipType) {
			case Weapon:
				if(check){
					// Eviction example: with two weapon slots and the array holding [minigun,
					// grenade], checking laser removes minigun, clears its box and unwields it,
					// leaving [grenade, laser].
					if(checkedWeaponArray.size >= checkedCarItem.getWeaponAmount()){
						EquipItem temp = checkedWeaponArray.removeIndex(0);
						temp.setEquipBoxCheck(false);
						
						checkedCarItem.unwieldWeapon(temp.getWeaponType());
					}
					checkedWeaponArray.add(equipItem);
					checkedCarItem.equipWeapon(equipItem.getWeaponType(), equipItem.getIndex());
				}else{
					// Unchecking removes the item by equality (identity flag false) and frees its
					// weapon on the car.
					checkedWeaponArray.removeValue(equipItem, false);
					checkedCarItem.unwieldWeapon(equipItem.getWeaponType());
				}
				break;
				
			case Skill:
				if(check){
					if(checkedSkillArray.size >= checkedCarItem.getSkillAmount()){
						EquipItem temp = checkedSkillArray.removeIndex(0);
						temp.setEquipBoxCheck(false);
						
						checkedCarItem.unwieldSkill(temp.getSkillType());
					}
					checkedSkillArray.add(equipItem);
					checkedCarItem.equipSkill(equipItem.getSkillType(),equipItem.getIndex());
				}else{
					checkedSkillArray.removeValue(equipItem, false);
					checkedCarItem.unwieldSkill(equipItem.getSkillType());
				}
				break;
			}
			// Saved after every change, so the preferences always mirror the current car's slots.
			saveEquipData(checkedCarItem.getCarType());
		}
	}
	

	public CarItem getCheckedCarItem() {
		return checkedCarItem;
	}
	
	/**
	 * Returns one entry per weapon slot reported by the car, in slot order; a slot index of -1
	 * yields a null entry, so the result's size equals the slot count.
	 */
	public Array<WeaponInfo> getWeaponInfoArray(){
		Array<Integer> indexes = checkedCarItem.getWeaponIndex();
		Array<WeaponInfo> weaponInfoArray = new Array<WeaponInfo>();
		
		for(Integer index:indexes){			
			WeaponInfo weaponInfo = null;
			if(index != -1){
				EquipItem equipItem = equipItemArray.get(index);
				weaponInfo = new WeaponInfo(equipItem.getWeaponType(), equipItem.getLevel());
			}
			weaponInfoArray.add(weaponInfo);
		}

		return weaponInfoArray;
	}
	
	/**
	 * Same scheme as getWeaponInfoArray for skill slots: null entries mark empty slots.
	 */
	public Array<SkillInfo> getSkillInfoArray(){
		Array<Integer> indexes = checkedCarItem.getSkillIndex();
		Array<SkillInfo> skillInfoArray = new Array<SkillInfo>();

		for(Integer index:indexes){
			SkillInfo skillInfo = null;
			if(index != -1){
				EquipItem equipItem = equipItemArray.get(index);
				skillInfo = new SkillInfo(equipItem.getSkillType(), equipItem.getLevel());
			}
			skillInfoArray.add(skillInfo);
		}
		
		return skillInfoArray;
	}
	
	/**
	 * The car item serialises its own slots; the key is the car type passed in, which callers take
	 * from checkedCarItem.
	 */
	private void saveEquipData(CarType carType){
		String dataStr = checkedCarItem.getEquipData();
		
		Gdx.app.log(TAG, "save equip data: " + dataStr);
		
		DataPreferences.getInstance().setCarEquipData(carType, dataStr);
	}
	
	// stored format: "skillIndexes;weaponIndexes", each a comma separated list, -1 for an empty slot
	private void setEquipData(){
		// Clearing the arrays and every equip box first keeps nothing from the previously selected
		// car. A locked car therefore shows all boxes unchecked and its car item is left
		// untouched.
		checkedSkillArray.clear();
		checkedWeaponArray.clear();
		for(EquipItem item : equipItemArray){
			item.setEquipBoxCheck(false);
		}	

		if(!checkedCarItem.isLock()){
			// Empties the car's slots before the saved ones are reapplied by position.
			checkedCarItem.unwieldAll();
			
			String dataStr = DataPreferences.getInstance().getCarEquipData(checkedCarItem.getCarType());
			
			Gdx.app.log(TAG, "get equip data: " + dataStr);
			int index;
			EquipItem temp;
			// With no stored data the unlocked car stays fully unequipped. Example: "0,-1;5,7"
			// puts the item at index 0 in skill slot 0, leaves skill slot 1 empty, and fills
			// weapon slots 0 and 1 with indexes 5 and 7.
			if(dataStr != null){
				String[] datas = dataStr.split(";");
				if(datas.length > 0){
					String[] skills = datas[0].split(",");
					for(int i=0;i<skills.length;i++){
						
						// Empty pieces are skipped, but the slot position i still advances with
						// the split index. Integer.valueOf throws NumberFormatException on a
						// non-numeric piece.
						if(skills[i] != null && !skills[i].equals("")){
							index = Integer.valueOf(skills[i]);
							if(index == -1){
								checkedCarItem.equipSkill(i, null, -1);
							}else{
								// Stored indexes are used directly, so they must lie within 0–9
								// for equipItemArray.get.
								temp = equipItemArray.get(index);
								checkedSkillArray.add(temp);
								temp.setEquipBoxCheck(true);
								checkedCarItem.equipSkill(i, temp.getSkillType(), temp.getIndex());
								
							}
							
						}
						
					}
				}
				if(datas.length > 1){
					String[] weapons = datas[1].split(",");
					for(int i=0;i<weapons.length;i++){
						
						if(weapons[i] != null && !weapons[i].equals("")){
							index = Integer.valueOf(weapons[i]);
							if(index == -1){
								checkedCarItem.equipWeapon(i, null, -1);
							}else{
								temp = equipItemArray.get(index);
								checkedWeaponArray.add(temp);
								temp.setEquipBoxCheck(true);
								checkedCarItem.equipWeapon(i, temp.getWeaponType(), temp.getIndex());	
							}						
						}					
					}
				}
			}
		}
	}
	
	/**
	 * Handles clicks on an equip item's body. On a locked item any click selects it. On an
	 * unlocked item only clicks at local x of 100 or more select it, and clicks further left cause
	 * no selection here.
	 */
	class EquipItemClickListener extends ClickListener{
		private EquipItem equipItem;
		private int lineIndex;

		public EquipItemClickListener(EquipItem equipItem, int lineIndex) {
			this.equipItem = equipItem;
			this.lineIndex = lineIndex;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if(equipItem.isLock()){
				checkEquipItem(equipItem.getIndex(),lineIndex,true);
			}else{
				if(x >= 100){
					checkEquipItem(equipItem.getIndex(),lineIndex,true);
				}
			}		
			super.clicked(event, x, y);
		}

	}
	
	/**
	 * page starts at -1 so the first pageChange call always runs, and repeated calls for the same
	 * page are ignored. Each new page selects its car. The page is only stored when that car is
	 * unlocked. At page 0 only the previous button is changed, at the last page only the next
	 * button, and any middle page shows both.
	 */
	class CarItemChangeListenser implements PageChangeListenser{
		private int page = -1;

		public CarItemChangeListenser() {
		}

		@Override
		public void pageChange(int toPage) {
			if(page != toPage){
				page = toPage;
				CarItem carItem = carItems[toPage];
				
				changeCheckedCarItem(carItem);
				if(!carItem.isLock()){
					DataPreferences.getInstance().setCarsScrollPage(toPage);
				}
				if(page == 0){
					prePageButton.setVisible(false);
				}else if(page == carItems.length -1){
					nextPageButton.setVisible(false);
				}else{
					prePageButton.setVisible(true);
					nextPageButton.setVisible(true);
				}
			}
			
		}
		
	}

}
