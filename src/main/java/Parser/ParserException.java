package Parser;

/**
 * An error found while handling the entries of a screen script.
 */
public class ParserException extends Exception
{
	/** The error code (7 semantic, 8 type mismatch, 11 not defined, 12 parameters, 13 not supported, 100 general) */
	public int error;
	/** The script line, -1 when not known */
	public int lineNumber = -1;
	public Entry entry;
	/** The exception this one wraps */
	public Throwable innerException;

	public ParserException(String message)
	{
		super(message);
	}

	/**
	 * The one-argument constructor leaves error at 0, which is none of the listed codes.
	 */
	public ParserException(String message, int error)
	{
		super(message);
		this.error = error;
	}
}
