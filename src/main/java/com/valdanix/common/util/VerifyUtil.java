/*
 * Checks identity card numbers: verifyIdCard only matches 15 digits, or 17 digits followed by a
 * digit or X/x, while verify separately compares the last character with a check character taken
 * from a weighted sum mod 11.
 */
package com.valdanix.common.util;

public class VerifyUtil {
	/**
	 * 校验身份证号码格式（15位或18位），不校验校验码
	 * 
	 * @param idCard
	 * @return
	 */
	public static boolean verifyIdCard(String idCard) {
		return verForm(idCard);
	}

	// 验证15位或18位身份证格式
	public static boolean verForm(String idCard) {
		String regex = "^\\d{15}$|^\\d{17}[0-9Xx]$";
		if (!idCard.matches(regex)) {
			return false;
		} else {
			return true;
		}
	}

	// 验证中国身份证签名算法
	public static boolean verify(char[] idCard) {
		int[] c = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] n = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		boolean flag = false;
		int sum = 0;
		int y = 0;
		for (int i = 0; i < idCard.length - 1; i++) {
			// Subtracting 48 maps '0'..'9' to 0..9; c holds 17 weights, so input longer than 18
			// characters runs past its end.
			y = idCard[i] - 48;
			y = y * c[i];
			sum += y;
		}
		y = sum % 11;
		char m = n[y];
		char figure = idCard[idCard.length - 1];
		if (figure == 'x') {
			figure = 'X';
		}
		if (figure == m) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
}
