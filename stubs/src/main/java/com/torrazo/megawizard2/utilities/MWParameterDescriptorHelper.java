/*
 * Stand-in for MWParameterDescriptorHelper of the second wizard GUI framework, which no registry
 * serves: the device family of a name.
 */
package com.torrazo.megawizard2.utilities;

import com.torrazo.entityinterfaces.moduleext.IDeviceFamily;

public class MWParameterDescriptorHelper {

    public static IDeviceFamily getIDeviceFamilyFromString(final String name) {
        return name == null ? null : new IDeviceFamily() {
            public String getDisplayName() {
                return name;
            }
        };
    }
}
