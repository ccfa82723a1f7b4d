/*
 * Builds an error page from a description and a throwable through PageTemplate on each getContent
 * call. It asks for no caching and has nothing to release.
 */
package org.obvotec.help.html;

/**
 * エラーページを提供するTopicElementのHtml HelpContentProviderの実装です。<br>
 * 
 */
public class ErrorPageHelpContentProvider implements HelpContentProvider {

	private final Throwable thrown;

	private final String description;

	/**
	 * インスタンスを構築します。<br>
	 * 
	 * @param description 説明
	 * @param thrown 例外
	 */
	public ErrorPageHelpContentProvider(String description, Throwable thrown) {
		this.description = description;
		this.thrown = thrown;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getContent() {

		return PageTemplate.createErrorHtml(this.description, this.thrown);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean needsCache() {

		// Without caching, each call renders the page again from the same description and
		// throwable.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void releaseContent() {

		// 何もしない
	}
}
