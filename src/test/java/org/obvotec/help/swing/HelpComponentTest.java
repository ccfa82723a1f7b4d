/*
 * Drives a HelpComponent on the Swing event thread through a help tree read with the Japanese
 * locale. It selects tree nodes, then activates links in the shown page by firing hyperlink events
 * straight at the editor pane. The helpers find link runs in the styled document by an anchor
 * attribute, read back the document text, and search the element tree for the first stylesheet
 * link. The tree, pane and guide are kept in fields so the helpers can reach them inside the
 * event-thread block.
 */
package org.obvotec.help.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.obvotec.help.HelpFiles.find;
import static org.obvotec.help.HelpFiles.write;

import java.io.File;
import java.util.Locale;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obvotec.help.HelpData;
import org.obvotec.help.HelpSystem;
import org.obvotec.help.TocElement;
import org.obvotec.help.util.TocUtil;

public class HelpComponentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TocElement guide;
	private JTree tree;
	private JEditorPane pane;

	@Test
	public void browsesPagesAndLinks() throws Exception {
		File dir = folder.getRoot();
		// The linked toc is linked directly under the guide, so its topic becomes a child of the
		// guide. start.html has a ja copy, but style.css exists only next to the default copy.
		// second.html links into the linked toc, to a page that has no toc entry, and to a file
		// that does not exist.
		write(dir, "toc.xml", "<toc label='Browse guide'><topic label='Browse start' href='html/start.html'/>"
				+ "<topic label='Browse part'><topic label='Browse second' href='html/second.html'/></topic>"
				+ "<link toc='linked.xml'/></toc>",
				"linked.xml", "<toc label='Linked'><topic label='Browse linked' href='other/linked.html'/></toc>",
				"html/start.html", "<html><head><link rel='stylesheet' href='style.css' type='text/css'></head><body>default start</body></html>",
				"nl/ja/html/start.html", "<html><head><link rel='stylesheet' href='style.css' type='text/css'></head><body>ja start</body></html>",
				"html/style.css", "body { color: red; }",
				"html/second.html", "<html><body>second page <a href='../other/linked.html'>linked</a>"
						+ " <a href='notes.html'>notes</a> <a href='missing.html'>missing</a></body></html>",
				"other/linked.html", "<html><body>linked page</body></html>",
				"html/notes.html", "<html><body>notes page</body></html>");
		HelpSystem.readToc(new File(dir, "toc.xml"), Locale.JAPANESE);
		this.guide = find("Browse guide");

		// The assertions right after each select or fire expect the new page to be in the pane
		// already, so the test depends on pages loading within those calls.
		SwingUtilities.invokeAndWait(() -> {
			HelpComponent component = new HelpComponent();
			component.open(new HelpData(this.guide));
			this.tree = SwingFinder.find(component, JTree.class);
			this.pane = SwingFinder.find(component, JEditorPane.class);

			// a topic page: the localized copy, its stylesheet resolved through the topic to the default copy
			select(find("Browse guide", "Browse start"));
			assertTrue(text(), text().contains("ja start"));
			// Although the shown page is the nl/ja copy, its relative stylesheet must resolve to
			// an absolute URI of the default html/style.css.
			assertEquals(new File(dir, "html/style.css").toURI().toString(), stylesheet(this.pane.getDocument().getDefaultRootElement()));

			// an index page's link, by the element's id in its name
			select(find("Browse guide", "Browse part"));
			assertTrue(text(), text().contains("Contents"));
			TocElement second = find("Browse guide", "Browse part", "Browse second");
			// Index links carry the target element's id in their name. Firing one must select that
			// node in the tree and show its page.
			click(HTML.Attribute.NAME, String.valueOf(second.getId()));
			assertSelected(second);
			assertTrue(text(), text().contains("second page"));

			// These runs are looked up while second.html is shown, because the next click replaces
			// the pane's document.
			Element notes = link(HTML.Attribute.HREF, "notes.html");
			Element missing = link(HTML.Attribute.HREF, "missing.html");
			// a relative link to a topic of the linked toc
			click(HTML.Attribute.HREF, "../other/linked.html");
			assertSelected(find("Browse guide", "Browse linked"));
			assertTrue(text(), text().contains("linked page"));

			// second.html is shown again before the saved runs are fired. notes.html has no toc
			// entry but must still load.
			select(second);
			fire(notes);
			assertTrue(text(), text().contains("notes page"));
			fire(missing);
			// A link to a nonexistent file leaves only the HelpComponent.1 message as the page
			// text.
			assertEquals(Messages.getString("HelpComponent.1"), text().trim());
		});
	}

	private void select(TocElement element) {
		// TocUtil.getPath is taken from the guide, so the guide must be the tree's root for the
		// path to match the tree's rows.
		this.tree.setSelectionPath(new TreePath(TocUtil.getPath(this.guide, element).toArray()));
	}

	private void assertSelected(TocElement element) {
		// Checks by identity that the node selected by the component is exactly the expected
		// element.
		assertSame(element, this.tree.getSelectionPath().getLastPathComponent());
	}

	private String text() {
		try {
			Document doc = this.pane.getDocument();
			return doc.getText(0, doc.getLength());
		} catch (BadLocationException e) {
			throw new AssertionError(e);
		}
	}

	private Element link(HTML.Attribute key, String value) {
		Document doc = this.pane.getDocument();
		// Scans every character position and reads the A-tag attributes of the run there. The
		// first run whose attribute equals the value is returned. Positions inside the same run
		// repeat the same check.
		for (int pos = 0; pos < doc.getLength(); pos++) {
			Element run = ((StyledDocument) doc).getCharacterElement(pos);
			AttributeSet a = (AttributeSet) run.getAttributes().getAttribute(HTML.Tag.A);
			if (a != null && value.equals(a.getAttribute(key))) {
				return run;
			}
		}
		throw new AssertionError("no link " + value + " in " + text());
	}

	private void click(HTML.Attribute key, String value) {
		fire(link(key, value));
	}

	private void fire(Element run) {
		AttributeSet a = (AttributeSet) run.getAttributes().getAttribute(HTML.Tag.A);
		// The URL argument is null, so the component has to act on the raw href, passed as the
		// description, and on the source element.
		this.pane.fireHyperlinkUpdate(new HyperlinkEvent(this.pane, HyperlinkEvent.EventType.ACTIVATED, null,
				(String) a.getAttribute(HTML.Attribute.HREF), run));
	}

	private static String stylesheet(Element element) {
		// Searches depth-first and returns the href of the first LINK element, or null when the
		// subtree has none.
		if (element.getAttributes().getAttribute(StyleConstants.NameAttribute) == HTML.Tag.LINK) {
			return (String) element.getAttributes().getAttribute(HTML.Attribute.HREF);
		}
		for (int i = 0; i < element.getElementCount(); i++) {
			String href = stylesheet(element.getElement(i));
			if (href != null) {
				return href;
			}
		}
		return null;
	}
}
