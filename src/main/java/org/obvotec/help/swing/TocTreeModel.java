package org.obvotec.help.swing;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.obvotec.help.TocElement;

/**
 * TOCツリーのモデルです。</br>
 * 
 */
class TocTreeModel implements TreeModel {

	TocElement root;

	/**
	 * インスタンスを構築します。<br>
	 * 
	 * @param root rootとなるnode
	 */
	TocTreeModel(TocElement root) {
		this.root = root;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getChild(Object parent, int index) {
		// return index'th element in child
		return ((TocElement) parent).getChild(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getChildCount(Object parent) {
		// A null root reports every node as childless, so an empty model shows no children.
		if (this.root == null) return 0;
		return ((TocElement) parent).getChildCount();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// returns the index of the specified child in the parent.
		return ((TocElement) parent).indexOf((TocElement) child);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TocElement getRoot() {
		return this.root;
	}

	/**
	 * ルートを設定します。<br>
	 * 
	 * @param root ルート
	 */
	public void setRoot(TocElement root) {
		// No listener is notified, so the tree does not refresh after this call.
		this.root = root;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isLeaf(Object node) {
		// Leaf status depends only on child count, so an element with a page but no children is a
		// leaf.
		return getChildCount(node) == 0;
	}

	/**
	 * listener is a dummy method. always empty lisstener.
	 * 
	 * @param l listener
	 */
	@Override
	public void removeTreeModelListener(TreeModelListener l) {
	}

	/**
	 * listener is a dummy method. always empty lisstener.
	 * 
	 * @param l listener
	 */
	@Override
	public void addTreeModelListener(TreeModelListener l) {
	}

	/**
	 * {@inheritDoc} dummy
	 */
	@Override
	public void valueForPathChanged(TreePath path, Object newValue) {
	}
}
