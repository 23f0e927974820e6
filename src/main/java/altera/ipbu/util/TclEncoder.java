/*
 * Escapes text one character at a time so that it can be placed inside a double-quoted Tcl word
 * without starting a substitution or ending the word.
 */
package altera.ipbu.util;

/**
 * Encodes text for use inside a double-quoted Tcl word.
 */
public class TclEncoder
{
	/**
	 * Puts a backslash before each character that Tcl would substitute or end the word at:
	 * \ $ [ ] and ". For example, C:\a[1] becomes C:\\a\[1\].
	 */
	public static String encode(String strText)
	{
		// The buffer starts at the input's length, because the output is never shorter than that.
		// A null input throws NullPointerException here.
		StringBuffer buf = new StringBuffer(strText.length());
		for (int i = 0; i < strText.length(); i++)
		{
			char c = strText.charAt(i);
			if ("\\$[]\"".indexOf(c) != -1)
				buf.append('\\');
			buf.append(c);
		}
		return buf.toString();
	}
}
