package org.obvotec.help.swing;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;

import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import org.obvotec.help.HelpData;
import org.obvotec.help.HelpResourceManager;
import org.obvotec.help.TopicElement;

/**
 * 文脈HTMLコードを解析するためのHTMLパーサーです。<br>
 * 
 */
class MyParser extends ParserDelegator {

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 2224200455862937723L;

	/**
	 * TopicElement
	 */
	TopicElement topic;

	/**
	 * HTMLページビュー
	 */
	private HelpPageView owner;

	/**
	 * インスタンスを構築します。<br>
	 * 
	 * @param owner HTMLページビュー
	 */
	MyParser(HelpPageView owner) {
		this.owner = owner;
	}

	/**
	 * テキストからParsingします。<br>
	 */
	@Override
	public void parse(Reader r, HTMLEditorKit.ParserCallback cb, boolean ignoreCharSet) throws IOException {

		// topicが設定されている場合は、
		// 同じトピックからは同じコンテンツを生成する。
		boolean isTocElementPage = this.topic != null;
		// With a topic set, r is neither read nor closed here. The HTML comes from
		// HelpResourceManager, so the same topic always yields the same content whatever stream
		// was opened, and the callback is wrapped so that simple tags resolve through the topic.
		if (isTocElementPage) {
			// Requires the owning HelpComponent to have been opened with help data.
			HelpData helpData = this.owner.getHelpComponent().getHelpData();
			String html = HelpResourceManager.getContentHtml(helpData.getRoot(), topic);
			super.parse(new StringReader(html), new ParserCallbackWrapper(cb), ignoreCharSet);
		} else {
			// otherwise
			super.parse(r, cb, ignoreCharSet);
		}
	}

	/**
	 * TopicElementを取得します。<br>
	 * 
	 * @return TopicElement
	 */
	public TopicElement getTopic() {
		return this.topic;
	}

	/**
	 * TopicElementを設定します。<br>
	 * 
	 * @param topic TopicElement
	 */
	public void setTopic(TopicElement topic) {
		this.topic = topic;
	}

	/**
	 * HTMLコード解析のためのコールバッククラスです。<br>
	 * 
	 */
	class ParserCallbackWrapper extends HTMLEditorKit.ParserCallback {
		/**
		 * Forwards every callback unchanged except simple tags, whose href may be rewritten.
		 */
		HTMLEditorKit.ParserCallback callback;

		ParserCallbackWrapper(HTMLEditorKit.ParserCallback callback) {
			this.callback = callback;
		}

		@Override
		public boolean equals(Object obj) {
			// equals, hashCode and toString all delegate to the wrapped callback.
			return this.callback.equals(obj);
		}

		@Override
		public void flush() throws BadLocationException {
			this.callback.flush();
		}

		@Override
		public void handleComment(char[] data, int pos) {
			this.callback.handleComment(data, pos);
		}

		@Override
		public void handleEndOfLineString(String eol) {
			this.callback.handleEndOfLineString(eol);
		}

		@Override
		public void handleEndTag(HTML.Tag t, int pos) {
			this.callback.handleEndTag(t, pos);
		}

		@Override
		public void handleError(String errorMsg, int pos) {
			this.callback.handleError(errorMsg, pos);
		}

		@Override
		public void handleSimpleTag(HTML.Tag t, MutableAttributeSet a, int pos) {
			// <meta charset="UTF-8">
			// <link rel="stylesheet" href="../book.css" type="text/css">
			// <a href="ch01-01.html"><img src="graphics/next.gif" align="bottom" border="0" alt="Next"></a>

			// hrefをトピックのリソースURLとして解決する
			if (MyParser.this.topic == null) {
				// Without a topic there is no base for resolving, so tags pass through untouched.
				this.callback.handleSimpleTag(t, a, pos);
				return;
			}

			Object value = a.getAttribute(HTML.Attribute.HREF);
			// Only simple tags such as link or img are rewritten. Hrefs on start tags such as a
			// pass through unchanged.
			if (value != null && value instanceof String) {
				URL canonicalHref = MyParser.this.topic.getResourceUrl((String) value);
				if (canonicalHref != null) {
					// The attribute set is changed in place before it is forwarded. An href that
					// cannot be resolved keeps its original value.
					a.addAttribute(HTML.Attribute.HREF, canonicalHref.toString());
				}
			}
			this.callback.handleSimpleTag(t, a, pos);
		}

		@Override
		public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos) {
			this.callback.handleStartTag(t, a, pos);
		}

		@Override
		public void handleText(char[] data, int pos) {
			this.callback.handleText(data, pos);
		}

		@Override
		public int hashCode() {
			return this.callback.hashCode();
		}

		@Override
		public String toString() {
			return this.callback.toString();
		}

	}

}
