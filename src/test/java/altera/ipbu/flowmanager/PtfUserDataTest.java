/*
 * Builds PtfUserData trees, either empty or parsed from text, and mostly reaches them through a
 * UserDataInterfaceExtension wrapper. Paths are slash-separated steps of "KIND name". A step with
 * only the kind resolves to the name of the first section of that kind, as "SYSTEM x/MODULE"
 * giving "y" shows. The tests cover creating sections by path and replacing assignments, keeping
 * comments and escapes through a write and re-read, NetlistPort serialization in both directions,
 * deleting, archiving and restoring sections, and merging trees.
 */
package altera.ipbu.flowmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import altera.ipbu.flowbase.flowmanager.UserDataInterface;
import altera.ipbu.flowbase.flowmanager.UserDataInterfaceExtension;
import altera.ipbu.flowbase.netlist.NetlistPort;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The path rules of the PTF store as its callers use them, reached through the wrapper. */
class PtfUserDataTest {

    /**
     * Each part feeds a check below: a leading comment line, nested netlist ports, a note with
     * escaped quotes and a backslash followed by a trailing comment, and two PORT sections for the
     * deletion test.
     */
    static final String WIZARD = "# wizard\n"
        + "NETLIST_SECTION { class = \"m.Model\"; model = parameterization;\n"
        + "  STATIC_SECTION { PORTS { PORT clk { direction = \"INPUT\"; width = \"1\"; } } } }\n"
        + "PLUGIN hdl\n{\n   note = \"say \\\"hi\\\" in c:\\dir\";  # kept\n"
        + "   SOPC_BUILDER { PORT a { } PORT b { } }\n}\n";

    /**
     * The stream is set before initialize, which reads it into the tree. The wrapper gets null as
     * its second argument.
     */
    static UserDataInterfaceExtension read(InputStream in) throws Exception {
        PtfUserData ptf = new PtfUserData();
        ptf.setDataSource(in);
        ptf.initialize();
        return new UserDataInterfaceExtension(ptf, null);
    }

    @Test
    void sectionsAreGotOrCreatedAndAssignmentsReplaced() {
        UserDataInterfaceExtension root = new UserDataInterfaceExtension(new PtfUserData(), null);
        // get_section_by_path creates any missing sections along the path and returns existing
        // ones. A second add_child_data under the same key therefore replaces "a.v" with "b.v"
        // instead of adding a child.
        root.get_section_by_path("SYSTEM x/MODULE y/HDL_INFO").add_child_data("Synthesis_Only_Files", "a.v");
        root.get_section_by_path("SYSTEM x/MODULE y/HDL_INFO").add_child_data("Synthesis_Only_Files", "b.v");
        // Adds MODULE z beside MODULE y under the same SYSTEM x.
        root.get_section_by_path("SYSTEM x/MODULE z");

        // One SYSTEM, two modules and one assignment, so the repeated paths created nothing twice.
        assertEquals(1, root.get_child_count());
        assertEquals(2, root.get_child_by_path("SYSTEM x").get_child_count());
        assertEquals(1, root.get_child_by_path("SYSTEM x/MODULE y/HDL_INFO").get_child_count());
        assertEquals("b.v", root.get_data_by_path("SYSTEM x/MODULE y/HDL_INFO/Synthesis_Only_Files"));
        assertEquals("y", root.get_data_by_path("SYSTEM x/MODULE"));
        // Unlike get_section_by_path, the get_ methods create nothing and give null for a missing
        // path.
        assertNull(root.get_child_by_path("SYSTEM x/MODULE w"));
        assertNull(root.get_data_by_path("SYSTEM x/MODULE y/none"));
    }

    @Test
    void textReadsWritesAndReadsBackTheSame(@TempDir Path dir) throws Exception {
        UserDataInterfaceExtension root = read(new ByteArrayInputStream(WIZARD.getBytes(StandardCharsets.UTF_8)));
        // The leading "# wizard" line survives as a comment child at index 0.
        assertTrue(root.get_child(0).is_comment());
        // Escaped quotes are unescaped on reading, while the backslash before "dir" stays a single
        // backslash.
        assertEquals("say \"hi\" in c:\\dir", root.get_data_by_path("PLUGIN hdl/note"));
        // The trailing "# kept" becomes the plugin's child 1, right after note.
        assertTrue(root.get_child_by_path("PLUGIN hdl").get_child(1).is_comment());

        UserDataInterface ports = root.get_child_by_path("NETLIST_SECTION/STATIC_SECTION/PORTS");
        NetlistPort clk = new NetlistPort();
        // Direction 1 reads the section into the port. Direction 0 on the next line writes the
        // 8-bit port into PORTS as a new "PORT data" section, which is read back after the round
        // trip.
        clk.serialize(ports.get_child(0), (byte) 1, null);
        assertEquals("clk", clk.getName());
        new NetlistPort("data", NetlistPort.OUTPUT, 8).serialize(ports, (byte) 0, null);

        String file = dir.resolve("v.ptf").toString();
        root.write_data(file);
        UserDataInterfaceExtension back = read(new FileInputStream(file));
        // The re-read tree prints the same as the original and the same as the file, so the write
        // and re-read lose no comments, escapes or sections.
        assertEquals(root.toString(), back.toString());
        assertEquals(Files.readString(Path.of(file)), back.toString());
        assertEquals("parameterization", back.get_data_by_path("NETLIST_SECTION/model"));
        NetlistPort data = new NetlistPort();
        data.serialize(back.get_child_by_path("NETLIST_SECTION/STATIC_SECTION/PORTS/PORT data"), (byte) 1, null);
        // The stored width 8 comes back as high bit 7.
        assertEquals(7, data.getHighWidth());
        assertEquals(NetlistPort.OUTPUT, data.getType());
    }

    @Test
    void wrappersAreDeletedArchivedAndRestored() throws Exception {
        UserDataInterfaceExtension root = read(new ByteArrayInputStream(WIZARD.getBytes(StandardCharsets.UTF_8)));
        UserDataInterface port = root.get_child_by_path("PLUGIN hdl/SOPC_BUILDER/PORT a");
        // delete_child reports the removal. After it, the kind-only PORT step resolves to the
        // remaining "b".
        assertTrue(port.get_parent().delete_child(port));
        assertEquals("b", root.get_data_by_path("PLUGIN hdl/SOPC_BUILDER/PORT"));

        UserDataInterfaceExtension plugin = (UserDataInterfaceExtension) root.get_child_by_path("PLUGIN hdl");
        // The archive is a snapshot. The changes below are undone by restore, which brings note
        // back and removes EXTRA, leaving 3 children: note, the comment and SOPC_BUILDER.
        UserDataInterface saved = plugin.archive();
        plugin.add_child_data("note", "changed");
        plugin.get_section_by_path("EXTRA");
        plugin.restore(saved);
        assertEquals("say \"hi\" in c:\\dir", root.get_data_by_path("PLUGIN hdl/note"));
        assertEquals(3, plugin.get_child_count());
        assertNull(root.get_child_by_path("PLUGIN hdl/EXTRA"));
        // restore replaces the section's contents and does not nest the saved copy inside itself.
        assertNull(root.get_child_by_path("PLUGIN hdl/PLUGIN hdl"));
    }

    @Test
    void mergeReplacesAssignmentsAndJoinsSections() {
        PtfUserData into = new PtfUserData();
        into.get_section_by_path("A x").add_child_data("k", "1");
        PtfUserData from = new PtfUserData();
        from.get_section_by_path("A x").add_child_data("k", "2");
        from.get_section_by_path("A x/B").add_child_data("j", "3");
        // Sections with the same kind and name are joined into one. The incoming assignment
        // replaces k, and new subsections such as B are added.
        into.merge_data(from);
        assertEquals(1, into.get_child_count());
        assertEquals("2", into.get_data_by_path("A x/k"));
        assertEquals("3", into.get_data_by_path("A x/B/j"));
    }
}
