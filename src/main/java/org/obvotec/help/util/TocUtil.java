package org.obvotec.help.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.obvotec.help.TocElement;

public final class TocUtil {

    /**
     * 指定された目次要素 <code>element</code> についてトップレベルから基底要素までの リストを返す。
     * 
     * @param element 対象要素
     * @return 指定要素へのトップレベルから基底要素までの経路を表す要素リスト
     * @throws NullPointerException <code>null</code> 参照が指定された場合
     */
    public static List<TocElement> getPath(TocElement root, TocElement element) {
        if(element == null) {
            throw new NullPointerException();
        }
        List<TocElement> path = new LinkedList<>();
        TocElement currentElement = element;
        // Walks up the parents, inserting each at the front so the list reads top-down. The walk
        // stops after adding root. Example: for r > a > b, getPath(r, b) gives [r, a, b]. A null
        // root, or one that is not an ancestor, walks to the top.
        while((currentElement = currentElement.getParent()) != null) {
            path.add(0, currentElement);
            if(currentElement == root){
            	break;
            }
        }
        // The element itself always comes last. An element without a parent yields a one-element
        // list.
        path.add(element);
        return path;
    }
    
    /**
     * 指定された目次要素 <code>element</code> についてトップレベルから基底要素までの リストを返す。
     * 
     * @param element 対象要素
     * @return 指定要素へのトップレベルから基底要素までの経路を表す要素リスト
     * @throws NullPointerException <code>null</code> 参照が指定された場合
     */
    public static List<TocElement> getPath(TocElement element) {
    	return getPath(null, element);
    	
    }
    
    public static boolean exists(URL url) {
        if(url == null)
            return false;
        // Opening the stream is the existence test. The stream is closed at once, and any
        // IOException means false.
        try (InputStream inputStream = url.openStream()) {
            return true;
        }catch (IOException ignored) {
        }
        return false;
    }
    
    /**
     * リーダーから全ての内容を読み込む。
     * @param reader リーダー
     * @return 読み込んだ文字列
     * @throws IOException
     */
    public static String readAll(Reader reader) throws IOException {
    	BufferedReader br = new BufferedReader(reader);
    	StringBuilder sb = new StringBuilder();
    	String line;
    	// readLine drops line terminators, so each line is ended with '\n' again: "a\nb" becomes
    	// "a\nb\n". The reader is not closed here.
    	while ((line = br.readLine()) != null) {
    	   sb.append(line).append('\n');
    	}
    	return sb.toString();
    }
}
