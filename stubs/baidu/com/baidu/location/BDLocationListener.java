/*
 * Stand-in for Baidu's location SDK, which no registry here serves: the listener that LocationClient
 * reports to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
