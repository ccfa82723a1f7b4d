/*
 * Looks up this package's localized strings by key in one resource bundle, loaded when the class
 * first initializes.
 */
package org.obvotec.help;

import java.util.ResourceBundle;

/**
 * このパッケージの外部化された文字列を提供します．
 */
final class Messages {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org.obvotec.help.messages"); //$NON-NLS-1$

  static String getString(String key) {
    return BUNDLE.getString(key);
  }
}
