/*
 * Stand-in for Baidu's location SDK, which no registry here serves: a location as LocationClient
 * reports it, with its city, or none where Android knows of none.
 */
package com.baidu.location;

public class BDLocation {
    private final String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
