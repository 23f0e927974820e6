package com.torrazo.imodule;

import altera.gen.BugFixingGenerator;
import altera.ipbu.flowbase.netlist.model.DDRPHYMVCModel;
import altera.util.CacheLine;
import altera.util.ReadINI;
import altera.util.WorkArounds;

import com.torrazo.common.editor.MprSetting;
import com.torrazo.common.editor.Parameter;
import com.torrazo.common.editor.Preset;
import com.torrazo.entityinterfaces.IConnectionKit;
import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.entityinterfaces.IMutableConnectionPoint;
import com.torrazo.entityinterfaces.IParameterDescriptor;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.IDeviceFamily;
import com.torrazo.entityinterfaces.moduleext.IModuleGenerateHDL;
import com.torrazo.entityinterfaces.moduleext.IModuleSetInitialParameterValues;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.librarianinterfaces.ILibrarian;
import com.torrazo.megawizard2.MWGUIBaseClass;
import com.torrazo.parameters.ParameterGroup;
import com.torrazo.ports.common.SmartPort;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Base model that groups all property classes holding the model parameters
 * and dispatches parameter access to them. It also keeps caches of the
 * connection points and smart ports.
 */

public abstract class NewXModel {
   /**
    * model name
    */
   protected String              name;
   /**
    * element class
    */
   protected IElementClass<?>    elementClass;
   /**
    * connection points cache line
    */
   protected CacheLine<List<IConnectionPoint>> connectionPointCache = new CacheLine<List<IConnectionPoint>>();
   /**
    * Smart ports cache line
    */
   protected CacheLine<List<SmartPort>> smartPortCache = new CacheLine<List<SmartPort>>();
   /**
    * the HDL generator
    */
   protected IModuleGenerateHDL  generator;
   /**
    * Groups all property classes.
    */
   protected Collection<ParameterGroup> propertyClasses = new ArrayList<ParameterGroup>();
   
   /**
    * INI settings reader
    */
   public static ReadINI          readINI           = null;
   
   /**
    * stores a list of all the change listeners
    */
   protected List<PropertyChangeListener>     changeListeners   = new Vector<PropertyChangeListener>();
   /**
    * reference to librarian (for searching for connection points etc.)
    */
   protected final ILibrarian    librarian;

   /**
    * True if detectQuartusProject called
    */
   private boolean detectQuartusProjectCalled = false;
   /**
    * True if setDeviceFamily called
    */
   private boolean setDeviceFamilyCalled = false;
   /**
    * the GUI
    */
   protected MWGUIBaseClass      gui               = null;

   // -------------------------------------------------------------------------
   // Methods Of NewXModel
   // -------------------------------------------------------------------------

   protected NewXModel(ILibrarian librarian) {
      this.librarian = librarian;
      // The librarian is also stored in a static field of DDRPHYMVCModel, so each newly
      // constructed model replaces the one seen there by all models.
      DDRPHYMVCModel.librarian = librarian;
   }

   /**
    * Gets the model name.
    *
    * @return a String. The model name.
    */
   public String getName() {
      return name;
   }

   /**
    * Sets the model name.
    *
    * @param name
    *           a String. The model name.
    */
   public void setName(String name) {
      String oldName = this.name;
      this.name = name;
      // "name" is not held by any property class, so the event is built from the known new value
      // instead of being read back through getValue.
      fireChanges("name", oldName, name);
   }

   /**
    * Gets the element class.
    *
    * @return a {@link IElementClass}.
    */
   public IElementClass getElementClass() {
      return elementClass;
   }

   /**
    * Gets a list of parameter descriptors.
    *
    * @return a {@link Collection} of parameter descriptors.
    */
   public Collection<IParameterDescriptor> getParameterDescriptors() {
      Collection<IParameterDescriptor> pds = new ArrayList<IParameterDescriptor>();
      for (IElement element : propertyClasses) {
         pds.addAll(element.getParameterDescriptors());
      }
      return pds;
   }

   /**
    * Sets a parameter value.
    *
    * @param parameterName
    *           a String. the parameter name.
    * @param parameterValue
    *           an Object. The parameter value.
    */
   public void setValue(String parameterName, Object parameterValue) {
      // forces the device family to be Arria II if the workaround is enabled
      if (WorkArounds.forceDeviceFamilyToArriaII()
            && parameterName.equals("family")) {
         System.out.println("Ignoring request to set the device family to:" + parameterValue);
         parameterValue = "Arria II";
      }
      // getValue throws for an unknown, multiply declared or null parameter, so such a name fails
      // here before any class is touched. Setting a value equal to the current one does nothing:
      // no extraUpdate and no event.
      Object oldValue = getValue(parameterName, Object.class);
      if (!oldValue.equals(parameterValue)) {
         // Exactly one property class must accept the name. With four classes, three rejections
         // means success, four means unknown, and two or fewer means the name is declared more
         // than once. In that last case every accepting class has already been updated before the
         // exception is thrown.
         int noOfExceptions = 0;
         for (IElement i : propertyClasses) {
            try {
               i.setValue(parameterName, parameterValue);
            } catch (IllegalArgumentException e) {
               noOfExceptions++;
            }
         }
         if (noOfExceptions == propertyClasses.size()) {
            System.out.println("setValue Error");
            throw new IllegalArgumentException("Cannot set value of " + parameterName + ". Unknown parameter");
         } else if (noOfExceptions < propertyClasses.size() - 1) {
            System.out.println("setValue Error");
            throw new RuntimeException("DDR Internal Error: Parameter " + parameterName + " assigned multiple times. Parameter should only be in one class.");
         }
         extraUpdate(parameterName);
         // The event's new value is read back after the set, so it reports what the owning class
         // stored, which can differ from parameterValue.
         fireChanges(parameterName, oldValue);
      }
   }

   /**
    * Sets a parameter value via {@link String}.
    *
    * @param parameterName
    *           a {@link String}. The parameter name.
    * @param parameterValue
    *           a String. The parameter value.
    */
   public void setValueString(String parameterName, String parameterValue) {
      // forces the device family to be Arria II if the workaround is enabled
      if (WorkArounds.forceDeviceFamilyToArriaII()
            && parameterName.equals("family")) {
         System.out.println("Ignoring request to set the device family to:" + parameterValue);
         parameterValue = "Arria II";
      }

      // Unlike setValue, this path has no equality check and fires no change event. extraUpdate
      // runs after every successful set.
      int noOfExceptions = 0;
      for (IElement i : propertyClasses) {
         try {
            i.setValueString(parameterName, parameterValue);
         } catch (IllegalArgumentException e) {
            noOfExceptions++;
         }
      }
      if (noOfExceptions == propertyClasses.size()) {
         System.out.println("setValueString Error");
         throw new IllegalArgumentException("Cannot set value of " + parameterName + ". Unknown parameter");
      } else if (noOfExceptions < propertyClasses.size() - 1) {
         System.out.println("setValueString Error");
         throw new RuntimeException("DDR Internal Error: Parameter " + parameterName + " assigned multiple times. Parameter should only be in one class.");
      }
      extraUpdate(parameterName);
   }

   /**
    * Gets a parameter value.
    *
    * @param parameterName
    *           a {@link String}. The parameter name.
    * @param clazz
    *           a {@link Class}. The parameter type.
    * @return an Object. The parameter value.
    */
   public <T> T getValue(String parameterName, Class<T> clazz) {
      // The same one-owner rule as setValue applies. The value comes from the class that did not
      // throw, and a null from that class is treated as an error.
      int noOfExceptions = 0;
      T parameter = null;
      for (IElement i : propertyClasses) {
         try {
            parameter = (T) i.getValue(parameterName, clazz);
         } catch (IllegalArgumentException e) {
            noOfExceptions++;
         }
      }
      if (noOfExceptions == propertyClasses.size()) {
         System.out.println("getValue Error: Unknown parameter " + parameterName);
         throw new IllegalArgumentException("Cannot get value of " + parameterName + ". Unknown parameter");
      } else if (noOfExceptions < propertyClasses.size() - 1) {
         System.out.println("getValue Error: Multiply declared parameter " + parameterName);
         throw new RuntimeException("DDR Internal Error: Parameter " + parameterName
               + "obtained multiple times. Parameter should only be in one class.");
      } else if (parameter == null) {
         System.out.println("getValue Error: Null parameter " + parameterName);
         throw new RuntimeException("DDR Internal Error: Parameter " + parameterName
               + "is null. Parameter must be available in settings classes.");
      }
      return parameter;
   }

   /**
    * Gets the parameter value via {@link String}.
    *
    * @param parameterName
    *           a {@link String}. The name of the parameter.
    * @return a String. The value of the parameter.
    */
   public String getValueString(String parameterName) {
      int noOfExceptions = 0;
      String value = null;
      for (IElement i : propertyClasses) {
         try {
            value = i.getValueString(parameterName);
         } catch (IllegalArgumentException e) {
            noOfExceptions++;
         }
      }
      if (noOfExceptions == propertyClasses.size()) {
         System.out.println("getValueString Error: Unknown parameter " + parameterName);
         throw new IllegalArgumentException("Cannot get value of " + parameterName + ". Unknown parameter");
      } else if (noOfExceptions < propertyClasses.size() - 1) {
         System.out.println("getValueString Error: Multiply declared parameter " + parameterName);
         throw new RuntimeException("DDR Internal Error: Parameter " + parameterName
               + "obtained multiple times. Parameter should only be in one class.");
      } else if (value == null) {
         System.out.println("getValueString Error: Null parameter " + parameterName);
         throw new RuntimeException("DDR Internal Error: Parameter " + parameterName
               + "is null. Parameter must be available in settings classes.");
      }
      return value;
   }

   /**
    * Sets the device family
    *
    * @param iDeviceFamily
    *           a {@link IDeviceFamily}.
    */
   public void setDeviceFamily(IDeviceFamily iDeviceFamily) {
      // desired_family keeps the requested name even when the workaround in setValue replaces
      // "family" with Arria II.
      setValue("desired_family",
               iDeviceFamily.getDisplayName());
      setValue("family",
               iDeviceFamily.getDisplayName());
      if (!setDeviceFamilyCalled) {
         // Only do this once
         setValue("project_family",
               iDeviceFamily.getDisplayName());
      }
      // This is reached only if every setValue above succeeded, so a failed first call leaves
      // project_family to be set by the next call.
      setDeviceFamilyCalled = true;
   }

   /**
    * Does extra update operations.
    *
    * @param parameterName
    *           a String. The parameter name.
    */
   public void extraUpdate(String parameterName) {
   }

   /**
    * Adds a change listener.
    *
    * @param listener
    *           a {@link PropertyChangeListener}.
    */
   public void addChangeListener(PropertyChangeListener listener) {
      // Removing before adding keeps a listener registered at most once, both here and in each
      // property class, however often it is added.
      removeChangeListener(listener);
      changeListeners.add(listener);
      for (IElement element : propertyClasses) {
         element.removeChangeListener(listener);
         element.addChangeListener(listener);
      }
   }

   /**
    * Removes a change listener.
    *
    * @param listener
    *           a {@link PropertyChangeListener}. The listener to be removed.
    */
   public void removeChangeListener(PropertyChangeListener listener) {
      changeListeners.remove(listener);
      for (IElement element : propertyClasses) {
         element.removeChangeListener(listener);
      }
   }

   /**
    * Reads the new value through getValue, so this overload only works for parameters owned by a
    * property class.
    */
   private void fireChanges(String name, Object oldValue) {
      Object newValue = getValue(name, Object.class);
      PropertyChangeEvent evt = new PropertyChangeEvent(this, name, oldValue, newValue);
      for (PropertyChangeListener cl : changeListeners) {
         cl.propertyChange(evt);
      }
   }

   private void fireChanges(String name, Object oldValue, Object newValue) {
      PropertyChangeEvent evt = new PropertyChangeEvent(this, name, oldValue, newValue);
      for (PropertyChangeListener cl : changeListeners) {
         cl.propertyChange(evt);
      }
   }

   /**
    * Check parameter combinations.
    *
    * @param logger
    *           a {@link IMessageLogger}.
    * @return true iff parameter combinations are okay.
    */
   public boolean validate(IMessageLogger logger) {
      boolean result = true;

      // detect the Quartus project only once
      if(!detectQuartusProjectCalled){
          // detectQuartusProject sets the flag itself. After the first check, a project that
          // appears later is not picked up by validate.
          detectQuartusProject();
      }

      for (IElement element : propertyClasses) {
         // Note we always call no matter the result
         result &= element.validate(logger);
      }
      return result;
   }
   // detects and sets whether quartus_project_exists
   public void detectQuartusProject()
   {
       // The generator must be a BugFixingGenerator; any other type fails with a
       // ClassCastException here.
       BugFixingGenerator bfg = (BugFixingGenerator) generator;
       boolean quartusprojectexists = bfg.setQuartusProjectCalled;
       if(quartusprojectexists)
       {
           try
           {
               // The value is passed as the String "true". A failure is printed and swallowed, and
               // the flag below is still set, so the call is not retried.
               setValue("quartus_project_exists", "true");
           }
           catch(Exception e)
           {
               e.printStackTrace();
           }
       }
       detectQuartusProjectCalled = true;
   }

   /** 
    * Set preset parameters of core parameters.
    *
    * @param preset
    *           a {@link Preset}. 
    */
   public void setParameters(Preset preset) {
      // The preset name is set before its parameters. Each parameter goes through setValue, so an
      // unknown name throws and the rest of the preset is not applied.
      setValue("mem_if_preset", preset.getName());   
      for (Parameter p : preset.getParameterList()) {   
         Object value = null;
         String type = p.getParameterInfo().getType();
         // Numeric types are converted so that the equality check in setValue compares like with
         // like. For example, "8" becomes Integer 8. A non-numeric string throws
         // NumberFormatException.
         if (type.equals("integer")) {
            value = new Integer(p.getValue());
         } else if (type.equals("real")) {
            value = new Double(p.getValue());
         } else {
            value = p.getValue();
         }
         setValue(p.getName(), value);    
      }

   }

   /**
    * Set parameters from an MPR setting.
    *
    * @param s
    *           a {@link MprSetting}. 
    */
   public void setParameters(MprSetting s) {
      // The calibration flag is set before the indexed parameters. The order follows the indices 0
      // to getNumParameters()-1.
      setValue("enable_mp_calibration", s.get_enable_mp_calibration());
      for (int i=0; i<s.getNumParameters(); i++) {
         setValue(s.getParameterName(i), s.getValue(i));
      }
   }

   /** 
    * Initialization when generator is first loaded
    *
    * @param tool
    *           the tool context.
    */
   public void setInitialParameterValues(IModuleSetInitialParameterValues.EToolContext tool) {
      setValue("tool_context", tool);
   }

   /**
    * Gets the generator.
    *
    * @return a {@link IModuleGenerateHDL}.
    */
   public IModuleGenerateHDL getGenerator() {
      return generator;
   }

   /**
    * Gets the list of dependencies.
    *
    * @return a {@link Collection} of {@link IElement}s.
    */
   public Collection<IElement> getDependencies(IModule parent) {
      // A new, empty list is returned on each call.
      return new ArrayList<IElement>();
   }

   /**
    * Creates a new connection point of a given type.
    *
    * @param type
    *           a String. The type.
    * @param start
    *           a boolean. true iff the connection points is the "start."
    * @return a mutable connection point.
    */
   protected IMutableConnectionPoint newConnectionPoint(String type, boolean start) {
      // The connection kit is looked up by bus type only. The other criteria are left null.
      ICatalogCard card = librarian.findCatalogCard(IConnectionKit.class,
            null, type, null, null);
      if (card == null) {
         throw new RuntimeException("Connection kit for bus type \"" + type + "\" not found");
      }
      IConnectionKit kit = (IConnectionKit) card.getObject(IConnectionKit.class);
      // start selects which end of the connection the returned class creates.
      IElementClass<IMutableConnectionPoint> ec = kit.getConnectionPoint(start);
      IMutableConnectionPoint cp = ec.newInstance();
      if (cp == null) {
         throw new NullPointerException("newInstance returned null");
      }
      return cp;
   }

}
