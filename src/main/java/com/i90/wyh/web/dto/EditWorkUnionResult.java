/*
 * Returns two int ids, a work union id and a work union apply id. Each defaults to 0 until set,
 * and the two are set independently of each other.
 */
package com.i90.wyh.web.dto;

public class EditWorkUnionResult extends BaseDTO{
    private static final long serialVersionUID = 1L;
    
    private int workUnionId;
    
    private int workUnionApplyId;

    public int getWorkUnionId() {
        return workUnionId;
    }

    public void setWorkUnionId(int workUnionId) {
        this.workUnionId = workUnionId;
    }

    public int getWorkUnionApplyId() {
        return workUnionApplyId;
    }

    public void setWorkUnionApplyId(int workUnionApplyId) {
        this.workUnionApplyId = workUnionApplyId;
    }

}
