/*
 * Part of the stand-in for citypickerview (com.lljjcoder.style.citypickerview): the small built-in
 * list of provinces, their cities and the cities' districts that CityPickerView offers.
 */
package com.lljjcoder.style.citypickerview;

final class CityData {

    /**
     * One entry per province: { province, { city, district, district, ... }, { city, ... } }.
     */
    static final Object[][] PROVINCES = {
            {"北京市", new String[]{"北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {"上海市", new String[]{"上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {"天津市", new String[]{"天津市", "和平区", "河西区", "南开区"}},
            {"广东省",
                    new String[]{"广州市", "天河区", "越秀区", "海珠区", "白云区"},
                    new String[]{"深圳市", "福田区", "南山区", "罗湖区", "宝安区"},
                    new String[]{"佛山市", "禅城区", "南海区", "顺德区"}},
            {"浙江省",
                    new String[]{"杭州市", "上城区", "拱墅区", "西湖区", "滨江区"},
                    new String[]{"宁波市", "海曙区", "江北区", "鄞州区"}},
            {"江苏省",
                    new String[]{"南京市", "玄武区", "秦淮区", "鼓楼区"},
                    new String[]{"苏州市", "姑苏区", "吴中区", "相城区"}},
            {"四川省",
                    new String[]{"成都市", "锦江区", "青羊区", "武侯区", "成华区"},
                    new String[]{"绵阳市", "涪城区", "游仙区"}},
            {"湖北省",
                    new String[]{"武汉市", "江岸区", "武昌区", "洪山区"},
                    new String[]{"宜昌市", "西陵区", "伍家岗区"}},
    };

    private CityData() {
    }

    static String[] provinceNames() {
        String[] names = new String[PROVINCES.length];
        for (int i = 0; i < PROVINCES.length; i++) {
            names[i] = (String) PROVINCES[i][0];
        }
        return names;
    }

    static String[] cityNames(int province) {
        Object[] entry = PROVINCES[province];
        String[] names = new String[entry.length - 1];
        for (int i = 1; i < entry.length; i++) {
            names[i - 1] = ((String[]) entry[i])[0];
        }
        return names;
    }

    static String[] districtNames(int province, int city) {
        String[] entry = (String[]) PROVINCES[province][city + 1];
        String[] names = new String[entry.length - 1];
        System.arraycopy(entry, 1, names, 0, names.length);
        return names;
    }
}
