/*
 * Holds a contact name and phone number for a module owner; each static factory returns a new
 * Owner with fixed values, so two calls give equal data in distinct objects.
 */
package com.tencent.easyearn.crash;

class Owner {

    Owner(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public static Owner liukun() {
        return new Owner("王一", "13000000001");
    }

    public static Owner xiaojing() {
        return new Owner("王二", "13000000002");
    }

    public static Owner xinyu() {
        return new Owner("王三", "13000000003");
    }

    public static Owner mengmeng() {
        return new Owner("王四", "13000000004");
    }

    public static Owner zhangyangyang() {
        return new Owner("王五", "13000000005");
    }

    String name;
    String phone;
}
