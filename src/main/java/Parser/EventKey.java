package Parser;

import java.io.Serializable;

/**
 * The source of an event: a component (or null) and the event code it fires.
 * Two keys are equal when they have the same source and event code.
 */
public class EventKey implements Serializable
{
	public Object source;
	public int OSEvent;

	public EventKey(Object source, int OSEvent)
	{
		this.source = source;
		this.OSEvent = OSEvent;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof EventKey))
			return false;
		EventKey k = (EventKey)o;
		// A null source matches only a null source. Otherwise equality is decided by the source's
		// own equals.
		return OSEvent == k.OSEvent && (source == null ? k.source == null : source.equals(k.source));
	}

	public int hashCode()
	{
		// Consistent with equals. Because the fields are public, source and OSEvent must not
		// change while the key is in a hash table.
		return OSEvent ^ (source == null ? 0 : source.hashCode());
	}
}
