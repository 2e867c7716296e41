package DframeMessage;

/**
 * A request message that could not be created.
 */
public class DframeMessageException extends Exception
{
}
