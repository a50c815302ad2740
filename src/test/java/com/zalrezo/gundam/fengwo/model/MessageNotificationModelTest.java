/*
 * Feeds a hand-built notice list straight to MessageNotificationModel's private parser and checks
 * which notices survive its filtering and in what order, using a stored topic row and the current
 * user's id as the inputs the rules compare against.
 */
package com.zalrezo.gundam.fengwo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.tools.db.MsgFilterTopicInfoDao;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultForPageListWrapper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The notice parser's rules: type 4 gets its Content parsed and stays; a type-5 notice stays only when its
 * users, channel, VIP time and topics all let this user in; topics match whole items (stored 1 is not "12").
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationModelTest {

    @Test
    public void typeFiveNoticesAreFilteredByTheirRules() throws Exception {
        MsgFilterTopicInfo used = new MsgFilterTopicInfo();
        used.setTopicID(1);
        // Topic 1 is stored as used, so a Topics rule passes only when one of its comma-separated
        // items is exactly 1.
        MsgFilterTopicInfoDao.getInstance().insertOrUpdate(used);
        long uid = LoginManager.getInstance().getUid();
        // FilterConfig is itself a JSON string holding an object, so its quotes are escaped once
        // for JSON and again for Java; the expected result keeps plain (type 1 is not filtered,
        // though its Users omit this user), check, me (its Users include uid) and topic1 (items 3
        // and 1), and drops the other four.
        String json = "{\"Code\":1,\"Data\":{\"rdata\":["
                + item(1, "plain", "{\\\"Users\\\":\\\"999\\\"}")
                + "," + "{\"MsgType\":4,\"Title\":\"check\",\"Content\":\"{}\"}"
                + "," + item(5, "otherUser", "{\\\"Users\\\":\\\"999,1000\\\"}")
                + "," + item(5, "me", "{\\\"Users\\\":\\\"999," + uid + "\\\"}")
                + "," + item(5, "otherChannel", "{\\\"Channel\\\":\\\"no-such-store\\\"}")
                + "," + item(5, "vipOnly", "{\\\"VipLeaveTime\\\":24}")
                + "," + item(5, "topic12", "{\\\"Topics\\\":\\\"12\\\"}")
                + "," + item(5, "topic1", "{\\\"Topics\\\":\\\"3,1\\\"}")
                + "]}}";
        // The parser sits in the private field mJson and is read by reflection, so getData runs
        // without any request.
        Field f = MessageNotificationModel.class.getDeclaredField("mJson");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        ResultForPageListWrapper<MessageNotificationInfo> r = (ResultForPageListWrapper<MessageNotificationInfo>)
                ((IAnalysisJson) f.get(new MessageNotificationModel())).getData(json);
        List<String> titles = new ArrayList<String>();
        for (MessageNotificationInfo i : r.data.rdata) titles.add(i.Title);
        assertEquals("[plain, check, me, topic1]", titles.toString());
        // Index 1 is the type-4 notice, whose Content of {} must still yield a parsed object.
        assertNotNull(r.data.rdata.get(1).checkContentInfo);
    }

    private static String item(int type, String title, String filter) {
        return "{\"MsgType\":" + type + ",\"Title\":\"" + title + "\",\"NowTime\":\"2026-01-01 00:00:00\",\"FilterConfig\":\"" + filter + "\"}";
    }
}
