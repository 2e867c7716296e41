package Parser;

import java.io.Serializable;

/**
 * An entry queued in SymbolTable with the line number it was added with.
 */
public class EntryHolder implements Serializable
{
	/**
	 * The entry is held, not copied, so later changes to it show through getEntry.
	 */
	private Entry entry;
	private int lineNumber;

	public EntryHolder(Entry entry, int lineNumber)
	{
		this.entry = entry;
		this.lineNumber = lineNumber;
	}

	public Entry getEntry()
	{
		return entry;
	}
}
