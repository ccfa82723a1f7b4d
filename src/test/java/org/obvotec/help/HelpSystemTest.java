/*
 * Exercises HelpSystem reading tocs into the shared TocElement root. The sources are a toc.xml
 * file, a plugin jar whose plugin.xml names a primary toc, and a read with a locale that redirects
 * pages to nl/<language> copies. Each test writes its inputs to a temporary folder and then walks
 * the resulting tree by label. The failure tests fix which exception type and message each kind of
 * mistake produces.
 */
package org.obvotec.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.obvotec.help.HelpFiles.find;
import static org.obvotec.help.HelpFiles.jar;
import static org.obvotec.help.HelpFiles.write;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpSystemTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void readsTocXmlWithNestedTopicsAndLinkedToc() throws IOException {
    File dir = folder.getRoot();
    write(dir, "toc.xml", "<toc label='Xml guide'>"
        + "<topic label='Xml start' href='start.html'><topic label='Xml detail' href='sub/detail.html'/></topic>"
        + "<topic label='Xml chapter'><link toc='more/more.xml'/></topic></toc>",
        "more/more.xml", "<toc label='More'><topic label='Xml extra' href='extra.html'/></toc>");

    // read returns the one shared root rather than a fresh tree, so the guide is found under it
    // like any other toc read.
    assertSame(TocElement.getRootElement(), HelpSystem.read(new File(dir, "toc.xml").toURI().toURL()));
    TocElement guide = find("Xml guide");
    // The toc element itself becomes a plain TocElement, not a TopicElement, and its two children
    // are the top-level topics.
    assertFalse(guide instanceof TopicElement);
    assertEquals(2, guide.getChildCount());
    TopicElement detail = (TopicElement)find("Xml guide", "Xml start", "Xml detail");
    // An href resolves against the toc file's folder, so sub/detail.html becomes
    // dir/sub/detail.html.
    assertEquals(new File(dir, "sub/detail.html").toURI().toURL(), detail.getURL());
    TopicElement chapter = (TopicElement)find("Xml guide", "Xml chapter");
    // A topic without an href still becomes a TopicElement, with a null URL.
    assertNull(chapter.getURL());
    // the linked toc's topics hang under the linking node, its <toc> itself makes no node
    assertEquals(1, chapter.getChildCount());
    TopicElement extra = (TopicElement)chapter.getChild(0);
    assertEquals("Xml extra", extra.getLabel());
    // locations in a linked toc resolve against the top toc's folder
    assertEquals(new File(dir, "extra.html").toURI().toURL(), extra.getURL());
  }

  @Test
  public void tocXmlMistakes() throws IOException {
    URL missing = new File(folder.getRoot(), "missing.xml").toURI().toURL();
    // The exception message must contain the missing URL.
    FileNotFoundException notFound = assertThrows(FileNotFoundException.class, () -> HelpSystem.read(missing));
    assertTrue(notFound.getMessage(), notFound.getMessage().contains(missing.toString()));

    write(folder.getRoot(), "broken.xml", "<toc label='Broken'><topic label='x'></toc>");
    // The topic element is never closed, so the XML is malformed and readToc must throw an
    // IOException, which may be a subclass.
    assertThrows(IOException.class, () -> HelpSystem.readToc(new File(folder.getRoot(), "broken.xml")));
  }

  @Test
  public void readsThePrimaryTocOfAPluginJar() throws IOException {
    // plugin.xml lists two toc entries. The primary entry spans a line break inside its tag, and
    // only that entry must be read.
    File file = jar(folder.newFile("plugin-help.jar"),
        "plugin.xml", "<plugin><extension point='org.eclipse.help.toc'>\n<toc file=\"other.xml\"/>\n"
            + "<toc file=\"toc.xml\"\n primary=\"true\"/>\n</extension></plugin>",
        "other.xml", "<toc label='Jar other'/>",
        "toc.xml", "<toc label='Jar guide'><topic label='Jar page' href='page.html'/></toc>",
        "page.html", "<html><body>jar page</body></html>");

    HelpSystem.read(file.toURI().toURL());
    TopicElement page = (TopicElement)find("Jar guide", "Jar page");
    // Pages inside a jar get "jar:<jar URL>!/<entry>" URLs, with the href resolved against the jar
    // root.
    assertEquals("jar:" + file.toURI().toURL() + "!/page.html", page.getURL().toString());
    // find throws AssertionError when a label is absent, so this shows that other.xml was never
    // read.
    assertThrows(AssertionError.class, () -> find("Jar other"));
  }

  @Test
  public void pluginJarMistakes() throws IOException {
    // A jar without plugin.xml gives a FileNotFoundException carrying the HelpSystem.0 message.
    URL noPlugin = jar(folder.newFile("no-plugin.jar"), "toc.xml", "<toc label='x'/>").toURI().toURL();
    FileNotFoundException notFound = assertThrows(FileNotFoundException.class, () -> HelpSystem.read(noPlugin));
    assertEquals(Messages.getString("HelpSystem.0"), notFound.getMessage());

    URL noPrimary = jar(folder.newFile("no-primary.jar"), "plugin.xml", "<plugin><toc file=\"toc.xml\"/></plugin>").toURI().toURL();
    // A plugin.xml with no toc marked primary is refused with an IllegalArgumentException carrying
    // the HelpSystem.1 message.
    IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> HelpSystem.read(noPrimary));
    assertEquals(Messages.getString("HelpSystem.1"), refused.getMessage());
  }

  @Test
  public void findsLocalizedPagesUnderNl() throws IOException {
    File dir = folder.getRoot();
    // Only a.html has a Japanese copy under nl/ja, and style.css sits at the toc's root folder.
    write(dir, "toc.xml", "<toc label='Nl guide'><topic label='Nl translated' href='html/a.html'/>"
        + "<topic label='Nl untranslated' href='html/b.html'/></toc>",
        "html/a.html", "a", "html/b.html", "b", "nl/ja/html/a.html", "ja a", "style.css", "css");

    HelpSystem.readToc(new File(dir, "toc.xml"), Locale.JAPANESE);
    TopicElement translated = (TopicElement)find("Nl guide", "Nl translated");
    TopicElement untranslated = (TopicElement)find("Nl guide", "Nl untranslated");
    URL localized = new File(dir, "nl/ja/html/a.html").toURI().toURL();
    URL defaultUrl = new File(dir, "html/a.html").toURI().toURL();
    // The translated topic resolves to nl/ja/html/a.html. The untranslated one falls back to
    // html/b.html.
    assertEquals(localized, translated.getURL());
    assertEquals(new File(dir, "html/b.html").toURI().toURL(), untranslated.getURL());
    // getResourceUrl resolves relative to the topic's html folder and still prefers the localized
    // copy. "a.html" gives nl/ja/html/a.html. "../style.css" has no localized copy and gives
    // dir/style.css.
    assertEquals(localized, untranslated.getResourceUrl("a.html"));
    assertEquals(new File(dir, "style.css").toURI().toURL(), translated.getResourceUrl("../style.css"));

    TocContext context = translated.getContext();
    // The context maps both the localized and the default URL of a page back to the same element.
    assertSame(translated, context.getElementByUrl(localized));
    assertSame(translated, context.getElementByUrl(defaultUrl));
    assertSame(untranslated, context.getElementById(untranslated.getId()));
  }
}
