/*
 * Carries one place entry as a plain Serializable bean, with public fields plus getters and
 * setters. It is shared by the suggestion reply and the hand-built OCR entries, and LocationBean
 * nests inside it as the coordinates. A hand-built entry keeps Java defaults for anything it does
 * not set: null strings and location, and zero adcode, type and distance.
 */
package com.tencent.easyearn.indoorbase.ui.picedit;

import java.io.Serializable;

/**
 * One place in a suggestion reply, read from JSON by field name: the place id, its title (the
 * name shown in the list) and address, and its location. An OCR result is put in one of these with
 * only the title set, so an empty id marks text that is not linked to a known place.
 */
public class DataBean implements Serializable {

    /**
     * Left null on entries whose setId is never called.
     */
    public String id;
    public String title;
    public String address;
    public String province;
    public String city;
    public int adcode;
    public int type;
    public LocationBean location;
    /**
     * Distance from the point the request was ordered by, as the service gives it.
     */
    public double _distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAdcode() {
        return adcode;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null for entries built by hand (OCR results); those must not go through the distance filter.
     */
    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * There is no setter, so only direct filling of _distance sets this value; hand-built entries
     * read 0.
     */
    public double getDistance() {
        return _distance;
    }

    /**
     * A latitude/longitude pair in degrees.
     */
    public static class LocationBean implements Serializable {
        /**
         * Public so a reader that fills fields by name can set them directly; the getters and
         * setters use the same two values.
         */
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
