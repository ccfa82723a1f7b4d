/*
 * Renders table-of-contents tree nodes through the default Swing tree renderer. For a TocElement
 * it passes the element's label in place of the node, so the tree shows that text. Any other value
 * passes through unchanged.
 */
package org.obvotec.help.swing;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.obvotec.help.TocElement;

/**
 * TOCツリーのノードをラベルで表示するレンダラーです。<br>
 * 
 */
class TocTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * シリアルバージョンUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// TocElementはtoString()ではなくラベルで表示する
		Object shown = (value instanceof TocElement) ? ((TocElement) value).getLabel() : value;
		// Icons, selection colours and focus handling stay entirely with the superclass; only the
		// value it draws is changed.
		return super.getTreeCellRendererComponent(tree, shown, selected, expanded, leaf, row, hasFocus);
	}
}
