package Parser;

/**
 * A name that is not in the symbol table.
 */
public class ParserNotFoundException extends ParserException
{
	/**
	 * The caller picks the code; this class does not fix it to 11.
	 */
	public ParserNotFoundException(String message, int error)
	{
		super(message, error);
	}
}
