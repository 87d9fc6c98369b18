/*
 * Maps an entity class to the string parameters of its instances. For each class, looked up by
 * class name, it builds a table once, holding FieldAccessors for the non-static supported fields
 * of the class and its superclasses. fullUpParam then copies each field's string value into a map
 * under the accessor's name.
 */
package com.zalbera.rabbit.net.post;

import com.zalbera.rabbit.net.request.FieldAccessor;
import com.zalbera.lib.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParamTable {

	/**
	 * Cache keyed by class name; entries are never removed.
	 */
	private static final HashMap<String, ParamTable> tableMap = new HashMap<String, ParamTable>();
				
	public final HashMap<String, FieldAccessor> keyMap = new HashMap<String, FieldAccessor>();
	
	
	private ParamTable(Class<?> entityType){
		addKey2Map(entityType , keyMap);
	}
	
	/**
	 * A null param map does nothing; existing keys in param with the same name are overwritten.
	 */
	public void fullUpParam(Map<String, String> param, Object entity){
		if(param != null){
			Set<String> names = keyMap.keySet();
			for (String name : names) {
				FieldAccessor accessor = keyMap.get(name);
				if(accessor != null){
					param.put(name, accessor.getValueAsString(entity));
				}
			}
		}
	}
	
	public static ParamTable get(Class<?> entityType){
		ParamTable table = tableMap.get(entityType.getName());
		if(table == null ){
			table = new ParamTable(entityType);
			tableMap.put(entityType.getName(), table);			
		}
		return table;
	}
	
	
	/**
	 * Subclass fields go in first and superclass fields later, so a superclass accessor with the
	 * same name replaces the subclass one. Any Throwable is logged, and the fields added so far
	 * are kept.
	 */
	private static void addKey2Map(Class<?> entityType,  HashMap<String, FieldAccessor> keyMap ){
		if(!Object.class.equals(entityType)){
			try{
				Field[] fields = entityType.getDeclaredFields();
				for (Field field : fields) {
					if(FieldAccessor.isSupportedType(field)){
						if(!Modifier.isStatic(field.getModifiers())){
							FieldAccessor accessor = new FieldAccessor(entityType , field);
							keyMap.put(accessor.getName(), accessor);
						}
						
					}
				}
				
				if(!Object.class.equals(entityType.getSuperclass())){
					addKey2Map(entityType.getSuperclass() , keyMap);
				}
			}catch(Throwable e){		
				Logger.errorWithException(e.getMessage() ,e);			
			}
		}
		
	}
}
