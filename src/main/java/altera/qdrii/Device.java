/*
 * Adds nothing to MemoryDevice. It only passes the preset's name to its constructor.
 */
package altera.qdrii;

import altera.ipbu.ddr.MemoryDevice;

/**
 * A memory preset read by DeviceParser: the named property bag that MemoryDevice is.
 */
public class Device extends MemoryDevice {

	public Device(String strName) {
		super(strName);
	}
}
