package com.qq.jce.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import iShare.CommonInfo;
import iShare.Point;
import iShare.PriceRegion;
import iShare.getMapRegion_req_new;
import iShare.rspInfo;

/**
 * A map-region request (nested structs, ints, doubles, strings, a map of lists) goes through a
 * UniPacket the way the network code sends it, and comes back field by field; a cut-off packet
 * fails with an exception that the callers' catch (Exception) handles.
 */
public class UniPacketRoundTripTest {

    private static getMapRegion_req_new sampleRequest() {
        Map<Integer, ArrayList<Integer>> typeCond = new HashMap<Integer, ArrayList<Integer>>();
        typeCond.put(4, new ArrayList<Integer>(Arrays.asList(1, 200, 70000)));
        typeCond.put(9, new ArrayList<Integer>());
        CommonInfo common = new CommonInfo("openid-1", "3.2.0", "320", 7, 116.3043, 39.983, "imei-9", "token");
        return new getMapRegion_req_new(common, new Point(116.30, 39.98), new Point(116.31, 39.99),
                new Point(116.305, 39.985), 2, typeCond, new PriceRegion(1.5, 99.25), 1, 3, -1,
                5000000, "北京 road");
    }

    private static UniPacket requestPacket() {
        UniPacket packet = new UniPacket();
        packet.setRequestId(9000);
        packet.setServantName("isharelogicserver");
        packet.setFuncName("getMapRegionNew");
        packet.setEncodeName("GBK");
        packet.put("request", sampleRequest());
        packet.put("", 0);
        packet.put("rspMsg", new rspInfo(3, "debug", "提示"));
        return packet;
    }

    @Test
    public void requestComesBackFieldByField() {
        UniPacket decoded = new UniPacket();
        decoded.setEncodeName("GBK");
        decoded.decode(requestPacket().encode());

        assertEquals(9000, decoded.getRequestId());
        assertEquals("isharelogicserver", decoded.getServantName());
        assertEquals("getMapRegionNew", decoded.getFuncName());
        assertEquals("GBK", decoded.getEncodeName());
        assertEquals(Integer.valueOf(0), decoded.get("", 1));
        assertEquals("提示", ((rspInfo) decoded.get("rspMsg")).getMsg());
        assertNull(decoded.get("respond"));

        getMapRegion_req_new sent = sampleRequest();
        getMapRegion_req_new got = decoded.get("request", true, getMapRegion_req_new.class.getClassLoader());
        assertEquals(sent.common.openid, got.common.openid);
        assertEquals(sent.common.version, got.common.version);
        assertEquals(sent.common.vcode, got.common.vcode);
        assertEquals(sent.common.module_id, got.common.module_id);
        assertEquals(sent.common.loc_x, got.common.loc_x, 0);
        assertEquals(sent.common.loc_y, got.common.loc_y, 0);
        assertEquals(sent.common.imei, got.common.imei);
        assertEquals(sent.common.token, got.common.token);
        assertEquals(sent.left_bootom.x, got.left_bootom.x, 0);
        assertEquals(sent.left_bootom.y, got.left_bootom.y, 0);
        assertEquals(sent.right_top.x, got.right_top.x, 0);
        assertEquals(sent.user_location.y, got.user_location.y, 0);
        assertEquals(sent.price_cond, got.price_cond);
        assertEquals(sent.type_cond, got.type_cond);
        assertEquals(sent.price_region.min_price, got.price_region.min_price, 0);
        assertEquals(sent.price_region.max_price, got.price_region.max_price, 0);
        assertEquals(sent.ownership, got.ownership);
        assertEquals(sent.distance_type, got.distance_type);
        assertEquals(sent.sort_type, got.sort_type);
        assertEquals(sent.page_num, got.page_num);
        assertEquals(sent.key_word, got.key_word);
        assertTrue(sent.equals(got));
    }

    @Test
    public void truncatedPacketFailsAsCallersExpect() {
        byte[] whole = requestPacket().encode();
        byte[] cut = Arrays.copyOf(whole, whole.length - 7);
        assertDecodeFails(cut);
        // Same bytes with the length header fixed up, so the cut is only found inside the body.
        cut[0] = (byte) (cut.length >>> 24);
        cut[1] = (byte) (cut.length >>> 16);
        cut[2] = (byte) (cut.length >>> 8);
        cut[3] = (byte) cut.length;
        assertDecodeFails(cut);
    }

    private static void assertDecodeFails(byte[] bytes) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("GBK");
        try {
            packet.decode(bytes);
            fail("a truncated packet decoded");
        } catch (Exception expected) {
            // The network code catches Exception around decode(); the failure is unchecked.
            assertTrue(expected instanceof RuntimeException);
        }
    }
}
