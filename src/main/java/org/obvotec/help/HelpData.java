/*
 * Holds one table-of-contents tree through its root element, using the shared root from TocElement
 * when no root is given.
 */
package org.obvotec.help;

/**
 * 目次のようなヘルプコンテンツを表します．
 */
public final class HelpData {
  private TocElement root;

  /**
   * 指定された値を使用してオブジェクトを構築します．
   * 
   * @param root ルートノード
   */
  public HelpData(TocElement root) {
    if (root == null) {
      // Because getRootElement always returns a created element, getRoot never returns null.
      this.root = TocElement.getRootElement();
    } else {
      this.root = root;
    }
  }

  /**
   * 新しく空のオブジェクトを構築します．
   */
  public HelpData() {
    this(null);
  }

  /**
   * ルートノードを返します．
   * 
   * @return ルートノード
   */
  public TocElement getRoot() {
    return this.root;
  }
}
