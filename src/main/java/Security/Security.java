package Security;

/**
 * How messages between client and server are protected (set from security.ini).
 */
public class Security
{
	/**
	 * Both stay false until set.
	 */
	public static boolean encryptMessages = false;
	public static boolean signMessages = false;
}
