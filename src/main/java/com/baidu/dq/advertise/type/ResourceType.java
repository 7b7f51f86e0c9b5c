package com.baidu.dq.advertise.type;

/** A resource type, named as Resources.getIdentifier wants it. */
public enum ResourceType {
    DRAWABLE("drawable");

    private final String typeName;

    ResourceType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
