/*
 * Index of table-of-contents elements by numeric id and by topic URL, under a fixed root. Entries
 * are added only through registerElement. A topic is registered under both its default URL and its
 * user-language URL, so either form finds the same topic. Registering a second element under the
 * same id or URL replaces the first.
 */
package org.obvotec.help;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 目次情報です。
 * 
 */
public class Toc {

  private Map<Integer, TocElement> idToElementMap;
  private Map<URL, TopicElement> urlToElementMap;
  private TocElement rootElement;

  /**
   * ルート要素を持つ目次を生成します。
   * 
   * @param rootElement ルート要素
   */
  Toc(TocElement rootElement) {
    // The root is mandatory; the lookup maps start empty.
    if (rootElement == null) {
      throw new NullPointerException();
    }

    this.rootElement = rootElement;
    this.idToElementMap = new HashMap<>();
    this.urlToElementMap = new HashMap<>();
  }

  /**
   * ルート要素を返します。
   * 
   * @return ルート要素
   */
  public TocElement getRootElement() {
    return this.rootElement;
  }

  /**
   * ID番号に対応する要素を返します。
   * 
   * @param id ID番号
   * @return 要素
   */
  public TocElement getElementById(int id) {
    return this.idToElementMap.get(id);
  }

  /**
   * URLに対応するトピック要素を返します。
   * 
   * @param url URL
   * @return トピック要素
   */
  public TopicElement getElementByUrl(URL url) {
    return this.urlToElementMap.get(url);
  }

  /**
   * 要素を登録します。
   * 
   * @param element 要素
   */
  void registerElement(TocElement element) {
    // Ids come from TocElement's static counter, which gives each new element the next number.
    this.idToElementMap.put(element.getId(), element);
    if (element instanceof TopicElement) {
      TopicElement topic = (TopicElement)element;
      URL defaultUrl = topic.getDefaultTopicUrl();
      // A topic without a location has neither URL, so it is reachable only by id.
      if (defaultUrl != null) {
        this.urlToElementMap.put(defaultUrl, topic);
      }
      URL userUrl = topic.getUserTopicUrl();
      if (userUrl != null) {
        this.urlToElementMap.put(userUrl, topic);
      }
    }
  }

}
