/*
 * Holds a status and a list of grouped entries. Each entry has id, mark, one_title, owner and a
 * list of tips; in the sample each tip pairs a two_title with a list of content strings.
 */
package com.zalnerex.binli.bean.customer;

import java.util.List;

public class AddMoreInformationBean {

    /**
     * status : 200
     * detail : [{"id":"149","mark":"normal","one_title":"基本信息","tips":[{"content":["失眠"],"two_title":"修改"},{"content":["孩儿埭"],"two_title":"测试"},{"content":["都是嘎嘎"],"two_title":"大的嘎嘎"}]}]
     */

    public int status;
    public List<DetailBean> detail;

    public static class DetailBean {
        /**
         * id : 149
         * mark : normal
         * one_title : 基本信息
         * tips : [{"content":["失眠"],"two_title":"修改"},{"content":["孩儿埭"],"two_title":"测试"},{"content":["都是嘎嘎"],"two_title":"大的嘎嘎"}]
         */

        public String id;
        public String mark;
        public String one_title;
        public String owner;
        /**
         * Typed with the TipsBean nested in MoreInformationBean, so each tip's shape is defined by
         * that class, not by this one.
         */
        public List<MoreInformationBean.BodyPartInfoBean.TipsBean> tips;

    }
}
