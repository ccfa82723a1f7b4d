/*
 * Builds minimal HTML error pages as plain strings, with a heading followed by an optional
 * description paragraph and an optional exception paragraph. The one-argument form delegates to
 * the two-argument form with no exception.
 */
package org.obvotec.help.html;

/**
 * ヘルプページのHTMLのひな形です。<br>
 * 
 */
public final class PageTemplate {

	/**
	 * Only the static factory methods are meant to be used, so no instances are created.
	 */
	private PageTemplate() {
	}

	/**
	 * エラーページのHTMLを生成します。<br>
	 * 
	 * <p>ナビゲーションを挿入できるよう、小文字の{@code <body>}タグを含みます。</p>
	 * 
	 * @param description 説明。{@code null}のときは表示しません。
	 * @param thrown 例外。{@code null}のときは表示しません。
	 * @return エラーページのHTML
	 */
	public static String createErrorHtml(String description, Throwable thrown) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<body>");
		sb.append("<h1>Error</h1>");
		if (description != null) {
			sb.append("<p>").append(description).append("</p>");
		}
		if (thrown != null) {
			// An exception shows its fully qualified class name, plus ": message" only when the
			// message is non-null, for example "java.io.FileNotFoundException: gone".
			sb.append("<p>").append(thrown.getClass().getName());
			if (thrown.getMessage() != null) {
				sb.append(": ").append(thrown.getMessage());
			}
			sb.append("</p>");
		}
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * 説明だけを示すエラーページのHTMLを生成します。<br>
	 * 
	 * @param description 説明
	 * @return エラーページのHTML
	 */
	public static String createErrorHtml(String description) {
		return createErrorHtml(description, null);
	}
}
