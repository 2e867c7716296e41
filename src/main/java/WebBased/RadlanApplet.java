/*
 * Sets up a product-specific front end on top of WebBased. Static product settings are assigned
 * before startup in both entry paths, main and init. Six image buttons are created, and they are
 * placed at fixed coordinates in an XyLayout together with three device fields.
 */
package WebBased;

import Components.SuperButton;

import Utility.XyLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class RadlanApplet extends WebBased
{

	protected boolean isRadware ()
	{
		return false;
	}
	/**
	 * Each button is given the same image for its normal and pressed states. The size passed here
	 * matches the size used for it in placeComponents, for example 47 by 15 for connect.
	 */
	protected void specialComponentsDefinition ()
	{
		help = new SuperButton();
		help.setTip (product_name + " Help");
		help.setImageParameters (path + "ConfigMasterHelp.gif", new Integer(46),
																	new Integer (13));
		help.set3DBorderWidth (0);
		help.setPressedImage (path + "ConfigMasterHelp.gif");

		connect = new SuperButton();
		connect.setTip ("Connect to server");
		connect.setImageParameters (path + "ConfigMasterConnect.gif", new Integer(47),
																	new Integer (15));
		connect.set3DBorderWidth (0);
		connect.setPressedImage (path + "ConfigMasterConnect.gif");

		general = new SuperButton();
		general.setTip ("Traps + General Configuration");
		general.setImageParameters (path + "ConfigMasterOptions.gif", new Integer(46),
																	new Integer (14));
		general.set3DBorderWidth (0);
		general.setPressedImage (path + "ConfigMasterOptions.gif");

		exit = new SuperButton();
		exit.setTip (product_name + " exit");
		exit.setImageParameters (path + "ConfigMasterExit.gif", new Integer(46),
																	new Integer (13));
		exit.set3DBorderWidth (0);
		exit.setPressedImage (path + "ConfigMasterExit.gif");

		showErrorBtn = new SuperButton ();
		showErrorBtn.setTip ("Show Error Log");
		showErrorBtn.setImageParameters(path + "configMasterError.gif", new Integer(15),
																  new Integer(15));
		showErrorBtn.set3DBorderWidth(0);
		showErrorBtn.setPressedImage (path + "configMasterError.gif");

		resetLayout = new SuperButton ();
		resetLayout.setTip ("Arrange Windows");
		resetLayout.setImageParameters(path + "configMasterReset.gif", new Integer(15),
																  new Integer(15));
		resetLayout.set3DBorderWidth(0);
		resetLayout.setPressedImage (path + "configMasterReset.gif");
	}

	/**
	 * The statics must be set before WebBased.main runs so that startup sees this product's name,
	 * picture, size and help file.
	 */
	public static void main (String [] args)
	{
		product_name = "RADLAN ConfigMaster";
		product_picture = "product.gif";
		product_width = 512;
		product_height = 400;
		main_help_file = "Help/Common/WHMainWindow.html";
		WebBased.main (args);
	}

	protected void placeComponents ()
	{
		XyLayout lay = new XyLayout (new Dimension (200, 150));
		setLayout (lay);

		int x = 202, y = 38, width = 47, height = 15;
		lay.setConstraint (connect, x, y, width, height);
		add (connect);

		x = 202; y = 54; width = 46; height = 13;
		lay.setConstraint (help, x, y, width, height);
		add (help);

		x = 202; y = 68; width = 46; height = 14;
		lay.setConstraint (general, x, y, width, height);
		add (general);

		// The exit button is always created but is added only outside applet mode, leaving the
		// slot at y 84 empty in a browser.
		if (!isApplet)
		{
			x = 202; y = 84; width = 46; height = 13;
			lay.setConstraint (exit, x, y, width, height);
			add (exit);
		}

		// The two small buttons are stacked in one column, with reset at y 126 and error log at
		// 126 plus 15 plus 1, which is 142.
		x = 184; y = 126; width = 15; height = 15;
		lay.setConstraint (resetLayout, x, y, width, height);
		add (resetLayout);

		x = 184; y = 142; width = 15; height = 15;
		lay.setConstraint (showErrorBtn, x, y, width, height);
		add (showErrorBtn);

		Font f = new Font ("Helvetica", Font.PLAIN, 12);
		Color color = new Color (189, 236, 245);

		// The three device fields share a font, a light background, and x 65 with width 60, and
		// are stacked downward.
		x = 65; y = 107; width = 60; height = 15;
		lay.setConstraint (deviceList, x, y, width, height);
		deviceList.setFont (f);
		deviceList.setBackground (color);
		add (deviceList);

		// Only y and height are reassigned here; x and width carry over from deviceList.
		y = 122; height = 12;
		lay.setConstraint (deviceId, x, y, width, height);
		deviceId.setFont (f);
		deviceId.setBackground (color);
		add (deviceId);

		y = 137; height = 12;
		lay.setConstraint (deviceCommunity, x, y, width, height);
		deviceCommunity.setFont (f);
		deviceCommunity.setBackground (color);
		add (deviceCommunity);
	}
		/**
		 * An applet host calls init rather than main, so the same product statics are repeated
		 * here before super.init runs.
		 */
		public void init ()
		{
			product_name = "RADLAN ConfigMaster";
			product_width = 512;
			product_height = 400;
			product_picture = "product.gif";
			main_help_file = "Help/Common/WHMainWindow.html";
			super.init();
		}
}
