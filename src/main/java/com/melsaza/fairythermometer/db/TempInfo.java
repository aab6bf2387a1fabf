package com.melsaza.fairythermometer.db;

/**
 * One body reading of a member: temp in tenths of ℃ (368 is 36.8 ℃), dateStr its date and time
 * as "yyyy-MM-dd HH:mm:ss", so that the text sorts like the time.
 */
public class TempInfo {
    private Long id;
    private Long memberId;
    private int temp;
    private String dateStr;

    public TempInfo(Long id, Long memberId, int temp, String dateStr) {
        this.id = id;
        this.memberId = memberId;
        this.temp = temp;
        this.dateStr = dateStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
