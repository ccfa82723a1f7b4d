package org.obvotec.help.html;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import org.obvotec.help.TocElement;
import org.obvotec.help.TopicElement;
import org.obvotec.help.util.TocUtil;

/**
 * {@link TocElement}からHTMLコンテンツを提供する{@link HelpContentProvider}です。<br>
 * 
 */
public abstract class TocElementHelpContentProvider implements HelpContentProvider {

	/**
	 * ルートElement
	 */
	protected TocElement root = TocElement.getRootElement();

	/**
	 * 提供のもとになるEleemnt
	 */
	protected final TocElement element;

	/**
	 * {@link #getContent()}で得られたテキストを保持します。
	 */
	String pageText;

	/**
	 * Get a HtmlContentProvider which can get Html contents from TocElement.<br>
	 * 
	 * <p><code>el</code> SHOULD BE a element which has url or placement</p>
	 * 
	 * @param el
	 * @return a HtmlContentProvider object
	 * @throws NullPointerException
	 *             el is null
	 */
	public static HelpContentProvider createHelpContentProvider(TocElement el) {
		// Delegates to the factory with no reader, so the element decides which provider is
		// returned.
		return HelpContentProviderFactory.create(el, null);
	}

	/**
	 * ルートElementを設定します。<br>
	 * 
	 * @param el ルートElement
	 */
	public void setRootElement(TocElement el) {
		// ルートがかわったらHtmlは再度生成する
		if (this.root != el) {
			// The navigation path is computed from the root, so cached text built for another root
			// must be regenerated.
			this.pageText = null;
		}
		this.root = el;
	}

	/**
	 * TocElementからのHTMLコンテンツを提供するparser。<br>
	 * 
	 * <p>
	 * subclasses must overrides getContentImpl()
	 * </p>
	 * 
	 * @param element
	 */
	TocElementHelpContentProvider(TocElement element) {
		this.element = element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getContent() {

		// A null pageText means not yet built. Once built, the text is returned unchanged until
		// releaseContent or a root change clears it.
		if (this.pageText == null) {

			// contentをparserから取得
			try {
				// An IOException is turned into an error page below instead of reaching the
				// caller.
				this.pageText = getContentImpl();
			} catch (IOException ex) {
				// Return error page
				this.pageText = PageTemplate.createErrorHtml(/* description */null, ex);
			}

			// ナビゲーションを付与して返す
			String navigation = generateNavigation();
			// Guards against getContentImpl returning null, so the replace below always has text.
			if (this.pageText == null) this.pageText = PageTemplate.createErrorHtml("text null");
			// replace matches only the exact lowercase "<body>". A tag such as "<BODY>" or
			// "<body class='x'>" gets no navigation.
			this.pageText = this.pageText.replace("<body>", "<body>\n" + navigation + "\n");
		}
		return this.pageText;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void releaseContent() {

		this.pageText = null;
	}

	/**
	 * 指定されたエレメントへのパスを示すnavigationのpanelを得ます。<br>
	 * 
	 * @return パスを示すpanel
	 */
	private final String generateNavigation() {

		if (this.element == null) return null;

		StringBuilder sb = new StringBuilder();

		List<TocElement> path = TocUtil.getPath(this.root, this.element);
		// The path runs from root to element. Both ends are dropped, so for root > A > B > element
		// only A and B are linked, each followed by " &gt; ".
		path.remove(path.size() - 1);
		path.remove(0);

		sb.append("<div style='font-size:90%;'>");
		for (TocElement el : path) {
			sb.append(generateElementLink(el));
			sb.append(" &gt; ");
		}
		sb.append("</div>");

		return sb.toString();
	}

	/**
	 * エレメントのリンクを生成します。<br>
	 * 
	 * @param el エレメント
	 * @return リンク
	 */
	final String generateElementLink(TocElement el) {

		String text = el.getLabel();
		// The numeric id goes into the name attribute. HelpComponent's link handler parses it back
		// as an int to open the element by id.
		String value = String.valueOf(el.getId());
		String url;

		if (el instanceof TopicElement) {

			URL u = ((TopicElement) el).getURL();
			if (u != null) {
				url = u.toString();
			} else { // dummy
				// Elements without a URL get a "#" href. Clicking them is resolved through the
				// name id.
				url = "#";
			}
		} else {
			url = "#";
		}
		return String.format("<a style='color:black;' href='%s' name='%s'>%s</a>", url, value, text);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean needsCache() {

		// Generated pages are not cached by default. TopicPageContentProvider overrides this.
		return false;
	}

	/**
	 * Subclasses must implement this method.
	 * 
	 * @throws IOException
	 */
	abstract String getContentImpl() throws IOException;

	/**
	 * Providerの実装です。<br>
	 * 
	 */
	static class IndexPageContentProvider extends TocElementHelpContentProvider {

		/**
		 * インスタンスを構築します。<br>
		 * 
		 * @param element 要素
		 */
		IndexPageContentProvider(TocElement element) {
			super(element);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		String getContentImpl() {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append("<body>");
			sb.append("<h1>");
			{
				sb.append(this.element.getLabel());
			}
			sb.append("</h1>");
			sb.append("<h3>");
			{
				sb.append("Contents");
			}
			sb.append("</h3>");
			sb.append("<ul>");
			// Lists only direct children, one link each. An element without children yields an
			// empty list.
			for (int i = 0; i < this.element.getChildCount(); ++i) {
				TocElement child = this.element.getChild(i);
				sb.append("<li>");
				sb.append(generateElementLink(child));
				sb.append("</li>");
			}
			sb.append("</ul>");
			sb.append("</body>");
			sb.append("</html>");
			return sb.toString();
		}
	}

	/**
	 * Providerの実装です。<br>
	 * 
	 */
	static class TopicPageContentProvider extends TocElementHelpContentProvider {

		/**
		 * コンテンツの読み込み元Reader
		 */
		Reader reader;

		/**
		 * インスタンスを構築します。<br>
		 * 
		 * @param element
		 * @param reader
		 */
		TopicPageContentProvider(TocElement element, Reader reader) {
			super(element);
			this.reader = reader;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		String getContentImpl() throws IOException {
			Reader r = this.reader;
			// With no supplied reader, the cast assumes a TopicElement with a URL, as the factory
			// ensures. The stream is decoded as UTF-8.
			if (r == null) {
				TopicElement topic = (TopicElement) this.element;
				URL url = topic.getURL();
				r = new InputStreamReader(url.openStream(), "UTF-8");
			}
			// read all
			try {
				return TocUtil.readAll(r);
			} finally {
				// Only a reader opened here is closed. A supplied reader stays open.
				if (this.reader == null) r.close();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean needsCache() {
			// Topic pages read from a resource are marked for caching by helpers.
			return true;
		}
	}

}
