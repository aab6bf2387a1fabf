package com.melsaza.fairythermometer.db;

import java.io.Serializable;

/**
 * A member as the list shows it; travels to AddMemberActivity as the "member" extra.
 */
public class MemberBean implements Serializable {
    private Long id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
