/*
 * Converts an integer to a string padded with leading zeros to a fixed number of digits.
 */
package com.simple.lib.utils;

public class DigitUtil
{
	public DigitUtil()
	{
		
	}
	
	public static String digitToString(int digit, int exposureDigitCount)
	{
		//得到数字的位数减一
		int tmp = digit == 0 ? 0 : (int)(Math.log10(digit));
		// For example, digit 42 with a count of 5 gives tmp 1 and repair 3, which returns "00042";
		// when the number has more digits than the count, repair is negative and the method
		// returns null.
		int repair = exposureDigitCount - tmp - 1;
		
		if(repair>=0)
		{
			String intDigit = "";
			for(int i = 0;i < repair;i++)
			{
				intDigit += "0";
			}
			
			intDigit += Integer.toString(digit);
			return intDigit;
		}
		return null;
	}
}
