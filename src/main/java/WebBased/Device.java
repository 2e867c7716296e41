package WebBased;

import Dframe.Dframe_2;

import java.util.Vector;

/**
 * One zoom: the device's main dframe and its other dframes in the order they were added.
 */
class Device
{
	private Dframe_2 main;
	private Vector dframes = new Vector();

	Device(Dframe_2 main)
	{
		this.main = main;
	}

	Dframe_2 getMainDframe()
	{
		return main;
	}

	/**
	 * A copy, so callers may change it without changing the zoom.
	 */
	Vector getDframes()
	{
		return (Vector)dframes.clone();
	}

	/**
	 * The dframe's registry key is not needed here: the dframe itself is kept.
	 */
	void addDframe(String key, Dframe_2 d)
	{
		dframes.addElement(d);
	}

	void removeDframe(Dframe_2 d)
	{
		dframes.removeElement(d);
	}

	void removeAllDframe()
	{
		dframes.removeAllElements();
	}
}
