package org.obvotec.help;

import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;

import org.junit.Test;

public class HelpResourceManagerTest {

  @Test
  public void errorPageNamesTheUriAndTheException() {
    String html = HelpResourceManager.getErrorHtml("file:/help/missing.html", new FileNotFoundException("gone")); //$NON-NLS-1$ //$NON-NLS-2$
    assertTrue(html, html.contains("file:/help/missing.html")); //$NON-NLS-1$
    assertTrue(html, html.contains("java.io.FileNotFoundException: gone")); //$NON-NLS-1$
  }
}
