package xml.dom;

/**
 * Abstract unchecked exception whose message comes from the constructor's message argument.
 */
public abstract class DomException extends RuntimeException {

    public DomException(short code, String message) {
    	super(message);
    }
}
