package org.obvotec.help.swing;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import org.obvotec.help.HelpData;
import org.obvotec.help.HelpResourceManager;
import org.obvotec.help.TocElement;
import org.obvotec.help.TopicElement;

/**
 * メインコンポーネント中の、htmlによる表示部分です。<br>
 * 
 * <p>TocElementsの表示用HTMLをオンデマンドで生成し、表示します。
 * 
 */
public class HelpPageView extends JComponent {

	/**
	 * シリアルバージョンID
	 */
	private static final long serialVersionUID = 8590833711710620453L;

	private JEditorPane editorPane;

	MyParser myParser;

	private HTMLEditorKit editorKit;

	private HelpComponent parent;

	/**
	 * インスタンスを構築します。<br>
	 * 
	 * @param parent HelpComponent
	 */
	HelpPageView(HelpComponent parent) {

		super();
		this.parent = parent;

		this.editorPane = new JEditorPane();

		// HTML font tag honor for scaling the font size.
		this.editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		// With HONOR_DISPLAY_PROPERTIES set, this 18pt font is used for text the HTML does not
		// style.
		this.editorPane.setFont(this.editorPane.getFont().deriveFont(18f));

		this.editorPane.setEditable(false);

		// Must exist before the kit below, whose getParser returns this field whenever a document
		// loads.
		this.myParser = new MyParser(this);

		// HTMLEditorKit which uses a custom delegated MyParser
		this.editorKit = new HTMLEditorKit() {

			/**
			 * シリアルバージョンUID
			 */
			private static final long serialVersionUID = 4364369461645377503L;

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected HTMLEditorKit.Parser getParser() {
				// this method is called when loading document
				return HelpPageView.this.myParser;
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public Document createDefaultDocument() {
				// Pages load synchronously, so setPage throws IOException for a missing page and
				// MyParser parses with the topic set for that very load.
				AbstractDocument doc = (AbstractDocument) super.createDefaultDocument();
				doc.setAsynchronousLoadPriority(-1);
				return doc;
			}
		};
		this.editorPane.setEditorKit(this.editorKit);

		// Scroll pane
		setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(this.editorPane);
		add(scrollPane);
	}

	/**
	 * HelpComponentを取得します。<br>
	 * 
	 * @return HelpComponent
	 */
	HelpComponent getHelpComponent() {

		return this.parent;
	}

	/**
	 * JEditorPaneを取得します。<br>
	 * 
	 * @return JEditorPane
	 */
	JEditorPane getEditorPane() {

		return this.editorPane;
	}

	/**
	 * 指定されたURLのページ表示に設定します。<br>
	 * 
	 * @param url URL
	 * @throws IOException IO例外
	 */
	void setPage(URL url) throws IOException {

		// Clearing the topic makes MyParser parse the loaded stream as is.
		this.myParser.setTopic(null);
		this.editorPane.setPage(url);
	}

	/**
	 * Setting page by Html-text.<br>
	 * This method is used when some errors occur
	 * 
	 * @param html Html-text
	 */
	void setPageByHtml(String html) {
		this.myParser.setTopic(null);
		this.editorPane.setText(html);
	}

	/**
	 * 指定された{@link TocElement}を表示するためのHTML文章を読み込ませます。
	 * 
	 * @param element TocElement
	 * @throws IOException IO例外
	 */
	void setPage(TocElement element) throws IOException {

		if (element == null) throw new NullPointerException();

		if (element instanceof TopicElement) {
			TopicElement topic = (TopicElement) element;
			URL url = topic.getURL();
			if (url != null) {

				// TOPICの場合はパーサーにトピックを渡し、そのURLのページを読み込む
				this.myParser.setTopic(topic);
				// Reinstalled because an earlier setPage may have switched the pane to another kit
				// for a different content type.
				this.editorPane.setEditorKit(this.editorKit);
				// MyParser ignores the fetched stream and parses generated content for the topic.
				// JEditorPane does not reload if this URL is already the current page.
				this.editorPane.setPage(topic.getURL());
				return;
			}
		}

		// Other：HelpResourceManagerでHTML生成
		HelpData helpData = getHelpComponent().getHelpData();
		// Requires open to have set the help data. Elements without a URL are rendered from
		// generated HTML.
		String html = HelpResourceManager.getContentHtml(helpData.getRoot(), element);

		this.myParser.setTopic(null);
		this.editorPane.setEditorKit(this.editorKit);
		// setText parses through the same kit. The topic is null here, so the text is used
		// unchanged.
		this.editorPane.setText(html);
	}

}
