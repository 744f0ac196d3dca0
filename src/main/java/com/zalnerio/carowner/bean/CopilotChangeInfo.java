/*
 * Represents one driver-binding record and turns it into a display sentence. getPhone builds that
 * sentence from the name, the masked phone, bindingstatus and useType.
 */
package com.zalnerio.carowner.bean;

import com.zalnerio.carowner.utils.CommonUtils;

public class CopilotChangeInfo {
    private String name;
    private String phone;
    private String bindtime;
    //绑定状态
    private int bindingstatus;
    /**
     * Defaults to 1, which getPhone treats as the main-driver wording. Any other value selects the
     * copilot wording.
     */
    private int useType = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a message rather than the phone number. Status 0 gives a binding message, with
     * main-driver wording when useType is 1 and copilot wording otherwise. Status 1 gives an
     * unbinding message, and any other status gives an empty string. The phone appears only as the
     * output of CommonUtils.hidePhoneNum.
     */
    public String getPhone() {
        String content = "";
        switch (bindingstatus) {
            case 0:
                if (getUseType() != 1) {
                    content = "绑定" + name + "(" + CommonUtils.hidePhoneNum(phone) + ")为副驾成功";
                } else {
                    content = "绑定" + name + "(" + CommonUtils.hidePhoneNum(phone) + ")主驾成功";
                }
                break;
            case 1:
                content = "解绑" + name + "(" + CommonUtils.hidePhoneNum(phone) + ")的副驾关系成功";
                break;
        }
        return content;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBindingstatus() {
        return bindingstatus;
    }

    public void setBindingstatus(int bindingstatus) {
        this.bindingstatus = bindingstatus;
    }

    public String getBindtime() {
        return bindtime;
    }

    public void setBindtime(String bindtime) {
        this.bindtime = bindtime;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
