/*
 * Writes the Toc given at construction out as XML through Simple XML's Persister, to a file, an
 * output stream or a writer. Each marshal overload builds its own Persister and turns any failure
 * into TocSerializeDeserializeException, so callers handle one checked type.
 */
package org.obvotec.help.xml.simple;

import java.io.File;
import java.io.OutputStream;
import java.io.Writer;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TocMarshaller {
    
    private Toc toc;

    /**
     * 目次をマーシャルするためのユーティリティを構築する。
     * 
     * @param toc 対象 目次
     */
    public TocMarshaller(Toc toc){
        this.toc = toc;
    }

    /**
     * 構築された目次 <code>toc</code> のフォールの内容によるヘルプ目次(.xml)を マーシャルする。
     */
    public void marshal(File file) throws TocSerializeDeserializeException {
        try {
            Serializer serializer = new Persister();
            serializer.write(this.toc, file);
        }catch (Exception e) {
            // The cause is kept, so the underlying Simple XML or I/O error stays reachable through
            // getCause.
            throw new TocSerializeDeserializeException(e);
        }
    }
    
    public void marshal(OutputStream output)throws TocSerializeDeserializeException{
      try {
          Serializer serializer = new Persister();
          serializer.write(this.toc, output);
      }catch (Exception e) {
          throw new TocSerializeDeserializeException(e);
      }
    }
    
    public void marshal(Writer writer)throws TocSerializeDeserializeException{
      try {
          Serializer serializer = new Persister();
          serializer.write(this.toc, writer);
      }catch (Exception e) {
          throw new TocSerializeDeserializeException(e);
      }
    }
}
