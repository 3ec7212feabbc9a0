package app.xml.io;

/**
 * DOM exception whose message is looked up by its error code.
 */
public final class DomException extends xml.dom.DomException {

	/**
	 * The message key is the DOM error code plus 400; for example, code 8 reads key 408.
	 */
	DomException(short errorCode, ErrorMessages errorHandler) {
		super(errorCode, errorHandler.getMessage((errorCode + 400)));
	}

}
