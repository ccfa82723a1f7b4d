/*
 * Round-trips a toc built in code through TocMarshaller to a string and back through
 * TocUnmarshaller. It checks that labels, hrefs, nested topics and links come back intact. It also
 * checks that truncated input raises TocSerializeDeserializeException.
 */
package org.obvotec.help.xml.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TocMarshallerTest {

    @Test
    public void writesAndReadsBackATocBuiltInCode() throws Exception {
        Toc toc = new Toc();
        toc.setLabel("Guide");
        Topic topic = new Topic();
        topic.setLabel("Start");
        topic.setHref("start.html");
        Topic section = new Topic();
        section.setLabel("Section");
        topic.getTopic().add(section);
        Link link = new Link();
        link.setToc("more.xml");
        topic.getLink().add(link);
        toc.getTopic().add(topic);

        StringWriter writer = new StringWriter();
        // The marshaller writes characters to a Writer, while the unmarshaller reads a byte
        // stream, so the text is encoded as UTF-8 in between.
        new TocMarshaller(toc).marshal(writer);
        TocUnmarshaller unmarshaller = new TocUnmarshaller();
        unmarshaller.unmarshal(new ByteArrayInputStream(writer.toString().getBytes(StandardCharsets.UTF_8)));

        Toc read = unmarshaller.getToc();
        assertEquals("Guide", read.getLabel());
        assertEquals(1, read.getTopic().size());
        Topic readTopic = read.getTopic().get(0);
        assertEquals("Start", readTopic.getLabel());
        assertEquals("start.html", readTopic.getHref());
        assertEquals("Section", readTopic.getTopic().get(0).getLabel());
        // The section never had an href set, and it must read back as null rather than as an empty
        // string.
        assertNull(readTopic.getTopic().get(0).getHref());
        assertEquals("more.xml", readTopic.getLink().get(0).getToc());
    }

    @Test
    public void unreadableInputIsRefused() {
        // "<toc" is an unterminated start tag, so parsing cannot finish.
        assertThrows(TocSerializeDeserializeException.class,
                () -> new TocUnmarshaller().unmarshal(new ByteArrayInputStream("<toc".getBytes(StandardCharsets.UTF_8))));
    }
}
