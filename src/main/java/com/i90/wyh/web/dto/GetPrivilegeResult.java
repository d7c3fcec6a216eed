/*
 * Returns UnionPrivilege objects in a map keyed by Integer. The map's implementation and iteration
 * order come from whoever calls setPrivileges.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.UnionPrivilege;

import java.util.Map;

public class GetPrivilegeResult extends BaseDTO {
    private static final long serialVersionUID = 1L;
    
    private Map<Integer, UnionPrivilege> privileges;

    public Map<Integer, UnionPrivilege> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(Map<Integer, UnionPrivilege> privileges) {
        this.privileges = privileges;
    }

}
