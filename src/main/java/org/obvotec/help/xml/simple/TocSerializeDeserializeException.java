/*
 * Checked exception thrown by the marshaller and unmarshaller, carrying the underlying Simple XML
 * or I/O failure as its cause.
 */
package org.obvotec.help.xml.simple;

public class TocSerializeDeserializeException extends Exception{
    private static final long serialVersionUID = 1L;

    public TocSerializeDeserializeException(Throwable e){
        super(e);
    }
    
    public TocSerializeDeserializeException(String message, Throwable e){
        super(message, e);
    }
}
