/*
 * Lists the QDRII memory types and maps a parameter string to one of them.
 */
package altera.util;

/**
 * The memory types a memory interface parameter names.
 */
public enum EMemoryType {
	QDR2, QDR2P;

	/**
	 * The type a parameter value names, ignoring case, or null for another memory.
	 */
	public static EMemoryType fromString(String value) {
		// Case is ignored, so "qdr2p" gives QDR2P. Null or any other text gives null.
		for (EMemoryType type : values())
			if (type.name().equalsIgnoreCase(value))
				return type;
		return null;
	}
}
