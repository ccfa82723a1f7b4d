package org.obvotec.help;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.obvotec.help.util.TocUtil;
import org.obvotec.help.xml.simple.TocSerializeDeserializeException;

/**
 * アプリケーションにヘルプシステムを提供するクラスです．
 */
public final class HelpSystem {

  /**
   * 指定された目次xmlからヘルプコンテンツを読み取ります．<br>
   * {@code jar}を{@code tocUrl}から設定することにより， Eclipse形式プラグインヘルプを読み取ることもできます．
   * 
   * @param tocUrl 目次のURL．Java形式もしくはEclipseプラグイン形式の目次にアクセスする場合によく使用されます．
   * @param locale Locale情報；{@code null}を指定する場合デフォルトのLocaleが使用されます
   * @return {@code url}によって定義された目次tree
   * @throws IOException {@code url}にアクセスすることができない場合
   */
  static public TocElement read(URL tocUrl, Locale locale) throws IOException {
    if (!TocUtil.exists(tocUrl)) {
      throw new FileNotFoundException(MessageFormat.format(Messages.getString("HelpSystem.2"), tocUrl)); //$NON-NLS-1$
    }

    // Only the file part of the URL is checked, ignoring case, so paths ending in "jar" or "JAR"
    // are read as Eclipse plugins. Anything else is read as TOC XML.
    String file = tocUrl.getFile().toLowerCase();
    if (file.endsWith("jar")) {
      return readEclipsePluginHelp(tocUrl, locale);
    }

    return readToc(tocUrl, locale);
  }

  /**
   * 指定された目次xmlからヘルプコンテンツを読み取ります．<br>
   * {@code jar}を{@code tocUrl}から設定することにより， Eclipse形式プラグインヘルプを読み取ることもできます．
   * 
   * @param tocUrl 目次のURL．Java形式もしくはEclipseプラグイン形式の目次にアクセスする場合によく使用されます．
   * @return {@code url}に定義された目次
   * @throws IOException {@code url}にアクセスすることができない場合
   */
  static public TocElement read(URL tocUrl) throws IOException {
    return read(tocUrl, null);
  }

  /**
   * 指定された目次xmlからヘルプコンテンツを読み取ります．<br>
   * このメソッドは「Eclipseプラグイン形式」で作成されたヘルプコンテンツを読み込みます．
   * 
   * @param jarUrl Eclipse形式で作成された目次情報．jarファイルを指します．
   * @param locale Locale情報；{@code null}を指定する場合デフォルトのLocaleが使用されます
   * @return ヘルプコンテンツ
   * @throws IOException {@code jarUrl}の読み取りに失敗した場合
   */
  static public TocElement readEclipsePluginHelp(URL jarUrl, Locale locale) throws IOException {
    // The plugin.xml is expected at the archive root. For example, file:/p/help.jar becomes
    // jar:file:/p/help.jar!/plugin.xml.
    URL pluginXmlUrl = new URL("jar:" + jarUrl.toString() + "!/" + "plugin.xml"); //$NON-NLS-1$ //$NON-NLS-2$
    if (!TocUtil.exists(pluginXmlUrl)) {
      throw new FileNotFoundException(Messages.getString("HelpSystem.0")); //$NON-NLS-1$
    }
    String pluginXml;
    try (Reader reader = new InputStreamReader(pluginXmlUrl.openStream())) {
      pluginXml = TocUtil.readAll(reader);
    }

    // Group 1 captures the file attribute of the first <toc> element that itself carries
    // primary="true"; [^>] keeps the match inside that one element, which may span lines.
    Pattern tocPtr =
        Pattern.compile("<toc[^>]*?file=\"([^\"]*)\"[^>]*?primary=[^>]*?\"true\"", Pattern.MULTILINE | Pattern.DOTALL); //$NON-NLS-1$
    Matcher tocMatcher = tocPtr.matcher(pluginXml);
    // A plugin.xml with no primary toc entry is rejected with IllegalArgumentException, not
    // IOException.
    if (!tocMatcher.find()) {
      throw new IllegalArgumentException(Messages.getString("HelpSystem.1")); //$NON-NLS-1$
    }

    // The captured path resolves against the plugin.xml URL, so it points inside the same jar.
    URL tocUrl = new URL(pluginXmlUrl, tocMatcher.group(1));
    return HelpSystem.readToc(tocUrl, locale);
  }

  /**
   * 指定された目次xmlからヘルプコンテンツを読み取ります．<br>
   * このメソッドは「Eclipseプラグイン形式」で作成されたヘルプコンテンツを読み込みます．
   * 
   * @param jarUrl Eclipse形式で作成された目次情報．jarファイルを指します．
   * @return ヘルプコンテンツ
   * @throws IOException {@code jarUrl}の読み取りに失敗した場合
   */
  static public TocElement readEclipsePluginHelp(URL jarUrl) throws IOException {
    return readEclipsePluginHelp(jarUrl, null);
  }

  /**
   * URLで与えられる目次xmlから目次を読み取ります．
   * 
   * @param tocUrl 目次のURL．{@code "file:/hoge.xml"}などが挙げられます．
   * @param locale Locale情報；{@code null}を指定する場合デフォルトのLocaleが使用されます
   * @return URLの目次xmlに定義された目次
   * @throws IOException ファイルが存在しなかった場合
   */
  static public TocElement readToc(URL tocUrl, Locale locale) throws IOException {
    // Each call starts a fresh base context with its own builder. Deserialization failures are
    // wrapped, so callers only have to handle IOException.
    TocContext context = new TocContext(tocUrl, locale);
    TocBuilder builder = context.getBuilder();
    try {
      return builder.build(tocUrl);
    } catch (TocSerializeDeserializeException e) {
      throw new IOException(e);
    }
  }

  /**
   * URLで与えられる目次xmlから目次を読み取ります．<br>
   * 目次xmlはこの場合Localeとして{@link Locale#getDefault()}を使用します．
   * 
   * @param tocUrl 目次のURL．{@code "file:/hoge.xml"}などが挙げられます．
   * @return URLの目次xmlに定義された目次
   * @throws IOException tocUrlに対してアクセスができなかった場合
   */
  static public TocElement readToc(URL tocUrl) throws IOException {
    return readToc(tocUrl, null);
  }

  /**
   * URLで与えられる目次xmlから目次を読み取ります．
   * 
   * @param tocFile 目次のファイル
   * @param locale Locale情報；{@code null}を指定する場合デフォルトのLocaleが使用されます
   * @return ファイルの目次xmlに定義された目次
   * @throws IOException tocファイルに対してアクセスができなかった場合
   */
  static public TocElement readToc(File tocFile, Locale locale) throws IOException {
    return readToc(tocFile.toURI().toURL(), locale);
  }

  /**
   * URLで与えられる目次xmlから目次を読み取ります．<br>
   * 目次xmlはこの場合Localeとして{@link Locale#getDefault()}を使用します．
   * 
   * @param tocFile 目次のファイル
   * @return ファイルの目次xmlに定義された目次
   * @throws IOException tocファイルに対してアクセスができなかった場合
   */
  static public TocElement readToc(File tocFile) throws IOException {
    return readToc(tocFile.toURI().toURL());
  }
}
