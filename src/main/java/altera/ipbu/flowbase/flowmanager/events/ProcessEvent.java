/*
 * Carries one chunk of process output split into tokens on StaticValues.NL, plus the untouched
 * text and a flag marking error-stream output.
 */
package altera.ipbu.flowbase.flowmanager.events;

import altera.ipbu.flowbase.StaticValues;

import java.util.StringTokenizer;

public class ProcessEvent extends StringTokenizer{ 

	protected boolean m_bStdErr = false;
	protected String m_szRawData = null;

	public ProcessEvent(boolean isStdErr, String data) {
		super(data, StaticValues.NL);
		// Kept separately because reading tokens does not give back the whole text.
		m_szRawData = data;
		m_bStdErr = isStdErr;
	}

	public boolean isStdErr() { return m_bStdErr; }
	public String getRawData() { return m_szRawData; }
}
