/*
 * Doctype node that keeps general entities, parameter entities and element declarations in three
 * name-keyed tables. Each table is created on first insert. Every added declaration or entity is
 * also appended as a child. Lookups return null when the table was never created. General-entity
 * lookups then fall back to a table of predefined character entities shared by every instance.
 */
package app.xml.io;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Doctype node (type 10). General entities, parameter entities and element declarations are kept
 * in separate tables created on first use.
 */
public final class DocumentType extends Node implements Serializable
{
  public String docPublicId;
  public String docSystemId;
  /**
   * Shared by all DocumentType instances and filled once by the static block below.
   */
  private static Hashtable predefinedEntities = new Hashtable(20);
  private Hashtable generalEntities;
  private Hashtable parameterEntities;
  private Hashtable elementDecls;
  static
  {
    // Each predefined entity wraps one character code, taken as a plain char: apostrophe 39, quote
    // 34, ampersand 38, less-than 60, greater-than 62 and no-break space 160.
    predefinedEntities.put("apos", new EntityReference("apos", false, 39, true));
    
    predefinedEntities.put("quot", new EntityReference("quot", false, 34, true));
    
    predefinedEntities.put("amp", new EntityReference("amp", false, 38, true));
    
    predefinedEntities.put("lt", new EntityReference("lt", false, 60, true));
    
    predefinedEntities.put("gt", new EntityReference("gt", false, 62, true));
    
    predefinedEntities.put("nbsp", new EntityReference("nbsp", false, 160, true));
  }
  
  public DocumentType() {
    super(null, (short)10);
  }
  
  /**
   * A later element declaration with the same name replaces the earlier one in the table, but both
   * stay as children.
   */
  public final void addElementDecl(ElementDecl elementDecl)
  {
    if (this.elementDecls == null)
      this.elementDecls = new Hashtable(20);
    // The table keeps only the latest declaration per name, while appendChild keeps every one.
    this.elementDecls.put(elementDecl.localName, elementDecl);
    appendChild(elementDecl, true);
  }
  
  public final void addEntity(EntityReference entity, boolean parameter)
  {
    if (!parameter) {
      if (this.generalEntities == null)
        this.generalEntities = new Hashtable(20);
      // A second entity with the same name replaces the first in the table but stays as an extra
      // child.
      this.generalEntities.put(entity.localName, entity);
    }
    else {
      if (this.parameterEntities == null)
        this.parameterEntities = new Hashtable(20);
      this.parameterEntities.put(entity.localName, entity);
    }
    appendChild(entity, true);
  }
  
  final void throwUnsupported(int nodeType)
  {
    // Every child type is refused here, because the switch used by the other node classes is
    // absent.
    throw new DomException((short)3, getMessages());
  }
  
  public final ElementDecl getElementDecl(String name)
  {
    if (this.elementDecls == null) {
      return null;
    }
    // Returns null both when no declaration was ever added and when the name is unknown.
    return (ElementDecl)this.elementDecls.get(name);
  }
  
  // general entities fall back to the predefined ones
  public final EntityReference getEntity(String name, boolean parameter)
  {
    Object entity = null;
    if (!parameter)
    {
      if (this.generalEntities != null) {
        entity = (EntityReference)this.generalEntities.get(name);
      }
      
      if (entity == null)
        entity = predefinedEntities.get(name);
    } else if (this.parameterEntities != null) {
      // Parameter entities have no predefined fallback, so an unknown name yields null.
      entity = (EntityReference)this.parameterEntities.get(name);
    }
    
    return entity != null ? (EntityReference)entity : null;
  }
  
  /**
   * Children appended through addEntity or addElementDecl are not reported here; callers reach
   * declarations through the lookup methods instead.
   */
  public final xml.dom.NodeList getChildNodes() {
    return new NodeList();
  }
  
  public final boolean hasChildNodes() {
    return false;
  }
  
  /**
   * Renames the doctype by overwriting localName; the null passed to super is replaced only here.
   */
  public final void setName(String name)
  {
    this.localName = name;
  }
}
