/*
 * Creates schema builder and parser objects by reflection from fixed class names, so the classes
 * only need to be present at run time. Any exception while loading, instantiating or casting is
 * replaced by an Exception naming the class, which sneakyThrow rethrows unchecked.
 */
package app.xml.io;

final class XsdLoader {

    static Supplier newXsdBuilder() {
        try {
            try {
                return (Supplier) Class.forName("oracle.xml.parser.schema.XSDBuilder").newInstance();
            } catch (Exception e) {
                throw new Exception("oracle.xml.parser.schema.XSDBuilder");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static DefaultContentHandler newXsdParser() {
        try {
            try {
                return (DefaultContentHandler) Class.forName("oracle.xml.parser.schema.XSDParser").newInstance();
            } catch (Exception e) {
                throw new Exception("oracle.xml.parser.schema.XSDParser");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
