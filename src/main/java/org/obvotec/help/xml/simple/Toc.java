package org.obvotec.help.xml.simple;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <p>
 * simplexmlのスキーマを設定する。
 * </p>
 * 
 * <p>
 * Tocでは各Tocにtopic, sub-topic, linkの情報を含む。
 * </p>
 * 
 * 
 */
@Root(name = "toc")
public class Toc {

    /**
     * inline means topic elements appear directly under toc, with no wrapping list element. The
     * same holds for link. Both are optional, so a leaf topic has neither.
     */
    @ElementList(type = Topic.class, inline = true, required = false)
    protected List<Topic> topic;

    @ElementList(type = Link.class, inline = true, required = false)
    protected List<Link> link;

    /**
     * This is the label attribute, which is required by default in Simple.
     */
    @Attribute(name = "label")
    protected String label;

    /**
     * 指定されたTocに追加されているtopic情報を取得する。
     * 
     * @return Topic情報
     */
    public List<Topic> getTopic(){
        // The list is created lazily. The field itself is returned, so additions by the caller are
        // what gets written.
        if(this.topic == null){
            this.topic = new ArrayList<Topic>();
        }
        return this.topic;
    }

    /**
     * 指定されたTocに追加されている<link>タグの情報を取得する。
     * 
     * @return Link情報
     */
    public List<Link> getLink(){
        if(this.link == null){
            this.link = new ArrayList<Link>();
        }
        return this.link;
    }

    /**
     * 指定されたTocのラベル情報を取得する。
     * 
     * @return ラベル情報
     */
    public String getLabel(){
        return this.label;
    }

    /**
     * @param value value to set
     */
    public void setLabel(String value){
        this.label = value;
    }
}
