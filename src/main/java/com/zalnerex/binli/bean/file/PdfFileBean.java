package com.zalnerex.binli.bean.file;

import java.util.List;

/**
 * Reply of GET web/return/file/more/data: the PDF library page, with the "today" grid
 * (product_four) and the paged list (product_eight).
 */
public class PdfFileBean {

    public int status;
    public DetailBean detail;

    public static class DetailBean {

        public int count;
        public String next;
        public ResultsBean results;

        public static class ResultsBean {

            public List<ProductFourBean> product_four;
            public List<ProductEightBean> product_eight;

            public static class ProductFourBean extends FileHomeBean.DetailBean.ItemBean {
            }

            public static class ProductEightBean extends FileHomeBean.DetailBean.ItemBean {
            }
        }
    }
}
