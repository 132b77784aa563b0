/*
 * Stand-in for citypickerview (com.lljjcoder.citywheel.CityConfig): how a CityPickerView looks,
 * built with CityConfig.Builder. Written from this app's callers only (BasicInformationActivity).
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    private final String title;

    private CityConfig(Builder builder) {
        title = builder.title;
    }

    /** The text above the wheels. */
    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title = "选择地区";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
