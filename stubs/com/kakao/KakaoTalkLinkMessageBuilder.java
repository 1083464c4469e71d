// Stand-in for the KakaoTalk link SDK (no registry serves it): gathers a link message's app link,
// text and image into a kakaolink://send address.
package com.kakao;

import android.net.Uri;
import android.text.TextUtils;

public class KakaoTalkLinkMessageBuilder {

	private final Uri.Builder mUri;

	KakaoTalkLinkMessageBuilder(String appId) {
		mUri = new Uri.Builder().scheme("kakaolink").authority("send").appendQueryParameter("appid", appId);
	}

	public KakaoTalkLinkMessageBuilder addAppLink(String link) throws KakaoParameterException {
		require(!TextUtils.isEmpty(link), "app link");
		mUri.appendQueryParameter("applink", link);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addText(String text) throws KakaoParameterException {
		require(!TextUtils.isEmpty(text), "text");
		mUri.appendQueryParameter("text", text);
		return this;
	}

	public KakaoTalkLinkMessageBuilder addImage(String url, int width, int height) throws KakaoParameterException {
		require(url != null && (url.startsWith("http://") || url.startsWith("https://")), "image url");
		require(width > 0 && height > 0, "image size");
		mUri.appendQueryParameter("imageurl", url)
				.appendQueryParameter("width", String.valueOf(width))
				.appendQueryParameter("height", String.valueOf(height));
		return this;
	}

	public String build() {
		return mUri.build().toString();
	}

	private static void require(boolean ok, String what) throws KakaoParameterException {
		if (!ok) throw new KakaoParameterException("invalid " + what);
	}
}
