package org.obvotec.help.xml.simple;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * TOCのTopicタグを表す。
 * 
 * 
 */
@Root(name = "topic")
public class Topic extends Toc {

    /**
     * Topic extends Toc, so a topic has its own label, nested topics and links. href is the only
     * thing it adds. It is optional: a topic without href gets an index page.
     */
    @Attribute(name = "href", required = false)
    protected String href;

    /**
     * Topicのhref属性を取得する。
     * 
     * @return トピックのhref属性
     */
    public String getHref(){
        return this.href;
    }

    /**
     * @param value value to set
     */
    public void setHref(String value){
        this.href = value;
    }
}
