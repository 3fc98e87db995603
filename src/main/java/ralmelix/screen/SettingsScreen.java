/*
 * A settings screen that keeps its controller but adds no components and updates nothing per
 * frame, as both initComponents and updateModels are empty.
 */
package ralmelix.screen;

import com.ralnoro.lib.gui.MyScreen;

import ralmelix.RalmeLix;
import ralmelix.controller.SettingsController;

public class SettingsScreen extends MyScreen{

	SettingsController controller;
	
	public SettingsScreen(RalmeLix game, SettingsController controller) {
		super(game);
		this.controller = controller;
		initComponents();
	}

	private void initComponents() {
		
	}

	@Override
	protected void updateModels(float delta) {
		
	}

}
