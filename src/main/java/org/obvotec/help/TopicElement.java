/*
 * TOC node pointing to a topic file through a location relative to the context's base folder. The
 * constructor precomputes the default URL and the user-language URL through the context. getURL
 * prefers the user URL when that resource exists and memoizes the choice. getResourceUrl resolves
 * paths relative to the topic's own folder, searching the locale folder first.
 */
package org.obvotec.help;

import java.net.MalformedURLException;
import java.net.URL;

import org.obvotec.help.util.TocUtil;

/**
 * トピックノードを表します。
 */
public class TopicElement extends TocElement {
  private String location;

  // 上記のlocationに依存する．
  private URL urlCache;
  private boolean urlCacheSet = false;

  private URL defaultTopicUrl;
  private URL userTopicUrl;

  TopicElement(TocElement parent, TocContext context, String label, String location) {
    super(parent, context, label);

    if (parent == null) {
      throw new NullPointerException();
    }

    // A null location leaves both URLs null, and getURL and getResourceUrl then return null.
    this.location = location;

    // set defaultTopicUrl, userTopicUrl
    if (this.location != null) {
      try {
        this.defaultTopicUrl = context.createDefaultResourceUrl(location);
        this.userTopicUrl = context.createUserResourceUrl(location);
      } catch (MalformedURLException ex) {
        // With assertions disabled, a malformed location leaves the URLs null.
        assert false : ex;
      }
    }
  }

  URL getUserTopicUrl() {
    return this.userTopicUrl;
  }

  URL getDefaultTopicUrl() {
    return this.defaultTopicUrl;
  }

  public final String getLocation() {
    return this.location;
  }

  /**
   * ノードの指し示すトピックのURLを返します。<br>
   * Localeに見合ったリソースが存在するときにはそのリソースの場所を、そうでない場合デフォルトのLocaleのリソースの場所を返します。
   * 
   * @return リソースのURL
   */
  public URL getURL() {
    if (this.location == null) {
      return null;
    }

    // A flag is used rather than a null check because the cached URL can itself be null.
    if (this.urlCacheSet) { // for caching result
      return this.urlCache;
    }

    // Existence is checked once; files added or removed later do not change the answer.
    if (TocUtil.exists(this.userTopicUrl)) {
      this.urlCache = this.userTopicUrl;
    } else {
      this.urlCache = this.defaultTopicUrl;
    }

    this.urlCacheSet = true;

    return this.urlCache;
  }

  /**
   * ローカルリソースも含めた相対的に示されたトピックファイルのリソースパスを返します。
   * 
   * @param relPath リンクのためのファイル名，もしくは相対パス
   * @return リソースのパス。ロケールから決まる適切なフォルダ内を返します。
   */
  public URL getResourceUrl(String relPath) {
    if (this.location == null) {
      return null;
    }

    String relLocationFromBase;
    // Example: location "guide/intro.html" with relPath "img/a.png" gives "guide/img/a.png". A
    // location without "/" passes relPath unchanged.
    int fileStringIndex = this.location.lastIndexOf('/');
    if (fileStringIndex == -1) {
      relLocationFromBase = relPath;
    } else {
      relLocationFromBase = this.location.substring(0, fileStringIndex) + "/" + relPath; //$NON-NLS-1$
    }

    return this.context.getResourceUrl(relLocationFromBase);
  }

}
