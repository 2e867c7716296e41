package Utility;

import java.io.IOException;

/**
 * A file that Filer could not find, read or write.
 */
public class FilerException extends IOException {
    /**
     * An IOException, so code catching IOException also takes it.
     */
    public FilerException(String message) {
        super(message);
    }
}
