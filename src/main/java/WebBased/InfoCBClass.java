package WebBased;

import Dframe.Dframe;

/**
 * An item published by a dframe, passed to ClientInterlink.callBack on its own thread.
 */
class InfoCBClass
{
	private Dframe d;
	/**
	 * The name and value are package-visible fields. Only the dframe goes through a getter.
	 */
	String itemName;
	Object itemValue;

	InfoCBClass(Dframe d, String itemName, Object itemValue)
	{
		this.d = d;
		this.itemName = itemName;
		this.itemValue = itemValue;
	}

	Dframe getDframe()
	{
		return d;
	}
}
