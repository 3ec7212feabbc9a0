package xml.parser.events;

public class ParseException extends Exception {
    private java.lang.String message; // A more or less human-readable description of the error
    private java.lang.Exception cause; // The detailed cause of the error, possibly null.

    public ParseException(java.lang.String message) {
        super();
        this.message = message;
        cause = null;
    }

    public java.lang.String getMessage() {
        // Falls back to the cause's message only when message is null. The shown constructor
        // always sets cause to null.
        if (message == null && cause != null) return cause.getMessage();
        else return message;
    }

    public final java.lang.String toString() {
        // Returns only the message, with no class name, so the result can be null.
        return getMessage();
    }
}
