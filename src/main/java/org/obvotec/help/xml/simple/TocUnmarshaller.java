/*
 * Reads a Toc from XML through Simple XML's Persister, from a URL, file or stream, and keeps it
 * for getToc. The URL overload opens the stream, passes it to the stream overload and closes it
 * afterwards.
 */
package org.obvotec.help.xml.simple;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TocUnmarshaller {

    private Toc toc;

    /**
     * URL が指すリソースから目次をアンマーシャルする。
     */
    public void unmarshal(URL url) throws TocSerializeDeserializeException{
        try {
            try (InputStream input = url.openStream()){
                unmarshal(input);
            }
        }catch (IOException e) {
            // Only failures to open or close the URL stream land here, because parse errors arrive
            // already wrapped from the stream overload.
            throw new TocSerializeDeserializeException(e);
        }
    }

    public void unmarshal(File file) throws TocSerializeDeserializeException{
        try {
            Serializer serializer = new Persister();
            this.toc = serializer.read(Toc.class, file);
        }catch (Exception e) {
            throw new TocSerializeDeserializeException(e);
        }
    }

    public void unmarshal(InputStream input) throws TocSerializeDeserializeException{
        try {
            Serializer serializer = new Persister();
            this.toc = serializer.read(Toc.class, input);
        }catch (Exception e) {
            throw new TocSerializeDeserializeException(e);
        }
    }

    /**
     * Null until an unmarshal call succeeds, and a failed call keeps the earlier result.
     */
    public Toc getToc(){
        return this.toc;
    }
}
