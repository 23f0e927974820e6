/*
 * Describes a DDR, DDR2 or DDR3 memory-controller component to the host catalog: its names,
 * description, version, categories and tags, and it creates NewDDRModel instances. The
 * ControllerType constructor picks the name strings and loads core and documentation info from the
 * matching .ptf resource. getCategories later branches on the chosen name, and getExtension hands
 * out this object or one of the two info objects, depending on the requested interface. The
 * librarian-only constructor sets the DDR names but leaves both info objects null.
 */
package com.torrazo.imodule;

import altera.util.WorkArounds;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.elementclassext.IElementClassCoreInfo;
import com.torrazo.entityinterfaces.elementclassext.IElementClassDocumentationInfo;
import com.torrazo.librarianinterfaces.ECatalogCardTag;
import com.torrazo.librarianinterfaces.ILibrarian;
import com.torrazo.librarianinterfaces.IVersion;
import com.torrazo.megawizard2.html.MegaCoreDocumentationInfo;
import com.torrazo.megawizard2.html.MegaCoreInfo;
import com.torrazo.sopcmodel.ensemble.DeviceFamily;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

public class NewDDRClass implements IElementClass<NewDDRModel>
{
    private final ILibrarian librarian;
    /**
     * These initial values match the DDR variant, and the constructors overwrite the name strings.
     */
    private String name = "altmemddr";
    private String displayName = "DDR SDRAM Controller with ALTMEMPHY Intel FPGA IP";
    private String description = "This is Intel DDR SDRAM Controller with ALTMEMPHY";
    /**
     * Each instance reads the version from VersionInfo once, when it is constructed.
     */
    private IVersion version = VersionInfo.getVersion();
    private String author = "Intel Corporation";

    public enum ControllerType
    {
        DDR, DDR2, DDR3;
    };
    
    /**
     * These stay null unless the ControllerType constructor builds them. While they are null,
     * getExtension returns null for these interfaces and hasExtension reports false.
     */
    private IElementClassCoreInfo elementClassCoreInfo = null;
    private IElementClassDocumentationInfo elementClassDocumentationInfo = null;

    public NewDDRClass(ILibrarian librarian)
    {
        this.librarian = librarian;
        this.name = "altmemddr";
        this.displayName = "DDR SDRAM Controller with ALTMEMPHY Intel FPGA IP";
        this.description = "This is Intel DDR SDRAM Controller with ALTMEMPHY";
    }
    public NewDDRClass(ILibrarian librarian, ControllerType kind)
    {
        this.librarian = librarian;
        
        // A null kind throws NullPointerException here, because equals is called on it.
        if(kind.equals(ControllerType.DDR))
        {
            this.name = "altmemddr";
            this.displayName = "DDR SDRAM Controller with ALTMEMPHY Intel FPGA IP";
            this.description = "This is Intel DDR SDRAM Controller with ALTMEMPHY";
            
            // The three resource paths differ only in the controller directory name. The same URL
            // feeds both the core info and the documentation info, and the documentation info also
            // receives that controller's megacore directory.
            URL ptfURL = NewDDRClass.class.getClassLoader().getResource("altera/ipbu/ddr_high_performance_controller/ddr_high_performance_controller.ptf");
            elementClassCoreInfo = new MegaCoreInfo(ptfURL, DeviceFamily.getDeviceFamilies());
            elementClassDocumentationInfo = new MegaCoreDocumentationInfo(ptfURL, WorkArounds.megacoreDir("ddr_high_performance_controller"));
        }
        else if(kind.equals(ControllerType.DDR2))
        {
            this.name = "altmemddr2";
            this.displayName = "DDR2 SDRAM Controller with ALTMEMPHY Intel FPGA IP";
            this.description = "This is Intel DDR2 SDRAM Controller with ALTMEMPHY";
            
            URL ptfURL = NewDDRClass.class.getClassLoader().getResource("altera/ipbu/ddr2_high_performance_controller/ddr2_high_performance_controller.ptf");
            elementClassCoreInfo = new MegaCoreInfo(ptfURL, DeviceFamily.getDeviceFamilies());
            elementClassDocumentationInfo = new MegaCoreDocumentationInfo(ptfURL, WorkArounds.megacoreDir("ddr2_high_performance_controller"));
        }
        else if(kind.equals(ControllerType.DDR3))
        {
            this.name = "altmemddr3";
            this.displayName = "DDR3 SDRAM Controller with ALTMEMPHY Intel FPGA IP";
            this.description = "This is Intel DDR3 SDRAM Controller with ALTMEMPHY";

            URL ptfURL = NewDDRClass.class.getClassLoader().getResource("altera/ipbu/ddr3_high_performance_controller/ddr3_high_performance_controller.ptf");
            elementClassCoreInfo = new MegaCoreInfo(ptfURL, DeviceFamily.getDeviceFamilies());
            elementClassDocumentationInfo = new MegaCoreDocumentationInfo(ptfURL, WorkArounds.megacoreDir("ddr3_high_performance_controller"));
        }
        
    }

    /**
     * Each call builds a fresh model bound to this class and to the shared librarian.
     */
    @Override
    public NewDDRModel newInstance()
    {
        return new NewDDRModel(librarian, this);
    }

    public Class<?> getSubtype()
    {
        return IModule.class;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public IVersion getVersion()
    {
        return version;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * The category path follows the name, so a name outside the three known values gives an empty
     * collection.
     */
    public Collection<String> getCategories()
    {
        Collection cCategories = new ArrayList();
        if (name.equals("altmemddr")) {
            cCategories.add("Memories and Memory Controllers/External Memory Interfaces/Memory Interfaces/DDR");
        }
        else if (name.equals("altmemddr2")) {
            cCategories.add("Memories and Memory Controllers/External Memory Interfaces/Memory Interfaces/DDR2");
        }
        else if (name.equals("altmemddr3")) {
            cCategories.add("Memories and Memory Controllers/External Memory Interfaces/Memory Interfaces/DDR3");
        }
        return cCategories;
    }

    public String getAuthorship()
    {
        return null;
    }

    public Collection getParameterStatics()
    {
        return null;
    }

    public Collection<File> getSourceFiles()
    {
        return null;
    }


    /**
     * Tests the type by building a throwaway instance, so each check costs a full NewDDRModel
     * construction.
     */
    public boolean instanceHasExtension(Class clazz)
    {
        if (clazz.isInstance(newInstance())) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true only when getExtension returns non-null, so the core and documentation info are
     * reported absent under the librarian-only constructor.
     */
    public boolean hasExtension(Class clazz)
    {
        Object o = getExtension(clazz);
        return o != null;
    }

    // Returns this object, or the core or documentation info, depending on the requested extension
    @SuppressWarnings("unchecked")
    public <T> T getExtension(Class<T> clazz)
    {
        // isAssignableFrom asks whether the requested type is a supertype of each interface, so
        // the order of the tests decides the result: a request for Object matches the first test
        // and returns this.
        if(clazz.isAssignableFrom(IElementClass.class))
            return (T)this;
        if(clazz.isAssignableFrom(IElementClassCoreInfo.class))
            return (T)elementClassCoreInfo;
        if(clazz.isAssignableFrom(IElementClassDocumentationInfo.class))
            return (T)elementClassDocumentationInfo;
        return null;
    }

    /**
     * Returns this for every requested type. The cast is unchecked, so a mismatched type fails
     * only where the caller uses the result.
     */
    @Override
    public <X> X getObject(Class<X> type) 
    {
        return (X)this;
    }

    public Class getType()
    {
        return IElementClass.class;
    }

    /**
     * Get a tag from the catalog for this class. Tags are defined for many fields of IElementClass, in the enum ECatalogCardTag
     * @param key which tag to get
     * @return the tag
     */
    public String getTag(ECatalogCardTag key)
    {
        // Only the authorship and connection-type tags have values; authorship gives the author
        // field, and every other tag gives null.
        switch (key) {
                case AUTHORSHIP:
                    return author;
                case CONNECTION_TYPES:
                    return "avalon";
                default:
                    return null;    
            }
    }
}
