package org.obvotec.help.swing;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds the parts of a window that the viewer's tests look at.
 */
final class SwingFinder {

	static <T extends Component> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
