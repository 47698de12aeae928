/*
 * Splits text into display lines that fit a pixel width measured with a Paint, keeping line breaks
 * and putting each word that ends in "/>" on a line of its own. breakIntoLines first spaces out
 * those tags with replaceString and turns \n and \r into space-separated tokens. It then splits on
 * spaces with tokenize and fills each line greedily.
 */
package com.pribera.android.games.lib.misc;

import android.graphics.Paint;

import java.util.Enumeration;
import java.util.Vector;

public class BreakInToLines {
	public static Vector<String> breakIntoLines(String text, Paint textFont,
			int availablePixels) {
		Vector<String> lines = new Vector<String>();
		if (text.length() != 0) {
			String t1 = "";
			// Fix up /> and break-line tags...
			text = replaceString(text, "/>", "/> ");
			for (int i = 0; i < text.length(); i++) {
				// trim also strips an earlier break, so "a\r\nb" and "a\n\nb" both become "a \nb"
				// with a single break.
				if (text.charAt(i) == '\n') {
					t1 = t1.trim();
					t1 = t1 + " \n";
				} else if (text.charAt(i) == '\r') {
					t1 = t1.trim();
					t1 = t1 + " \r";
				} else {
					t1 = t1 + text.charAt(i);
				}
			}
			Vector<String> results = tokenize(t1, " ");
			Enumeration<String> e = results.elements();
			StringBuffer candidateLineBuff = new StringBuffer();

			while (e.hasMoreElements()) {
				String word = e.nextElement();
                // close tag...
                if (word.trim().endsWith("/>"))
                {
                    if (candidateLineBuff.toString().trim().length() > 0)
                    {
                        lines.addElement(candidateLineBuff.toString().trim());
                        candidateLineBuff = new StringBuffer();
                    }
                    lines.addElement(word.trim());
                    continue;
                }
				
				// A token like "\ncd" closes the current line and starts the next with "cd", while
				// a bare "\n" only closes it.
				if (word.charAt(0) == '\n') {
					lines.addElement(candidateLineBuff.toString());
					candidateLineBuff = new StringBuffer();
					for (int i = 0; i < word.length(); i++) {
						if (i > 0) {
							if (!(word.charAt(i) == '\n')) {
								candidateLineBuff = new StringBuffer();
								candidateLineBuff.append(word.substring(i));
								break;
							}
						}
					}
				} else if (word.charAt(0) == '\r') {
					lines.addElement(candidateLineBuff.toString());
					candidateLineBuff = new StringBuffer();
					for (int i = 0; i < word.length(); i++) {
						if (i > 0) {
							if (!(word.charAt(i) == '\r')) {
								candidateLineBuff = new StringBuffer();
								candidateLineBuff.append(word.substring(i));
								break;
							}
						}
					}
				} else if (candidateLineBuff.length() > 0 && textFont.measureText(candidateLineBuff.toString()
						+ "M" + word) > availablePixels) {
					// A wide word starts a new line only after text; at the start of a line it stays there.
					lines.addElement(candidateLineBuff.toString().trim());
					// The width test adds one "M" to the candidate, so a line is closed slightly
					// before the text alone would reach availablePixels.
					candidateLineBuff = new StringBuffer();
					candidateLineBuff.append(word);
				} else {
					// The word keeps its trailing space from tokenize, which separates it from the next.
					candidateLineBuff.append(word);
				}
			}
			// The last line is added untrimmed, so it can keep a trailing space from tokenize.
			if (candidateLineBuff.length() > 0) {
				lines.addElement(candidateLineBuff.toString());
			}
			results.removeAllElements();
		}
		return lines;
	};

	/**
	 * Each token keeps its trailing delimiter: "ab cd" gives "ab " and "cd", "ab " gives only "ab
	 * ", and an empty string gives one empty token.
	 */
	public static Vector<String> tokenize(String text, String _delimiter) {
		Vector<String> results = new Vector<String>();
		int c1 = 0;
		int c2 = 0;
		c1 = 0;
		while ((text.indexOf(_delimiter, c1)) != -1) {
			c2 = text.indexOf(_delimiter, c1);
			results.addElement(text.substring(c1, c2 + _delimiter.length()));
			c1 = c2 + _delimiter.length();
			// Stop once c1 has passed the end of the string.
			if (c1 > (text.length() - 1))
				return results;
		}
		results.addElement(text.substring(c1));
		return results;
	}

	/**
	 * Replaces every occurrence, so "x/>y" becomes "x/> y". When a match ends the string the loop
	 * stops and only an empty tail is appended.
	 */
	public static String replaceString(String target, String a, String b) {
		StringBuffer tmp_buffer = new StringBuffer();
		int c1 = 0;
		int c2 = 0;
		c1 = 0;
		while ((target.indexOf(a, c1)) != -1) {
			c2 = target.indexOf(a, c1);
			tmp_buffer.append(target.substring(c1, c2) + b);
			c1 = c2 + a.length();
			// Stop once c1 has passed the end of the string.
			if (c1 > (target.length() - 1))
				break;
		}
		if (c1 <= target.length())
			tmp_buffer.append(target.substring(c1));
		return tmp_buffer.toString();
	}
}
