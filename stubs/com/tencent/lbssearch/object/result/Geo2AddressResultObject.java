// Stand-in for the Tencent location-search SDK's Geo2AddressResultObject (a service's answer): the address of a point and the places near it. Written from its callers.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public static class AddressComponent {
        public String nation;
        public String province;
        public String city;
        public String district;
        public String street;
        public String street_number;
    }

    public static class Poi {
        public String id;
        public String title;
        public String address;
    }

    public static class ReverseAddressResult {
        public String address;
        public AddressComponent address_component = new AddressComponent();
        public List<Poi> pois = new ArrayList<>();
    }

    public ReverseAddressResult result;
}
