package com.pribera.android.games.lib.misc;

import java.math.BigDecimal;

public class TextFormat {
	public static final int FORMAT_NONE=0;
	public static final int FORMAT_CURRENCY=1;
	public static final int FORMAT_COMMA=2;
	public static final int FORMAT_DECIMAL_2=3;
	public static final int FORMAT_RND_CURRENCY=4;
	public static final int FORMAT_RND_DECIMAL_2=5;

	/**
	 * Empty input becomes "0". FORMAT_NONE and unknown flags return sValue unchanged. The rounding
	 * formats throw NumberFormatException on non-numeric text.
	 */
	public static String CFormat(String sValue, int nFormat)
	//	sValue		- work to convert
	//	nFormat	- FORMAT_ flag to use to manipulate string with
	{
		String sNew=sValue;
		switch (nFormat) {
		case FORMAT_DECIMAL_2:
			if (sValue.length()==0) sValue="0";
			sNew=FormatDecimal2(sValue);break;
		case FORMAT_RND_DECIMAL_2:
			if (sValue.length()==0) sValue="0";
			sNew=FormatDecimal2(Round(sValue));break;
		case FORMAT_COMMA:
			if (sValue.length()==0) sValue="0";
			sNew=FormatCommas(sValue);break;
			
		case FORMAT_CURRENCY:// like RND currency, but without rounding
			if (sValue.length()==0) sValue="0";
			// The order is commas, then decimals, then the sign: "1234.5" becomes "1,234.5", then
			// "1,234.50", then "$1,234.50".
			sNew=FormatDollarSign(FormatDecimal2(FormatCommas(sValue)));break;
		case FORMAT_RND_CURRENCY:
			if (sValue.length()==0) sValue="0";
			sNew=FormatDollarSign(FormatDecimal2(FormatCommas(Round(sValue))));break;	
		}
		return sNew;
	}
	public static double Round(double dblValue)
	//	dblValue			- work to round
	{
			
		// Rounds half up to cents by flooring: 1.236 becomes 1.241, then 124.1, then 124, then
		// 1.24.
		dblValue += 0.005; // add and round off to 2 decimals
		dblValue *= 100;
		dblValue = Math.floor(dblValue);
		dblValue /= 100;
		
		return dblValue;
	}
	public static String Round(String sValue)
	//	sValue			- work to round
	{
		double dblValue=0;
		if (sValue.length()==0) dblValue=0;
		// Empty input throws here.
		dblValue=Double.parseDouble(sValue);
		dblValue += 0.005; // add and round off to 2 decimals
		dblValue *= 100;
		dblValue = Math.floor(dblValue);
		dblValue /= 100;
		
		return BigDecimal.valueOf(dblValue).toPlainString();
	}	
	
	
	/**
	 * "12.345" becomes "12.34" with no rounding, "12.3" becomes "12.30", and "12" becomes "12.00".
	 */
	public static String FormatDecimal2(String sValue)
	//	sValue			- String to format
	{
		String sNew=sValue;
		for (int i=0;i<sValue.length();i++)
		{
			if (sValue.charAt(i)=='.')
			{
				if (sValue.length()-1 >= i+2)
				{// 2 decimal places required, copy to return
					sNew=sValue.substring(0,i+3);
					break;
				}
				else if (sValue.length()-1 ==i+1)
				{// only 1 decimal place, copy 2 decimal places
					 sNew=sValue.substring(0,i+2);
					if ( sValue.length()-sNew.length()<2)
					{
						sNew+="0";
						break;
					}
					
				}
				else sNew=sValue; //just copy
			}
			else 
				sNew=sValue+".00";
			
		}
		return sNew;
	}
	public static String FormatCommas(String sValue)
	//	sValue			- String to format
	{// comma format
		String sNew=sValue;
		int nLen=sNew.length();
		for (int i=0;i<sValue.length();i++)
		{
			if ( sValue.charAt(i)=='.')
			{
				nLen=i; // number of digits before the decimal point
				break;
			}
		}
		if (nLen>3)
		{// length of digits of int'ger is long enough
			// Commas are inserted from the right every three integer digits: "1234567.8" becomes
			// "1234,567.8", then "1,234,567.8".
			for (int i=nLen;i>(sValue.charAt(0)=='-'?1:0);i-=3)
			{
				String sWork=sNew.substring(0,i); // grab a piece of the string
				if (i<nLen)
				{
					sWork+=","+sNew.substring(i,sNew.length()); // add comma and than rest of string
					sNew=sWork;
				}
			}
		}
		return sNew;
	}
	public static String FormatDollarSign(String sValue)
	//	sValue			- String to add dollar sign to
	{
		return "$"+sValue;
	}	
}
