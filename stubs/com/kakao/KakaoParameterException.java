// Stand-in for the KakaoTalk link SDK (no registry serves it): thrown for a value that cannot go
// into a link message.
package com.kakao;

public class KakaoParameterException extends Exception {

	public KakaoParameterException(String message) {
		super(message);
	}
}
