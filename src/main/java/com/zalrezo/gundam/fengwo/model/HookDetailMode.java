/*
 * Appends a signature and user parameters to a URL. loadUrl adds the user ID and name, picks a
 * random index from 0 to 7, and asks getAllMsgSigner to sign the URL plus those parameters.
 * getSigerBody reduces the query to its values in sorted order, which are URL-decoded as UTF-8.
 * getSign then passes that text and the index to EncryptJni.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.request.HookDetailInfo;
import com.zalrezo.gundam.manager.LoginManager;
import com.ta.utdid2.android.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class HookDetailMode {


    public String loadUrl(String url) {

        HookDetailInfo detailInfo = new HookDetailInfo();
        try {
            detailInfo.setUserId(LoginManager.getInstance().getUid());
            detailInfo.setUserName(LoginManager.getInstance().getUserName());
            int r = getRandomInt();
            // R is not part of the signed text; it is sent beside Sign as the index given to
            // getSign. If anything throws before this assignment, url is returned without
            // additions.
            url = url + "&Sign=" + getAllMsgSigner(url + detailInfo.toPrames(), r) + "&" + "R=" + r + "&" + detailInfo.toPrames();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public int getRandomInt() {
        return new Random().nextInt(8);
    }

    public String getAllMsgSigner(String urlBody, int index) {
        String sigerBody = "";
        String strFinally = "";

        try {
            sigerBody = getSigerBody(urlBody, sigerBody);
            sigerBody = URLDecoder.decode(sigerBody, "UTF-8");
            strFinally = getSign(sigerBody, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, strFinally stays empty and an empty signature is returned.
        return strFinally;
    }

    /**
     * 获取签名（加密）
     */
    protected String getSign(String source, int randomint) throws Exception {
        CJEncrypt cjEncrypt = new CJEncrypt();
        cjEncrypt.setSource(source);
        cjEncrypt.setIndex(randomint);
        cjEncrypt.setCryptType(6);
        String singer = EncryptJni.getInstance().Encrypt(cjEncrypt, BaseApplication.getInstance());
        if (StringUtils.isEmpty(singer)) {
            singer = "";
        }
        return singer;
    }

    // Concatenates the parameter values ordered by lower-cased key
    private String getSigerBody(String urlBody, String strFinally) {
        List<String> list = new ArrayList<String>();
        String params[] = urlBody.split("&");
        for (String s : params) {
            String pair[] = s.split("=");
            // Only pieces with exactly one "=" and a non-empty value are kept, so "a=" and "a=b=c"
            // are skipped. Keys are lower-cased and stored as key&value.
            if (pair.length == 2) {
                String key = pair[0];
                key = key.toLowerCase();
                list.add(key + "&" + pair[1]);
            }
        }

        // The first piece still carries the text before "?"; when it contains exactly one "?",
        // only the part after it is kept. For "path?UserId=5&b=x" the entries become "userid&5"
        // and "b&x", sort to "b&x" then "userid&5", and yield "x5".
        if (list.size() > 0) {
            String url_pre = list.get(0);
            String pre[] = url_pre.split("\\?");
            if (pre.length == 2) {
                list.remove(0);
                url_pre = pre[1];
            }

            list.add(0, url_pre);
        }

        // Sorting compares whole key&value strings, so equal keys are further ordered by value.
        Collections.sort(list, new HttpSignerComparator());
        for (String s : list) {
            String entry[] = s.split("&");
            if (entry.length == 2) {
                strFinally = strFinally + entry[1];
            }

        }
        return strFinally;
    }

    /**
     * Uses String.compareTo, which orders by UTF-16 code unit, so digits sort before letters.
     */
    public class HttpSignerComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            String left = (String) lhs;
            String right = (String) rhs;
            return left.compareTo(right);
        }
    }

}
