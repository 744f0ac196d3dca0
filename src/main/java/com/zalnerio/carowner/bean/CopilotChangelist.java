/*
 * Wraps a list of CopilotChangeInfo records. The getter hands back the stored list itself, or null
 * if unset.
 */
package com.zalnerio.carowner.bean;

import java.util.List;

public class CopilotChangelist {
    private List<CopilotChangeInfo> list;

    public List<CopilotChangeInfo> getList() {
        return list;
    }

    public void setList(List<CopilotChangeInfo> list) {
        this.list = list;
    }
}
