package org.obvotec.help.xml.simple;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * <p>
 * TOCのLink情報を表すクラス。
 * </p>
 */
@Root(name = "link")
public class Link {

    @Attribute(name = "toc")
    protected String toc;

    /**
     * TOCへのパスを取得する。
     * 
     * @return TOCへのパス
     */
    public String getToc(){
        return this.toc;
    }

    /**
     * @param value value to set
     */
    public void setToc(String value){
        this.toc = value;
    }
}
