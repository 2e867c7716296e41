package WebBased;

/**
 * A published value and the file of the dframe that published it.
 */
class PublishedItem
{
	/**
	 * Both fields are set only by the constructor, so an item never changes after it is made.
	 */
	private String fileName;
	private Object value;

	PublishedItem(String fileName, Object value)
	{
		this.fileName = fileName;
		this.value = value;
	}

	String getFileName()
	{
		return fileName;
	}

	Object getObject()
	{
		return value;
	}
}
