/*
 * Builds a request signature. The query string's name=value pairs are reduced to their values,
 * ordered by lower-cased name, joined and URL-decoded, then passed with an index to the native
 * encryptor, which returns the signature. getSign and getDESSign make the same encryptor call but
 * set different crypt types, and either turns an empty result into an empty string.
 */
package com.zalrezo.gundam.utils;

import android.util.Base64;

import com.zalrezo.cjencrypt.CJEncrypt;
import com.zalrezo.cjencrypt.EncryptJni;
import com.zalrezo.gundam.application.BaseApplication;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class HookSignUtil {
	public static class HttpSignerComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			String key1 = (String) o1;
			String key2 = (String) o2;
			return key1.compareTo(key2);
		}
	}

	public static int getRandomInt(){
		Random random = new Random();
		// Returns 0 to 7 inclusive; a new Random is created on each call.
		return random.nextInt(8);
	}

	/**
	 * 对请求参数全文生成签名
	 * @param string
	 * @param randomInt
	 * @return
	 */
	public static String getAllMsgSigner(String string, int randomInt){
		String mSigerBody = "";
		try {
			mSigerBody = getSigerBody(string, mSigerBody);
			mSigerBody = URLDecoder.decode(mSigerBody, "UTF-8");
			mSigerBody = getSign(mSigerBody, randomInt);
		} catch (Exception e) {
			e.printStackTrace();
			mSigerBody = "";
		}
		return mSigerBody;
	}

	protected static String getSign(String mSigerBody, int index) throws Exception{
		CJEncrypt sign = new CJEncrypt();
		String result = "";
		sign.setSource(mSigerBody);
		sign.setIndex(index);
		sign.setCryptType(6);
		EncryptJni encrypt = EncryptJni.getInstance();
		result = encrypt.Encrypt(sign, BaseApplication.getInstance());
		if (StringUtils.isEmpty(result)) {
			result = "";
		}
		return  result;
	}

	protected static String getDESSign(String mSigerBody) throws Exception{
		CJEncrypt sign = new CJEncrypt();
		String result = "";
		sign.setSource(mSigerBody);
		sign.setCryptType(1);
		EncryptJni encrypt = EncryptJni.getInstance();
		result = encrypt.Encrypt(sign, BaseApplication.getInstance());
		if (StringUtils.isEmpty(result)) {
			result = "";
		}
		return  result;
	}

	private static String getSigerBody(String string, String mSigerBody) {
		String[] sArrray;
		String[] str;
		List<String> list = new ArrayList<String>();
		sArrray = string.split("&");
		for (int i = 0; i < sArrray.length; i++) {
			str = sArrray[i].split("=");
			// Segments without exactly one '=' (no value, or a value containing '=') are left out
			// of the signature.
			if (str.length == 2) {
				String skey = str[0];
				skey = skey.toLowerCase();
				list.add(skey + "&" + str[1]);
			}
		}

		if (list.size() > 0) {
			String spfront = list.get(0);
			String[] sp = spfront.split("\\?");
			if (sp.length == 2) {
				list.remove(0);
				spfront = sp[1];
				list.add(0, spfront);
			}
		}

		Comparator httpSignerComparator = new HttpSignerComparator();
		Collections.sort(list, httpSignerComparator);
		String[] f;
		for (String s : list) {
			f = s.split("&");
			if (f.length == 2) {
				mSigerBody += f[1];
			}
		}
		return mSigerBody;
	}

	public void getBase64String(String string) {
		try {
			byte[] bytes = string.getBytes("utf-8");
			Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
