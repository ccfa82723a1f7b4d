/*
 * Pairs a default-language resource URL with its counterpart for the user's language under an
 * "nl/<language>" folder, and answers with whichever exists. create derives the user URL in one of
 * two ways. Without a base, the file name is resolved into nl/<language> next to the default. With
 * a base, the base prefix inside the default URL is rewritten. Whether the user resource exists is
 * checked lazily on first use and then memoized.
 */
package org.obvotec.help;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;

import org.obvotec.help.util.TocUtil;

/**
 * リソースの場所を表すクラスです．
 */
final class ResourceLocation {
  private URL defaultLocation;
  private URL userLocation;
  private Boolean hasUserLocation;

  /**
   * @param baseLocation TocContextのbaseUrl
   * @param defaultLocation デフォルト言語でのリソースの場所
   * @param userLocale Locale情報
   * @return インスタンス
   * @throws MalformedURLException いずれかのlocationがMalformedURLでだった場合
   */
  static ResourceLocation create(URL baseLocation, URL defaultLocation, Locale userLocale) throws MalformedURLException {
    // The language of the locale is part of every derived path, so a locale is required.
    if (userLocale == null) {
      throw new NullPointerException();
    }

    String language = userLocale.getLanguage();
    URL userLocation;
    if (baseLocation == null) {
      // Example: default file:/help/page.html with language ja gives "nl/ja/page.html", which
      // resolves to file:/help/nl/ja/page.html.
      String p = MessageFormat.format("nl/{0}/{1}", language, getFilename(defaultLocation)); //$NON-NLS-1$
      userLocation = new URL(defaultLocation, p);
    } else {
      String baseUrlString = baseLocation.toString();
      // Expects baseLocation to end with "/". Example: base file:/help/ becomes file:/help, so
      // default file:/help/sub/a.html with ja becomes file:/help/nl/ja/sub/a.html.
      baseUrlString = baseUrlString.substring(0, baseUrlString.length() - 1); // base location の末尾の"/"をとる．
      userLocation =
          new URL(defaultLocation.toString().replace(baseUrlString, baseUrlString + "/nl/" + language)); //$NON-NLS-1$
    }
    return new ResourceLocation(defaultLocation, userLocation);
  }

  ResourceLocation(URL defaultLocation, URL userLocation) {
    // Only the default location is required; the user location is stored as given.
    if (defaultLocation == null) {
      throw new NullPointerException();
    }
    this.defaultLocation = defaultLocation;
    this.userLocation = userLocation;
  }

  private static String getFilename(URL url) {
    // Keeps the last path segment, for example "page.html" from "/help/page.html".
    File file = new File(url.getFile());
    return file.getName();
  }

  /**
   * 利用者のロケールでのリソースが存在する場合は{@link #getUserLocation()}をそれ以外の場合は{@link #getDefaultLocation()}を返します．
   * 
   * @return 利用者のロケールでのリソースが存在する場合その場所，そうでない場合default
   */
  URL getLocation() {
    if (hasUserLocation()) {
      return this.userLocation;
    } else {
      return this.defaultLocation;
    }
  }

  /**
   * @return 利用者のロケールでの場所
   */
  URL getUserLocation() {
    return this.userLocation;
  }

  /**
   * @return defaultの場所
   */
  URL getDefaultLocation() {
    return this.defaultLocation;
  }

  /**
   * 利用者のロケールでのリソースが存在するかどうかをチェックします．
   * 
   * @return 利用者のロケールでのリソースが存在する場合は{@code true} そうでない場合は {@code false}
   */
  boolean hasUserLocation() {
    // A null Boolean means the check has not run yet. After the first check, the answer is fixed
    // even if files appear or vanish later.
    if (this.hasUserLocation == null) {
      this.hasUserLocation = TocUtil.exists(this.userLocation);
    }

    return this.hasUserLocation;
  }

  @Override
  public String toString() {
    return MessageFormat.format("ResourceLocation [defaultLocation={0}, userLocation={1}]", this.defaultLocation, this.userLocation); //$NON-NLS-1$
  }
}
