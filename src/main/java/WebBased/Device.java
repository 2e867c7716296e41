package WebBased;

import Dframe.Dframe;

import java.util.Vector;

/**
 * One zoom: the device's main dframe and its other dframes in the order they were added.
 */
class Device
{
	private Dframe main;
	private Vector dframes = new Vector();

	Device(Dframe main)
	{
		this.main = main;
	}

	Dframe getMainDframe()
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
	void addDframe(String key, Dframe d)
	{
		dframes.addElement(d);
	}

	/**
	 * Removes only the first element equal to d. A dframe that is not held leaves the list as it
	 * is.
	 */
	void removeDframe(Dframe d)
	{
		dframes.removeElement(d);
	}

	void removeAllDframe()
	{
		dframes.removeAllElements();
	}
}
