package org.obvotec.help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Writes the small help trees that the tests read, and finds what was read by its label.
 */
public final class HelpFiles {

  /**
   * Writes UTF-8 files; names and texts alternate: {@code write(dir, "toc.xml", "<toc…>", …)}.
   */
  public static void write(File dir, String... namesAndTexts) throws IOException {
    for (int i = 0; i < namesAndTexts.length; i += 2) {
      File file = new File(dir, namesAndTexts[i]);
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
    }
  }

  /**
   * Writes a jar whose entries are given as in {@link #write(File, String...)}.
   */
  public static File jar(File file, String... namesAndTexts) throws IOException {
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
      for (int i = 0; i < namesAndTexts.length; i += 2) {
        out.putNextEntry(new JarEntry(namesAndTexts[i]));
        out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
      }
    }
    return file;
  }

  /**
   * The child of {@code parent} labelled {@code label}; the shared root gathers every read, so
   * tests find what they read by a label of their own.
   */
  public static TocElement child(TocElement parent, String label) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      if (parent.getChild(i).getLabel().equals(label)) {
        return parent.getChild(i);
      }
    }
    throw new AssertionError(label + " is not under " + parent.getLabel());
  }

  /**
   * The element at {@code labels}, one label a level below the shared root.
   */
  public static TocElement find(String... labels) {
    TocElement element = TocElement.getRootElement();
    for (String label : labels) {
      element = child(element, label);
    }
    return element;
  }
}
