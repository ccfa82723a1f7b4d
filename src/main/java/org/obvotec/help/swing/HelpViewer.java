/*
 * Hosts a HelpComponent in its own frame, which is disposed when closed. open hands the help data
 * to the component, packs the frame again to its new preferred size, centers it on the parent and
 * shows it, while close only hides it. main is a sample launcher that reads a TOC from a jar file.
 */
package org.obvotec.help.swing;

import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.obvotec.help.HelpData;
import org.obvotec.help.HelpSystem;
import org.obvotec.help.TocElement;

/**
 * ヘルプシステムのビューです。<br>
 * 
 */
public class HelpViewer {

	private JFrame frame;

	private HelpComponent helpComponent;

	/**
	 * インスタンスを構築します。<br>
	 */
	public HelpViewer() {
		this.frame = new JFrame();
		this.frame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		this.helpComponent = new HelpComponent();
		this.frame.add(this.helpComponent);
		this.frame.pack();
	}

	/**
	 * ヘルプを表示します。<br>
	 * 
	 * @param parent 親コンポーネント
	 * @param rootElement ルート要素
	 */
	public void open(Component parent, TocElement rootElement) {
		open(parent, new HelpData(rootElement));
	}

	/**
	 * ヘルプを表示します。<br>
	 * 
	 * @param parent 親コンポーネント
	 * @param help ヘルプ
	 */
	public void open(Component parent, HelpData help) {

		this.helpComponent.open(help);
		// Packing again is needed because HelpComponent.open sets a new preferred size from the
		// tree's width.
		this.frame.pack();
		// With a null parent, Swing centers the frame on the screen.
		this.frame.setLocationRelativeTo(parent);
		this.frame.setVisible(true);
	}

	/**
	 * タイトルを設定します。<br>
	 * 
	 * @param title タイトル
	 */
	public void setTitle(String title) {
		this.frame.setTitle(title);
	}

	/**
	 * クローズします。<br>
	 */
	public void close() {
		this.frame.setVisible(false);
	}

	/**
	 * メインメソッドです。<br>
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		URL url = new File("sample/subversive.jar").toURI().toURL();
		TocElement root = HelpSystem.read(url, null);
		HelpViewer helpView = new HelpViewer();
		helpView.setTitle("ヘルプ");
		helpView.open(null, root);
	}
}
