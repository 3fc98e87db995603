/*
 * Keeps a HelpController for a help screen that adds no components and does nothing on each
 * frame's model update.
 */
package ralmelix.screen;

import com.ralnoro.lib.gui.MyScreen;

import ralmelix.RalmeLix;
import ralmelix.controller.HelpController;

public class HelpScreen extends MyScreen
{
	HelpController controller;
	
	public HelpScreen(RalmeLix game, HelpController controller)
	{
		super(game);
		this.controller = controller;
		initComponents();
	}

	private void initComponents()
	{

	}
	
	@Override
	protected void updateModels(float delta)
	{
	}
}
