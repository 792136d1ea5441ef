/*
 * Pairs a stageNumber string with a list of FreeData items; the only constructor requires both,
 * and the list reference is stored and returned without copying.
 */
package com.prirator.dushuhuit.bean.testapi;

import java.util.List;

public class FreeReceive {

    private String stageNumber;
    private List<FreeData> data;

    public FreeReceive(String stageNumber, List<FreeData> data) {
        this.stageNumber = stageNumber;
        this.data = data;
    }

    public void setStageNumber(String stageNumber) {
        this.stageNumber = stageNumber;
    }

    public String getStageNumber() {
        return this.stageNumber;
    }

    public void setData(List<FreeData> data) {
        this.data = data;
    }

    public List<FreeData> getData() {
        return this.data;
    }
}
