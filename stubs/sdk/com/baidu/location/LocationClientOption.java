/*
 * Stand-in for the Baidu location SDK's options (package com.baidu.location), written from the
 * app's calls. Address type "all" asks for the city, district and address with each fix.
 */
package com.baidu.location;

public class LocationClientOption {
    String addrType;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
