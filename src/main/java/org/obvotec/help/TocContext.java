/*
 * Context for one TOC file: its locale (the default locale when none is given), its directory as a
 * ResourceLocation, and an optional link to a base context. Every context uses the one static
 * SHARED_TOC, so elements from all reads share a single index. Only a base context, one without
 * baseContext, owns a TocBuilder. Child contexts created for linked files delegate builder lookup
 * and resource URL resolution to their base. As a result, relative locations resolve against the
 * directory of the top-level file.
 */
package org.obvotec.help;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * ヘルプ要素のLocale，ベースからの相対パス，Toc構造などのコンテキスト情報を保持します。
 * 
 */
public class TocContext {

  /**
   * Created once with the shared root and handed to every context.
   */
  private static final Toc SHARED_TOC = new Toc(TocElement.getRootElement());

  private Toc toc;

  // both
  private TocContext baseContext; // nullのときBase.
  private TocBuilder builder; // only when base
  private Locale locale;
  private ResourceLocation baseLocation;

  TocContext(URL baseUrl) {
    this(baseUrl, null);
  }

  TocContext(URL baseUrl, Locale locale) {
    this(null, baseUrl, locale);
  }

  TocContext(TocContext baseContext, URL baseUrl, Locale locale) {
    if (baseUrl == null) {
      throw new NullPointerException();
    }

    // Every context, base or child, gets the same Toc.
    this.toc = SHARED_TOC;

    this.baseContext = baseContext;
    if (isBaseContext()) {
      // The builder receives this before locale and baseLocation are set; TocBuilder's constructor
      // only stores it.
      this.builder = new TocBuilder(this);
    }

    this.locale = (locale == null ? Locale.getDefault() : locale);

    // create location
    try {
      String baseUrlString = baseUrl.toString();
      // Example: "file:/help/toc.xml" becomes "file:/help/". A URL without "/" is kept whole.
      int lastSlashIndex = baseUrlString.lastIndexOf('/');
      if (lastSlashIndex != -1) {
        baseUrlString = baseUrlString.substring(0, lastSlashIndex + 1); // .../ までとる.
      }
      URL myBase = new URL(baseUrlString);
      // A child's directory is mapped under its base context's directory. Example: base
      // file:/help/, child file:/help/sub/ and ja give user location file:/help/nl/ja/sub/.
      URL globalBase = (isBaseContext() ? myBase : getBaseContext().baseLocation.getDefaultLocation());
      this.baseLocation = ResourceLocation.create(globalBase, myBase, this.locale);
    } catch (MalformedURLException e) {
      // With assertions disabled, baseLocation stays null after a malformed URL.
      assert false : e;
    }
  }

  public Toc getToc() {
    return toc;
  }

  private boolean isBaseContext() {
    return this.baseContext == null;
  }

  private TocContext getBaseContext() {
    return (isBaseContext() ? this : this.baseContext);
  }

  TocBuilder getBuilder() {
    if (isBaseContext()) {
      return this.builder;
    }
    return this.baseContext.getBuilder();
  }

  public TocElement getElementById(int id) {
    return this.toc.getElementById(id);
  }

  public TopicElement getElementByUrl(URL url) {
    return this.toc.getElementByUrl(url);
  }

  /**
   * 現在のLocaleを返します。
   * 
   * @return Locale
   */
  public Locale getLocale() {
    return this.locale;
  }

  /**
   * ヘルプ要素の場所からの相対パスとして、リソースのURLを返します。 baseURLについて:
   * ヘルプ要素作成時に指定されたURLのディレクトリ名までの部分をベースとします。
   * 
   * @param location ファイル名や相対パス
   * @return URL
   */
  public URL getResourceUrl(String location) {
    return getResourceUrl(location, true);
  }

  URL getResourceUrl(String location, boolean searchUserLocaleResource) {
    // Resolution always happens in the base context, against the top-level file's directory rather
    // than this file's.
    if (!isBaseContext()) {
      return this.baseContext.getResourceUrl(location, searchUserLocaleResource);
    }

    if (location == null) {
      throw new NullPointerException();
    }

    try {
      // Example: base file:/help/, location "a/b.html" and ja give default file:/help/a/b.html and
      // user file:/help/nl/ja/a/b.html; the user one is returned only when searching and it
      // exists.
      URL base = getBaseContext().baseLocation.getDefaultLocation();
      URL resourceUrl = new URL(base, location);
      ResourceLocation loc = ResourceLocation.create(base, resourceUrl, this.locale);
      if (searchUserLocaleResource) {
        return loc.getLocation();
      } else {
        return loc.getDefaultLocation();
      }
    } catch (MalformedURLException ex) {
      // With assertions disabled, a malformed URL yields null, which callers such as TocBuilder
      // skip.
      assert false;
      return null;
    }
  }

  URL createDefaultResourceUrl(String location) throws MalformedURLException {
    if (!isBaseContext()) {
      return this.baseContext.createDefaultResourceUrl(location);
    }
    return new URL(this.baseLocation.getDefaultLocation(), location);
  }

  URL createUserResourceUrl(String location) throws MalformedURLException {
    if (!isBaseContext()) {
      return this.baseContext.createUserResourceUrl(location);
    }
    // Example: for base file:/help/ and ja, the user location is file:/help/nl/ja/, so "x.html"
    // gives file:/help/nl/ja/x.html.
    return new URL(this.baseLocation.getUserLocation(), location);
  }
}
