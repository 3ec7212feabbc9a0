/*
 * Empty serializable class that declares no fields or methods.
 */
package app.xml.io;

import java.io.Serializable;

public final class SerialPlaceholder implements Serializable {
}
