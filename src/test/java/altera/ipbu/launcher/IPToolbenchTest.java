/*
 * Calls main in service mode with both an alternative and a normal flow directory. It then checks
 * that main rewrote the caller's argument array in place: the alternative value now sits under
 * -flow_dir, and the old flow directory is kept as -patch_flow_dir. The flowmanager jar under
 * target must be known to the shared class loader, which shows that the substituted directory is
 * the one loaded.
 */
package altera.ipbu.launcher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The alternative flow directory replaces the flow directory, which is kept under another key. */
class IPToolbenchTest {

    @TempDir
    Path project;

    @Test
    void alternativeFlowDirectoryIsTheOneLoaded() throws Exception {
        String[] args = { "-service", "-alt_flow_dir:target", "-flow_dir:nowhere", "-core_dir:cores/cic", "-wizard:cic",
            "-project_dir:" + project, "-netlist_top:alt" };
        IPToolbench.main(args);
        // Only positions 1 and 2 are compared, because that is where the two directory arguments
        // were passed.
        assertArrayEquals(new String[] { "-flow_dir:target", "-patch_flow_dir:nowhere" }, new String[] { args[1], args[2] });
        assertTrue(IPClassLoader.CLASS_LOADER.getJarFileObject("target/flowmanager.jar") != null);
    }
}
