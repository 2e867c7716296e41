package WebBased;

import Dframe.Dframe_2;

/**
 * An item published by a dframe, passed to ClientInterlink.callBack on its own thread.
 */
class InfoCBClass
{
	private Dframe_2 d;
	String itemName;
	Object itemValue;

	InfoCBClass(Dframe_2 d, String itemName, Object itemValue)
	{
		this.d = d;
		this.itemName = itemName;
		this.itemValue = itemValue;
	}

	Dframe_2 getDframe()
	{
		return d;
	}
}
