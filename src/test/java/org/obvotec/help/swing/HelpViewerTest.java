/*
 * Runs the viewer's main with no arguments. On the event thread it then checks that a visible
 * frame titled ヘルプ shows a tree containing the "Help viewer guide" label and holds a HelpPageView.
 */
package org.obvotec.help.swing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HelpViewerTest {

	@Test
	public void mainOpensTheSampleFromTheProjectRoot() throws Exception {
		HelpViewer.main(new String[0]);

		SwingUtilities.invokeAndWait(() -> {
			Frame frame = null;
			// If several visible frames carry the title, the last one in Frame.getFrames() is
			// used.
			for (Frame f : Frame.getFrames()) {
				if ("ヘルプ".equals(f.getTitle()) && f.isVisible()) {
					frame = f;
				}
			}
			assertNotNull(frame);
			JTree tree = SwingFinder.find(frame, JTree.class);
			List<String> labels = new ArrayList<>();
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object node = tree.getPathForRow(row).getLastPathComponent();
				// Each row's text is read through the tree's cell renderer, the same path the tree
				// uses to draw it, so a TocElement yields its label.
				labels.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, false, row, false)).getText());
			}
			assertTrue(labels.toString(), labels.contains("Help viewer guide"));
			assertNotNull(SwingFinder.find(frame, HelpPageView.class));
			// The frame is disposed so it does not stay open after the test.
			frame.dispose();
		});
	}
}
