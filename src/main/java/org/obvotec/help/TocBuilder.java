/*
 * Builds a TocElement tree from TOC XML files. Each file is unmarshalled, an element is created
 * for each node, and the builder recurses into child topics. It then follows each link to another
 * TOC file and grafts that file's content under the current element, skipping the linked file's
 * own top node. Every element is registered in the Toc reached through the context, which every
 * context shares, and also in this builder's base maps. Each linked file is handled by a fresh
 * builder with a child context.
 */
package org.obvotec.help;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.obvotec.help.xml.simple.Link;
import org.obvotec.help.xml.simple.TocSerializeDeserializeException;
import org.obvotec.help.xml.simple.TocUnmarshaller;
import org.obvotec.help.xml.simple.Topic;

/**
 * 目次を生成します。
 * 
 */
class TocBuilder {

  private TocContext context;
  private TocBuilder baseBuilder;

  private Map<Integer, TocElement> idToElementMap; // for base builder
  private Map<URL, TopicElement> urlToElementMap; // for base builder

  TocBuilder(TocContext context) {
    this(context, null);
  }

  private TocBuilder(TocContext context, TocBuilder baseBuilder) {
    if (context == null) {
      throw new NullPointerException();
    }

    // A null baseBuilder makes this builder its own base, so isBaseBuilder is true and the maps
    // below are created.
    this.baseBuilder = (baseBuilder == null ? this : baseBuilder);
    this.context = context;

    if (isBaseBuilder()) {
      this.idToElementMap = new HashMap<>();
      this.urlToElementMap = new HashMap<>();
    }
  }

  private boolean isBaseBuilder() {
    return this.baseBuilder == this;
  }

  TocElement build(URL tocUrl) throws TocSerializeDeserializeException {
    // Attaches to the single shared root, so trees from successive builds accumulate under the
    // same root.
    TocElement root = TocElement.getRootElement();
    build(tocUrl, root, false);
    return root;
  }

  private void build(URL tocUrl, TocElement parent, boolean ignoreRoot) throws TocSerializeDeserializeException {
    TocUnmarshaller unmarshaller = new TocUnmarshaller();
    unmarshaller.unmarshal(tocUrl);
    org.obvotec.help.xml.simple.Toc toc = unmarshaller.getToc();
    build(parent, toc, ignoreRoot);
  }

  private void build(TocElement parent, org.obvotec.help.xml.simple.Toc toc, boolean ignoreThisNode) throws TocSerializeDeserializeException {
    // create element.
    TocElement fixedParent;
    // When ignoring the node, its children attach directly to parent, so a linked file's top node
    // does not add an extra level.
    if (ignoreThisNode) {
      fixedParent = parent;
    } else {
      // A Topic node carries an href and becomes a TopicElement; any other node becomes a plain
      // TocElement.
      if (toc instanceof Topic) {
        fixedParent = new TopicElement(parent, this.context, toc.getLabel(), ((Topic)toc).getHref());
      } else {
        fixedParent = new TocElement(parent, this.context, toc.getLabel());
      }
      this.context.getToc().registerElement(fixedParent);
      this.baseBuilder.idToElementMap.put(fixedParent.getId(), fixedParent);
      // Only topics with a location have URLs to index.
      if (fixedParent instanceof TopicElement && ((TopicElement)fixedParent).getLocation() != null) {
        TopicElement topic = (TopicElement)fixedParent;
        this.baseBuilder.urlToElementMap.put(topic.getDefaultTopicUrl(), topic);
        this.baseBuilder.urlToElementMap.put(topic.getUserTopicUrl(), topic);
      }
    }

    // recursive call
    for (Topic topic : toc.getTopic()) {
      // Child topics are built before links are handled, so linked content follows them among the
      // children of fixedParent.
      build(fixedParent, topic, false/*Don't ignore*/);
    }

    // link handling
    for (Link link : toc.getLink()) {
      String tocLocation = link.getToc();

      // uri から urlを生成し，その urlが指すtocから Topicを構築する．
      URL tocUrl = this.context.getResourceUrl(tocLocation, false);
      // A null result comes from a URL that could not be built, and the link is skipped.
      if (tocUrl == null) {
        continue;
      }
      // The child context chains to this builder's base context and keeps the current locale, so
      // its resource lookups delegate up that chain.
      TocContext childTocContext = new TocContext(this.baseBuilder.context, tocUrl, this.context.getLocale());
      // The one-argument constructor makes the new builder its own base, with its own maps; its
      // elements still reach the shared Toc.
      TocBuilder builder = new TocBuilder(childTocContext);
      // true drops the linked file's root node and grafts its children under fixedParent.
      builder.build(tocUrl, fixedParent, true);
    }
  }

  public TocElement getElementById(int id) {
    // A non-base builder holds no maps and answers from its base.
    if (!isBaseBuilder()) {
      return this.baseBuilder.getElementById(id);
    }
    return this.idToElementMap.get(id);
  }

  public TopicElement getElementByUrl(URL url) {
    if (!isBaseBuilder()) {
      return this.baseBuilder.getElementByUrl(url);
    }
    return this.urlToElementMap.get(url);
  }
}
