// Stand-in for the KakaoTalk link SDK (no registry serves it): sends a built link message to the
// messenger app as a view intent on the message's kakaolink: address.
package com.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KakaoLink {

	private final Context mContext;

	private KakaoLink(Context context) {
		mContext = context;
	}

	public static KakaoLink getKakaoLink(Activity activity) throws KakaoParameterException {
		if (activity == null) throw new KakaoParameterException("no activity");
		return new KakaoLink(activity.getApplicationContext());
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
		return new KakaoTalkLinkMessageBuilder(mContext.getPackageName());
	}

	public void sendMessage(String message, Activity activity) throws KakaoParameterException {
		if (message == null) throw new KakaoParameterException("no message");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
