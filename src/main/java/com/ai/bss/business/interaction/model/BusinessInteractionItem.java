/*
 * Stores one change made to a business object as a database entity: the object's kind, ID and
 * name, the kind of action with its parameters, and text snapshots of the object before and after.
 * The target is kept as a type string plus a plain ID rather than a mapped relation. That lets one
 * table log changes to objects of any type.
 */
package com.ai.bss.business.interaction.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * One logged change of a business object: what was done to which object, with its parameters and
 * the object's data before and after.
 */
@Entity
public class BusinessInteractionItem {

    /**
     * The database assigns this key on insert, so it is null until the item is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long itemId;

    private String targetObjectType;

    /**
     * This is only a number that JPA neither loads nor checks, and it has meaning only together
     * with targetObjectType.
     */
    private Long targetObjectId;

    private String targetObjectName;

    private String targetObjectActionType;

    @Column(columnDefinition = "text")
    private String targetObjectActionParam;

    /**
     * Both snapshots use the text column type, so a whole object serialized as a long string fits,
     * such as the JSON from Customer.toJSONString.
     */
    @Column(columnDefinition = "text")
    private String originalData;

    @Column(columnDefinition = "text")
    private String currentData;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getTargetObjectType() {
        return targetObjectType;
    }

    public void setTargetObjectType(String targetObjectType) {
        this.targetObjectType = targetObjectType;
    }

    public Long getTargetObjectId() {
        return targetObjectId;
    }

    public void setTargetObjectId(Long targetObjectId) {
        this.targetObjectId = targetObjectId;
    }

    public String getTargetObjectName() {
        return targetObjectName;
    }

    public void setTargetObjectName(String targetObjectName) {
        this.targetObjectName = targetObjectName;
    }

    public String getTargetObjectActionType() {
        return targetObjectActionType;
    }

    public void setTargetObjectActionType(String targetObjectActionType) {
        this.targetObjectActionType = targetObjectActionType;
    }

    public String getTargetObjectActionParam() {
        return targetObjectActionParam;
    }

    public void setTargetObjectActionParam(String targetObjectActionParam) {
        this.targetObjectActionParam = targetObjectActionParam;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getCurrentData() {
        return currentData;
    }

    public void setCurrentData(String currentData) {
        this.currentData = currentData;
    }
}
