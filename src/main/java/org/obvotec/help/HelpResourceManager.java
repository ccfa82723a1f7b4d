/*
 * Static entry points that turn a table-of-contents topic or an error into HTML. For a topic, a
 * content provider is looked up by element in a shared cache. When none is found, the factory
 * builds one, and it is cached only if it reports needsCache. The root is pushed into TOC-aware
 * providers on every call, after the lookup, so a cached provider renders against the root passed
 * now. Error pages skip the cache entirely.
 */
package org.obvotec.help;

import java.io.Reader;

import org.obvotec.help.html.HelpContentProvider;
import org.obvotec.help.html.HelpContentProviderFactory;
import org.obvotec.help.html.TocElementHelpContentProvider;
import org.obvotec.help.util.Cache;

/**
 * ヘルプコンテンツのHTMLを生成するFactoryクラスです．
 */
public final class HelpResourceManager {
  /**
   * Keyed by element only, so a provider built with one templateReader is reused for later calls
   * on that element, whatever reader they pass.
   */
  private static Cache<TocElement, HelpContentProvider> pageCache = new Cache<>(10);

  /**
   * 引数に応じたトピックのヘルプコンテンツを表すHTMLを返します．
   * 
   * @param root ルート要素
   * @param element 引数に対応するトピックの目次項目
   * @return 引数に応じたヘルプコンテンツ
   */
  public static String getContentHtml(TocElement root, TocElement element) {
    return getContentHtml(root, element, null);
  }

  /**
   * 引数に応じたトピックのヘルプコンテンツを表すHTMLを返します．<br>
   * 生成されたコンテンツはキャッシュが必要な場合キャッシュされます．
   * 
   * @param root ルート要素
   * @param element 引数に応じたトピックの情報
   * @param templateReader 動的に作成されるHTMLのテンプレート
   * @return 引数に応じたヘルプコンテンツ
   */
  public static String getContentHtml(TocElement root, TocElement element, Reader templateReader) {
    // Both arguments are required, and they are checked before the cache is touched.
    if (root == null || element == null) {
      throw new NullPointerException();
    }
    HelpContentProvider provider = pageCache.get(element);
    if (provider == null) {
      provider = HelpContentProviderFactory.create(element, templateReader);
      // A provider that does not need caching is rebuilt by the factory on every call.
      if (provider.needsCache()) {
        pageCache.register(element, provider);
      }
    }
    // Runs for cached providers as well, because the same provider may be reached with a different
    // root.
    if (provider instanceof TocElementHelpContentProvider) {
      ((TocElementHelpContentProvider)provider).setRootElement(root);
    }

    return provider.getContent();
  }

  /**
   * エラーが発生したときのエラーメッセージを表すHTMLを返します．
   * 
   * @param uri エラーに対応するURI
   * @param error エラー
   * @return エラーメッセージを表すHTML
   */
  public static String getErrorHtml(String uri, Throwable error) {
    return HelpContentProviderFactory.create(uri, error).getContent();
  }
}
