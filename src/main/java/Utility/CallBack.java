package Utility;

/**
 * Something that a RunCallBack thread calls with an info object.
 */
public interface CallBack {
    /**
     * RunCallBack does not read the returned boolean.
     */
    public boolean callBack(Object info);
}
