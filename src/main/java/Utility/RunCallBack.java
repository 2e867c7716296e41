package Utility;

/**
 * A thread that calls a CallBack once with its info object.
 */
public class RunCallBack extends Thread {
    private CallBack callBack;
    private Object info;

    public RunCallBack(CallBack callBack, Object info) {
        this.callBack = callBack;
        this.info = info;
    }

    public void run() {
        // The result is dropped; the thread ends after this one call.
        callBack.callBack(info);
    }
}
