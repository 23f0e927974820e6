/*
 * Describes one SDI component to a catalog and an element model. The name, display name, version
 * and category are fixed, and the tags are fixed too, so every call returns the same answers.
 * newInstance builds an MWModelSDI through BeanElementClass and hands this class to it. The
 * extension and object lookups return this class itself.
 */
package com.torrazo.megawizard.sdi;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.librarianinterfaces.ECatalogCardTag;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.IVersion;
import com.torrazo.sopcmodel.beanelement.BeanElementClass;
import com.torrazo.sopcmodel.util.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MWModelClassSDI implements IElementClass, ICatalogCard{

    private String name = "sdi";
    private String displayName = "Intel SDI Compiler";
    private String description = "Intel's SDI Compiler MegaCore Function";
    private IVersion version = Version.create("18.1");
    private final static String	 author  = "Intel Corporation";

    @Override
    public MWModelSDI newInstance()
    {
        MWModelSDI result	= null;
        // The BeanElementClass wrapper creates the object, so the cast to MWModelSDI holds only
        // because that class is passed in.
        IElementClass ieCls = BeanElementClass.create(MWModelSDI.class);
        result = (MWModelSDI) ieCls.newInstance();
        result.setElementClassExtensions(this);
        return result;

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public IVersion getVersion() {
        return version;
    }

    public String getDescription(){
        return description;
    }

    public Collection getCategories() {
        Collection<String> cCategories	= new ArrayList<String> ();
        cCategories.add("Interfaces");
        return cCategories;
    }

    public String getAuthorship() {
        return null;
    }

    public Collection getParameterStatics() {
        return null;
    }

    public Collection getSourceFiles() {
        return null;
    }

    public boolean instanceHasExtension(Class clazz) {
        return false;
    }

    public boolean hasExtension(Class clazz) {
        // This is true only when getExtension returns this class, so the two methods must keep the
        // same rule.
        Object o = getExtension(clazz);
        return o != null;
    }

    public <T> T getExtension(Class<T> clazz) {
        // isAssignableFrom checks that clazz is IElementClass or a supertype of it. Object.class
        // returns this, while MWModelClassSDI.class returns null because it is a subtype.
        if(clazz.isAssignableFrom(IElementClass.class))
            return (T) this;
        return null;
    }

    public Class<?> getType() {
        return IElementClass.class;
    }

    public Class<?> getSubtype() {
        return IModule.class;
    }

    public <X> X getObject(Class<X> type) {
        // The cast is unchecked, so this is returned for any type asked for; a wrong type fails
        // only where the caller uses it.
        return (X) this;
    }

    public Map<ECatalogCardTag, String> getTags() {
        // A new map is built on each call and holds only INTERNAL_COMPONENT, while getTag also
        // answers AUTHORSHIP and CONNECTION_TYPES.
        HashMap<ECatalogCardTag, String> map = new HashMap<ECatalogCardTag, String>();
        map.put(ECatalogCardTag.INTERNAL_COMPONENT, "true");
        return map;
    }


	public String getTag(ECatalogCardTag key) {
		// A switch on a null key throws NullPointerException before any case runs.
		switch (key) {
		case INTERNAL_COMPONENT:
			return "true";
		case AUTHORSHIP:
			return author;
		case CONNECTION_TYPES:
			return "avalon";
		default:
			return null;
		}
	}

}
