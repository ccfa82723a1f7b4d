/*
 * Joins a TOC tree and an HTML page view in a split pane. Tree selections and clicked hyperlinks
 * both go to overloads of openPage, which load the page, select the element in the tree and
 * remember it as the current element. open must come before any page is shown, because the page
 * view reads the help data from here. Links resolve by a name attribute taken as an element id, by
 * an absolute URL, or relative to the current topic.
 */
package org.obvotec.help.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.obvotec.help.HelpData;
import org.obvotec.help.TocElement;
import org.obvotec.help.TopicElement;

/**
 * ヘルプシステムのメインコンポーネントです。<br>
 * 
 * <p>このインスタンスで指定されたTOCのコンテンツを取り扱うHelpPageViewへのトリガーです。
 */
public class HelpComponent extends JComponent {

	/** シリアルバージョンUID */
	final private static long serialVersionUID = -1490305165448170871L;

	private TocTree tree;

	private HelpPageView page;

	private JSplitPane split;

	/**
	 * Last element shown through openPage(TocElement). Relative links and id links are resolved
	 * against its context, and it stays null until a first page opens.
	 */
	private TocElement currentElement;

	private HelpData helpData;

	/**
	 * インスタンスを構築します。<br>
	 */
	public HelpComponent() {

		this.tree = new TocTree();
		this.tree.getTree().addTreeSelectionListener(new TreeListener());
		this.page = new HelpPageView(this);
		this.page.getEditorPane().addHyperlinkListener(new LinkHandler());
		this.split = new JSplitPane();
		this.split.setLeftComponent(this.tree);
		this.split.setRightComponent(this.page);

		setLayout(new BorderLayout());
		add(this.split);
	}

	/**
	 * HelpComponentを開きます。<br>
	 * 
	 * @param helpData
	 *            ヘルプデータ
	 */
	public void open(HelpData helpData) {

		this.tree.setRoot(helpData.getRoot());
		Dimension d = this.tree.getPreferredSize();
		// The divider sits 100 pixels past the tree's preferred width, and the component asks for
		// 700 more. A 200-pixel tree gives a divider at 300 and a preferred size of 900 by 600.
		this.split.setDividerLocation(d.width + 100);
		setPreferredSize(new Dimension(d.width + 700, 600));

		this.helpData = helpData;
	}

	/**
	 * ヘルプデータを取得します。<br>
	 * 
	 * @return ヘルプデータ
	 */
	HelpData getHelpData() {

		return this.helpData;
	}

	private void openPage(TocElement element) {
		if (element == null) throw new NullPointerException();
		// The IOException is rethrown unchecked, since the listener methods that reach here cannot
		// declare it.
		try {
			this.page.setPage(element);
			this.tree.setSelectedElement(element);
			this.currentElement = element;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A string that is not an absolute URL (MalformedURLException is an IOException) or that fails
	 * to load falls into the catch and is resolved relative to the current topic.
	 */
	private void openPage(String urlstr) {
		try {
			URL url = new URL(urlstr);
			openPage(url);
		} catch (IOException e) {
			if (this.currentElement instanceof TopicElement || assertionsOff) {
				TopicElement topic = (TopicElement) this.currentElement;
				URL url = topic.getResourceUrl(urlstr);
				if (url != null) {
					try {
						// A URL that matches a topic in the same context opens as a TOC element,
						// so the tree follows. Any other URL is loaded directly and the tree is
						// left alone.
						TopicElement newTopic = topic.getContext().getElementByUrl(url);
						boolean isHelpContents = newTopic != null;
						if (isHelpContents) {
							openPage(newTopic);
						} else {
							openPage(url);
						}
					} catch (IOException e1) {
						// Errors are shown as text in the page area instead of being thrown.
						error(Messages.getString("HelpComponent.1")); //$NON-NLS-1$
					}

				} else {
					error(Messages.getString("HelpComponent.0")); //$NON-NLS-1$
					if (!assertionsOff) throw new AssertionError();
				}
			} else {
				throw new AssertionError("unsupported"); //$NON-NLS-1$
			}
		}
	}

	private void openPage(URL url) throws IOException {
		this.page.setPage(url);
	}

	/**
	 * The id is looked up in the current element's context, so a page must already have been
	 * opened.
	 */
	private void openPage(int id) {
		TocElement el = this.currentElement.getContext().getElementById(id);
		openPage(el);
	}

	private void error(String msg) {
		this.page.setPageByHtml(msg);
	}

	/**
	 * ヘルプツリーのリスナーです。<br>
	 * 
	 */
	class TreeListener implements TreeSelectionListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void valueChanged(TreeSelectionEvent e) {

			TocElement selected = (TocElement) e.getPath().getLastPathComponent();

			openPage(selected);
		}

	}

	/**
	 * リンクのリスナーです。<br>
	 * 
	 */
	class LinkHandler implements HyperlinkListener {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {

			// Only clicks are handled. Hover enter and exit events return here.
			if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;

			Element element = e.getSourceElement();
			if (!(element instanceof HTMLDocument.RunElement)) return;
			HTMLDocument.RunElement linkElement = (HTMLDocument.RunElement) element;

			SimpleAttributeSet a_attributes = (SimpleAttributeSet) linkElement.getAttribute(HTML.Tag.A);
			String href = (String) a_attributes.getAttribute(HTML.Attribute.HREF);
			String idtext = (String) a_attributes.getAttribute(HTML.Attribute.NAME);
			// A link without a name follows its href. A link with a name is taken as a TOC element
			// id: name='12' opens element 12 through getElementById, matching the name attribute
			// written by generateElementLink.
			if (idtext == null) {
				openPage(href);
			} else {
				int id = Integer.valueOf(idtext);
				openPage(id);
			}
		}

	}

	/**
	 * True when assertions are disabled for this class. It is used in openPage(String) to decide
	 * whether an AssertionError follows an unresolved link.
	 */
	private static final boolean assertionsOff = !HelpComponent.class.desiredAssertionStatus();

}
