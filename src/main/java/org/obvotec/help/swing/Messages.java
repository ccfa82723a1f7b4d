/*
 * Looks up this package's localized strings by key in one resource bundle, loaded when the class
 * first initializes.
 */
package org.obvotec.help.swing;

import java.util.ResourceBundle;

/**
 * このパッケージの外部化された文字列を提供します。<br>
 */
final class Messages {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org.obvotec.help.swing.messages"); //$NON-NLS-1$

	static String getString(String key) {
		return BUNDLE.getString(key);
	}
}
