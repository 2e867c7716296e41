package Components;

/**
 * A script data holder for one device (MIB) value (type 34); it shows nothing.
 */
public class RDataComponent extends RComponent {
    public RDataComponent() {
        // createPeer is not overridden. The type, 34, is all that distinguishes it.
        init(34);
    }
}
