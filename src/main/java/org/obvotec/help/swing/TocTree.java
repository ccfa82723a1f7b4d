/*
 * Shows the TOC in a scrolled JTree with a custom cell renderer, whose hidden root is the element
 * given to setRoot. setSelectedElement builds the path from that root to an element and selects
 * it, and the tree expands to show the selection.
 */
package org.obvotec.help.swing;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.obvotec.help.TocElement;
import org.obvotec.help.util.TocUtil;

/**
 * ヘルプシステムのTOCツリーです。</br>
 * 
 */
public class TocTree extends JComponent {

	/**
	 * serial Id
	 */
	final private static long serialVersionUID = 1631682593078331332L;

	private JTree tree;

	private TocElement root;

	/**
	 * Objectを構築します。<br>
	 * 
	 */
	public TocTree() {

		super();

		setLayout(new BorderLayout());

		// Starts with a model that has no root, which reports no children until setRoot installs a
		// real one.
		this.tree = new JTree(new TocTreeModel(null));
		this.tree.setCellRenderer(new TocTreeCellRenderer());

		this.tree.setExpandsSelectedPaths(true);
		this.tree.setRootVisible(false);
		add(new JScrollPane(this.tree));
	}

	/**
	 * 選択し表示する要素を設定します。<br>
	 * 
	 * @param element TocElement
	 */
	public void setSelectedElement(TocElement element) {
		// setRoot must be called first. The path is computed from the stored root, and a TreePath
		// has to start at the model's root to match.
		List<TocElement> listPath = TocUtil.getPath(this.root, element);
		TreePath path = new TreePath(listPath.toArray(new TocElement[listPath.size()]));
		this.tree.setSelectionPath(path);
	}

	/**
	 * ルートのTOCエレメントを書き込みます。
	 * 
	 * @param element ルートのTOCエレメント
	 */
	public void setRoot(TocElement element) {

		// A fresh model replaces the old one because TocTreeModel ignores listeners and never
		// signals changes to the tree.
		this.tree.setModel(new TocTreeModel(element));
		this.root = element;
	}

	/**
	 * ルートのTOCエレメントを取得します。<br>
	 * 
	 * @return ルートのTOCエレメント
	 */
	public TocElement getRoot() {

		return this.root;
	}

	/**
	 * JTreeを取得します。<br>
	 * 
	 * @return JTree
	 */
	public JTree getTree() {

		return this.tree;
	}
}
