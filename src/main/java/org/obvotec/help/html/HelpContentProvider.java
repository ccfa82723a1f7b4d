package org.obvotec.help.html;

/**
 * ヘルプのコンテンツをHTML形式で提供するインターフェースです。<br>
 * 
 * <p>ここで規定されているコンテンツをHTML形式で提供するためのインターフェースです。
 * HtmlProviderは次のようなものを提供します。
 * <ol>
 * <li>TocElementの名前とTopicElementのリソースに書かれたHTMLに加え、ナビゲーションを追加</li>
 * <li>指定されたもののためのエラーページ、ToCそのものなど</li>
 * </ol>
 * getContent()の結果はキャッシュされてもよい。<br>
 * 
 */
public interface HelpContentProvider {

	/**
	 * HTML形式のコンテンツを取得します。<br>
	 * 
	 * @return コンテンツ
	 */
	String getContent();

	/**
	 * {@link #getContent()}で提供されるコンテンツがキャッシュしたほうがよいものならtrueを返すようにし<br>
	 * ヘルパーにおいてキャッシュさせる。
	 * 
	 * @return 生成したHTMLをキャッシュさせるならtrue
	 */
	boolean needsCache();

	/**
	 * {@link #getContent()}で提供されるコンテンツを解放する。<br>
	 */
	void releaseContent();
}
