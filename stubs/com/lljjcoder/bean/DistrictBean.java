// Stands in for citypickerview's DistrictBean (library not served): a district chosen in JDCityPicker.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
