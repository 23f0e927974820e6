/*
 * Keeps one shared Velocity engine and renders named templates into files with it. init must run
 * before generateFile, and each init replaces the engine that every later call uses.
 */
package altera.etc.dsp.velocity;

import java.io.FileWriter;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Fills Velocity templates into files, with the engine its one instance was last initialised with.
 */
public class VelocityCoder {

    private static final VelocityCoder instance = new VelocityCoder();

    private VelocityEngine engine;

    public static VelocityCoder getInstance() {
        return instance;
    }

    /** The properties name the resource loaders and where they look for templates. */
    public void init(Properties properties) throws Exception {
        engine = new VelocityEngine(properties);
        engine.init();
    }

    /** Merges the template with the variables into outPath; a missing template throws. */
    public void generateFile(Map<String, Object> vars, String templateName, String outPath) throws Exception {
        // The template is fetched before the output is opened, so a missing template leaves no
        // file behind.
        Template template = engine.getTemplate(templateName);
        // Replaces any existing file; the finally closes it even when merging throws.
        Writer out = new FileWriter(outPath);
        try {
            template.merge(new VelocityContext(vars), out);
        } finally {
            out.close();
        }
    }
}
