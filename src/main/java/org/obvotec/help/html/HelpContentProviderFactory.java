/*
 * Picks the provider that renders a TOC element or an error. For an element, a given reader wins
 * first, then a topic with a URL, and anything else gets a generated index page. The second
 * overload wraps a description and throwable in an error page.
 */
package org.obvotec.help.html;

import java.io.Reader;
import java.net.URL;

import org.obvotec.help.TocElement;
import org.obvotec.help.TopicElement;

/**
 * {@link HelpContentProvider}群を生成するファクトリです。<br>
 * 
 */
public final class HelpContentProviderFactory {

	/**
	 * 指定されたTocElementを表示するのに使うHTMLコンテンツを提供するobjectを生成します。<br>
	 * 
	 * @param element 表示するElement。
	 * @param templateReader elementのコンテンツを別なリソースから読み込む場合の{@link Reader}
	 * @return HTMLコンテンツを提供するオブジェクト
	 */
	public static HelpContentProvider create(TocElement element, Reader templateReader) {
		if (element == null) throw new NullPointerException();
		// A reader takes priority even for a non-topic element, so the topic provider reads from
		// it instead of opening a URL.
		if (templateReader != null)
			return new TocElementHelpContentProvider.TopicPageContentProvider(element,
					templateReader);
		if (element instanceof TopicElement) {
			TopicElement topic = (TopicElement) element;
			URL url = topic.getURL();
			// The null reader makes the topic provider open this URL itself. A topic with no URL
			// falls through to the index page.
			if (url != null)
				return new TocElementHelpContentProvider.TopicPageContentProvider(element, null);
		}
		return new TocElementHelpContentProvider.IndexPageContentProvider(element);
	}

	/**
	 * 例外を表示するためのObjectを取得する。
	 * 
	 * @param description 説明
	 * @param thrown 例外
	 * @return エラーページを生成する{@link HelpContentProvider}
	 */
	public static HelpContentProvider create(String description, Throwable thrown) {
		return new ErrorPageHelpContentProvider(description, thrown);
	}

}
