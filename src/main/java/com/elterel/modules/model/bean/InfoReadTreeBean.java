/*
 * Models one node of an expandable read-status tree for a multi-type list adapter: each node
 * carries an id, a name, read and total counts, and a level that serves as both its tree depth and
 * its row view type. The AbstractExpandableItem base keeps a node's children, while parentNode
 * links a node back up, so callers that build the tree set both directions themselves. The two
 * constructors fill different text fields and place staType at different positions in their
 * argument lists.
 */
package com.elterel.modules.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoReadTreeBean extends AbstractExpandableItem<InfoReadTreeBean> implements MultiItemEntity {

  private String id;
  private String name;
  private int readNum;
  private int totalNum;
  private int level;
  private String type;
  private String staType;
  private String CreateTime;
  /**
   * Upward link. Neither constructor sets it, so it stays null, as for a root node, until
   * setParentNode is called.
   */
  private InfoReadTreeBean parentNode;

  public String getRelation() {
    return relation;
  }

  public void setRelation(String relation) {
    this.relation = relation;
  }

  public String getFamName() {
    return famName;
  }

  public void setFamName(String famName) {
    this.famName = famName;
  }

  public String getSignUrl() {
    return signUrl;
  }

  public void setSignUrl(String signUrl) {
    this.signUrl = signUrl;
  }

  private String relation;
  private String famName;
  private String signUrl;

  public InfoReadTreeBean getParentNode() {
    return parentNode;
  }

  public void setParentNode(InfoReadTreeBean parentNode) {
    this.parentNode = parentNode;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public int getReadNum() {
    return readNum;
  }

  public void setReadNum(int readNum) {
    this.readNum = readNum;
  }

  public int getTotalNum() {
    return totalNum;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }

  public String getStaType() {
    return staType;
  }

  public void setStaType(String staType) {
    this.staType = staType;
  }

  /**
   * Leaves CreateTime, relation, famName, signUrl and parentNode null. In this overload staType is
   * the seventh argument.
   */
  public InfoReadTreeBean(String id, String name, int readNum, int totalNum,
                          int level, String type, String staType) {
    this.id = id;
    this.name = name;
    this.readNum = readNum;
    this.totalNum = totalNum;
    this.level = level;
    this.type = type;
    this.staType = staType;
  }

  /**
   * The argument order differs from the shorter overload: the seventh argument is CreateTime and
   * staType comes last.
   */
  public InfoReadTreeBean(String id, String name, int readNum, int totalNum, int level, String type, String CreateTime,
                          String relation, String famName, String signUrl, String staType) {
    this.id = id;
    this.name = name;
    this.readNum = readNum;
    this.totalNum = totalNum;
    this.level = level;
    this.type = type;
    this.CreateTime = CreateTime;
    this.relation = relation;
    this.famName = famName;
    this.signUrl = signUrl;
    this.staType = staType;
  }

  public String getCreateTime() {
    return CreateTime;
  }

  public void setCreateTime(String createTime) {
    CreateTime = createTime;
  }

  /**
   * Returns level, so a node at depth 2 uses the layout registered for view type 2, and the same
   * number answers getLevel.
   */
  @Override
  public int getItemType() {
    return level;
  }

  /**
   * Omits parentNode and the children, so printing a node shows only its own fields.
   */
  @Override
  public String toString() {
    return "InfoReadTreeBean{" +
            "id='" + id + '\'' +
            ", name='" + name + '\'' +
            ", readNum=" + readNum +
            ", totalNum=" + totalNum +
            ", level=" + level +
            ", type='" + type + '\'' +
            ", CreateTime='" + CreateTime + '\'' +
            ", relation='" + relation + '\'' +
            ", famName='" + famName + '\'' +
            ", signUrl='" + signUrl + '\'' +
            ", staType='" + staType + '\'' +
            '}';
  }
}
