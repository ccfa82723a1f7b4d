/*
 * Node of a table-of-contents tree holding a label, a context, a parent, ordered children and a
 * numeric id. Children are linked only through addChild, called from the constructor and from
 * clone(TocElement). addChild refuses a node that already has a parent, so each node belongs to
 * one tree. A single lazily created root labelled "root", with no context and no parent, is the
 * top that the builder hangs trees under.
 */
package org.obvotec.help;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 目次の構成要素です。
 */
public class TocElement implements Cloneable {
  private static TocElement ROOT_ELEMENT;

  private String label;

  private List<TocElement> children;

  protected TocContext context;

  private TocElement parent;

  private int id;

  /**
   * Shared by all elements; publishId is synchronized, so concurrent constructions draw distinct
   * values, starting at 0.
   */
  private static int nextId;

  public static TocElement getRootElement() {
    if (ROOT_ELEMENT == null) {
      ROOT_ELEMENT = new TocElement("root");
    }
    return ROOT_ELEMENT;
  }

  private TocElement(String label) {
    this.label = label;
    this.children = new ArrayList<>();
    this.id = publishId();
  }

  public TocElement(TocElement parent, TocContext context, String label) {
    if (parent == null || context == null || label == null) {
      throw new NullPointerException();
    }

    // Linking happens first; a new object has no parent yet, so addChild accepts it.
    parent.addChild(this);
    this.context = context;
    this.label = label;
    this.children = new ArrayList<>();
    this.id = publishId();
  }

  private synchronized static int publishId() {
    return nextId++;
  }

  public TocElement getParent() {
    return this.parent;
  }

  public TocElement getChild(int index) {
    return this.children.get(index);
  }

  public int indexOf(TocElement child) {
    return this.children.indexOf(child);
  }

  private void addChild(TocElement child) {
    // Prevents moving a node between parents, which would leave it listed under two of them.
    if (child.parent != null) {
      throw new IllegalArgumentException();
    }
    this.children.add(child);
    child.parent = this;
  }

  public int getChildCount() {
    return this.children.size();
  }

  public String getLabel() {
    return this.label;
  }

  public TocContext getContext() {
    return this.context;
  }


  /**
   * 目次構造を保存しながらクローンを作成します。
   * 
   * @param parent クローンがセットされる親要素
   * @return クローン
   */
  protected TocElement clone(TocElement parent) {
    if (parent == null) {
      throw new NullPointerException();
    }

    try {
      // The shallow copy shares label, context and id with the original. parent is cleared before
      // addChild, which would otherwise reject the copy.
      TocElement ret = (TocElement)super.clone();
      ret.parent = null;
      parent.addChild(ret);
      // Replaced so the copy does not share the original's list; each child is then recursively
      // copied under ret.
      ret.children = new ArrayList<>();
      for (TocElement child : this.children) {
        child.clone(ret);
      }
      return ret;
    } catch (CloneNotSupportedException e) {
      // Cloneableを実装しているため通常は発生しません
      throw new RuntimeException(e);
    }
  }

  /**
   * 目次構造を保存しないクローンです。サポートされません。
   */

  @Override
  protected TocElement clone() {
    // Only the parent-taking clone is supported, since it inserts the copy into a tree.
    throw new UnsupportedOperationException();
  }

  @Override
  public String toString() {
    return MessageFormat.format("{0} [label={1}]", getClass().getSimpleName(), this.label); //$NON-NLS-1$
  }

  public int getId() {
    return this.id;
  }

}
