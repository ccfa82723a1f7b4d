/*
 * Checks the HTML that HelpResourceManager produces for a topic page, for the index page of a node
 * with children, for a page rendered from a supplied template reader, and for an error page. Each
 * content test reads a temporary toc into the shared root and then locates nodes by label. The
 * breadcrumb and index assertions compare exact markup, so any change to link styles, separators
 * or newlines in the generated HTML breaks them.
 */
package org.obvotec.help;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.obvotec.help.HelpFiles.find;
import static org.obvotec.help.HelpFiles.write;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpResourceManagerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void pagesOfTopicsAndIndexes() throws IOException {
    // Both leaf topics point to the same page.html. The "$1" in the part's label must appear
    // verbatim in the breadcrumb and the index heading. The page body holds a newline and
    // non-ASCII text that must come through unchanged.
    write(folder.getRoot(), "toc.xml", "<toc label='Html guide'><topic label='Html $1 part'>"
        + "<topic label='Html page' href='page.html'/><topic label='Html templated' href='page.html'/></topic></toc>",
        "page.html", "<html><body><p>This page is\nabout help. 日本語</p></body></html>");
    // find searches the shared root, which every test's read adds to, so these labels must differ
    // from those used in other tests.
    HelpSystem.readToc(new File(folder.getRoot(), "toc.xml"));
    TocElement root = TocElement.getRootElement();
    TocElement guide = find("Html guide");
    TocElement part = find("Html guide", "Html $1 part");
    TocElement page = find("Html guide", "Html $1 part", "Html page");

    String html = HelpResourceManager.getContentHtml(root, page);
    assertTrue(html, html.contains("<p>This page is\nabout help. 日本語</p>"));
    // the breadcrumb links the ancestors right after <body>, leaving out the root and the page
    assertTrue(html, html.startsWith("<html><body>\n<div style='font-size:90%;'><a style='color:black;' href='#' name='"
        + guide.getId() + "'>Html guide</a> &gt; <a style='color:black;' href='#' name='" + part.getId() + "'>Html $1 part</a> &gt; </div>\n<p>"));
    assertFalse(html, html.contains("name='" + root.getId() + "'"));

    // A node with children gets an index page instead. It has an h1 with the label, a Contents
    // heading, and a list that links each child by its URL, with the child's id in the name
    // attribute.
    String index = HelpResourceManager.getContentHtml(root, part);
    assertTrue(index, index.contains("<h1>Html $1 part</h1><h3>Contents</h3><ul><li><a style='color:black;' href='"
        + ((TopicElement)page).getURL() + "' name='" + page.getId() + "'>Html page</a></li><li>"));

    TocElement templated = find("Html guide", "Html $1 part", "Html templated");
    String fromTemplate = HelpResourceManager.getContentHtml(root, templated, new StringReader("<html><body>from template</body></html>"));
    // With a template, the breadcrumb div is inserted right after the template's body tag, and the
    // result ends with a trailing newline.
    assertTrue(fromTemplate, fromTemplate.endsWith("</div>\nfrom template</body></html>\n"));
  }

  @Test
  public void errorPageNamesTheUriAndTheException() {
    // The error page must name both the requested URI and the exception's class and message.
    String html = HelpResourceManager.getErrorHtml("file:/help/missing.html", new FileNotFoundException("gone"));
    assertTrue(html, html.contains("file:/help/missing.html"));
    assertTrue(html, html.contains("java.io.FileNotFoundException: gone"));
  }
}
