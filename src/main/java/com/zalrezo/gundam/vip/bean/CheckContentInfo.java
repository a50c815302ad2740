package com.zalrezo.gundam.vip.bean;

import java.io.Serializable;

/**
 * 审核结果消息的内容（消息 MsgType 4 的 Content）: Status 1 通过，其他为未通过，Remark 为说明
 */
public class CheckContentInfo implements Serializable {
    /**
     * Only 1 is a pass; any other value is a failure.
     */
    public int Status;
    public String Remark;
}
