package com.melsaza.fairythermometer.db;

/**
 * A family member as stored; isSelected marks the current member, whose readings are stored and
 * charted.
 */
public class MemberInfo {
    private Long id;
    private String name;
    private boolean isSelected;

    public MemberInfo(Long id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
