/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.zalbera.rabbit.net.webEntity;

public class EquipmentInfoResult {

}
